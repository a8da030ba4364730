/*
 * Runs the order confirmation screen. On start it sends the getPayCart request with the stored
 * sid, and each server reply comes back through processData, which picks a handler by request URL:
 * the order summary, the freight amounts or the created order. The parsed NewpayBean in payShopSku
 * drives the totals, coupon count, default address and line-item list. mOrderCreat collects the
 * create-order fields: payoff id and address when the summary is parsed or an address is picked,
 * the delivery code from the time popup, and the coupon from the coupon screen. Address and coupon
 * choices return through onActivityResult under request codes 12 and 23. Submitting needs a parsed
 * summary and a shown address name; on success the screen closes and the order list opens.
 */
package com.ixrinix.shuaiguo.logic.pay.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.pullutil.JsonUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.view.MyScrollListView;
import com.ixrinix.shuaiguo.logic.address.activity.OrderListAddressActivity;
import com.ixrinix.shuaiguo.logic.address.model.AddressInfo;
import com.ixrinix.shuaiguo.logic.orders.activity.AllOrderActivity;
import com.ixrinix.shuaiguo.logic.orders.model.OrderCreat;
import com.ixrinix.shuaiguo.logic.pay.adapter.PaySkuAdapter;
import com.ixrinix.shuaiguo.logic.pay.model.GotoOrderShops;
import com.ixrinix.shuaiguo.logic.pay.model.NewpayBean;
import com.ixrinix.shuaiguo.logic.pay.model.ShopContent;
import com.ixrinix.shuaiguo.logic.pay.service.ServicePay;
import com.ixrinix.shuaiguo.logic.pay.service.impl.ServicePayImpl;
import com.ixrinix.shuaiguo.logic.sku.activity.TabSkuActivity;
import com.ixrinix.shuaiguo.logic.user.activity.MyCanUseCouponActivity;

import java.util.ArrayList;

/**
 * Serves as its own DataCallback: every getDataFromServer call here passes this, so all request
 * outcomes arrive in processData.
 */
public class PayShopSkuActivity extends BaseActivity implements DataCallback<RequestVo> {
    private RequestParamsImpl mReqParams;
    private ResultFormatImpl mResFormat;
    /**
     * Preferences file "alisp", read once in initView for the sid that every request sends.
     */
    private SharedPreferences fileNameAli;
    private String sId;

    private ServicePay mServicePay = null;
    private Button btnBack;
    private Button btnPay;
    private MyScrollListView lv_sku_pay;
    private LinearLayout mllAddress;
    private TextView tv_payorder_total_num;
    private TextView new_orser_total;
    private TextView surplus_coupon;
    private TextView pay_order_coupon;
    private TextView pay_order_discount;

    private RelativeLayout rl_send_date;
    private RelativeLayout my_coupon;

    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private TextView mTvPriceTotalActual;
    private TextView tv_check_send_date;
    private String mProvinceId;
    private String buyBackCodes;
    private EditText payorder_memo;
    /**
     * Delivery slot code copied into send_date at submit. Being static, it is shared by all
     * instances and keeps the last popup choice after this screen is closed and reopened; it
     * starts at "11", the code the first popup row also sets.
     */
    public static String APP_SEND_DATE = "11";//送货时间
    /**
     * Parsed gotoOrder summary, null until that reply arrives, which is why the submit and coupon
     * taps check it first.
     */
    private NewpayBean  payShopSku;
    /**
     * Create-order request built over the screen's life: payoff_id and address_id when the summary
     * is parsed, address_id again from the address picker, and the remaining fields in
     * submitCreatOrder.
     */
    private OrderCreat mOrderCreat = new OrderCreat();
    private String TAG = "PayShopSkuActivity";
    /**
     * Coupon code from the coupon screen (request 23); null or "" means no coupon, and upDataPrice
     * sets it to "" when the coupon cannot be applied.
     */
    private String cardNo;
    /**
     * Coupon amount as returned by the coupon screen; upDataPrice parses it as an int.
     */
    private String cardnoPrice;
    private PaySkuAdapter payShopSkuAdapter;
    private View view_night;
    private PopupWindow popupWindow;
    private int mPosition;

