/*
 * Exercises the search screen, opened with one keyword in its searchKeywords extra and the box
 * given focus. A search from the button trims the text and opens the type list with Searchname,
 * while the keyboard's search action opens the plain search list with search_key. Terms are kept
 * in SEARCH_HISTORY preferences as one comma-joined string, and comeBack drives the screen through
 * a full leave-and-return cycle so the history list is rebuilt from it.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ixrinix.shuaiguo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	private ActivityController<SearchActivity> controller;
	private SearchActivity a;
	private EditText box;

	@Before
	public void open() {
		Intent intent = new Intent().putExtra("searchKeywords", new String[] {"车厘子"});
		// setup runs create, start and resume, so listeners and the history list are ready before
		// any test step.
		controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
		a = controller.get();
		box = (EditText) a.findViewById(R.id.ed_search);
		// the box has the focus (requestFocus in the layout); Robolectric's getCurrentFocus reads this
		shadowOf(a).setCurrentFocus(box);
	}

	private ListView history() {
		return (ListView) a.findViewById(R.id.lv_search_history);
	}

	/** Leaves the screen for the next one and comes back. */
	private void comeBack() {
		// The history list is read again along this pause-to-resume path, so tests call it before
		// checking the list or after editing the stored history.
		controller.pause().stop().restart().start().resume();
	}

	@Test
	public void buttonSearchOpensTheListAndIsRemembered() {
		// Spaces around the term are dropped: " 苹果 " is sent and remembered as 苹果.
		box.setText(" 苹果 ");
		a.findViewById(R.id.title_btn_search).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SkuTypeListSearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("苹果", next.getStringExtra("Searchname"));
		comeBack();
		// The newest term comes first, ahead of the keyword the screen was opened with.
		assertEquals(2, history().getAdapter().getCount());
		assertEquals("苹果", history().getAdapter().getItem(0));
		assertEquals("车厘子", history().getAdapter().getItem(1));
	}

	@Test
	public void keyboardSearchOpensTheSearchList() {
		box.setText("香蕉");
		// onEditorAction with IME_ACTION_SEARCH runs the box's editor-action listener as the
		// keyboard's search key would.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SkuListSearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("香蕉", next.getStringExtra("search_key"));
	}

	@Test
	public void emptySearchIsRefused() {
		// A box holding only spaces counts as empty on both routes: each shows the same toast,
		// giving two toasts, and nothing is started.
		box.setText("  ");
		a.findViewById(R.id.title_btn_search).performClick();
		assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void clearIconEmptiesTheBox() {
		View clear = a.findViewById(R.id.iv_delete_text);
		// The clear icon follows the box: hidden while it is empty, shown once it has text, hidden
		// again after a tap empties it.
		assertEquals(View.GONE, clear.getVisibility());
		box.setText("橙");
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", box.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
	}

	@Test
	public void historyRowSearchesAgainAndClearHistoryEmptiesIt() {
		// Two stored terms give two rows in stored order, so row 1 is 橙; tapping it fills the box
		// and searches as the button does.
		a.getSharedPreferences(SearchActivity.SEARCH_HISTORY, 0).edit().putString(SearchActivity.SEARCH_HISTORY, "蓝莓,橙").commit();
		comeBack();
		history().performItemClick(null, 1, 1);
		assertEquals("橙", box.getText().toString());
		assertEquals("橙", shadowOf(a).getNextStartedActivity().getStringExtra("Searchname"));
		comeBack();
		final List<Activity> destroyed = new ArrayList<Activity>();
		// The listener records any destroyed activity, to show that clearing history keeps the
		// screen open.
		a.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity x, Bundle b) {}
			public void onActivityStarted(Activity x) {}
			public void onActivityResumed(Activity x) {}
			public void onActivityPaused(Activity x) {}
			public void onActivityStopped(Activity x) {}
			public void onActivitySaveInstanceState(Activity x, Bundle b) {}
			public void onActivityDestroyed(Activity x) {
				destroyed.add(x);
			}
		});
		a.findViewById(R.id.btn_delete_history).performClick();
		// the screen stays alive
		assertEquals(0, destroyed.size());
		assertEquals(0, history().getAdapter().getCount());
		// The stored string is cleared as well as the list.
		assertEquals("", a.getSharedPreferences(SearchActivity.SEARCH_HISTORY, 0).getString(SearchActivity.SEARCH_HISTORY, ""));
	}
}
