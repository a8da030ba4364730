/*
 * Tests the order list against ServerRule's server, using three orders with statuses 1, 2 and 3
 * added by PaySelectActivityTest.addOrder. setUp logs in 13800000000 and stores the sid before
 * building the screen with allOrderFirst 1, which opens on a tab showing only the unpaid order.
 * The JsonObjects addOrder returns reflect the server's changes, as the status checks after each
 * action show, so they are read under the server lock.
 */
package com.ixrinix.shuaiguo.logic.orders.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.logic.pay.activity.PaySelectActivity;
import com.ixrinix.shuaiguo.logic.pay.activity.PaySelectActivityTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AllOrderActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	private JsonObject unpaid, paid, shipped;
	private AllOrderActivity screen;
	private ListView lv;

	@Before
	public void setUp() {
		String sid;
		synchronized (rule.server) {
			sid = rule.server.shop.login("13800000000");
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", Context.MODE_PRIVATE).edit()
				.putString("sid", sid).commit();
		unpaid = PaySelectActivityTest.addOrder(rule, "D1", 1);
		paid = PaySelectActivityTest.addOrder(rule, "D2", 2);
		shipped = PaySelectActivityTest.addOrder(rule, "D3", 3);
		// allOrderFirst 1 opens the tab that lists only D1, which is status 1.
		screen = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("allOrderFirst", 1)).setup().get();
		lv = (ListView) screen.findViewById(R.id.lv_order);
	}

	private void shows(int n) {
		ServerRule.waitFor(() -> lv.getAdapter().getCount() == n);
	}

	/**
	 * Passing a null convert view builds a new row from the adapter's current data on every call.
	 */
	private View row(int i) {
		return lv.getAdapter().getView(i, null, lv);
	}

	private int status(JsonObject o) {
		synchronized (rule.server) {
			return o.get("order_status").getAsInt();
		}
	}

	@Test
	public void tabsListByStateAndEachActionChangesTheOrder() {
		shows(1);
		assertEquals("订单号: D1", ((TextView) row(0).findViewById(R.id.tv_order_code)).getText().toString());
		// Cancelling sets D1 to status 5, and the opening tab empties.
		row(0).findViewById(R.id.btn_order_cancel).performClick();
		ServerRule.waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, status(unpaid));
		shows(0);

		LinearLayout tabs = (LinearLayout) screen.findViewById(R.id.ll_order_tabs);
		// The first tab lists all three orders; rows 0 and 1 are D3 and D2, as the trailing notes
		// say.
		tabs.getChildAt(0).performClick();
		shows(3);
		row(1).findViewById(R.id.btn_order_action).performClick(); // D2 paid: remind
		ServerRule.waitFor(() -> "已提醒卖家发货".equals(ShadowToast.getTextOfLatestToast()));
		row(0).findViewById(R.id.btn_order_action).performClick(); // D3 shipped: confirm receipt
		// Confirming receipt sets status 4 and turns the button into delete; deleting leaves 2
		// rows, and the reminder left D2 at status 2.
		ServerRule.waitFor(() -> status(shipped) == 4);
		ServerRule.waitFor(() -> "删除订单".equals(((TextView) row(0).findViewById(R.id.btn_order_action)).getText().toString()));
		row(0).findViewById(R.id.btn_order_action).performClick(); // D3 received: delete
		shows(2);
		assertEquals(2, status(paid));
	}

	@Test
	public void payAnUnpaidOrderAndOpenTheDetail() {
		shows(1);
		// The unpaid order's action opens payment with its code. totalActual 119.80 is 2 × 59.90,
		// the quantity and price that the detail's item line shows.
		row(0).findViewById(R.id.btn_order_action).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(PaySelectActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("D1", next.getStringExtra(SourceConstant.ORDER_CODE));
		assertEquals("119.80", next.getStringExtra("totalActual"));

		// Tapping the row opens the detail, whose text shows the recipient and the item line once
		// the reply arrives.
		lv.performItemClick(row(0), 0, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, detail).setup().get();
		TextView text = (TextView) info.findViewById(R.id.tv_order_info);
		ServerRule.waitFor(() -> text.getText().toString().contains("张三 13900000000"));
		assertEquals("红富士苹果 5斤装 x2  ￥59.90\n", ((TextView) info.findViewById(R.id.tv_order_items)).getText().toString());
	}
}