    private String shopItemMemo;
    private ArrayList<GotoOrderShops> orderShops;
    /**
     * Filled by getShopContent with one entry per order line item; it is created in processLogic
     * before the first request is sent.
     */
    private ArrayList<ShopContent> shopContentList;
    private String entityShopContent;
    /**
     * Amounts from the getFreight reply, kept as strings and copied by upDataItemPrice into the
     * matching orderShops entries.
     */
    private String freightPrice;
    private String orderItemActual;
    private String totalActual;

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_btn_left:
                finish();
                break;
            case R.id.rl_pay_address:
                // Opens the address list with the current address_id ("-1" when the summary had no
                // default address) under request code 12; the pick comes back through
                // onActivityResult.
                Intent intent = new Intent(PayShopSkuActivity.this, OrderListAddressActivity.class);
                intent.putExtra("addressId", mOrderCreat.address_id);
                startActivityForResult(intent, 12);
                break;
            case R.id.btn_submit_order:
                // Nothing to submit until the gotoOrder reply has been parsed.
                if (payShopSku == null) {
                    break;
                }
                // getShopContent runs before the create-order request is built; submitCreatOrder
                // can still stop early if no address name is shown.
                getShopContent();
                submitCreatOrder();
                break;
            case R.id.rl_send_date://送货时间
                // Dims the screen behind the popup; the popup's dismiss listener hides the overlay
                // again.
                view_night.setVisibility(View.VISIBLE);
                sendDateDilog();
                break;
            case R.id.rl_use_coupon_new://优惠券
                // Reads payShopSku, which is only set once the gotoOrder reply has been parsed;
                // before that the tap does nothing. The coupon picker opens only when at least one
                // coupon is usable.
                if (payShopSku == null) {
                    break;
                }
                int usableCouponCount = payShopSku.getUsableCouponCount();
                if (usableCouponCount > 0) {
                    Intent mIntent = new Intent(this, MyCanUseCouponActivity.class);
                    mIntent.putExtra("payOffId", payShopSku.getPayOffId());
                    mIntent.putExtra("shop_code", "");
                    // The chosen coupon returns under request code 23 and is applied by
                    // upDataPrice.
                    startActivityForResult(mIntent, 23);
                }
                break;
            case R.id.ed_input_shop_goto_order_memo://备注
                mPosition = Integer.valueOf(v.getTag() + "");
                shopItemMemo = ((EditText)findViewById(R.id.ed_input_shop_goto_order_memo)).getText().toString().trim();
                for (int i = 0; i < orderShops.size(); i++) {
                    orderShops.get(mPosition).setMemo(shopItemMemo);
                }
                break;

        }
    }
    //购物车SKUcodes
    private void getShopContent() {

        // Builds one ShopContent per line item, pairing its sku code with the payoff id shared by
        // the whole order; for example, three line items add three entries before the list is
        // serialized with JsonUtil.
        for (int i = 0; i < payShopSku.getOrderLineItems().size(); i++) {
            ShopContent shopContent=new ShopContent(payShopSku.getOrderLineItems().get(i).getSkuCode(),payShopSku.getPayOffId());
            shopContentList.add(shopContent);
        }

        entityShopContent= JsonUtil.entityToJson(shopContentList);
        LogUtil.e(TAG,"entityShopContent=="+entityShopContent);

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected void initView() {
        btnBack = (Button) findViewById(R.id.title_btn_left);
        btnBack.setBackgroundResource(R.drawable.btn_back);
        btnPay = (Button) findViewById(R.id.btn_submit_order);
        tv_payorder_total_num = (TextView) findViewById(R.id.tv_order_num_pay);
        new_orser_total = (TextView) findViewById(R.id.new_order_total);
        surplus_coupon = (TextView) findViewById(R.id.surplus_coupon);
        pay_order_coupon = (TextView) findViewById(R.id.pay_order_coupon);
        pay_order_discount = (TextView) findViewById(R.id.pay_order_discount);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mllAddress = (LinearLayout) findViewById(R.id.ll_address_details);
        mTvPriceTotalActual = (TextView) findViewById(R.id.tv_price_totalActual);

        tv_check_send_date = (TextView) findViewById(R.id.tv_check_send_date);
        rl_send_date = (RelativeLayout) findViewById(R.id.rl_send_date);
        payorder_memo = (EditText) findViewById(R.id.payorder_memo);
        findViewById(R.id.ll_pay_shop_rows).setVisibility(View.VISIBLE);// 本页的优惠券、商品总额、满减和备注
        // When no sid is stored it is "", and every request below sends
        // that value.
        fileNameAli =getSharedPreferences("alisp",MODE_PRIVATE);
        sId =fileNameAli .getString("sid", "");
        view_night = findViewById(R.id.view_night_send_date);
        my_coupon = (RelativeLayout) findViewById(R.id.rl_use_coupon_new);
        lv_sku_pay = (MyScrollListView) findViewById(R.id.lv_sku_pay);
    }

    @Override
    protected void initListener() {
        btnBack.setOnClickListener(this);
        rl_send_date.setOnClickListener(this);
        findViewById(R.id.rl_pay_address).setOnClickListener(this);
        btnPay.setOnClickListener(this);
        my_coupon.setOnClickListener(this);
        findViewById(R.id.rl_use_coupon_new).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        ((TextView) findViewById(R.id.title_textview)).setText("确认订单");
        // The request helpers and pay service must exist before getData runs, since getData uses
        // mReqParams at once.
        mReqParams = new RequestParamsImpl(this);
        mResFormat = new ResultFormatImpl();
        mServicePay = new ServicePayImpl(this, this);
        // The buy-back codes extra is read and logged here; submitCreatOrder sends an empty string
        // for buyBackCodes.
        buyBackCodes = getIntent().getStringExtra("buyBack_Codes");
        LogUtil.e(TAG,"buyBackCodes===" + buyBackCodes);
        shopContentList = new ArrayList<ShopContent>();
        getData();
    }

    private void getData() {
        // Sends the getPayCart request for the stored sid; the reply reaches processData.
        RequestVo reqVo = mReqParams.getPayCart(sId);
        super.getDataFromServer(reqVo, this);
    }

    private void submitCreatOrder() {
        // An empty name means no address is shown, for example after the address picker reports
        // "-1", which sets the name to ""; the order is then not sent.
        if ("".equals(mTvName.getText().toString().trim())) {
            ToastUtil.MyToast(this, "请选择送货地址");
            return;
        }
        // The remaining fields are filled at submit time, so the latest delivery slot and memo
        // text are the ones sent.
        mOrderCreat.sid = sId;
        mOrderCreat.payoff_id = payShopSku.getPayOffId();
        mOrderCreat.send_date = APP_SEND_DATE;
        mOrderCreat.macAddr = SourceConstant.macregistid;
        mOrderCreat.buyBackCodes = "";
        mOrderCreat.memo = payorder_memo.getText().toString();
        // A null cardNo, meaning no coupon was ever chosen, becomes "", and only a non-empty code
        // marks the order with the coupon; after upDataPrice drops a coupon, cardNo is "" and the
        // coupon fields are not set here.
        if (cardNo == null) {
            cardNo = "";
        }
        if (!"".equals(cardNo)) {
            mOrderCreat.cardno = cardNo;
            mOrderCreat.is_cardno = "y";
        }
        // The create-order reply comes back to processData under "/order/creatOrder?".
        mServicePay.creatOrder(mOrderCreat);
    }



    private void getOrderFreight(String areaCode) {
        // Asks for the freight of the current payoff id to the given area code; the reply reaches
        // topullAdress through processData.
        RequestVo reqVo = mReqParams.getOrderFreight(sId, mOrderCreat.payoff_id, areaCode, "");
        super.getDataFromServer(reqVo, this);
    }

    @Override
    public void processData(RequestVo reqVo, boolean isSucess) {

        if (!isSucess) {
            ToastUtil.MyToast(PayShopSkuActivity.this, R.string.net_error);
            // On failure only the prepay-id request closes the screen. It reports RESULT_OK.
            if (reqVo.requestUrl.equals("/appwx/getprepayid.do?")) {
                PayShopSkuActivity.this.setResult(RESULT_OK);
                this.finish();
            }
        } else {
            // Any non-success response code shows the server message and stops, leaving payShopSku
            // and the shown totals as they were.
            Result mResult = mResFormat.verfiyResponseCode(reqVo.resultStr);
            if (mResult.responseCode != ResponseCode.SUCCESS) {
                ToastUtil.MyToast(PayShopSkuActivity.this, mResult.msg);
                return;
            }
            // A switch on a String compares with equals, so the URLs must match exactly, trailing
            // "?" included; a reply with any other URL is ignored.
            switch (reqVo.requestUrl) {

                case "/order/gotoOrder?":// 去订单
                    parserGotoShopOrder(mResult.data);
                    break;
                case "/order/creatOrder?"://创建订单
                    ToastUtil.MyToast(PayShopSkuActivity.this, "订单提交成功!");
                    // finish() only schedules closing, so the lines after it still run: the static
                    // skuCodes collection in TabSkuActivity is emptied and the order list opens
                    // with allOrderFirst set to 1.
                    finish();
                    TabSkuActivity.skuCodes.clear();
                    Intent mIntent = new Intent(PayShopSkuActivity.this, AllOrderActivity.class);
                    mIntent.putExtra("allOrderFirst", 1);
                    startActivity(mIntent);
                    break;
                case "/order/getFreight?":
                    topullAdress(mResult.data.toString());
                    break;

            }
        }

    }

    /**
     * Reads sfAmount, orderActual and orderTotalActual from the freight reply as strings; Gson's
     * get returns null for a missing key, so getAsString would then throw.
     */
    private void topullAdress(Object data) {
        JsonParser jsonParser = new JsonParser();
        JsonElement json = jsonParser.parse(data.toString());
        freightPrice = json.getAsJsonObject().get("sfAmount").getAsString();
        orderItemActual = json.getAsJsonObject().get("orderActual").getAsString();
        totalActual = json.getAsJsonObject().get("orderTotalActual").getAsString();
        LogUtil.e(TAG, "运费:"+freightPrice+"总价格:"+totalActual);
        upDataItemPrice();
    }

    //更新订单Item价格
    private void upDataItemPrice() {
        // Shows the freight reply's total, then writes the item amount and freight into each
        // orderShops entry whose shop code is "999", refreshing the adapter after each match.
        mTvPriceTotalActual.setText("￥" +totalActual);
        if (orderShops.size()>0){
            for (int j = 0; j < orderShops.size(); j++) {
                if ("999".equals(orderShops.get(j).getShopCode())){
                    orderShops.get(j).setSkuTotal(orderItemActual);
                    orderShops.get(j).setFreight(freightPrice);
                    payShopSkuAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    // 解析确认订单数据
    private void parserGotoShopOrder(Object data) {
        // Replaces payShopSku with the parsed reply; from here on the submit and coupon taps act
        // instead of returning early.
        payShopSku = JsonUtil.jsonToEntity(data.toString(),NewpayBean.class);
                payShopSku.getOrderLineItems();
                    mTvPriceTotalActual.setText("￥" + payShopSku.getTotalActual());
                    tv_payorder_total_num.setText(payShopSku.getQuantityTotal() + "");
                    new_orser_total.setText("￥" + payShopSku.getSkuTotal());
                    surplus_coupon.setText("剩余" + payShopSku.getUsableCouponCount()
                            + "张优惠卷");
                    pay_order_discount.setText("减" + payShopSku.getFullCutAmt() + "元");
                    // The coupon line stays hidden until upDataPrice applies a coupon.
                    pay_order_coupon.setVisibility(View.INVISIBLE);
                    // Stored in the create-order request, where getOrderFreight also reads it.
                    mOrderCreat.payoff_id = payShopSku.getPayOffId();
                    LogUtil.d(TAG, "PayOffId====" + payShopSku.getPayOffId());
                    // A default address id of "0" means none: address_id becomes "-1", which the
                    // address picker receives, name and phone are hidden, and only the prompt text
                    // shows.
                    if ("0".equals(payShopSku.getDefaultAddressId())) {// 判断是否有地址
                        mOrderCreat.address_id = "-1";
                        mTvName.setVisibility(View.GONE);
                        mTvPhone.setVisibility(View.GONE);
                        mTvAddress.setText("点击此处选择地址");
                        mProvinceId = "";
                    } else {
                        mTvName.setText(payShopSku.getContactor());
                        mTvPhone.setText(payShopSku.getMobile());
                        mTvAddress.setText(payShopSku.getProvinceName() + " "
                                + payShopSku.getCityName() + " "
                                + payShopSku.getDistrictName() + " "
                                + payShopSku.getAddress());
                        mProvinceId = payShopSku.getProvince();
                        mOrderCreat.address_id = String.valueOf(payShopSku.getDefaultAddressId());
                    }
                // A new adapter is built for each parsed reply, over that reply's line items.
                payShopSkuAdapter = new PaySkuAdapter(this, payShopSku.getOrderLineItems());
                lv_sku_pay.setAdapter(payShopSkuAdapter);
        }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED && data != null && data.getExtras() != null
                && data.getExtras().containsKey("addressId")) {
            // addressId "-1" clears the shown address and sets mProvinceId to "-1"; any other id
            // applies the returned AddressInfo, if one is present, the same way a normal pick
            // does.
            if (data.getExtras().getString("addressId").equals("-1")
            ) {
                mTvAddress.setText("点击此处选择地址");
                mTvName.setText("");
                mTvPhone.setText("");
                mProvinceId = "-1";
            } else if (data.getParcelableExtra("address") != null) {
                AddressInfo addressInfo = (AddressInfo) data.getParcelableExtra("address");
                mOrderCreat.address_id = addressInfo.addressId;
                mTvName.setText(addressInfo.name);
                mTvPhone.setText(addressInfo.phone);
                mTvAddress.setText(addressInfo.provinceName + " " + addressInfo.cityName + " "
                        + addressInfo.districtName + " " + addressInfo.addressInfo);
                mTvName.setVisibility(View.VISIBLE);
                mTvPhone.setVisibility(View.VISIBLE);
                mProvinceId = addressInfo.provinceId;
            }
        }
        // The RESULT_OK cases expect data to carry their extras; case 12 needs the address parcel
        // to be present.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 12:
                    AddressInfo addressInfo = (AddressInfo) data.getParcelableExtra("address");
                    mOrderCreat.address_id = addressInfo.addressId;
                    mTvName.setText(addressInfo.name);
                    mTvPhone.setText(addressInfo.phone);
                    mTvAddress.setText(addressInfo.provinceName + " " + addressInfo.cityName + " "
                            + addressInfo.districtName + " " + addressInfo.addressInfo);
                    mTvName.setVisibility(View.VISIBLE);
                    mTvPhone.setVisibility(View.VISIBLE);
                    mProvinceId = addressInfo.provinceId;
                    break;
                case 23:
                    cardNo = data.getStringExtra("coupon_Code");// 优惠卷code
                    cardnoPrice = data.getStringExtra("cardno_Price");// 优惠卷价格
                    upDataPrice();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Subtracts the coupon from the summary total, not from a total already discounted, so a
     * second coupon replaces the first rather than stacking.
     */
    private void upDataPrice() {
        double i = (Double.valueOf(payShopSku.getTotalActual()));
        // cardnoPrice must be a whole-number string; Integer.parseInt throws NumberFormatException
        // on "" or on a decimal such as "9.5".
        int j = Integer.parseInt(cardnoPrice);
        // Example: total "58.5" with coupon "10" gives 48.5 and takes this branch; total "8" with
        // coupon "10" gives -2, and a total equal to the coupon gives 0, so both of those go to
        // the else branch.
        if ((i - j) > 0) {
            // String.valueOf(double) always shows a decimal part, so 50 minus 10 displays as 40.0.
            mTvPriceTotalActual.setText("￥" + String.valueOf(i - j));
            // The remaining count is always the summary count minus one, so picking another coupon
            // still shows exactly one used.
            int count = (payShopSku.getUsableCouponCount() - 1);
            surplus_coupon.setText("剩余" + count + "张优惠卷");
            pay_order_coupon.setVisibility(View.VISIBLE);
            pay_order_coupon.setText("减" + j + "元");
            LogUtil.e(TAG, "执行了刷新操作....");

        } else {
            // A coupon that would bring the total to zero or below is dropped, with any coupon
            // shown before. Clearing cardNo keeps submitCreatOrder from marking the order with it.
            cardNo = "";
            cardnoPrice = "";
            mTvPriceTotalActual.setText("￥" + payShopSku.getTotalActual());
            surplus_coupon.setText("剩余" + payShopSku.getUsableCouponCount() + "张优惠卷");
            pay_order_coupon.setVisibility(View.INVISIBLE);
            ToastUtil.MyToast(this, "无法使用优惠卷");
        }

    }

    // 送货时间
    private void sendDateDilog() {
        // A new popup is inflated on every tap, full width and wrap-content high, and shown at the
        // bottom of the window that holds rl_send_date.
        View view = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_send_data, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        Drawable win_bg = PayShopSkuActivity.this.getResources().getDrawable(R.color.none);
        popupWindow.setBackgroundDrawable(win_bg);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(rl_send_date, Gravity.BOTTOM, 0, 0);
        // Every row click dismisses the popup, which fires this listener and hides the dim overlay
        // that onClickEvent showed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view_night.setVisibility(View.GONE);
            }
        });
        // Each row writes its slot label into tv_check_send_date and a code into the static
        // APP_SEND_DATE, then dismisses; rows one to four set codes 11 to 14.
        view.findViewById(R.id.tv_send_date_1).setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_check_send_date.setText("明天07：00~09：00");
                        APP_SEND_DATE = "11";
                        popupWindow.dismiss();
                    }
                });
        view.findViewById(R.id.tv_send_date_2).setOnClickListener(
                new android.view.View.OnClickListener() {
                    private String text2;

                    @Override
                    public void onClick(View v) {
                        tv_check_send_date.setText("明天09：00~12：00");
                        APP_SEND_DATE = "12";
                        popupWindow.dismiss();
                    }
                });
        view.findViewById(R.id.tv_send_date_3).setOnClickListener(
                new android.view.View.OnClickListener() {
                    public String text3;

                    @Override
                    public void onClick(View v) {
                        tv_check_send_date.setText("明天12：00~17：00");
                        APP_SEND_DATE = "13";
                        popupWindow.dismiss();
                    }
                });
        view.findViewById(R.id.tv_send_date_4).setOnClickListener(
                new android.view.View.OnClickListener() {
                    public String text3;

                    @Override
                    public void onClick(View v) {
                        tv_check_send_date.setText("明天17：00~21：00");
                        APP_SEND_DATE = "14";
                        popupWindow.dismiss();
                    }
                });
        // Rows five to eight show the same labels as rows one to four but set codes 21 to 24; this
        // row sets 21.
        view.findViewById(R.id.tv_send_date_5).setOnClickListener(
                new android.view.View.OnClickListener() {
                    public String text3;

                    @Override
                    public void onClick(View v) {

                        tv_check_send_date.setText("明天07：00~09：00");
                        APP_SEND_DATE = "21";
                        popupWindow.dismiss();
                    }
                });
        view.findViewById(R.id.tv_send_date_6).setOnClickListener(
                new android.view.View.OnClickListener() {
                    public String text3;

                    @Override
                    public void onClick(View v) {

                        tv_check_send_date.setText("明天09：00~12：00");
                        APP_SEND_DATE = "22";
                        popupWindow.dismiss();
                    }
                });
        // Same label as the third row, code 23.
        view.findViewById(R.id.tv_send_date_7).setOnClickListener(
                new android.view.View.OnClickListener() {
                    public String text3;

                    @Override
                    public void onClick(View v) {

                        tv_check_send_date.setText("明天12：00~17：00");
                        APP_SEND_DATE = "23";
                        popupWindow.dismiss();
                    }
                });
        // Same label as the fourth row, code 24; the chosen code is used only when
        // submitCreatOrder copies it into send_date.
        view.findViewById(R.id.tv_send_date_8).setOnClickListener(
                new android.view.View.OnClickListener() {
                    public String text3;

                    @Override
                    public void onClick(View v) {

                        tv_check_send_date.setText("明天17：00~21：00");
                        APP_SEND_DATE = "24";
                        popupWindow.dismiss();
                    }
                });

    }

}
