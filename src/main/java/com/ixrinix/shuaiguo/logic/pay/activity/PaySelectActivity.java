/*
 * Runs the order payment screen: the user picks Alipay, WeChat or UnionPay, and the screen asks
 * the pay service for payment data and hands it to that provider's SDK. processLogic reads the
 * amount and order code from the launching Intent, onClickEvent records the chosen method, and
 * gotoPay disables the pay button and sends the request for that method. Replies come back through
 * processData, which maps each request URL to a handler that starts the SDK, shows the wallet
 * description or shows a discounted price. When the screen resumes after an Alipay or WeChat
 * attempt, payResultDialog shows a three-second progress dialog and then closes the screen, while
 * the static mDialog flag blocks the back key.
 */
package com.ixrinix.shuaiguo.logic.pay.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.logic.home.diloag.MidAutumnDialog;
import com.ixrinix.shuaiguo.logic.orders.model.OrderCreat;
import com.ixrinix.shuaiguo.logic.pay.alipay.AlipayModel;
import com.ixrinix.shuaiguo.logic.pay.alipay.PayAli;
import com.ixrinix.shuaiguo.logic.pay.base.BasePayActivity;
import com.ixrinix.shuaiguo.logic.pay.model.PaySku;
import com.ixrinix.shuaiguo.logic.pay.model.WXPay;
import com.ixrinix.shuaiguo.logic.pay.service.ServicePay;
import com.ixrinix.shuaiguo.logic.pay.service.impl.ServicePayImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 订单支付类
 */
public class PaySelectActivity extends BasePayActivity implements DataCallback<RequestVo> {
	// 支付方式
	private String mPaymentType = "ZFB_APP";

	// Views
	private LinearLayout ll_pay_select_wx, ll_pay_select_yl, ll_pay_select_ryb, ll_pay_select_ryb_unopen,
			ll_pay_ryb_price;
	//whatDialg
	private TextView tv_open_ryb_discribe;
	
	private String isBind;
	private int otherLogin;
	private ImageView btn_check_ryb_unopen_question, mBtnCheckZFB, mBtnCheckYL, mBtnCheckWX, mBtnCheckRYB;
	private CharSequence mSendDate = "";
	private TextView mActualPayment, tv_pay_buy_ybd, tv_pay_buy_ybd1, tv_price_original_payment;
	private Button btn_goto_pay;
	private String priceTotal;
	/**
	 * Order code from the launching Intent, sent with every pay-info request; onResume sets it to
	 * "" after showing the result dialog so that dialog appears once per order.
	 */
	private String orderCode;
	/**
	 * This is static, so all instances share it. payResultDialog sets it to false, and its timer
	 * sets it back to true when it closes the screen.
	 */
	public  static boolean mDialog = true;
	private String openRybDisc;
	// 服务
	private ServicePay mServicePay = null;

	/**
	 * Only payment_type is used here: gotoPay copies the chosen method into it, and onResume reads
	 * it to decide whether to show the result dialog.
	 */
	private OrderCreat mOrderCreat = new OrderCreat();

	private RequestParamsImpl mReqParams;

	/**
	 * Read from the "alisp" preferences in initView and read again in onResume; sId goes with
	 * every pay-info request, and a non-empty alabaoSid shows the wallet row.
	 */
	private String sId,alabaoSid;
	private PaySku paySku;
	private ArrayList<PaySku> orderLineItems;

	private SharedPreferences fileNameAli;

	/**
	 * Click counter used only in log messages; both the click handler and gotoPay increment it, so
	 * one tap adds 2, and onResume resets it to 0.
	 */
	private int contion = 0;// 去支付点击次数

	/**
	 * Umeng event ids: the first is sent with PayTypeMap when a pay type is used, the second on
	 * each pay button press.
	 */
	private final String UMENG_PAY_SELECT_PAYTYPE = "UMENG_PAY_SELECT_PAYTYPE";
	private final String UMENG_PAY_SELECT_GOTO_PAY = "UMENG_PAY_SELECT_GOTO_PAY";

	/**
	 * One shared map holding only the "pay_type" key, overwritten before each Umeng event.
	 */
	private HashMap<String, String> PayTypeMap = new HashMap<String, String>();

	// Request
	private ResultFormat mResFormat = null;
	private boolean isgo = false;
	// 支付结果


	private Result mResult = null;
	
