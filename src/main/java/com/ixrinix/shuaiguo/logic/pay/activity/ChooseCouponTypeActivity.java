/*
 * Lets the user choose how to apply a discount to an order, either by picking from their usable
 * coupons or by typing a cash-voucher code. During setup it reads the session id from the alisp
 * preferences and the order id, province id and isRedUse flag from the launching intent. It then
 * asks the server for the usable-coupon list so it can show how many coupons there are. Both
 * server calls answer through processData, which routes each reply by request URL. Each successful
 * path returns RESULT_OK with amounts and a code, after setting SourceConstant.IS_APP_PAY to 2 for
 * a typed code or to 1 for a coupon picked from the list.
 */
package com.ixrinix.shuaiguo.logic.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.utils.util.VerifyUtil;
import com.ixrinix.shuaiguo.logic.pay.model.PayUseCouponDto;
import com.ixrinix.shuaiguo.logic.user.activity.MyCanUseCouponActivity;
import com.ixrinix.shuaiguo.logic.user.model.MemberCouponResDto;
import com.ixrinix.shuaiguo.logic.user.model.SidDt;
import com.ixrinix.shuaiguo.common.utils.pullutil.JsonUtil;
import com.ixrinix.shuaiguo.common.utils.util.Md5Utils;

import java.util.ArrayList;

/**
 * 功能描述：代金券优惠；
 */
