/*
 * Drives an order-confirmation screen. It loads an order summary from the server, shows the items,
 * address, freight and payable total, and lets the user change points, red package, coupon,
 * self-pickup, invoice, delivery slot and buy-back choices before submitting the order and opening
 * the payment-selection screen. Requests go out through getDataFromServer with this activity as
 * the callback, and processData dispatches each reply by its request URL. Replies update shared
 * amount strings such as totalActual and freightPrice, which upDataPrice renders. Choices collect
 * in mOrderCreat and are copied into the request by submitCreatOrder; child screens report back
 * through onActivityResult under request codes 12, 14 and 24.
 */
package com.ixrinix.shuaiguo.logic.pay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.common.utils.pullutil.JsonUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.NumberFormatUtil;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.utils.util.VerifyUtil;
import com.ixrinix.shuaiguo.common.view.MyScrollListView;
import com.ixrinix.shuaiguo.logic.address.activity.OrderListAddressActivity;
import com.ixrinix.shuaiguo.logic.address.model.AddressInfo;
import com.ixrinix.shuaiguo.logic.event.activity.FestivalYiYuanSku;
import com.ixrinix.shuaiguo.logic.event.model.MidAutumnSku;
import com.ixrinix.shuaiguo.logic.home.diloag.MidAutumnDialog;
import com.ixrinix.shuaiguo.logic.member.model.User;
import com.ixrinix.shuaiguo.logic.orders.activity.AllOrderActivity;
import com.ixrinix.shuaiguo.logic.orders.model.OrderCreat;
import com.ixrinix.shuaiguo.logic.pay.adapter.PaySkuAdapter;
import com.ixrinix.shuaiguo.logic.pay.base.BasePayActivity;
import com.ixrinix.shuaiguo.logic.pay.model.NewpayBean;
import com.ixrinix.shuaiguo.logic.pay.model.PayModel;
import com.ixrinix.shuaiguo.logic.pay.model.PayShopSku;
import com.ixrinix.shuaiguo.logic.pay.model.PaySku;
import com.ixrinix.shuaiguo.logic.pay.service.ServicePay;
import com.ixrinix.shuaiguo.logic.pay.service.impl.ServicePayImpl;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Implements DataCallback so that every server reply, whether it succeeds or fails, arrives in
 * processData. processLogic depends on mTypePay, which initLayout sets, and on the views and
 * preference values that initView reads.
 */
public class PaySkuActivity extends BasePayActivity implements DataCallback<RequestVo>
{

	/**
	 * 界面控件声明区
	 */
	private Button btnBack, btnPay, btn_card_no, btn_integral_epoints, btn_red_package_offset, btn_pick_up;
	private RelativeLayout rl_integral_epoints, rl_send_date, rl_use_coupon, rl_user_invoice, rl_redpackage_offset;
	private ImageView iv_buy_back, iv_use_red_package_question;

	private ListView mLvSku;// 所购买的商品
	private MyScrollListView mLvDiscount;
	private TextView mEpoints, mTvName, mTvPhone, mTvAddress, mEpointsMoney, mTvPriceTotalActual, mTvQuantityTotal,
			mTvCard, mCanEpoints, mTvPriceFreight, mTvPriceTax, tv_red_package_money, tv_red_package_offset_money,
			tv_use_coupon_money, tv_check_send_date, tv_user_invoice, tv_coupon_count, mTvPriceBottom,
			tv_free_pick_up, tv_free_shoping_freight;
	private LinearLayout mllAddress, ll_card_no, ll_price_freight_hint;
	private EditText mEdCard, ed_pwd_discount;

	/**
	 * 数据对象声明区
	 */
	private PaySkuAdapter mPaySkuAdapter;
	/**
	 * Rebuilt from the gotoOrderShops array on each order-summary reply. checkIsBuyBack and the
	 * buy-back dialog index into it by position, so it must be loaded before either one runs.
	 */
	private ArrayList<PaySku> mDataListSku;
	/**
	 * Holds the launching intent so processLogic can read the skuCode and quantity extras for flow
	 * "1".
	 */
	private Intent intent = null;
	private ArrayList<String> mCardNumList;
	/**
	 * payShopSku receives the whole summary mapped to PayShopSku; paySku holds the last element
	 * parsed by parserGotoOrder.
	 */
	private PayShopSku payShopSku;
	private PaySku paySku;

	/**
	 * 业务逻辑变量声明区
	 */
	private RequestParams<RequestVo> mReqParams = null;
	private ResultFormat mResFormat = null;
	/**
	 * Collects the order request. Its flags (is_point, isRedUse, is_cardno, isPickUp) use the
	 * strings "y" and "n", and the toggle handlers flip them by comparing against "n".
	 */
	private OrderCreat mOrderCreat = new OrderCreat();
	/**
	 * Stays empty until an order-creation reply arrives. A non-empty value makes submitCreatOrder
	 * detach the edit listeners instead of submitting a second time.
	 */
	private String mOrderCode = "";
	private ServicePay mServicePay = null;
	private int mPosition;
	/**
	 * Amounts are kept as decimal strings exactly as the server or a child screen returned them.
	 * They are parsed with Double.parseDouble only when they are compared, and stay null until
	 * first set.
	 */
	private String cardnoPrice, price, freightPrice, totalActual, redEnvelop, cardNo, invoiceTitle,
			isUseCouponCard, invoiceType, isInvoice, invoiceTypeName, realityAmount, integralPrice, useAmount;
	/**
	 * Read only by updataUseRedPackage, which shows the red package as applied only when this
	 * value is above zero.
	 */
	private double existingRedEnvelope;
	/**
	 * Empty when the summary has no default address, and "-1" after the address picker is
	 * cancelled with that id. It is passed as the area code for the freight request and as
	 * mProvinceId to the coupon screen.
	 */
	private String mProvinceId = "";
	/**
	 * Private preference file "alisp". initView reads sid and registrationID from it, defaulting
	 * each to "".
	 */
	private SharedPreferences fileNameAli;
	private User mUser;
	private String sId, registrationID;
	/**
	 * Action string of the launching intent. "0", "1" and "2" pick the flow in processLogic,
	 * submit handling and the order-created reply.
	 */
	private String mTypePay;
	/**
	 * Null until the first order-summary reply. The red-package toggle and the red-package help
	 * dialog both read it.
	 */
	PayModel mPayModel;
	/**
	 * Set by the coupon-number reply: true when the returned coupon amount is above zero.
	 */
	private boolean isUseCardno = false;// 记录是否使用优惠券

	private final String UMENG_PAY_SKU_ARRDRES = "UMENG_CART_GOSHOPPING";
	private final String UMENG_PAY_SKU_CARD = "UMENG_PAY_SKU_CARD";
	private final String UMENG_PAY_SKU_INTEGRAL = "UMENG_PAY_SKU_INTEGRAL";
	private final String UMENG_PAY_SKU_SUBMIT_ORDER = "UMENG_PAY_SKU_SUBMIT_ORDER";
	private PopupWindow popupWindow;
	private View view_night;
	/**
	 * Set to true by getRedEnvlopeUse. updataUseRedPackage then shows the checked red-package icon
	 * when both the envelope and the total are positive.
	 */
	private boolean isCheckredEnvlopeUse = false;
	private AlertDialog dialogIsBuyBack;
	private CharSequence mSendDate = "";
	public static boolean mDialog = true;
	/**
	 * Delivery-slot code copied into send_date on submit. It starts at "11", and because it is
	 * static it keeps the last choice across instances of this activity in the same process.
	 */
	public static String APP_SEND_DATE = "11";
	/**
	 * Local pickup state. The pickup button flips it, and submitCreatOrder derives
	 * mOrderCreat.isPickUp from it.
	 */
	private boolean IsPickUp = false;
	private int mIndexDiscount = -1;
	private Result mResult = null;
	private String TAG = "paySkyOrder";
	private ArrayList<PaySku> orderLineItems;
	/**
	 * Buy-back dialog flags. isAgreeProtocol becomes true on the first agreement and nothing here
	 * resets it; isAgreeProtocoldis starts true and turns false at that same moment, after which
	 * cancel no longer just closes the dialog.
	 */
	protected boolean isAgreeProtocol = false;

