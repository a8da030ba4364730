package com.ixrinix.shuaiguo.logic.home.activity;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older home (MainActivity) starts (its views are all looked up), and its search opens SearchActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	@Test
	public void olderHomeStartsAndSearches() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.findViewById(R.id.iv_home_title_search).performClick();
		assertEquals("com.ixrinix.shuaiguo.logic.sku.activity.SearchActivity",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