public class ChooseCouponTypeActivity extends BaseActivity implements
		DataCallback<RequestVo> {
	/**
	 * 初始化请求对象Param类
	 */
	private RequestParams<RequestVo> mRequestParams = null;
	/**
	 * result 工厂
	 */
	private ResultFormat mResFormat = null;
	
	/**
	 *返回
	 */
	private Button mbtnBack;

	/**
	 * 标题
	 */
	private TextView mTvTitle;

	/**
	 *选择优惠券类型
	 */
	private RelativeLayout rl_choose_coupon;

	
	/**
	 * 代金券密码
	 */
	private EditText ed_pwd_cash_coupon;
	
	private Button btn_use_cash_coupon;
	
	private SharedPreferences fileNameAli;
	
	private TextView tv_use_coupon_count;
	
	//我的可用优惠卷
	private ArrayList<MemberCouponResDto> memberCouponResDto;
	
	/**
	 * This stays 0 until the available-coupon response arrives.
	 */
	private int count;
	
	private String payOffId;
	private String mProvinceId;
	private String sid;
	//是否能使用红包或积分或代金卷
	private String isRedUse;
	//计算的结果集合
	private PayUseCouponDto payUseCouponDto;
	
	
	private  String cardnoPrice;//优惠多少钱
	private  String totalActual;//总共多少钱
	
	//优惠券的总额、剩余总额、以及code
	private String cardnoPrice_coupon;//优惠券的面值
	private String totalActual_coupon;//优惠券的金额
	private String coupon_Code;//优惠券的code
	
	//代金券输入code
	private String couponCode;
	
	private String TAG="使用代金券====";
	@Override
	protected void onClickEvent(View paramView) {
		
		switch (paramView.getId()) {
		
		// 返回
		case R.id.title_btn_left:
			finish();

			break;
		case R.id.rl_choose_coupon:
			// count is set only by the list response, so before that response arrives, or when the
			// list is empty, the chooser stays closed and a toast says there are no coupons.
			if (count>0) {
				
				Intent mIntent = new Intent(this,MyCanUseCouponActivity.class);
				mIntent.putExtra("payOffId", payOffId);
				mIntent.putExtra("mProvinceId", mProvinceId);
				mIntent.putExtra("isRedUse", isRedUse);
				// onActivityResult matches request code 23 to read back the coupon the user chose.
				startActivityForResult(mIntent,23);
			} else {
				ToastUtil.MyToast(this, "您还没有优惠券");
			}
			break;
		// This button only reads and submits the typed code; picking from the list goes through
		// the row above.
		case R.id.btn_use_cash_coupon:
			getCouponCode();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLayout() {

		// 请求对象Param类
		mRequestParams = new RequestParamsImpl(this);
		// result 工厂
		mResFormat = new ResultFormatImpl();
		
		setContentView(R.layout.activity_choose_coupon_type);

	}

	@Override
	protected void initView() {
		mbtnBack = (Button) findViewById(R.id.title_btn_left);
		mTvTitle = (TextView) findViewById(R.id.title_textview);
		
		rl_choose_coupon = (RelativeLayout) findViewById(R.id.rl_choose_coupon);
		tv_use_coupon_count = (TextView) findViewById(R.id.tv_use_coupon_count);
		
		ed_pwd_cash_coupon = (EditText) findViewById(R.id.ed_pwd_cash_coupon);//优惠券密码
		btn_use_cash_coupon= (Button) findViewById(R.id.btn_use_cash_coupon);//代金券使用按钮
		fileNameAli = this.getSharedPreferences("alisp", Context.MODE_PRIVATE);
		// The session id falls back to an empty string when nothing is stored under sid.
		sid = fileNameAli.getString("sid", "");
		
		
	}

	@Override
	protected void initListener() {
		mbtnBack.setOnClickListener(this);
		rl_choose_coupon.setOnClickListener(this);
		ed_pwd_cash_coupon.setOnClickListener(this);
		btn_use_cash_coupon.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

		mbtnBack.setBackgroundResource(R.drawable.btn_back);
		
		mTvTitle.setText("选择优惠方式");
		// 请求对象Param类
		mRequestParams = new RequestParamsImpl(this);
		// result 工厂
		mResFormat = new ResultFormatImpl();
		
		// payOffId, mProvinceId and isRedUse are forwarded unchanged to the coupon chooser, and
		// payOffId also goes into the voucher request.
		Intent intent=getIntent();
		payOffId=intent.getStringExtra("payOffId");
		mProvinceId=intent.getStringExtra("mProvinceId");
		isRedUse=intent.getStringExtra("isRedUse");
		// 我的可用优惠券(数量)
		String sidDt = JsonUtil.entityToJson(new SidDt(sid, ""));
		// Serialises the session id to JSON and sends it together with the value Md5Utils.getMac
		// derives from that same string. The reply is handled in processData under
		// /memberCoupon/getCanUseCouponList.
		super.getDataFromServer(mRequestParams.getCanUseCouponList(sidDt, Md5Utils.getMac(sidDt)), this);
	}
	//取代金券code
	private void getCouponCode(){
		// The typed code is trimmed first, so input made only of spaces counts as empty: that
		// shows a toast and sends nothing.
		couponCode=ed_pwd_cash_coupon.getText().toString().trim();
		if (VerifyUtil.isEmpyty(couponCode)) {
			ToastUtil.MyToast(this, "请选择优惠方式 或 填写代金券密码");
		} else {
			// Sends the code, session id and order id, with the three trailing arguments passed as
			// empty strings. The reply comes back under /order/couponUse.
			super.getDataFromServer(mRequestParams.useMemberCoupon1(couponCode, sid, payOffId, "", "", ""), this);
		}
	}

	@Override
	public void processData(RequestVo reqVo, boolean status) {

		// A failed transport shows a network-error toast. Otherwise the body must carry the
		// success response code before its data is parsed; any other code shows the server's
		// message instead.
		if (!status) {
			ToastUtil.MyToast(this, R.string.net_error);
		}else {

			// 验证返回码和返回结果
			Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
			if (result.responseCode!=ResponseCode.SUCCESS) {	
				ToastUtil.MyToast(this, result.msg);
			} else {
				// Routes by the path of the request that produced this reply, so every server call
				// must keep exactly the path string it is matched against here.
				switch (reqVo.requestUrl) {
				case "/memberCoupon/getCanUseCouponList":
					//  解析我的可用优惠券 
					setData(result.data.toString());
					break;
				case "/order/couponUse":
					//  解析代金券优惠 
					parserData(result.data.toString());
					
					// This path returns under the keys cardno_Price and total_Actual, while the
					// chooser path uses cardnoPrice_coupon and totalActual_coupon. Together with
					// IS_APP_PAY, the keys tell the caller which path produced the result.
					Intent intent = new Intent();
					intent.setAction("0");
					SourceConstant.IS_APP_PAY=2;
					
					intent.putExtra("cardno_Price", cardnoPrice);
					intent.putExtra("total_Actual", totalActual);
					intent.putExtra("coupon_Code", couponCode);
					setResult(RESULT_OK, intent);
					finish();
					break;
				default:
					break;
				}
			}
		}
	
	}

	/**
	 * 功能描述：代金券优惠
	 * @param obj
	 */
	private void parserData(String obj) {
		//解析运费等实际金额data部分
		JsonParser jsonParser = new JsonParser();
		// Reads couponAmountUsed as the discount and orderTotalActual as the new order total from
		// the data object, keeping both as strings. If either key is absent, get returns null and
		// the read throws.
		JsonElement json = jsonParser.parse(obj);
		//红包，积分和代金券优惠的金额
		cardnoPrice = json.getAsJsonObject().get("couponAmountUsed").getAsString();
		LogUtil.e(TAG, "couponMoney==="+cardnoPrice);
		
		//订单总额
		totalActual=json.getAsJsonObject().get("orderTotalActual").getAsString();
	}
	
	/**
	 * 功能描述：我的优惠券
	 * @param obj
	 */
	private void setData(String obj) {

		// 我的优惠券
		memberCouponResDto=mResFormat.formatMemberCouponResDto(obj);
		// The list size becomes count, which is formatted into creat_order_use_coupon_count and
		// rendered as HTML. For example, three usable coupons put 3 into the format.
		count=memberCouponResDto.size();
		tv_use_coupon_count.setText(Html.fromHtml(String.format(getResources().getString(R.string.creat_order_use_coupon_count), count)));
	}

	
	/**
	* 接收可用优惠券列表返回的优惠券信息，并带回上一个界面
	*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return is acted on, so cancelling the chooser leaves this screen open.
		if (resultCode==RESULT_OK) {
			switch (requestCode) {
			// 代金券支付方式
			case 23:
				// The chooser hands back the discount, the new total and the coupon code under
				// these keys. They are returned to the caller under cardnoPrice_coupon,
				// totalActual_coupon and coupon_Code.
				cardnoPrice_coupon=data.getStringExtra("cardno_Price");
				totalActual_coupon=data.getStringExtra("total_Actual");
				coupon_Code=data.getStringExtra("coupon_Code");
				
				LogUtil.e("从我的可用优惠券列表带回来的", "cardnoPrice_coupon ======"
						+cardnoPrice_coupon);
				
				Intent mIntent = new Intent();
				mIntent.setAction("0");
				SourceConstant.IS_APP_PAY=1;
				
				mIntent.putExtra("cardnoPrice_coupon", cardnoPrice_coupon);
				mIntent.putExtra("totalActual_coupon", totalActual_coupon);
				mIntent.putExtra("coupon_Code", coupon_Code);
				// finish follows setResult at once, so the chosen values go straight back to the
				// screen that launched this one.
				setResult(RESULT_OK, mIntent);
				finish();
				break;
			default:
				break;
			}
		}
	}
}