	/**
	 * Adds nothing to the bundle, so the page's choices such as buyBackCodes, the coupon and
	 * pickup are not carried into a recreated instance.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	/**
	 * Sku codes the user agreed to include in buy-back. ArrayList allows duplicates: agreeing
	 * twice for the same item adds its code twice, and one cancel then removes only the first
	 * occurrence.
	 */
	private ArrayList<String> skuCodes = new ArrayList<String>();
	protected boolean isAgreeProtocoldis = true;
	/**
	 * Comma-terminated join of skuCodes built by getListToString, for example "A1,B2,". It is null
	 * until the first agreement and becomes "" once every code has been removed.
	 */
	private String buyBackCodes;
	/**
	 * Dispatches clicks from the views registered in initListener, plus rl_buy_back. Request codes
	 * 12, 14 and 24 used here must match the cases in onActivityResult.
	 */
	@Override
	protected void onClickEvent(View paramView)
	{
		switch (paramView.getId())
		{
			case R.id.btn_submit_order: // 提交订单
				MobclickAgent.onEvent(PaySkuActivity.this, UMENG_PAY_SKU_SUBMIT_ORDER);
				// The three known flow types take the same path. Any other action only records the
				// analytics event and submits nothing.
				if ("1".equals(mTypePay))
				{
					checkIsBuyBack();
				}
				if ("2".equals(mTypePay))
				{
					checkIsBuyBack();
				}
				if ("0".equals(mTypePay))
				{
					checkIsBuyBack();
				}
				break;
			// The current address_id is passed so the picker can mark it; the result returns under
			// request code 12.
			case R.id.rl_pay_address:
				MobclickAgent.onEvent(PaySkuActivity.this, UMENG_PAY_SKU_ARRDRES);
				// 跳转到地址列表页面
				Intent intent = new Intent(this, OrderListAddressActivity.class);
				intent.putExtra("addressId", mOrderCreat.address_id);
				startActivityForResult(intent, 12);
				break;
			case R.id.rl_send_date:
				view_night.setVisibility(View.VISIBLE);
				sendDateDilog();
				break;
			// An empty contact-name label means no address is chosen, because both the
			// missing-default branch and the cancelled picker leave it empty. The coupon screen
			// returns under request code 24.
			case R.id.rl_use_coupon:
				if ("".equals(mTvName.getText().toString().trim()))
				{
					ToastUtil.MyToast(this, "请选择送货地址");
				}
				else
				{
					Intent mIntent = new Intent(this, ChooseCouponTypeActivity.class);
					mIntent.putExtra("payOffId", mOrderCreat.payoff_id);
					mIntent.putExtra("isRedUse", mOrderCreat.isRedUse);
					mIntent.putExtra("mProvinceId", mProvinceId);
					startActivityForResult(mIntent, 24);

				}
				break;
			// The chosen invoice fields return under request code 14 and are stored until submit.
			case R.id.rl_user_invoice:
				Intent intent2 = new Intent(this, ChooseInvoiceTypeActivity.class);
				startActivityForResult(intent2, 14);
				break;
			// Acts only when the points label shows a positive amount, so with 0 points to redeem
			// the tap does nothing.
			case R.id.btn_integral_epoints:
				if (Double.parseDouble(mEpointsMoney.getText().toString().trim()) > 0)
				{// 如果积分兑换需要抵扣的金额大于0才能执行使用/不使用优惠
					// Sends the opposite of the current is_point. The reply in the getIntegral
					// case then sets is_point from the returned amount, so the flag follows the
					// server rather than this request.
					getOrderIntegral(mOrderCreat.is_point.equals("n") ? "y" : "n");
				}
				break;

			case R.id.iv_use_red_package_question:
				useRedPackDisc();
				break;
			case R.id.btn_red_package_offset:
				// The red-package toggle needs a positive amount, such as "12" or "12.50".
				if (Double.parseDouble(mPayModel.getRedMoney()) > 0)
				{
					// Sends the opposite of the current isRedUse. The couponUse reply resets both
					// the red-package and the points flags from the amounts it returns.
					getOrderRedPackage(mOrderCreat.isRedUse.equals("n") ? "y" : "n");
				}
				break;
			// Turning pickup on subtracts freight on the client through upDataPickupPrice. Turning
			// it off redisplays the stored server total through upDataPrice, so no request is made
			// either way.
			case R.id.btn_pick_up:
				if (!IsPickUp)
				{
					mOrderCreat.isPickUp = "y";
					btn_pick_up.setCompoundDrawablesWithIntrinsicBounds(null,
							null,
							getResources().getDrawable(R.drawable.btn_default_ok_down),
							null);
					tv_free_pick_up.setVisibility(View.VISIBLE);
					ll_price_freight_hint.setVisibility(View.GONE);
					upDataPickupPrice(mOrderCreat.isPickUp);
				}
				else
				{
					mOrderCreat.isPickUp = "n";
					btn_pick_up.setCompoundDrawablesWithIntrinsicBounds(null,
							null,
							getResources().getDrawable(R.drawable.btn_default_ok_up),
							null);
					ll_price_freight_hint.setVisibility(View.VISIBLE);
					tv_free_pick_up.setVisibility(View.GONE);
					upDataPrice();
				}
				// Flipped after both branches run, so the next tap takes the other branch.
				IsPickUp = IsPickUp ? false : true;
				break;

			case R.id.title_btn_left:
				finish();
				break;
			// The clicked view must carry a PaySkuAdapter.ViewHolder tag, because
			// showIsBuyBackProtocol reads the row position from it.
			case R.id.rl_buy_back:
				showIsBuyBackProtocol(paramView);
				break;

			default:
				break;
		}
	}

	/**
	 * Decides whether to submit directly or warn first. If any item is flagged for buy-back and no
	 * buy-back code has been agreed, the user is asked to confirm through notifyDia.
	 */
	private void checkIsBuyBack()
	{
		String[] isBuyBacks = new String[mDataListSku.size()];
		for (int i = 0; i < mDataListSku.size(); i++)
		{
			isBuyBacks[i] = mDataListSku.get(i).isBuyBack.toString();
		}
		// The flags are joined into one string, so the test below finds "y" in any item. For
		// example, flags "n" and "y" give "ny", which contains "y".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < isBuyBacks.length; i++)
		{
			sb.append(isBuyBacks[i]);
		}
		String newStr = sb.toString();
		LogUtil.e(TAG, "isBuyBacks.toString() ==" + newStr);
		if (newStr.contains("y"))
		{
			LogUtil.e(TAG, "buyBackCodes === " + buyBackCodes);
			// Checking "" through the literal's equals first keeps the null case from throwing.
			// Both null and "" count as no agreement.
			if ("".equals(buyBackCodes) || buyBackCodes == null)
			{
				notifyDia();
			}else{
				submitCreatOrder();
			}

		}
		else
		{

			submitCreatOrder();

		}
	}

