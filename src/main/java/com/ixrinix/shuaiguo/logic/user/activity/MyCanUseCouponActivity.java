/*
 * Lists the coupons the user can apply to a payment and returns the chosen one to the caller.
 * processLogic reads payOffId, the shop code and isRedUse from the intent. initData then sends a
 * coupon-list request, signed with an MD5 mac over the JSON of sid and the shop code. Both replies
 * arrive in processData and are told apart by requestUrl. The list reply fills the list or shows
 * the empty view. Tapping a coupon sends a coupon-use request, and its reply is parsed into the
 * amounts and returned through setResult before the screen closes.
 */
package com.ixrinix.shuaiguo.logic.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.pullutil.JsonUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.Md5Utils;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.view.MyScrollListView;
import com.ixrinix.shuaiguo.logic.pay.model.PayUseCouponDto;
import com.ixrinix.shuaiguo.logic.user.adapter.MyCouponListAdapter;
import com.ixrinix.shuaiguo.logic.user.model.MemberCouponResDto;
import com.ixrinix.shuaiguo.logic.user.model.SidDt;

import java.util.ArrayList;

public class MyCanUseCouponActivity extends BaseActivity implements DataCallback<RequestVo>, AdapterView.OnItemClickListener {

	private RequestParams<RequestVo> mReqParams = null;
	private ResultFormat mResFormat = null;
	private Button mBtnBack = null;
	private TextView mTvTitle = null;
	private String payOffId = null;
	private MyScrollListView lv_my_coupon_list = null;
	private LinearLayout ll_no_history = null;
	private String shopCode = null;
	private String isRedUse = null;
	/**
	 * Filled by setData. onItemClick indexes into this list, so a tap is only possible after the
	 * list reply has arrived and the adapter is set.
	 */
	private ArrayList<MemberCouponResDto> memberCouponResDto = null;
	private SharedPreferences fileNameAli = null;
	private String sId = null;
	private MyCouponListAdapter couponListAdapter = null;
	/**
	 * Set when a row is tapped. cardnoPrice first holds the listed coupon money and is then
	 * replaced by the server's couponPrice once the use reply is parsed.
	 */
	private String couponCode = null;
	private String cardnoPrice = null;
	private String TAG = "MyCanUseCouponActivity====";
	/**
	 * Filled by praserUseCoupon from the coupon-use reply, and read by getData when it builds the
	 * result.
	 */
	private String orderTotalActual;
	private String storeOrderActual;
	private PayUseCouponDto payUseCouponDto;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_my_coupon);
	}

	@Override
	protected void initView() {
		mTvTitle = (TextView) findViewById(R.id.title_textview);
		mBtnBack = (Button) findViewById(R.id.title_btn_left);
		fileNameAli = getSharedPreferences("alisp",
				Activity.MODE_PRIVATE);
		// Falls back to "" when no value is stored; it is sent in both the list request and the
		// use request.
		sId = fileNameAli.getString("sid", "");
		lv_my_coupon_list = (MyScrollListView) findViewById(R.id.lv_my_coupon_list);
		ll_no_history = (LinearLayout) findViewById(R.id.ll_no_coupon_history);
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
		lv_my_coupon_list.setOnItemClickListener(this);
	}

	@Override
	protected void processLogic() {
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
		mTvTitle.setText("我的优惠券");
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		Intent intent = getIntent();
		payOffId = intent.getStringExtra("payOffId");			//是否选择优惠券结账
		shopCode = intent.getStringExtra("shop_code");			//门店编号
		isRedUse = intent.getStringExtra("isRedUse");			//是否使用红包状态
		// initData needs mReqParams, sId and shopCode, so it has to come after all three are set.
		initData();
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes memberCouponResDto in the order the adapter shows it.
		couponCode = memberCouponResDto.get(position).getCouponCode();
		cardnoPrice = memberCouponResDto.get(position).getCouponMoney();
		// 先由服务端算出用券后的金额, 回复到达后带回
		super.getDataFromServer(mReqParams.useMemberCoupon1(couponCode, sId, payOffId, "", "", shopCode), this);
	}

	private void getData() {
		Intent intent = new Intent();
		// The result intent carries the coupon amount, both totals and the coupon code under these
		// keys. Setting RESULT_OK before finish hands the intent to the activity that started this
		// one.
		intent.setAction("0");
		intent.putExtra("cardno_Price", cardnoPrice);
		intent.putExtra("total_Actual",orderTotalActual);
		intent.putExtra("store_OrderActual",storeOrderActual);
		intent.putExtra("coupon_Code", couponCode);
		this.setResult(RESULT_OK, intent);
		finish();
	}

	private void initData() {

		SidDt sidDt = new SidDt(sId, shopCode);
		// The same JSON string is both sent and hashed, so the mac covers exactly the text passed
		// in the request. Changing SidDt's fields would change both.
		String sidDtStr = JsonUtil.entityToJson(sidDt);
		String mac = Md5Utils.getMac(sidDtStr);
		RequestVo reqVo = mReqParams.getCanUseCouponList(sidDtStr, mac);
		super.getDataFromServer(reqVo, this);
	}

	@Override
	public void processData(RequestVo reqVo, boolean flag) {
		if (!flag) {
			ToastUtil.MyToast(this, R.string.net_error);
		} else {
			Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
			if (result.responseCode != ResponseCode.SUCCESS) {
				ToastUtil.MyToast(this, result.msg);
			} else {
				// Matching is by exact path string; replies for any other URL are ignored.
				switch (reqVo.requestUrl) {
				case "/memberCoupon/getCanUseCouponList":
					setData(result.data.toString());
					break;
				case "/order/couponUse":
					// Parsing must come before getData, because getData puts the parsed amounts
					// into the result.
					praserUseCoupon(result.data.toString());
					getData();
					break;
				}
			}
		}
	}

	private void praserUseCoupon(String jsonStr) {
		JsonParser jsonParser = new JsonParser();
		JsonElement json = jsonParser.parse(jsonStr);
		// All three keys must be present in the reply; JsonObject.get returns null for a missing
		// key, and getAsString is then called on that null.
		cardnoPrice = json.getAsJsonObject().get("couponPrice").getAsString();	//优惠券金额
		LogUtil.e(TAG, "couponMoney===" + cardnoPrice);
		storeOrderActual = json.getAsJsonObject().get("storeOrderActual").getAsString();//商家实收金额
		orderTotalActual = json.getAsJsonObject().get("orderTotalActual").getAsString();//实收总价
	}

	private void setData(String jsonStr) {
		memberCouponResDto = mResFormat.formatMemberCouponResDto(jsonStr);
		// An empty list hides the ListView and shows the no-coupon layout in its place.
		if (memberCouponResDto.size() > 0) {
			couponListAdapter = new MyCouponListAdapter(MyCanUseCouponActivity.this, memberCouponResDto);
			lv_my_coupon_list.setAdapter(couponListAdapter);
			couponListAdapter.notifyDataSetChanged();
			lv_my_coupon_list.setVisibility(View.VISIBLE);
			ll_no_history.setVisibility(View.GONE);
		} else {
			lv_my_coupon_list.setVisibility(View.GONE);
			ll_no_history.setVisibility(View.VISIBLE);
		}
	}

}
