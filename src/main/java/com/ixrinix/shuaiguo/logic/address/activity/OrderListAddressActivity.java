/*
 * Lets the user pick a delivery address while ordering, and reports the choice to the calling
 * activity. onResume fetches the list each time the screen shows, which also refreshes it after
 * returning from ListAddressActivity, and processData fills the list. A row click returns that
 * address. Back, from the title button or the key, goes through back(), which checks whether the
 * address passed in as "addressId" still exists.
 */
package com.ixrinix.shuaiguo.logic.address.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.logic.address.adapter.AddressAdapter;
import com.ixrinix.shuaiguo.logic.address.model.AddressInfo;

import java.util.ArrayList;

/**
 * 下单时选择收货地址: 点选一条返回 RESULT_OK 和 "address"; 返回键返回 RESULT_CANCELED 和 "addressId"
 * (原地址已删除时为 "-1", 还在时一并带回 "address")
 */
public class OrderListAddressActivity extends BaseActivity implements DataCallback<RequestVo>,
		AdapterView.OnItemClickListener {

	private ListView mLvAddress;
	private TextView mTvEmpty;
	/**
	 * Id of the address the caller had chosen, from the "addressId" extra; null if the caller sent
	 * none.
	 */
	private String mAddressId;
	private ArrayList<AddressInfo> mAddressList = new ArrayList<AddressInfo>();

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_order_list_address);
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.title_textview)).setText("选择收货地址");
		mLvAddress = (ListView) findViewById(R.id.lv_address);
		mTvEmpty = (TextView) findViewById(R.id.tv_address_empty);
		mAddressId = getIntent().getStringExtra("addressId");
	}

	@Override
	protected void initListener() {
		findViewById(R.id.title_btn_left).setOnClickListener(this);
		findViewById(R.id.btn_manage_address).setOnClickListener(this);
		mLvAddress.setOnItemClickListener(this);
	}

	/**
	 * Left empty because onResume already loads the list, including on the first start.
	 */
	@Override
	protected void processLogic() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从地址管理返回时重新取列表
		String sid = getSharedPreferences("alisp", MODE_PRIVATE).getString("sid", "");
		getDataFromServer(new RequestParamsImpl(this).getAddressList(sid), this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			back();
			break;
		case R.id.btn_manage_address:
			startActivity(new Intent(this, ListAddressActivity.class));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// The position indexes mAddressList directly, and AddressInfo is Parcelable, so it can
		// travel in the Intent.
		data.putExtra("address", mAddressList.get(position));
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handling back here makes the key return the same result as the title button instead of
		// finishing with no data.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 原来选中的地址还在就带回它, 否则告诉调用方清空 */
	private void back() {
		Intent data = new Intent();
		// Example: with mAddressId "12" and an item "12" in the list, the extras become "12" plus
		// that address; otherwise "-1" stays and no address is sent.
		data.putExtra("addressId", "-1");
		for (AddressInfo info : mAddressList) {
			if (info.addressId.equals(mAddressId)) {
				data.putExtra("addressId", info.addressId);
				data.putExtra("address", info);
			}
		}
		setResult(RESULT_CANCELED, data);
		finish();
	}

	@Override
	public void processData(RequestVo reqVo, boolean isSuccess) {
		Result result = isSuccess ? new ResultFormatImpl().verfiyResponseCode(reqVo.resultStr) : new Result();
		if (verifyHttp(reqVo, isSuccess, result.responseCode, result.msg)) {
			mAddressList = new ResultFormatImpl().formatAddressList(result.data.toString());
			mLvAddress.setAdapter(new AddressAdapter(this, mAddressList, false));
			mTvEmpty.setVisibility(mAddressList.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
