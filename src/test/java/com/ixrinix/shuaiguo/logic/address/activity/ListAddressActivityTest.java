/*
 * Tests the address list and the address picker against the local server, logged in under one
 * phone number. Each test seeds one address through PayShopSkuActivityTest.addAddress and opens
 * the screen. It then compares what the list shows with the addresses the server stores under that
 * number. Server data is read under the server's lock because the app's requests may change it at
 * the same time.
 */
package com.ixrinix.shuaiguo.logic.address.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.logic.address.model.AddressInfo;
import com.ixrinix.shuaiguo.logic.address.weight.WheelView;
import com.ixrinix.shuaiguo.logic.pay.activity.PayShopSkuActivityTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListAddressActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	@Before
	public void setUp() {
		String sid;
		synchronized (rule.server) {
			sid = rule.server.shop.login("13800000000");
		}
		// commit() writes the session id synchronously, so the screen finds it as soon as it is
		// built.
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", Context.MODE_PRIVATE).edit()
				.putString("sid", sid).commit();
	}

	private JsonArray stored() {
		synchronized (rule.server) {
			JsonObject all = rule.server.data.getAsJsonObject("addresses");
			// Before anything is saved there is no entry for the number, so an empty array is
			// returned rather than null.
			return all.has("13800000000") ? all.getAsJsonArray("13800000000") : new JsonArray();
		}
	}

	private static View row(ListView lv, int position) {
		// Passing a null convertView asks the adapter for a new row rather than a reused one, so
		// each call gives a fresh view for that position.
		return lv.getAdapter().getView(position, null, lv);
	}

	@Test
	public void addWithTheAreaWheelsThenSetDefaultEditAndDelete() {
		PayShopSkuActivityTest.addAddress(rule, "1", "y");
		ListAddressActivity screen = Robolectric.buildActivity(ListAddressActivity.class).setup().get();
		ListView lv = (ListView) screen.findViewById(R.id.lv_address);
		ServerRule.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);

		screen.findViewById(R.id.btn_add_address).performClick();
		WheelView district = (WheelView) screen.findViewById(R.id.wheel_district);
		// The add form's wheels load their first area; the district reads 东城区 once that load has
		// finished.
		ServerRule.waitFor(() -> "东城区".equals(district.getText().toString()));
		screen.findViewById(R.id.btn_address_save).performClick();
		assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.ed_address_name)).setText("李四");
		((EditText) screen.findViewById(R.id.ed_address_phone)).setText("13700000000");
		((EditText) screen.findViewById(R.id.ed_address_detail)).setText("中山路1号");
		// next province: 广东省 -> 广州市 -> 荔湾区, then the next district
		screen.findViewById(R.id.wheel_province).performClick();
		// One click on the province wheel moves to the next province, and its first city and
		// district follow.
		ServerRule.waitFor(() -> "荔湾区".equals(district.getText().toString()));
		// A click on the district wheel moves to the next district, 天河区, which the stored address
		// below must hold.
		district.performClick();
		screen.findViewById(R.id.btn_address_save).performClick();
		ServerRule.waitFor(() -> lv.getAdapter().getCount() == 2);
		JsonObject added = stored().get(1).getAsJsonObject();
		assertEquals("广东省 广州市 天河区 中山路1号", added.get("provinceName").getAsString() + " "
				+ added.get("cityName").getAsString() + " " + added.get("districtName").getAsString() + " "
				+ added.get("addressInfo").getAsString());
		// The new address is not the default; the seeded one was added with y.
		assertEquals("n", added.get("isDefault").getAsString());

		row(lv, 1).findViewById(R.id.tv_address_default).performClick();
		ServerRule.waitFor(() -> "y".equals(stored().get(1).getAsJsonObject().get("isDefault").getAsString()));
		// Making one address the default turns the other address's flag to n.
		assertEquals("n", stored().get(0).getAsJsonObject().get("isDefault").getAsString());

		// the edit keeps the address's area: 广东省 -> 广州市 -> 天河区 (its second district), each picked by name
		Object districts = district.getAdapter();
		row(lv, 0).findViewById(R.id.btn_address_edit).performClick();
		assertEquals("张三1", ((EditText) screen.findViewById(R.id.ed_address_name)).getText().toString());
		((EditText) screen.findViewById(R.id.ed_address_name)).setText("王五");
		ServerRule.waitFor(() -> district.getAdapter() != districts);
		assertEquals("天河区", district.getText().toString());
		screen.findViewById(R.id.btn_address_save).performClick();
		ServerRule.waitFor(() -> "王五".equals(stored().get(0).getAsJsonObject().get("name").getAsString()));
		JsonObject edited = stored().get(0).getAsJsonObject();
		assertEquals("广东省 广州市 天河区", edited.get("provinceName").getAsString() + " "
				+ edited.get("cityName").getAsString() + " " + edited.get("districtName").getAsString());

		row(lv, 0).findViewById(R.id.btn_address_delete).performClick();
		// Deleting the seeded address leaves only the one added above, which is now at index 0.
		ServerRule.waitFor(() -> stored().size() == 1 && lv.getAdapter().getCount() == 1);
		assertEquals("李四", stored().get(0).getAsJsonObject().get("name").getAsString());
	}

	@Test
	public void pickerHandsBackTheAddressOrClearsADeletedOne() {
		PayShopSkuActivityTest.addAddress(rule, "1", "y");
		// The picker is told which address is currently chosen.
		Intent intent = new Intent().putExtra("addressId", "1");
		OrderListAddressActivity picker = Robolectric.buildActivity(OrderListAddressActivity.class, intent).setup().get();
		ListView lv = (ListView) picker.findViewById(R.id.lv_address);
		ServerRule.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back cancels but still hands back the chosen id, because that address is still in the
		// list.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		assertEquals("1", shadowOf(picker).getResultIntent().getStringExtra("addressId"));

		// An id the list does not hold, as after that address was deleted, comes back as -1.
		picker = Robolectric.buildActivity(OrderListAddressActivity.class, new Intent().putExtra("addressId", "9")).setup().get();
		ListView lv2 = (ListView) picker.findViewById(R.id.lv_address);
		ServerRule.waitFor(() -> lv2.getAdapter() != null && lv2.getAdapter().getCount() == 1);
		picker.findViewById(R.id.title_btn_left).performClick();
		assertEquals("-1", shadowOf(picker).getResultIntent().getStringExtra("addressId"));

		// A tap on a row returns RESULT_OK with the whole address as a Parcelable extra, replacing
		// the earlier result.
		lv2.performItemClick(row(lv2, 0), 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		AddressInfo info = shadowOf(picker).getResultIntent().getParcelableExtra("address");
		assertEquals("体育西路1号", info.addressInfo);
		assertEquals("44", info.provinceId);
	}
}