	/**
	 * Builds the buy-back reminder. "Let me see" only dismisses it and leaves the order
	 * unsubmitted; "sure" dismisses it and submits without buy-back codes.
	 */
	private void notifyDia()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog notifyDia = builder.create();
		View view = getLayoutInflater().inflate(R.layout.dialog_notify_has_isbuyback, null);
		TextView tv_let_me_see,tv_sure;
		tv_let_me_see = (TextView) view.findViewById(R.id.tv_let_me_see);
		tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_let_me_see.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				notifyDia.dismiss();
			}
		});
		// Confirming submits even though buyBackCodes is still empty or null.
		tv_sure.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				notifyDia.dismiss();
				submitCreatOrder();
			}
		});
		notifyDia.setView(view, 0, 0, 0, 0);
		notifyDia.show();
	}

	/**
	 * Acts only for "y". It subtracts the freight from the current server total and shows the
	 * formatted result, clamping anything at or below zero to ￥0.00.
	 */
	private void upDataPickupPrice(String isPickUp)
	{
		if ("y".equals(isPickUp))
		{
			// For example, totalActual "58.00" and freightPrice "10" give 48.0 before formatting.
			// 8 and 10 give -2.0, which the check below shows as ￥0.00.
			Double totalAct = Double.parseDouble(totalActual) - Double.parseDouble(freightPrice) * 1;
			BigDecimal bigDecimal = new BigDecimal(totalAct);
			String numberFormatAotalAct = NumberFormatUtil.numberFormat(bigDecimal);
			
			if(Double.parseDouble(numberFormatAotalAct) <=0){
				mTvPriceTotalActual.setText("￥0.00");
			}else{
				mTvPriceTotalActual.setText("￥"+ numberFormatAotalAct);
			}

		}

	}

	/**
	 * The flow type arrives as the intent action rather than as an extra.
	 */
	@Override
	protected void initLayout()
	{
		setContentView(R.layout.activity_pay);
		intent = getIntent();
		intent.getExtras();
		mTypePay = intent.getAction();
		mCardNumList = new ArrayList<String>();

	}

	/**
	 * Besides binding views, this reads the session id and registration id from preferences and
	 * sets the pickup icon from IsPickUp.
	 */
	@Override
	protected void initView()
	{
		btnBack = (Button) findViewById(R.id.title_btn_left);
		btnBack.setBackgroundResource(R.drawable.btn_back);
		btnPay = (Button) findViewById(R.id.btn_submit_order);
		btnPay.setTag(0);

		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvPhone = (TextView) findViewById(R.id.tv_phone);
		mTvAddress = (TextView) findViewById(R.id.tv_address);
		mllAddress = (LinearLayout) findViewById(R.id.ll_address_details);
		rl_use_coupon = (RelativeLayout) findViewById(R.id.rl_use_coupon);
		findViewById(R.id.ll_pay_sku_rows).setVisibility(View.VISIBLE);// 本页的优惠券、发票、积分、红包、自提、运费和备注
		ll_card_no = (LinearLayout) findViewById(R.id.ll_card_no);
		btn_card_no = (Button) findViewById(R.id.btn_card_no);
		mEdCard = (EditText) findViewById(R.id.ed_card_no);

		tv_use_coupon_money = (TextView) findViewById(R.id.tv_use_coupon_money);

		mCanEpoints = (TextView) findViewById(R.id.tv_can_epoints);
		mEpointsMoney = (TextView) findViewById(R.id.tv_epoints_money);
		// 运费
		mTvPriceFreight = (TextView) findViewById(R.id.tv_price_freight);
		// 实付款金额
		mTvPriceTotalActual = (TextView) findViewById(R.id.tv_price_totalActual);

		tv_red_package_money = (TextView) findViewById(R.id.tv_red_package_money);
		tv_red_package_offset_money = (TextView) findViewById(R.id.tv_red_package_offset_money);
		iv_use_red_package_question = (ImageView) findViewById(R.id.iv_use_red_package_question);

		btn_integral_epoints = (Button) findViewById(R.id.btn_integral_epoints);
		btn_red_package_offset = (Button) findViewById(R.id.btn_red_package_offset);
		mLvSku = (ListView) findViewById(R.id.lv_sku_pay);
		// 实付商品数量
		mTvQuantityTotal = (TextView) findViewById(R.id.tv_num_pay);
		rl_integral_epoints = (RelativeLayout) findViewById(R.id.rl_integral_epoints);
		rl_redpackage_offset = (RelativeLayout) findViewById(R.id.rl_redpackage_offset);
		// Both values fall back to "" when missing. sId is then sent with every request, and
		// registrationID is sent as macAddr on submit.
		fileNameAli = getSharedPreferences("alisp", Context.MODE_PRIVATE);

		sId = fileNameAli.getString("sid", "");
		registrationID = fileNameAli.getString("registrationID", "");
		tv_check_send_date = (TextView) findViewById(R.id.tv_check_send_date);
		rl_send_date = (RelativeLayout) findViewById(R.id.rl_send_date);
		view_night = findViewById(R.id.view_night_send_date);
		rl_user_invoice = (RelativeLayout) findViewById(R.id.rl_user_invoice);
		tv_user_invoice = (TextView) findViewById(R.id.tv_user_invoice);
		tv_coupon_count = (TextView) findViewById(R.id.tv_coupon_count);

		tv_free_pick_up = (TextView) findViewById(R.id.tv_free_pick_up);
		// 提示免邮或者加运费
		tv_free_shoping_freight = (TextView) findViewById(R.id.tv_free_shoping_freight);
		ll_price_freight_hint = (LinearLayout) findViewById(R.id.ll_price_freight_hint);
		btn_pick_up = (Button) findViewById(R.id.btn_pick_up);
		// IsPickUp is false on a fresh instance, so the unchecked icon is shown first.
		if (!IsPickUp)
		{
			btn_pick_up.setCompoundDrawablesWithIntrinsicBounds(null,
					null,
					getResources().getDrawable(R.drawable.btn_default_ok_up),
					null);
		}
		else
		{
			btn_pick_up.setCompoundDrawablesWithIntrinsicBounds(null,
					null,
					getResources().getDrawable(R.drawable.btn_default_ok_down),
					null);
		}

		// The single-product and promotion flows hide the coupon-number row and the points row.
		if ("1".equals(mTypePay) || "2".equals(mTypePay))
		{
			ll_card_no.setVisibility(View.GONE);
			rl_integral_epoints.setVisibility(View.GONE);

		}

	}

	@Override
	protected void initListener()
	{
		findViewById(R.id.rl_pay_address).setOnClickListener(this);
		btn_integral_epoints.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnPay.setOnClickListener(this);
		btn_red_package_offset.setOnClickListener(this);
		rl_send_date.setOnClickListener(this);
		rl_user_invoice.setOnClickListener(this);
		rl_use_coupon.setOnClickListener(this);
		btn_pick_up.setOnClickListener(this);
		iv_use_red_package_question.setOnClickListener(this);
	}

	/**
	 * Builds the request and service helpers that every later call depends on, then starts the
	 * free-shipping and order-summary requests.
	 */
	@Override
	protected void processLogic()
	{
		((TextView) findViewById(R.id.title_textview)).setText("确认订单");
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
		mServicePay = new ServicePayImpl(this, this);
		// The free-shipping reply only fills the hint text, so this request does not depend on the
		// order summary.
		getfreeFreight();

		// The action of the launching intent selects the flow. "0" loads the cart, "1" the product
		// of the extras, "2" the static promotion sku. A null action makes this switch throw.
		switch (mTypePay)
		{
			case "0":
				getData(null, null);
				break;
			case "2":
				goPay(FestivalYiYuanSku.midAutumnSku);
				break;
			case "1":
				getData(intent.getStringExtra("skuCode"), intent.getStringExtra("quantity"));
				break;
			default:
				break;
		}
		// This runs before any reply arrives. While freightPrice and totalActual are still null it
		// changes nothing.
		upDataPrice();

	}

	/**
	 * <p>
	 * Title: getfreeFreight
	 * </p>
	 * <p>
	 * Description: 在下单之前获取免运费金额
	 * </p>
	 * 
	 */
	private void getfreeFreight()
	{
		// The reply is handled in the /cart/freeShipping? case, which formats the threshold into
		// the freight hint.
		RequestVo requestVo = mReqParams.getCheckFree();
		super.getDataFromServer(requestVo, this);

	}

	/**
	 * <p>
	 * Title: sendDateDilog
	 * </p>
	 * <p>
	 * Description: 弹出选择配送时间的对话框
	 * </p>
	 */
	private void sendDateDilog()
	{
		// Shows the delivery-slot chooser at the bottom of the screen. The caller shows
		// view_night, and the dismiss listener hides it again.
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.dialog_send_data, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);// 如果不添,也不会获取获取焦点
		Drawable win_bg = getResources().getDrawable(R.color.none);// none颜色资源id的值是允许透明
		popupWindow.setBackgroundDrawable(win_bg);

		popupWindow.setOutsideTouchable(false);
		// Anchored to rl_send_date with bottom gravity and no offset, so the popup sits at the
		// bottom of the window.
		popupWindow.showAtLocation(rl_send_date, Gravity.BOTTOM, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				view_night.setVisibility(View.GONE);
			}
		});

		// 配送时间为 7:00-9:00
		view.findViewById(R.id.tv_send_date_1).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tv_check_send_date.setText("明天07：00~09：00");
				APP_SEND_DATE = "11";
				popupWindow.dismiss();

			}
		});
		// 配送时间为 9:00-12:00
		view.findViewById(R.id.tv_send_date_2).setOnClickListener(new View.OnClickListener()
		{
			private String text2;

			@Override
			public void onClick(View v)
			{
				tv_check_send_date.setText("明天09：00~12：00");
				APP_SEND_DATE = "12";
				popupWindow.dismiss();
			}
		});
		// 配送时间为 12:00-17:00
		view.findViewById(R.id.tv_send_date_3).setOnClickListener(new View.OnClickListener()
		{
			public String text3;

			@Override
			public void onClick(View v)
			{
				tv_check_send_date.setText("明天12：00~17：00");
				APP_SEND_DATE = "13";
				popupWindow.dismiss();
			}
		});
		// 配送时间为 17:00-21:00
		view.findViewById(R.id.tv_send_date_4).setOnClickListener(new View.OnClickListener()
		{
			public String text3;

			@Override
			public void onClick(View v)
			{
				tv_check_send_date.setText("明天17：00~21：00");
				APP_SEND_DATE = "14";
				popupWindow.dismiss();
			}
		});
		// 配送时间为 7:00-9:00
		view.findViewById(R.id.tv_send_date_5).setOnClickListener(new View.OnClickListener()
		{
			public String text3;

			@Override
			public void onClick(View v)
			{
				tv_check_send_date.setText("明天07：00~09：00");
				// Options 5 to 8 reuse the label text of options 1 to 4 but store codes 21 to 24,
				// so the visible label alone does not show which code was stored.
				APP_SEND_DATE = "21";
				popupWindow.dismiss();
			}
		});
		// 配送时间为 9:00-12:00
		view.findViewById(R.id.tv_send_date_6).setOnClickListener(new View.OnClickListener()
		{
			public String text3;

			@Override
			public void onClick(View v)
			{
				tv_check_send_date.setText("明天09：00~12：00");
				APP_SEND_DATE = "22";
				popupWindow.dismiss();
			}
		});
		// 配送时间为 12:00-17:00
		view.findViewById(R.id.tv_send_date_7).setOnClickListener(new View.OnClickListener()
		{
			public String text3;

			@Override
			public void onClick(View v)
			{
				tv_check_send_date.setText("明天12：00~17：00");
				APP_SEND_DATE = "23";
				popupWindow.dismiss();
			}
		});
		// 配送时间为 17:00-21:00
		view.findViewById(R.id.tv_send_date_8).setOnClickListener(new View.OnClickListener()
		{
			public String text3;

			@Override
			public void onClick(View v)
			{
				tv_check_send_date.setText("明天17：00~21：00");
				APP_SEND_DATE = "24";
				popupWindow.dismiss();
			}
		});

	}

	/**
	 * The promotion flow buys exactly one unit of the static promotion sku.
	 */
	private void goPay(MidAutumnSku midAutumnSku)
	{
		getData(midAutumnSku.skuCode, "1");
	}

	/**
	 * 向服务器发送请求获取数据 方法名：getData 参数：skuCode、quantity 立即购买的商品和数量(null 为购物车)
	 * */
	private void getData(String skuCode, String quantity)
	{
		// The cart and buy-now flows share one request. Only buy-now adds skuCode and quantity, so
		// a null skuCode sends the request without them.
		RequestVo reqVo = mReqParams.getPayCart(sId);
		if (skuCode != null)
		{
			reqVo.requestDataMap.put("skuCode", skuCode);
			reqVo.requestDataMap.put("quantity", quantity);
		}
		super.getDataFromServer(reqVo, this);
	}

	/**
	 * 使用或取消红包抵扣
	 * 
	 * @param isUse
	 */
	private void getOrderRedPackage(String isUse)
	{
		// Any is_cardno other than "n", null included, takes the second branch, which sends the
		// current cardNo with "n" as the last argument.
		if ("n".equals(mOrderCreat.is_cardno))
		{
			RequestVo reqVo = mReqParams.getOrderRedEnvlopeUse(sId, mOrderCreat.payoff_id, isUse, "", "");
			super.getDataFromServer(reqVo, this);
		}
		else
		{
			RequestVo reqVo = mReqParams.getOrderRedEnvlopeUse(sId, mOrderCreat.payoff_id, isUse, cardNo, "n");
			super.getDataFromServer(reqVo, this);
		}
	}

	/**
	 * Only the payoff id, the session and the requested flag are sent. The reply is parsed by
	 * topullIntegral.
	 */
	private void getOrderIntegral(String isUseIntegral)
	{
		RequestVo reqVo = mReqParams.getOrderIntegral(sId, mOrderCreat.payoff_id, isUseIntegral);
		super.getDataFromServer(reqVo, this);
	}

	/**
	 * Called after a new address is picked, with the province id as the area code. topullAdress
	 * applies the reply.
	 */
	private void getOrderFreight(String areaCode)
	{
		RequestVo reqVo = mReqParams.getOrderFreight(sId, mOrderCreat.payoff_id, areaCode, "");
		super.getDataFromServer(reqVo, this);
	}

	/**
	 * Sends the order unless one was already created. In that case it only detaches the edit
	 * listeners, so the page cannot change a submitted order.
	 */
	private void submitCreatOrder()
	{
		if (!mOrderCode.equals(""))
		{// 订单已经被成功提交了
			findViewById(R.id.rl_pay_address).setOnClickListener(null);
			btn_integral_epoints.setOnClickListener(null);
			btn_card_no.setOnClickListener(null);
			btn_pick_up.setOnClickListener(null);
		}
		else
		{
			// The memo is read at submit time, so edits made right up to the tap are included.
			mOrderCreat.memo = ((EditText) findViewById(R.id.ed_memo)).getText().toString().trim();
			LogUtil.e(TAG, "mOrderCreat.address_id============" + mOrderCreat.address_id);
			if ("".equals(mTvName.getText().toString().trim()))
			{
				ToastUtil.MyToast(this, "请选择送货地址");
			}
			else
			{
				mOrderCreat.sid = sId;
				mOrderCreat.send_date = APP_SEND_DATE;
				mOrderCreat.cardno = cardNo;
				mOrderCreat.isInvoice = isInvoice;
				mOrderCreat.invoiceType = invoiceType;
				mOrderCreat.invoiceTitle = invoiceTitle;
				// Pickup is recomputed from the local toggle rather than trusting the flag the
				// click handler wrote, keeping both in step.
				mOrderCreat.isPickUp = IsPickUp ? "y" : "n";
				mOrderCreat.macAddr = registrationID;
				mOrderCreat.buyBackCodes = buyBackCodes;// 回购商品编码
				// Promotion orders use a separate endpoint. Its reply is handled in the
				// createOrderByPromotions case.
				if ("2".equals(mTypePay))
				{
					mServicePay.creatOrderByPromotions(mOrderCreat);
				}
				else
				{
					mServicePay.creatOrder(mOrderCreat);
				}
			}
		}
	}

	/**
	 * Handles every reply. A transport failure or a non-success code shows a toast, and for the
	 * prepay-id request the activity also finishes with RESULT_OK. Successful replies are
	 * dispatched by the exact request URL string, so a changed URL falls through to default.
	 */
	@Override
	public void processData(RequestVo reqVo, boolean status)
	{
		if (!status)
		{
			ToastUtil.MyToast(this, R.string.net_error);
			if (reqVo.requestUrl.equals("/appwx/getprepayid.do?"))
			{
				setResult(Activity.RESULT_OK);
				this.finish();
			}
		}
		else
		{
			// verfiyResponseCode turns the raw reply into a Result with responseCode, msg and
			// data. Every case below reads data from it.
			mResult = mResFormat.verfiyResponseCode(reqVo.resultStr);
			if (mResult.responseCode != ResponseCode.SUCCESS)
			{
				ToastUtil.MyToast(this, mResult.msg);
				if (reqVo.requestUrl.equals("/appwx/getprepayid.do?"))
				{
					setResult(Activity.RESULT_OK);
					this.finish();
				}
			}
			else
			{
				// Matching uses the full path including the trailing "?", so each case must match
				// the URL exactly as the request builder sets it.
				switch (reqVo.requestUrl)
				{
					// The same data is mapped three times: to PayShopSku, to PayModel for display
					// values, and by parserGotoOrder for the sku list. The adapter is built from
					// NewpayBean's orderLineItems.
					case "/order/gotoOrder?":
						parserGotoShopOrder(mResult.data);
						mPayModel = mResFormat.formatPayCart(mResult.data.toString());
						parserGotoOrder(mResult.data);
						mPaySkuAdapter = new PaySkuAdapter(this,
								JsonUtil.jsonToEntity(mResult.data.toString(), NewpayBean.class).getOrderLineItems());
						mLvSku.setAdapter(mPaySkuAdapter);

						String defaultAddressId = mPayModel.getDefaultAddressId().trim();
						System.out.println("addressId = " + defaultAddressId);
						// An empty default address id becomes "-1" and hides the name and phone,
						// so submit and the coupon row ask for an address.
						if ("".equals(defaultAddressId))
						{
							mOrderCreat.address_id = "-1";
							mTvName.setVisibility(View.GONE);
							mTvPhone.setVisibility(View.GONE);
							mTvAddress.setText("   点击此处选择地址");
							mProvinceId = "";
						}
						else
						{
							mTvName.setText("\t\t\t" + mPayModel.getContactor());
							mTvPhone.setText(mPayModel.getMobile());
							mTvAddress.setText("\t\t\t" + mPayModel.getProvinceName() + " "
									+ mPayModel.getCityName() + " " + mPayModel.getDistrictName() + " "
									+ mPayModel.getAddress());
							mProvinceId = mPayModel.getProvince();
							mOrderCreat.address_id = mPayModel.getDefaultAddressId();
						}
						mOrderCreat.payoff_id = mPayModel.getPayOffId();
						LogUtil.e(TAG, "省ID:==========" + mPayModel.getProvince());
						mPaySkuAdapter.notifyDataSetChanged();

						// Freight and total from the summary become the base that later point,
						// coupon, red-package and pickup updates overwrite.
						freightPrice = "" + mPayModel.getFreight();

						mTvPriceFreight.setText("￥" + freightPrice);
						LogUtil.e(TAG, "运费=======" + mPayModel.getFreight());
						totalActual = mPayModel.getTotalActual();
						LogUtil.e(TAG, "金额=======" + mPayModel.getTotalActual());

						mTvPriceTotalActual.setText("￥" + totalActual);
						mTvQuantityTotal.setText("" + mPayModel.getQuantityTotal());
						mCanEpoints.setText("" + mPayModel.getCanEpoints());
						LogUtil.e(TAG, "积分=======" + mPayModel.getEpointsMoney());
						tv_coupon_count.setText(mPayModel.getUsableCouponCount());
						tv_red_package_money.setText(Html.fromHtml(String.format(getResources().getString(R.string.redbao_tv_self_had),
								mPayModel.getAllRedMoney())));
						tv_red_package_offset_money.setText(Html.fromHtml(String.format(getResources().getString(R.string.redbao_tv_offset_money),
								mPayModel.getRedMoney())));
						mEpointsMoney.setText("" + mPayModel.getEpointsMoney());
						break;
					// A positive coupon amount marks the coupon as used, stores the requested
					// cardNo in is_cardno and locks the code field. Otherwise is_cardno returns to
					// "n" and the field becomes editable again.
					case "/order/getCardno.do?":
						topullCardno(mResult.data.toString());
						if (Double.parseDouble(cardnoPrice) > 0)
						{
							isUseCardno = true;
							mOrderCreat.is_cardno = reqVo.requestDataMap.get("cardNo");
							LogUtil.e("使用优惠券=====", "当前传了  Y ");
							btn_card_no.setCompoundDrawablesWithIntrinsicBounds(null,
									null,
									getResources().getDrawable(R.drawable.btn_default_ok_down),
									null);

							mEdCard.setFocusableInTouchMode(false);
							mEdCard.clearFocus();
							mEdCard.setFocusable(false);
							MobclickAgent.onEvent(PaySkuActivity.this, UMENG_PAY_SKU_CARD);// umeng
																							// 优惠券
						}
						else
						{
							isUseCardno = false;
							mEdCard.setFocusable(true);
							mEdCard.setFocusableInTouchMode(true);
							mOrderCreat.is_cardno = "n";
							LogUtil.e("使用优惠券===== ", "当前传了  N ");
							btn_card_no.setCompoundDrawablesWithIntrinsicBounds(null,
									null,
									getResources().getDrawable(R.drawable.btn_default_ok_up),
									null);
						}
						upDataPrice();
						break;
					// One reply carries the red-package amount used, the new total and the points
					// amount used, so both toggles are reset from it.
					case "/order/couponUse":
						parserRedPackageMoney(mResult.data);
						LogUtil.i("redEnvelop ====", "解析后的红包价格 redEnvelop" + redEnvelop);
						// The red package counts as applied only when the amount used is above
						// zero, whatever was requested.
						if (Double.parseDouble(redEnvelop) > 0)
						{
							mOrderCreat.isRedUse = "y";
							LogUtil.e("使用红包=====", "当前传了  Y ");

							btn_red_package_offset.setCompoundDrawablesWithIntrinsicBounds(null,
									null,
									getResources().getDrawable(R.drawable.btn_default_ok_down),
									null);
							if (!"".equals(cardnoPrice) && cardnoPrice != null)
							{
								tv_use_coupon_money.setVisibility(View.GONE);
							}
						}
						else
						{
							mOrderCreat.isRedUse = "n";
							LogUtil.e("使用红包===== ", "当前传了  N ");
							btn_red_package_offset.setCompoundDrawablesWithIntrinsicBounds(null,
									null,
									getResources().getDrawable(R.drawable.btn_default_ok_up),
									null);
						}
						// The total is redrawn here and again below. When pickup is on, the pickup
						// adjustment is applied last so the freight is taken off the new total.
						upDataPrice();
						LogUtil.i("integralPrice ====", "解析后的积分价格 integralPrice" + integralPrice);
						if (Double.parseDouble(integralPrice) == 0)
						{

						}

						if (Double.parseDouble(integralPrice) > 0)
						{
							mOrderCreat.is_point = "y";
							LogUtil.e("使用积分:=====", "当前传了  Y --");
							btn_integral_epoints.setCompoundDrawablesWithIntrinsicBounds(null,
									null,
									getResources().getDrawable(R.drawable.btn_default_ok_down),
									null);
							MobclickAgent.onEvent(PaySkuActivity.this, UMENG_PAY_SKU_INTEGRAL);// umeng
						}
						else
						{
							mOrderCreat.is_point = "n";
							LogUtil.e("使用积分:=====", "当前传了  N --");
							btn_integral_epoints.setCompoundDrawablesWithIntrinsicBounds(null,
									null,
									getResources().getDrawable(R.drawable.btn_default_ok_up),
									null);

						}
						// Calling upDataPickupPrice after upDataPrice matters: in the reverse
						// order the full total would overwrite the pickup figure.
						upDataPrice();
						if ("y".equals(mOrderCreat.isPickUp))
						{
							upDataPickupPrice("y");
						}
						break;
					// Same handling as the points part of couponUse. topullIntegral does not
					// redraw, so the redraw happens here.
					case "/order/getIntegral.do?":
						topullIntegral(mResult.data);
						LogUtil.i("integralPrice ====", "解析后的积分价格 integralPrice" + integralPrice);
						if (Double.parseDouble(integralPrice) == 0)
						{

						}

						if (Double.parseDouble(integralPrice) > 0)
						{
							mOrderCreat.is_point = "y";
							LogUtil.e("使用积分:=====", "当前传了  Y --");
							btn_integral_epoints.setCompoundDrawablesWithIntrinsicBounds(null,
									null,
									getResources().getDrawable(R.drawable.btn_default_ok_down),
									null);
							MobclickAgent.onEvent(PaySkuActivity.this, UMENG_PAY_SKU_INTEGRAL);// umeng
						}
						else
						{
							mOrderCreat.is_point = "n";
							LogUtil.e("使用积分:=====", "当前传了  N --");
							btn_integral_epoints.setCompoundDrawablesWithIntrinsicBounds(null,
									null,
									getResources().getDrawable(R.drawable.btn_default_ok_up),
									null);

						}
						upDataPrice();
						if ("y".equals(mOrderCreat.isPickUp))
						{
							upDataPickupPrice("y");
						}
						break;
					// topullAdress redraws with the new freight and total. The pickup adjustment
					// then removes the freight again if pickup is on.
					case "/order/getFreight?":
						topullAdress(mResult.data.toString());
						if ("y".equals(mOrderCreat.isPickUp))
						{

							upDataPickupPrice("y");
						}
						break;
					// Stores the order code in SourceConstant for other screens, then reads the
					// payable amount back from the displayed label.
					case "/order/creatOrder?":
						mOrderCode = mResult.data.toString();
						SourceConstant.ORDER_CODE = mOrderCode;
						setResult(Activity.RESULT_OK);
						SourceConstant.IS_ORDER_OK = true;
						String priceStr = mTvPriceTotalActual.getText().toString().trim();
						// Splitting "￥48.00" on "￥" gives "" and "48.00", so a[1] is the number. A
						// zero amount such as "0.00" goes to the order list instead of payment.
						String[] a = priceStr.split("￥");
						LogUtil.e(TAG, " priceStr====" + priceStr);
						switch (mTypePay)
						{
							case "1":
							case "0":
							{
								// 应付金额如果为零则跳转到订单列表界面。
								if (Double.parseDouble(a[1]) == 0)
								{
									ToastUtil.MyToast(this, "订单提交成功!");
									finish();
									Intent mIntent = new Intent(this, AllOrderActivity.class);
									mIntent.putExtra("allOrderFirst", 0);
									startActivity(mIntent);
									break;
								}
								else
								{
									// For a non-zero amount this sets SourceConstant.IS_APP_PAY to
									// 1, which the coupon result handler in onActivityResult also
									// reads, and opens payment selection with request code 13.
									finish();
									SourceConstant.IS_APP_PAY = 1;
									Intent intent = new Intent(this, PaySelectActivity.class);
									intent.putExtra("totalActual", a[1]);
									intent.putExtra(SourceConstant.ORDER_CODE, mOrderCode);
									setResult(Activity.RESULT_OK, intent);
									startActivityForResult(intent, 13);
									break;
								}

							}
							default:
								break;
						}
						break;
					// Promotion orders go straight to payment selection with the displayed amount,
					// without the zero-amount shortcut.
					case "/sku/promotions/createOrderByPromotions.do?":
						String[] pri = mTvPriceTotalActual.getText().toString().trim().split("￥");
						mOrderCode = mResult.data.toString();
						SourceConstant.ORDER_CODE = mOrderCode;
						LogUtil.e("服务器返回的订单编号", "mSoCode===" + mOrderCode);
						// An empty order code leaves the page open and does nothing more.
						if (!VerifyUtil.isEmpyty(mOrderCode))
						{
							finish();
							Intent intent = new Intent(this, PaySelectActivity.class);
							intent.putExtra("totalActual", pri[1]);
							intent.putExtra(SourceConstant.ORDER_CODE, mOrderCode);
							setResult(Activity.RESULT_OK, intent);
							startActivityForResult(intent, 13);
						}
						break;
					// An empty threshold leaves the hint text unchanged.
					case "/cart/freeShipping?":
						if (!VerifyUtil.isEmpyty(mResult.data.toString()))
						{
							String freeShop = mResult.data.toString();
							tv_free_shoping_freight.setText(Html.fromHtml(String.format(getResources().getString(R.string.store_free_freight_amount),
									freeShop)));
						}
						break;
					default:
						break;
				}
			}
		}

	}

	/**
	 * Reads redEnvelopeUsed, orderTotalActual and integralPriceUsed into redEnvelop, totalActual
	 * and integralPrice for the couponUse case.
	 */
	private void parserRedPackageMoney(Object data)
	{
		JsonParser jsonParser = new JsonParser();
		JsonElement json = jsonParser.parse(data.toString());
		redEnvelop = json.getAsJsonObject().get("redEnvelopeUsed").getAsString();
		totalActual = json.getAsJsonObject().get("orderTotalActual").getAsString();
		integralPrice = json.getAsJsonObject().get("integralPriceUsed").getAsString();
	}

	/**
	 * Shows the red-package explanation dialog, sized from the screen and showing the server's
	 * image when a URL is present.
	 */
	private void useRedPackDisc()
	{
		final MidAutumnDialog whatDialog = new MidAutumnDialog(this, R.style.dialog,
				R.layout.dialog_pay_sku_redpack_instruc);
		whatDialog.show();
		whatDialog.setCanceledOnTouchOutside(true);
		whatDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

		WindowManager.LayoutParams params = whatDialog.getWindow().getAttributes();

		DisplayMetrics ds = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(ds);
		// For example, a 1080 by 1920 screen gives a dialog of 864 by 960 pixels.
		params.width = (int) (ds.widthPixels * 0.8);
		params.height = (int) (ds.heightPixels * 0.5);
		// The size is applied after show() and takes effect on the window that is already visible.
		whatDialog.getWindow().setAttributes(params);

		ImageView iv_use_redpack_discribe = (ImageView) whatDialog.getWindow().findViewById(R.id.iv_use_redpack_discribe);
		// A null or empty URL shows the bundled default image instead of loading one.
		String redUrl = mPayModel.getRedUrl();
		if (redUrl == null || "".equals(redUrl))
		{
			iv_use_redpack_discribe.setBackgroundResource(R.drawable.defout_foot);
		}
		else
		{
			MyImageLoader.loadImage(redUrl, iv_use_redpack_discribe);
		}
		whatDialog.getWindow().findViewById(R.id.btn_use_redpack_had_know).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				whatDialog.dismiss();
			}
		});
	}

	/**
	 * With isCheckredEnvlopeUse set, it shows the checked icon only when existingRedEnvelope and
	 * the total are both positive and leaves the price as it is. Otherwise it shows the unchecked
	 * icon, redraws the price and clears the flag.
	 */
	private void updataUseRedPackage()
	{
		LogUtil.e(TAG, "红包：数量" + existingRedEnvelope);
		double p = Double.parseDouble(totalActual);
		// parseDouble above runs first, so totalActual must already hold a number here.
		if (isCheckredEnvlopeUse)
		{
			if (existingRedEnvelope > 0)
			{
				if (p > 0)
				{
					LogUtil.e("地址更改后计算的订单总价====", "totalActual===" + totalActual);
					btn_red_package_offset.setCompoundDrawablesWithIntrinsicBounds(null,
							null,
							getResources().getDrawable(R.drawable.btn_default_ok_down),
							null);

				}

			}
		}
		else
		{
			btn_red_package_offset.setCompoundDrawablesWithIntrinsicBounds(null,
					null,
					getResources().getDrawable(R.drawable.btn_default_ok_up),
					null);
			upDataPrice();
			isCheckredEnvlopeUse = false;
		}
	}

	/**
	 * Applies a red-envelope reply: the payable total comes from realityAmount and the
	 * realityAmount field from balanceAmount. It then redraws and sets isCheckredEnvlopeUse.
	 */
	private void getRedEnvlopeUse(Object data)
	{
		JsonParser jsonParser = new JsonParser();
		JsonElement json = jsonParser.parse(data.toString());
		// Gson's getAsString also accepts a numeric JSON value, so an amount sent as 48.5 or
		// "48.5" is read the same way.
		totalActual = json.getAsJsonObject().get("realityAmount").getAsString();// 应付物品的实付款
		realityAmount = json.getAsJsonObject().get("balanceAmount").getAsString();
		upDataPrice();
		isCheckredEnvlopeUse = true;
	}

	private void topullCardno(Object data)

	{
	}

	/**
	 * Used for the freight reply after an address change. Both values are replaced before the
	 * redraw, so the freight and the total shown match each other.
	 */
	private void topullAdress(Object data)
	{
		JsonParser jsonParser = new JsonParser();
		JsonElement json = jsonParser.parse(data.toString());
		freightPrice = json.getAsJsonObject().get("freightPrice").getAsString();
		totalActual = json.getAsJsonObject().get("totalActual").getAsString();
		LogUtil.e(TAG, "运费:" + freightPrice + "总价格" + totalActual);
		upDataPrice();
	}

	/**
	 * Fills integralPrice and totalActual only. The getIntegral case redraws and reapplies pickup
	 * afterwards.
	 */
	private void topullIntegral(Object data)
	{
		JsonParser jsonParser = new JsonParser();
		JsonElement json = jsonParser.parse(data.toString());
		integralPrice = json.getAsJsonObject().get("integralPriceUsed").getAsString();
		totalActual = json.getAsJsonObject().get("orderTotalActual").getAsString();

	}

	/**
	 * Keeps the whole summary mapped to PayShopSku in payShopSku.
	 */
	private void parserGotoShopOrder(Object obj)
	{
		payShopSku = JsonUtil.jsonToEntity(obj.toString(), PayShopSku.class);
	}

	/**
	 * Builds mDataListSku from the gotoOrderShops array, mapping each element to PaySku in order,
	 * so list positions match the array. It then reads the summary's scalar fields from the same
	 * object.
	 */
	private void parserGotoOrder(Object obj)
	{
		JsonParser jsonParser = new JsonParser();
		JsonElement parse = jsonParser.parse(obj.toString());
		// The array is required: checkIsBuyBack and the buy-back dialog depend on the list built
		// from it.
		JsonArray jsonSkuList = parse.getAsJsonObject().get("gotoOrderShops").getAsJsonArray();
		mDataListSku = new ArrayList<PaySku>();
		for (int i = 0; i < jsonSkuList.size(); i++)
		{
			JsonObject jo = jsonSkuList.get(i).getAsJsonObject();
			paySku = JsonUtil.jsonToEntity(jo.toString(), PaySku.class);
			mDataListSku.add(paySku);
		}
		JsonObject jsonObject = parse.getAsJsonObject();
		String payOffId = jsonObject.get("payOffId").getAsString();
		String totalAcutalA = jsonObject.get("totalActual").getAsString();
		int quantityTotalAll = jsonObject.get("quantityTotalAll").getAsInt();
		String epointsMoney = jsonObject.get("epointsMoney").getAsString();
		String redMoney = jsonObject.get("redMoney").getAsString();
		String allRedMoney = jsonObject.get("allRedMoney").getAsString();
		int canEpoints = jsonObject.get("canEpoints").getAsInt();
		String defaultAddressId = jsonObject.get("defaultAddressId").getAsString();
		String contactor = jsonObject.get("contactor").getAsString();
		String cityName = jsonObject.get("cityName").getAsString();
		String province = jsonObject.get("province").getAsString();

		String provinceName = jsonObject.get("provinceName").getAsString();
		String city = jsonObject.get("city").getAsString();
		String district = jsonObject.get("district").getAsString();
		String districtName = jsonObject.get("districtName").getAsString();
		String address = jsonObject.get("address").getAsString();
		String mobile = jsonObject.get("mobile").getAsString();

	}

	/**
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request code 10 carries a payment result under "pay_result", which payErrory turns into
		// a toast.
		if (requestCode == 10 && data != null)
		{
			String str = data.getExtras().getString("pay_result");
			payErrory(str);
		}
		// 判断当用户取消选择地址，带回来的数据中的addressID为-1时，清空界面数据，创建订单时，提示选择地址
		if (resultCode == Activity.RESULT_CANCELED && data != null && data.getExtras() != null
				&& data.getExtras().containsKey("addressId") && data.getExtras().getString("addressId").equals("-1"))
		{
			// A cancelled picker that reports "-1" clears the address labels. The empty name then
			// makes submit and the coupon row ask for an address.
			mTvAddress.setText("");
			mTvName.setText("");
			mTvPhone.setText("");
			mProvinceId = "-1";
		}

		// Only RESULT_OK results change the order. data is read without a null check in case 12.
		if (Activity.RESULT_OK == resultCode)
		{
			switch (requestCode)
			{
				// Takes the picked address, asks the server for freight for its province, and
				// redraws at once. The redraw shows the old amounts until the freight reply
				// arrives.
				case 12:
					AddressInfo addressInfo = (AddressInfo) data.getParcelableExtra("address");
					mOrderCreat.address_id = addressInfo.addressId;
					mTvName.setText("\t\t\t" + addressInfo.name);
					mTvPhone.setText(addressInfo.phone);

					mTvAddress.setText("\t\t\t" + addressInfo.provinceName + " " + addressInfo.cityName + " "
							+ addressInfo.districtName + " " + addressInfo.addressInfo);
					mTvName.setVisibility(View.VISIBLE);
					mTvPhone.setVisibility(View.VISIBLE);

					mProvinceId = addressInfo.provinceId;
					LogUtil.e(TAG, "省ID:" + addressInfo.provinceId);
					getOrderFreight(mProvinceId);

					upDataPrice();

					break;

				// Stores the invoice choice for submitCreatOrder and shows its name.
				case 14:
					if (data != null)
					{
						Bundle bundleInvoice = data.getExtras();
						invoiceTitle = bundleInvoice.getString("invoiceTitle");
						invoiceType = bundleInvoice.getString("invoiceType");
						isInvoice = bundleInvoice.getString("isInvoice");
						invoiceTypeName = bundleInvoice.getString("invoiceTypeName");
						tv_user_invoice.setText(invoiceTypeName);
					}
					break;
				// The coupon screen returns the coupon amount, the new total and the coupon code.
				// Which extra keys are read depends on SourceConstant.IS_APP_PAY.
				case 24:// 选择优惠券方式的返回结果
					if (data != null)
					{
						// Value 1 reads the *_coupon keys and 2 reads cardno_Price and
						// total_Actual. Any other value leaves the amounts unchanged, yet
						// is_cardno is still set to "y" below.
						if (SourceConstant.IS_APP_PAY == 1)
						{
							cardnoPrice = data.getStringExtra("cardnoPrice_coupon");
							totalActual = data.getStringExtra("totalActual_coupon");
							cardNo = data.getStringExtra("coupon_Code");
							LogUtil.e("从选择优惠券方式页面带回来的==", "cardnoPrice_coupon ======" + cardnoPrice);
							LogUtil.e("从选择优惠券方式页面带回来的==", "total_Actual ======" + totalActual);
						}
						else if (SourceConstant.IS_APP_PAY == 2)
						{
							cardnoPrice = data.getStringExtra("cardno_Price");
							totalActual = data.getStringExtra("total_Actual");
							cardNo = data.getStringExtra("coupon_Code");
						}
						upDataPrice();
						// Set after the redraw. The pickup adjustment that follows uses the new
						// total.
						mOrderCreat.is_cardno = "y";
						if ("y".equals(mOrderCreat.isPickUp))
						{
							LogUtil.e(TAG, "选了自提,,使用了优惠券,然后更新价格");
							upDataPickupPrice("y");
						}
						// With the red package off, the coupon amount is shown when present and
						// the line is hidden when it is absent.
						if ("n".equals(mOrderCreat.isRedUse))
						{
							if (!"".equals(cardnoPrice) && cardnoPrice != null)
							{
								tv_use_coupon_money.setText(Html.fromHtml(String.format(getResources().getString(R.string.creat_order_use_coupon_money),
										cardnoPrice)));
							}
							else
							{
								tv_use_coupon_money.setVisibility(View.GONE);
							}
						}
						else
						{
							// Choosing a coupon while the red package is on switches the red
							// package off on the page only. No request is sent, so the total is
							// the one the coupon screen returned.
							tv_use_coupon_money.setVisibility(View.VISIBLE);
							tv_use_coupon_money.setText(Html.fromHtml(String.format(getResources().getString(R.string.creat_order_use_coupon_money),
									cardnoPrice)));
							LogUtil.e(TAG, "=======在onActivityResult中  isRedUse=" + mOrderCreat.isRedUse);
							mOrderCreat.isRedUse = "n";
							btn_red_package_offset.setCompoundDrawablesWithIntrinsicBounds(null,
									null,
									getResources().getDrawable(R.drawable.btn_default_ok_up),
									null);
						}

					}
					break;
				default:
					break;
			}
		}

	}

	/**
	 * Redraws freight and payable amounts from the stored strings and skips any that are still
	 * null.
	 */
	public void upDataPrice()
	{
		if (freightPrice != null)
		{
			mTvPriceFreight.setText("￥" + freightPrice);
		}
		if (totalActual != null)
		{
			// Non-positive totals are clamped, so "-3.5" shows ￥0.00 while "48.00" shows ￥48.00
			// unchanged.
			if(Double.parseDouble(totalActual)<=0){
				mTvPriceTotalActual.setText("￥0.00");
			}else{
				mTvPriceTotalActual.setText("￥" + totalActual);
			}
		}
	}

	/**
	 * Maps "success", "fail" and "cancel" to toasts. Any other string, such as an empty one, shows
	 * nothing.
	 */
	@Override
	public void payErrory(String str)
	{
		switch (str)
		{
			case "success":
				ToastUtil.MyToast(this, "支付成功");
				break;
			case "fail":
				ToastUtil.MyToast(this, "支付失败");
				break;
			case "cancel":
				ToastUtil.MyToast(this, "支付取消");
				break;
		}
	}

	/**
	 * Starts the UnionPay plugin with the given transaction number and mode.
	 */
	@Override
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode)
	{
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mode);

	}

	@Override
	public void updateTextView(TextView tv)
	{

	}

	/**
	 * The analytics session calls pair with onPause below so that time on this screen is counted.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);

	}

	/**
	 * Shows the buy-back agreement for one row. Agreeing requires the checkbox, marks the row and
	 * adds its sku code. Cancelling either just closes the dialog or, after an agreement, removes
	 * this row's code and resets its icon.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "InflateParams" })
	private void showIsBuyBackProtocol(View paramView)
	{
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		dialogIsBuyBack = adb.create();
		View view = getLayoutInflater().inflate(R.layout.dialog_pay_order_isbuy_backs, null);

		Button btn_cancel_protocol, btn_agree_protocol;

		// The row position is read from the tag on iv_buy_back, so the adapter must set that tag
		// to the row index.
		final PaySkuAdapter.ViewHolder holder = (PaySkuAdapter.ViewHolder) (paramView.getTag());// 获取对应的view
																								// holder
		final int position = Integer.valueOf("" + holder.iv_buy_back.getTag());
		// The row's icon is changed through the holder and its sku is looked up in mDataListSku by
		// the same position, so the adapter rows and that list must be in the same order.
		WebView wvOrderIsbuybackProtocol = (WebView) view.findViewById(R.id.wv_order_isbuyback_protocol);
		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.ck_agree_protocol);
		btn_cancel_protocol = (Button) view.findViewById(R.id.btn_cancel_protocol);
		btn_agree_protocol = (Button) view.findViewById(R.id.btn_agree_protocol);
		// 加载回购协议网址
		wvOrderIsbuybackProtocol.getSettings().setJavaScriptEnabled(true);
		// JavaScript is enabled before loading so the agreement page can run its scripts.
		wvOrderIsbuybackProtocol.loadUrl("http://m.shop.example/static/shop/buy-back.html");
		// 同意协议
		btn_agree_protocol.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Without the checkbox checked, the dialog stays open and only a toast is shown.
				if (checkBox.isChecked())
				{
					dialogIsBuyBack.dismiss();
					isAgreeProtocol = true;
					isAgreeProtocoldis = false;

					holder.iv_buy_back.setImageResource(R.drawable.pay_isbuyback_agree);
					String skuCode = mDataListSku.get(position).skuCode;
					// Each agreement rebuilds buyBackCodes right away, so a submit made at any
					// time sees the current list.
					skuCodes.add(skuCode);
					getListToString(skuCodes);
					LogUtil.e(TAG, "skuCode=== " + skuCode);
				}
				else
				{
					ToastUtil.MyToast(PaySkuActivity.this, "请先同意回购协议");
				}

			}
		});
		btn_cancel_protocol.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)

			{
				// Before any agreement has happened, cancel only closes the dialog.
				if (isAgreeProtocoldis)
				{
					dialogIsBuyBack.dismiss();
				}
				else
				{
					// isAgreeProtocol stays true after the first agreement, so from then on cancel
					// on any row removes that row's code and shows the unmarked icon.
					if (isAgreeProtocol)
					{
						String skuCode = mDataListSku.get(position).skuCode;
						// remove(Object) drops the first equal entry only, and does nothing if the
						// code was never added.
						skuCodes.remove(skuCode);
						getListToString(skuCodes);
						holder.iv_buy_back.setImageResource(R.drawable.pay_isbuyback_agree_no);

					}
					else
					{
						holder.iv_buy_back.setImageResource(R.drawable.pay_isbuyback_agree);
					}
					dialogIsBuyBack.dismiss();
				}

			}
		});

		dialogIsBuyBack.setView(view, 0, 0, 0, 0);
		dialogIsBuyBack.show();
	}

	/**
	 * Joins the codes with a comma after each one, trimming each code first. For example, "A1" and
	 * " B2" give "A1,B2,", and an empty list gives "", which checkIsBuyBack treats as no
	 * agreement.
	 */
	private void getListToString(ArrayList<String> skuCodes)
	{
		String[] str = skuCodes.toArray(new String[skuCodes.size()]);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < str.length; i++)
		{
			// The trailing comma is kept on the last code as well, so the submitted value ends
			// with ",".
			sb.append(str[i].trim() + ",");
		}
		buyBackCodes = sb.toString();
		LogUtil.e("", "=======转换后的StringID==" + buyBackCodes);
	}
}
