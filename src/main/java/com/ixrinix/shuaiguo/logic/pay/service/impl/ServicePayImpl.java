/*
 * Implements the payment service on top of BaseServices. The order and pay-info methods build a
 * RequestVo through RequestParams and send it with getDataFromServer, so every server reply goes
 * to the DataCallback passed to the constructor rather than to this class. The pay methods hand
 * data to the Alipay, WeChat or UnionPay SDK. Alipay runs on a worker thread and posts its raw
 * result to mHandlerAlipay, which sets the shared SourceConstant payment flags and closes or
 * redirects the hosting Activity. The context is cast to Activity in several places, so it has to
 * be an Activity for the pay methods.
 */
package com.ixrinix.shuaiguo.logic.pay.service.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.base.service.BaseServices;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.logic.orders.model.OrderCreat;
import com.ixrinix.shuaiguo.logic.pay.activity.PaySuccessActivity;
import com.ixrinix.shuaiguo.logic.pay.alipay.Result;
import com.ixrinix.shuaiguo.logic.pay.model.WXPay;
import com.ixrinix.shuaiguo.logic.pay.service.ServicePay;

/**
 * @说明 支付服务层
 */
public class ServicePayImpl extends BaseServices implements ServicePay,DataCallback<RequestVo> {
	//输入参数
	private RequestParams<RequestVo> mReqParams = null;
	//返回参数
	private ResultFormat mResFormat = null;
	private String TAG = "ServicePayImpl";
	/**
	 * Filled only by isNetWorkResult with the parsed response of the last checked request.
	 */
	private com.ixrinix.shuaiguo.common.request.model.Result mResult = null;
	/**
	 * Cast to Activity by payAli, the WeChat fallback branch, payUnionpay and the Alipay handler.
	 */
	private Context context;
	/**
	 * Receives the replies to all four server requests this class sends.
	 */
	private DataCallback<RequestVo> dataCallback;
	/**
	 * 支付宝支付标记
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * The request and result helpers are created here, so every method can be called right after
	 * construction.
	 */
	public ServicePayImpl(Context context , DataCallback<RequestVo> dataCallback){
		this.context = context; 
		this.dataCallback = dataCallback;
		mReqParams = new RequestParamsImpl(context);
		mResFormat = new ResultFormatImpl();
	}
	
