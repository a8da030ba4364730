/*
 * Shows the signed-in member's coupons. initView reads the sid from the "alisp" preferences, and
 * processLogic builds the request helpers and calls getData. getData sends a signed coupon-list
 * request through BaseActivity.getDataFromServer. The reply comes back to processData, since this
 * activity is its own DataCallback, which checks the network flag and the response code before
 * passing the data string to setData. setData then either binds the parsed list or shows the
 * empty-state layout, so after each successful reply exactly one of the two is visible.
 */
package com.ixrinix.shuaiguo.logic.user.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ixrinix.shuaiguo.common.utils.util.Md5Utils;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.view.MyScrollListView;
import com.ixrinix.shuaiguo.logic.user.adapter.MyCouponListAdapter;
import com.ixrinix.shuaiguo.logic.user.model.MemberCouponResDto;
import com.ixrinix.shuaiguo.logic.user.model.SidDt;

import java.util.ArrayList;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseActivity implements DataCallback<RequestVo> {
	private Button mBtnBack;
	private TextView mTvTitle;
	/**
	 * Created in processLogic, so getData and processData depend on processLogic having run first;
	 * both fields are null before that.
	 */
	private RequestParams<RequestVo> mReqParams = null;
	private ResultFormat mResFormat = null;
	private SharedPreferences fileNameAli;
	private String sId;
	private String storeCode = "999";
	private MyScrollListView lv_my_coupon_list;
	private MyCouponListAdapter couponListAdapter;
	private ArrayList<MemberCouponResDto> memberCouponResDto;
	private LinearLayout ll_no_history;

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_my_coupon);
	}

	@Override
	protected void initView() {
		mTvTitle = (TextView) findViewById(R.id.title_textview);
		mBtnBack = (Button) findViewById(R.id.title_btn_left);
		fileNameAli = getSharedPreferences("alisp", Context.MODE_PRIVATE);
		// A missing sid comes back as an empty string, and the request is still sent with it.
		sId = fileNameAli.getString("sid", "");
		storeCode = fileNameAli.getString("storeCode", "");
		lv_my_coupon_list = (MyScrollListView) findViewById(R.id.lv_my_coupon_list);
		ll_no_history = (LinearLayout) findViewById(R.id.ll_no_coupon_history);
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
		mTvTitle.setText("我的优惠券");
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		getData();
	}

	private void getData() {
		// The request body is the JSON of a SidDt built from sId and the literal "999"; the
		// storeCode read in initView does not go into it.
		SidDt sidDt = new SidDt(sId, "999");
		String sidDtStr = JsonUtil.entityToJson(sidDt);
		// The mac is computed over the exact JSON string that is sent, so the body must not be
		// rebuilt or reformatted between these two steps.
		String mac = Md5Utils.getMac(sidDtStr);
		RequestVo Svo = mReqParams.getMemberCouponList(sidDtStr, mac);
		super.getDataFromServer(Svo, this);
	}

	@Override
	public void processData(RequestVo reqVo, boolean status) {
		// A false status means the request itself failed, so resultStr is not parsed and only a
		// network-error toast is shown.
		if (!status) {
			ToastUtil.MyToast(this, R.string.net_error);
		} else {
			Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
			if (result.responseCode != ResponseCode.SUCCESS) {
				ToastUtil.MyToast(this, result.msg);
			} else {
				// Only the coupon-list path is handled here; a successful reply for any other
				// requestUrl is ignored.
				switch (reqVo.requestUrl) {
				case "/memberCoupon/getMemberCouponList":
					setData(result.data.toString());
					break;
				}
			}
		}
	}

	private void setData(String data) {
		memberCouponResDto = mResFormat.formatMemberCouponResDto(data);
		// Example: an empty array gives size 0, so the list is hidden and ll_no_history is shown.
		// One or more coupons build a fresh adapter on every reply.
		if (memberCouponResDto.size() > 0) {
			couponListAdapter = new MyCouponListAdapter(this, memberCouponResDto);
			lv_my_coupon_list.setAdapter(couponListAdapter);
			couponListAdapter.notifyDataSetChanged();
			lv_my_coupon_list.setVisibility(View.VISIBLE);
			ll_no_history.setVisibility(View.GONE);
		} else {
			ll_no_history.setVisibility(View.VISIBLE);
			lv_my_coupon_list.setVisibility(View.GONE);
		}
	}

}