	/**
	 * View ids that setTextViewForColor resets to the unselected image.
	 */
	int[] arrMenuTv = new int[] { R.id.btn_check_zfb, R.id.btn_check_wx, R.id.btn_check_ryb};
    private String TAG = "PaySelectActivity";
	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_check_zfb:
  			 setTextViewForColor( mBtnCheckZFB ,R.id.btn_check_zfb);
			 mPaymentType = "ZFB_APP";
			 mActualPayment.setText("￥: " + priceTotal);
			 ll_pay_ryb_price.setVisibility(View.GONE);
			break;
		case R.id.btn_check_wx:
			 setTextViewForColor( mBtnCheckWX ,R.id.btn_check_wx);
			 mPaymentType = "WX_APP";
			 mActualPayment.setText("￥: " + priceTotal);
			 ll_pay_ryb_price.setVisibility(View.GONE);
			break;

		case R.id.btn_check_yl:
			 setTextViewForColor( mBtnCheckYL ,R.id.btn_check_yl);
			 mPaymentType = "ZXYL_APP"; //ZXYL_APP
			 mActualPayment.setText("￥: " + priceTotal);
			 ll_pay_ryb_price.setVisibility(View.GONE);
			break;
			
		case R.id.btn_goto_pay:// 去支付
			// Post-increment, so the logged number is the count before this tap.
			LogUtil.e(TAG, "ONCLICK点击了几次了 :  "+ contion++);
			if (mPaymentType.equals("")) {
				ToastUtil.MyToast(this, "请选择支付方式");
			} else {
				MobclickAgent.onEvent(this, UMENG_PAY_SELECT_GOTO_PAY);
				gotoPay();
			}
			break;
		case R.id.title_btn_left:
			finish();
			break;
		default:
			break;
		}
	}


	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_pay_select);
		((TextView) findViewById(R.id.title_textview)).setText("订单支付");
		((Button) findViewById(R.id.title_btn_left)).setBackgroundResource(R.drawable.btn_back);
	}

	@Override
	protected void initView() {
		// Values come from the private "alisp" preferences and default to "" or 0 when absent.
		mActualPayment = (TextView) findViewById(R.id.tv_price_actual_payment);
		fileNameAli = getSharedPreferences("alisp", MODE_PRIVATE);
		sId = fileNameAli.getString("sid", "");
		alabaoSid = fileNameAli.getString("alabaoSid", "");
		isBind  = fileNameAli.getString("isBind", "");
	    otherLogin = fileNameAli.getInt("other_login", 0);

		// button订单支付
		// 为选中状态时的view
		mBtnCheckZFB = (ImageView) findViewById(R.id.btn_check_zfb);
		mBtnCheckYL = (ImageView) findViewById(R.id.btn_check_yl);
		mBtnCheckWX = (ImageView) findViewById(R.id.btn_check_wx);
		mBtnCheckRYB = (ImageView) findViewById(R.id.btn_check_ryb);
		tv_pay_buy_ybd = (TextView) findViewById(R.id.tv_pay_buy_ybd);
		tv_pay_buy_ybd1 = (TextView) findViewById(R.id.tv_pay_buy_ybd1);
		ll_pay_select_wx = (LinearLayout) findViewById(R.id.ll_pay_select_wx);
		ll_pay_select_yl = (LinearLayout) findViewById(R.id.ll_pay_select_yl);
		ll_pay_select_ryb = (LinearLayout) findViewById(R.id.ll_pay_select_ryb);
		ll_pay_select_ryb_unopen = (LinearLayout) findViewById(R.id.ll_pay_select_ryb_unopen);
		btn_check_ryb_unopen_question = (ImageView) findViewById(R.id.btn_check_ryb_question);
		ll_pay_ryb_price = (LinearLayout) findViewById(R.id.ll_pay_ryb_price);
		tv_price_original_payment = (TextView) findViewById(R.id.tv_price_original_payment);
		
		btn_goto_pay = (Button) findViewById(R.id.btn_goto_pay);

		// The wallet row is shown only when a wallet sid is stored; in either case the "unopened"
		// row stays hidden.
		if(!(("").equals(alabaoSid))){
			ll_pay_select_ryb.setVisibility(View.VISIBLE);
			ll_pay_select_ryb_unopen.setVisibility(View.GONE);
			// When IS_APP_PAY is 3, tv_pay_buy_ybd1 is shown in place of tv_pay_buy_ybd.
			if(3 == SourceConstant.IS_APP_PAY){
				tv_pay_buy_ybd.setVisibility(View.GONE);
				tv_pay_buy_ybd1.setVisibility(View.VISIBLE);
			}
			
		}else{
			ll_pay_select_ryb.setVisibility(View.GONE);
			ll_pay_select_ryb_unopen.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initListener() {
		// Registers the activity as click listener for the back button, the pay button and the
		// method icons.
		findViewById(R.id.title_btn_left).setOnClickListener(this);
		btn_goto_pay.setOnClickListener(this);
		mBtnCheckZFB.setOnClickListener(this);
		mBtnCheckYL.setOnClickListener(this);
		mBtnCheckWX.setOnClickListener(this);
		mBtnCheckRYB.setOnClickListener(this);
		btn_check_ryb_unopen_question.setOnClickListener(this);
	
	}

	@Override
	protected void processLogic() {
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
		// The activity is passed twice; it implements DataCallback<RequestVo>, and its processData
		// handles the replies to the requests made through this service.
		mServicePay = new ServicePayImpl(this, this);

		Intent mIntent = getIntent();
		priceTotal = mIntent.getStringExtra("totalActual");
		LogUtil.e("payselect", "=====收到值了totalPrice:"+ priceTotal);
		orderCode = mIntent.getStringExtra(SourceConstant.ORDER_CODE);
		LogUtil.e("payselect====", "=====收到值了orderCode:"+ orderCode);
		// The total is shown as given, e.g. extra "58.00" displays "￥: 58.00".
		mActualPayment.setText("￥: " + priceTotal);
	}
	

	@Override
	protected void onResume() {
		// A global close flag lets another screen ask this one to close; it is cleared so the next
		// instance of this screen is not closed as well.
		if (SourceConstant.PAY_SELECT_IS_CLOSE) {
			finish();
			SourceConstant.PAY_SELECT_IS_CLOSE = false;
		}
		contion = 0;
		LogUtil.e(TAG, "进了onResume方法了");
		// gotoPay disables the button, and this line or a failed pay-info request enables it
		// again. Any other pay flow that never leaves and returns to this screen leaves it disabled.
		btn_goto_pay.setEnabled(true);
		super.onResume();
		// Example: the user pays with ZFB_APP, leaves for Alipay and comes back; payment_type is
		// "ZFB_APP" and orderCode is still set, so the dialog is shown and orderCode is cleared,
		// and any later resume takes the else branch.
		if (mOrderCreat.payment_type.equals("WX_APP")&& !(orderCode.equals(""))) {
			mDialog = payResultDialog();
			orderCode ="";
		} else if (mOrderCreat.payment_type.equals("ZFB_APP")&& !(orderCode.equals(""))) {
			mDialog = payResultDialog();
			orderCode ="";
		} else {
			// Only on this branch are the stored sids read again and the Umeng resume event sent.
			sId =fileNameAli.getString("sid", "");
			alabaoSid =fileNameAli.getString("alabaoSid", "");
			MobclickAgent.onResume(this);
		} 
	}

	@Override
	public void onPause() {
		LogUtil.e(TAG, "进了onPause方法了");

		super.onPause();
		MobclickAgent.onPause(this);
	}

	/*
	 * 网络返回
	 */
	@Override
	public void processData(RequestVo reqVo, boolean status) {
		// When status is false, the network error toast is shown and the pay button enabled again.
		if (status) {
			// Stays -1 unless the reply succeeded and its URL is one listed below, so the second
			// switch then does nothing.
			Integer reqMark = -1;

			mResult = mResFormat.verfiyResponseCode(reqVo.resultStr);
			if (mResult.responseCode == ResponseCode.SUCCESS) {
				// The URL strings must match those the pay service puts in requestUrl exactly,
				// including the trailing "?".
				switch (reqVo.requestUrl) {
				case "/appzfb/alipaymodel.do?":// 支付宝
					reqMark = 0;
					break;
				case "/appzfbYiduobao/getYiduobaoModel?"://用户支付宝余额余额支付 
					reqMark = 1;
					break;
				case "/appwx/getprepayid.do?":// 微信支付
					reqMark = 2;
					break;
				case "/appunion/tn.do?":// 银联支付
					reqMark = 3;
					break;
				case "/alabao/desc?":// 如意宝说明 OpenRyishu
					reqMark = 4;
					break;
				case "/alabaoPay/getCutPrice?":// 如意宝支付 
					reqMark = 5;
					break;
				default:
					break;
				}
			} else {
				ToastUtil.MyToast(this, mResult.msg);
				btn_goto_pay.setEnabled(true);
				// 微信支付失败，关闭接口
				if (reqVo.requestUrl.equals("/appwx/getprepayid.do?")) {
					setResult(RESULT_OK);
					finish();
				}
			}

			switch (reqMark) {
			case 0:
				// isNetWorkResult parses resultStr again and replaces mResult, so the code below
				// reads the fresh parse.
				if (isNetWorkResult(reqVo, status)) {
					LogUtil.e("PaySelectActivity", "支付宝支付");

					// The data field is turned into an AlipayModel, and PayAli builds from it the
					// order string that payAli passes to Alipay.
					AlipayModel aliMode = mResFormat.formatAliPayInfo(mResult.data.toString());
					// 商户订单号
					PayAli pay = new PayAli(aliMode);
					String orderInfo = pay.getOrderInfo();
					// 开始支付
					mServicePay.payAli(orderInfo); 
					PayTypeMap.put("pay_type", "支付宝支付");
					MobclickAgent.onEvent(this, UMENG_PAY_SELECT_PAYTYPE, PayTypeMap); }
				break;
			case 1:
				// The wallet-balance reply takes the same Alipay path as case 0.
				if (isNetWorkResult(reqVo, status)) {
					LogUtil.e("PaySelectActivity", "支付宝支付");

					AlipayModel aliMode = mResFormat.formatAliPayInfo(mResult.data.toString());
					// 商户订单号
					PayAli pay = new PayAli(aliMode);
					String orderInfo = pay.getOrderInfo();
					// 开始支付
					mServicePay.payAli(orderInfo); 
					PayTypeMap.put("pay_type", "支付宝支付");
					MobclickAgent.onEvent(this, UMENG_PAY_SELECT_PAYTYPE, PayTypeMap); }
				break;
			case 2:
				if (isNetWorkResult(reqVo, status)) {
					LogUtil.e(TAG, "微信支付返回");
					
					// The reply data must hold the seven fields read by getWXPayData.
					WXPay wxPay = getWXPayData(mResult.data.toString());
					mServicePay.payWeiXin(wxPay);
				}
				break;
			case 3:
				LogUtil.e("PaySelectActivity", "银联支付");
				// UnionPay is started only when the returned transaction number is non-empty.
				if (isNetWorkResult(reqVo, status)&&mResult.data.toString().length()>0) {
					LogUtil.e("PaySelectActivity", "tn:"+mResult.data.toString());
					mServicePay.payUnionpay(mResult.data.toString());
					PayTypeMap.put("pay_type", "银联支付");
					MobclickAgent.onEvent(PaySelectActivity.this, UMENG_PAY_SELECT_PAYTYPE, PayTypeMap);
				}
				break;
			case 4://取如意宝说明
				// The wallet description is stored first because whatDialg reads it from this
				// field.
				openRybDisc = mResult.data.toString();
				whatDialg();
				break;
			case 5://取如意宝支付
				parserPriceData(mResult.data.toString());
				break;
			}
		}  else {
				ToastUtil.MyToast(this, R.string.net_error);
				btn_goto_pay.setEnabled(true);
				if (reqVo.requestUrl.equals("/appwx/getprepayid.do?")) {
					setResult(RESULT_OK);
					finish();
				}
		}
		
	}
	
	/**
	 * Expects a JSON object whose totalPrice and discountPrice keys hold strings; a missing key
	 * makes get return null and getAsString throw. Example:
	 * {"totalPrice":"100.00","discountPrice":"95.00"} shows "￥: 100.00" as the original price and
	 * "￥: 95.00" as the amount to pay.
	 */
	private void parserPriceData(String exData) {
		JsonParser parser = new JsonParser();
		JsonElement element = parser.parse(exData);
		String totalPrice = element.getAsJsonObject().get("totalPrice").getAsString();
		String discountPrice = element.getAsJsonObject().get("discountPrice").getAsString();
		ll_pay_ryb_price.setVisibility(View.VISIBLE);
		tv_price_original_payment.setText("￥: " + totalPrice);
		mActualPayment.setText("￥: " + discountPrice);
	}
	
	/**
	 * 去支付.
	 */

	private void gotoPay() {
		// The button stays disabled until onResume, or until a failed or unreachable reply in
		// processData enables it again.
		contion++;
		LogUtil.e(TAG, "点击了几次了 :  "+ contion);
		btn_goto_pay.setEnabled(false);
		// Stored so onResume can tell which method was attempted once the user comes back.
		mOrderCreat.payment_type = mPaymentType;
		switch (mPaymentType) {
		case "ZFB_APP": {
			// 支付宝支付
			Log.e("支付宝支付", "-----------");
			// Alipay is requested whatever IS_APP_PAY holds; its Umeng event is sent when the
			// reply arrives in processData.
			mServicePay.getPayInfoAli(orderCode, sId);
			PayTypeMap.put("pay_type", "支付宝支付");
		}break;
		case "WX_APP":
			// WeChat and UnionPay are requested only when IS_APP_PAY is 1; otherwise no request is
			// sent and the button stays disabled until the next onResume.
			if (SourceConstant.IS_APP_PAY == 1) { // 微信支付
				mServicePay.getPayInfoWeiXin(orderCode, sId);
				PayTypeMap.put("pay_type", "微信支付");
				MobclickAgent.onEvent(this, UMENG_PAY_SELECT_PAYTYPE, PayTypeMap);
			}
			break;
		case "ZXYL_APP":
			if (SourceConstant.IS_APP_PAY == 1) { // 中信银联 
				mServicePay.getPayInfoUnionpay(orderCode, sId);
			}
			break;
		case "MJB_APP":
			// This method code opens PayMJBActivity instead of making a request.
			Intent intent = new Intent(this,PayMJBActivity.class);
			startActivity(intent);
		}
	}

	private void openRuyibaoDialog() {
	}
	/**
	 * 判断请求网络回来的数据是否是获取成功了的
	 * @param reqVo
	 * @param status
	 * @return
	 */
	private boolean isNetWorkResult(RequestVo reqVo, boolean status) {
		// True only when status is true and the response code is SUCCESS; either test failing
		// gives false.
		boolean isNetWork = true;
		if (status) {
			mResult = mResFormat.verfiyResponseCode(reqVo.resultStr);
			if (mResult.responseCode != ResponseCode.SUCCESS) {
				isNetWork =  false;
			}
		} else {
			isNetWork =  false;
		}
		return isNetWork;
	}


	/**
	 * 提示支付结果弹框
	 */
	private boolean payResultDialog() {
		// ProgressDialog.show already displays the dialog. After 3000 ms the Timer thread
		// dismisses it, lets the back key through again and finishes the activity. This method
		// always returns false.
		final ProgressDialog dialog = ProgressDialog.show(this, "温馨提示", "支付结果确认中,3秒后自动跳转页面", true);
		dialog.show();
		Timer timer = new Timer();

		// 第一个参数是定时器任务，第二个是延迟时间，需要局部变量
		timer.schedule(new TimerTask() { 
			@Override
			public void run() {
				dialog.dismiss();
				mDialog = true;
				finish();
			}
		}, 3000);// 3秒定时
	

		return false;
	
	}

	/**
	 * 拦截手机返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean dialog = mDialog;
		// While mDialog is true, keys go to the base class. Once payResultDialog has set it to
		// false, this returns false without calling super until the dialog's timer sets it back.
		// Because mDialog is static, the value is shared by all instances.
		return dialog ? super.onKeyDown(keyCode, event): mDialog;

	}
	@Override
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		// Starts the UnionPay plugin activity with the transaction number and mode;
		// onActivityResult then reads the outcome from the "pay_result" extra.
		UPPayAssistEx.startPayByJAR(activity,PayActivity.class, null, null, tn, mode);
	}

	@Override
	public void updateTextView(TextView view) {

	}

	@Override
	public void payErrory(String str) {

		// Maps the three status words to toasts; any other string shows nothing.
		switch (str) {
		case "success": {
			ToastUtil.MyToast(this, "支付成功");
		}
			break;
		case "fail": {
			ToastUtil.MyToast(this, "支付失败");
		}
			break;
		case "cancel": {
			ToastUtil.MyToast(this, "支付取消");
		}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result without an Intent is ignored.
		if (data == null) {
			return;
		}
		String msg = "";
		String str = data.getExtras().getString("pay_result");
		// Matching ignores case, so "SUCCESS" and "success" both count as success.
		if (str.equalsIgnoreCase("success")) {
			msg = " 支付成功！ ";
			ToastUtil.MyToast(this, msg);
			// finish only marks the activity to close, so the success screen below can still be
			// started from here.
			finish(); 
			if( 1 == SourceConstant.IS_APP_PAY ){
				Intent payIntent = new Intent(this, PaySuccessActivity.class);
				startActivity(payIntent);
			}else if( 3 == SourceConstant.IS_BUY_RYB_PAY ){
				finish();
			}
		} else if (str.equalsIgnoreCase("fail")) {
			msg = " 支付失败！ ";
			ToastUtil.MyToast(this, msg);
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = " 您已取消了本次订单的支付！ ";
			ToastUtil.MyToast(this, msg);
		}

	}

	/*
	 * 选中当前支付方式，其余置为未选中
	 */
	private void setTextViewForColor(ImageView btn ,int id ) {
		// Example: tapping the WeChat icon gives it the selected image, and the loop sets the
		// Alipay and wallet icons to unselected while skipping WeChat's own id.
		btn.setImageResource(R.drawable.btn_select_down);   //选择值改变
		for (int i = 0; i < arrMenuTv.length; i++) {
			ImageView mButton = (ImageView) findViewById( arrMenuTv[i] );
			if ( arrMenuTv[i] != id) {
				mButton.setImageResource(R.drawable.btn_select_up);
			}
		}
	}

	/**
	 * 微信支付结果回调
	 */
	public void onResp(BaseResp resp) {
		// For responses whose getType() is 5, errCode is logged and a dialog builder titled
		// app_tip is created.
		if (resp.getType() == 5) {
			Log.d(TAG, "onPayFinish,errCode=" + resp.errCode);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_tip);
		}
	}
/**
 * 获取微信数据处理
 * @param  WxJsonStr
 * @return  WXPay
 */
	public WXPay getWXPayData(String WxJsonStr) {
		// Copies seven string fields from the JSON reply into a WXPay; the key "noncestr" feeds
		// nonce_str, and the constructor takes the fields in its own order. Any missing key makes
		// getAsString throw on null.
		JsonParser parser = new JsonParser();
		JsonElement element = parser.parse(WxJsonStr);			
		JsonObject wxPayJson = element.getAsJsonObject();
		String prepayid = wxPayJson.get("prepayid").getAsString();
		String appid = wxPayJson.get("appid").getAsString();
		String nonce_str = wxPayJson.get("noncestr").getAsString();
		String packageValue = wxPayJson.get("package").getAsString();
		String partnerid = wxPayJson.get("partnerid").getAsString();
		String timestamp = wxPayJson.get("timestamp").getAsString();
		String sign = wxPayJson.get("sign").getAsString();
		WXPay wxPay = new WXPay(appid, nonce_str, packageValue, partnerid, prepayid, timestamp, sign);
		return wxPay;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * whatDialg
	 * 弹出如意宝说明框
	 */
	private void whatDialg() {
		// Shows the wallet description in a dialog that can be closed by a touch outside it or by
		// its "got it" button.
		final MidAutumnDialog whatDialog = new MidAutumnDialog(this, R.style.dialog,
				R.layout.dialog_unopen_ryb_instruc);
		whatDialog.show();
		whatDialog.setCanceledOnTouchOutside(true);
		whatDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

		android.view.WindowManager.LayoutParams params = whatDialog.getWindow().getAttributes();
		WindowManager wm = this.getWindowManager();
		DisplayMetrics ds = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(ds);
		// The size is set after show, from the display size: on a 1080x1920 screen the dialog is
		// 864 by 768 pixels.
		params.width = (int) (ds.widthPixels * 0.8);
		params.height = (int) (ds.heightPixels * 0.4);
		whatDialog.getWindow().setAttributes(params);
		
		tv_open_ryb_discribe = (TextView) whatDialog.getWindow().findViewById(R.id.tv_open_ryb_discribe);
		// Filled with the description stored by case 4 of processData just before this call.
		tv_open_ryb_discribe.setText(openRybDisc);
		View.OnClickListener hadKnowListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				whatDialog.dismiss();
			}
		};
		whatDialog.getWindow().findViewById(R.id.btn_open_ydb_had_know)
				.setOnClickListener(hadKnowListener); 

	}
}