	/**
	 * entity must be an OrderCreat, otherwise the cast throws ClassCastException.
	 */
	@Override
	public void creatOrder(Object entity) {
		//获取请求对象
		RequestVo reqVo = mReqParams.getCreatOrder((OrderCreat)entity);
		super.getDataFromServer(reqVo, dataCallback);
	}
	/**
	 * Same flow as creatOrder, but the request is built by getCreatOrderByPromotions.
	 */
	@Override
	public void creatOrderByPromotions(Object entity) {
		//获取请求对象
		RequestVo reqVo = mReqParams.getCreatOrderByPromotions((OrderCreat)entity);
		super.getDataFromServer(reqVo, dataCallback);
	}
	/**
	 * 获取支付宝支付信息
	 */
	@Override
	public void getPayInfoAli(String orderCode,String sId) {
		//获取请求对象
		RequestVo reqVo = mReqParams.getAliPayInfo(orderCode, "1", "1022751544",sId);
		// The reply arrives at dataCallback, not at this class.
		super.getDataFromServer(reqVo, dataCallback);
	}
	/**
	 * 获取微信支付信息
	 */
	@Override
	public void getPayInfoWeiXin(String soCode,String sId) {
		//获取请求对象
		RequestVo reqVo = mReqParams.getWXPayInfo(soCode,sId);
		super.getDataFromServer(reqVo, dataCallback);
	}
	/**
	 * 获取银联支付信息
	 */
	@Override
	public void getPayInfoUnionpay(String soCode,String sId) {
		//获取请求对象
		RequestVo reqVo = mReqParams.getUnionpayPayInfo(soCode, sId);
		super.getDataFromServer(reqVo, dataCallback);
	}
	/**
	 * 支付宝支付
	 */
	@Override
	public void payAli(String payInfo) {
		//  调用支付宝进行支付
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// PayTask.pay blocks until the Alipay flow returns, which is why it runs inside a
				// Runnable on its own thread.
				PayTask alipay = new PayTask((Activity) context);
				String result = alipay.pay(payInfo);

				// Tagging the message with SDK_PAY_FLAG routes it to the result branch of
				// mHandlerAlipay, which then touches UI on the handler's thread instead of this
				// worker thread.
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandlerAlipay.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	/**
	 * 微信支付
	 */
	@Override
	public void payWeiXin(Object payObj) {
		// payObj must be a WXPay; its fields are copied one to one into the SDK request.
		WXPay pay = (WXPay)payObj;
		PayReq req = new PayReq();
		req.appId = pay.appid;
		req.partnerId = pay.partnerid;
		req.prepayId = pay.prepayid;
		req.nonceStr = pay.noncestr;
		req.timeStamp = pay.timestamp;
		req.packageValue = pay.packageValue;
		req.sign = pay.sign;

		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		// The request is registered and sent only when the WeChat app is installed.
		if (api.isWXAppInstalled()) {
			api.registerApp("YOUR_WECHAT_APP_ID"); // 将该app注册到微信
			api.sendReq(req);
			
		} else {

			// Without WeChat, the user is told to pick another method, and the screen closes with
			// RESULT_OK.
			ToastUtil.MyToast(context, "需安装微信,才可使用微信支付,\n或选择其他的支付方式");
			((Activity)context).setResult(Activity.RESULT_OK);
			((Activity)context).finish();
		}
	}
	/**
	 * 银联支付
	 */
	@Override
	public void payUnionpay(String payInfo) {
		// Launches the UnionPay SDK screen with payInfo, passing null for its two middle arguments
		// and the fixed mode "00".
		UPPayAssistEx.startPayByJAR((Activity) context, PayActivity.class, null, null, payInfo, "00");
	}

	/**
	 * Left empty because this class hands its own requests' replies to dataCallback.
	 */
	@Override
	public void processData(RequestVo reqVo, boolean result) {
	}
	/**
	 * 判断网络请求是否成功
	 * @param reqVo
	 * @param result
	 * @return
	 */
	private boolean isNetWorkResult(RequestVo reqVo , boolean result){
		// Returns true only if the transport succeeded and the parsed response code equals
		// ResponseCode.SUCCESS. For example, a success flag with a non-SUCCESS code gives false,
		// and mResult still holds the parsed body.
		if(!result){
			return false;
		}else{
			mResult = mResFormat.verfiyResponseCode(reqVo.resultStr);
			if(mResult.responseCode!=ResponseCode.SUCCESS){
				return false;
			}
		}
		return result;
	}
	//支付宝支付的回调
	private final Handler mHandlerAlipay = new Handler() {
		// Handler() with no Looper binds to the thread that built this service, so results are
		// processed there.
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				Result resultObj = new Result((String) msg.obj);
				/**
				 * 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				 */
				String resultStatus = resultObj.resultStatus;

				// RESULT_OK is set below for every status, before any branch is chosen.
				LogUtil.e(TAG,"=======================支付宝返回码："+resultStatus);
				((Activity)context).setResult(Activity.RESULT_OK);
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					// On "9000", IS_PAY_OK is set to 0 and IS_PAY_SUCCESS to 3 before the screen
					// changes.
					SourceConstant.IS_PAY_OK = 0;
					Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
					SourceConstant.IS_PAY_SUCCESS = 3;
					LogUtil.e(TAG,"支付成功了。。。。。。。。。。。。。。。");
					// When IS_BUY_RYB_PAY is 1, the screen only closes. Otherwise
					// PaySuccessActivity is started first. Either way the current Activity
					// finishes.
					if (SourceConstant.IS_BUY_RYB_PAY == 1) {
						((Activity) context).finish();
					} else {
						context.startActivity(new Intent(context,PaySuccessActivity.class));
					}
					((Activity)context).finish();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						// The pending status only shows a toast, leaves the flags alone and keeps
						// the screen open.
						Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						if (TextUtils.equals(resultStatus, "6001")) {
							// Only "6001" sets IS_PAY_OK to 1. Any other status changes nothing
							// beyond the RESULT_OK already set.
							SourceConstant.IS_PAY_OK = 1;
							Toast.makeText(context, "取消支付", Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				// Shows msg.obj as text for messages tagged SDK_CHECK_FLAG.
				Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		}
	};
}
