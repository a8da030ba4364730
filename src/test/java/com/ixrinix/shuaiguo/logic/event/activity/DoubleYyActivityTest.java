/*
 * Opens DoubleYyActivity against the local server and checks its two full-cut floors. Each grid
 * lists the products of its categories, a tap opens a product's detail, and each more button opens
 * the discount list with its own page category. A reply whose full-cut rule has no url must leave
 * the screen open.
 */
package com.ixrinix.shuaiguo.logic.event.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.constant.Constant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoubleYyActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	@Test
	public void fullCutFloorsListTheirProductsAndOpenDetailAndMore() {
		final DoubleYyActivity a = Robolectric.buildActivity(DoubleYyActivity.class).setup().get();
		final GridView wash = (GridView) a.findViewById(R.id.gv_double_wash);
		final GridView food = (GridView) a.findViewById(R.id.gv_double_food);
		// Only the food grid's adapter is waited for; the wash assertions rely on both grids being
		// filled by then.
		ServerRule.waitFor(() -> food.getAdapter() != null);
		assertEquals(3, wash.getAdapter().getCount()); // categories F02, F03
		assertEquals(3, food.getAdapter().getCount()); // category F01

		// The view argument is null because only the position and id are used; position 2 of the
		// food grid is SKU003.
		food.performItemClick(null, 2, 2);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals("com.ixrinix.shuaiguo.logic.sku.activity.TabSkuActivity", detail.getComponent().getClassName());
		assertEquals("SKU003", detail.getStringExtra("skuCode"));
		wash.performItemClick(null, 0, 0);
		assertEquals("SKU004", shadowOf(a).getNextStartedActivity().getStringExtra("skuCode"));

		a.findViewById(R.id.iv_check_more).performClick();
		Intent more = shadowOf(a).getNextStartedActivity();
		assertEquals("com.ixrinix.shuaiguo.logic.sku.activity.SkuListDiscountActivity", more.getComponent().getClassName());
		assertEquals(4, more.getIntExtra(Constant.pageCategory, 0));
		a.findViewById(R.id.iv_check_more_2).performClick();
		assertEquals(5, shadowOf(a).getNextStartedActivity().getIntExtra(Constant.pageCategory, 0));
	}

	@Test
	public void aReplyWithAMissingLinkLeavesTheScreenOpen() {
		synchronized (rule.server) {
			// The url is removed from the server's stored data under its lock, before the screen
			// is built.
			rule.server.data.getAsJsonObject("fullCut").getAsJsonObject("rule").remove("url");
		}
		DoubleYyActivity a = Robolectric.buildActivity(DoubleYyActivity.class).setup().get();
		ServerRule.settle();
		assertFalse(a.isFinishing());
	}
}
