/*
 * Checkout screen for one store's cart: it reads session and store values from the "alisp"
 * preferences, requests the cart by store code and sid, and fills the contact fields, item list,
 * freight notes, shop hours and total from the parsed StoreGotoOrder. The submit button checks
 * name, phone and address, then sends a create-order request carrying the payOffId from that parse
 * and the delivery-slot code held in APP_SEND_DATE. Both requests come back through processData,
 * which dispatches on the request URL. A successful create-order response passes the order code
 * and total to PaySelectActivity and closes this screen.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.storeSku.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.Html;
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
import com.ixrinix.shuaiguo.common.utils.pullutil.JsonUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.ChangePwdStyleUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.DialUtil;
import com.ixrinix.shuaiguo.common.utils.util.CustomUtils;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.view.CycleTextView;
import com.ixrinix.shuaiguo.common.view.MyScrollListView;
import com.ixrinix.shuaiguo.logic.pay.activity.PaySelectActivity;
import com.ixrinix.shuaiguo.logic.pay.model.PaySku;
import com.ixrinix.shuaiguo.logic.sideAlading.storeSku.adapter.StorePayGotoOrderSkuAdapter;
import com.ixrinix.shuaiguo.logic.sideAlading.storeSku.model.StoreGotoOrder;

import java.util.ArrayList;

public class StorePaySkuActivity extends BaseActivity implements DataCallback<RequestVo> {
    private RequestParams<RequestVo> mReqParams = null;
    private ResultFormat mResFormat = null;
    private Button mbtnBack;
    private TextView mTvTitle;
    private EditText ed_input_name;
    private EditText ed_input_phone;
    private TextView tv_input_area;
    private EditText ed_input_address;
    private MyScrollListView lv_store_sku_pay;
    private RelativeLayout rl_store_send_date;
    private TextView tv_store_check_send_date;
    private EditText ed_input_memo;
    private TextView tv_store_price_totalActual;
    private TextView tv_store_price_freight;
    private Button btn_store_submit_order;
    private LinearLayout ll_store_create_order_freight;
    private String sid;
    private String storeCode;
    private StoreGotoOrder storeGotoOrder;
    private ArrayList<PaySku> orderLineItemsList;
    private String freightAmount;
    private String freeFreightAmount;
    /**
     * Copied from the gotoOrder response and sent with createOrder; it stays null until that
     * response has been parsed.
     */
    private String payOffId;
    private String orderCode;
    private SharedPreferences fileNameAli;
    private String registrationID;
    private String name;
    private String phone;
    private String detailAddress;
    private String memo;
    /**
     * Delivery-slot code sent with createOrder. Because it is static, a slot picked in the popup
     * stays set for later instances of this activity in the same process. The three popup options
     * write "11", "12" and "13", and "13" is also the starting value.
     */
    public static String APP_SEND_DATE = "13";
    private PopupWindow popupWindow;
    private CycleTextView tv_store_goto_order_marquee;
    private String shopHours;
    private TextView tv_store_price_freight_full;
    private View view_night;
    private TextView tv_store_name;
    private TextView tv_store_name1;
    private String storePhone;
    private String storeName;
    /**
     * Set from the parsed cart, shown in the total label and forwarded to PaySelectActivity as the
     * "totalActual" extra.
     */
    private String totalActual;

    @Override
    protected void onClickEvent(View view) {
        // One click handler serves the four views registered in initListener; any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.btn_store_submit_order:
                storeSubmitOrder();
                break;
            case R.id.title_btn_left:
                finish();
                break;
            case R.id.rl_store_send_date:
                sendDateDilog();
                break;
            case R.id.tv_store_name1:
                // An empty or null store phone makes the contact-seller tap do nothing. Otherwise
                // DialUtil builds the dial intent that is started.
                if ("".equals(storePhone) || null == storePhone) {
                } else {
                    DialUtil iu = new DialUtil(this);
                    Intent i = iu.getTel(storePhone);
                    startActivity(i);
                }
                break;
        }

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_store_goto_order);
    }

    @Override
    protected void initView() {
        mbtnBack = (Button) findViewById(R.id.title_btn_left);
        mTvTitle = (TextView) findViewById(R.id.title_textview);
        ed_input_name = (EditText) findViewById(R.id.ed_input_store_goto_order_name);
        ed_input_phone = (EditText) findViewById(R.id.ed_input_store_goto_order_phone);
        tv_input_area = (TextView) findViewById(R.id.tv_store_goto_order_area);
        ed_input_address = (EditText) findViewById(R.id.ed_input_store_goto_order_address);
        lv_store_sku_pay = (MyScrollListView) findViewById(R.id.lv_store_sku_pay);
        rl_store_send_date = (RelativeLayout) findViewById(R.id.rl_store_send_date);
        tv_store_check_send_date = (TextView) findViewById(R.id.tv_store_check_send_date);
        ed_input_memo = (EditText) findViewById(R.id.ed_input_store_goto_order_memo);
        tv_store_price_totalActual = (TextView) findViewById(R.id.tv_store_price_totalActual);
        tv_store_price_freight = (TextView) findViewById(R.id.tv_store_price_freight);
        btn_store_submit_order = (Button) findViewById(R.id.btn_store_submit_order);
        ll_store_create_order_freight = (LinearLayout) findViewById(R.id.ll_store_create_order_freight);
        view_night = findViewById(R.id.view_night_send_date);
        tv_store_goto_order_marquee = (CycleTextView) findViewById(R.id.tv_store_goto_order_marquee);
        tv_store_price_freight_full = (TextView) findViewById(R.id.tv_store_price_freight_full);
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        tv_store_name1 = (TextView) findViewById(R.id.tv_store_name1);
        // Missing preference keys fall back to empty strings rather than null, so later equals
        // checks and request parameters never see null from here.
        fileNameAli = this.getSharedPreferences("alisp", MODE_PRIVATE);
        sid = fileNameAli.getString("sid", "");
        storeCode = fileNameAli.getString("storeCode", "");
        registrationID = fileNameAli.getString("registrationID", "");
        // The store name shown in the header comes from the "cellName" key, not a key named for
        // the store.
        storeName = fileNameAli.getString("cellName", "");
        storePhone = fileNameAli.getString("storePhone", "");
    }

    @Override
    protected void initListener() {
        mbtnBack.setOnClickListener(this);
        tv_store_name1.setOnClickListener(this);
        rl_store_send_date.setOnClickListener(this);
        btn_store_submit_order.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {
        mTvTitle.setText(R.string.store_goto_order);
        mbtnBack.setBackgroundResource(R.drawable.btn_back);
        // The request and parse helpers must exist before getData runs, because getData and
        // getPayOrder both go through mReqParams.
        mReqParams = new RequestParamsImpl(this);
        mResFormat = new ResultFormatImpl();
        getData();
    }

    private void storeSubmitOrder() {
        // The trimmed inputs are kept in fields because getPayOrder reads them when it builds the
        // request.
        name = ed_input_name.getText().toString().trim();
        phone = ed_input_phone.getText().toString().trim();
        detailAddress = ed_input_address.getText().toString().trim();
        memo = ed_input_memo.getText().toString().trim();
        // Needs storeGotoOrder to be parsed from the gotoOrder response first; until then the
        // tap only shows the network toast. A non-empty contactor from the server replaces
        // whatever the user typed.
        if (storeGotoOrder == null) {
            ToastUtil.MyToast(StorePaySkuActivity.this, R.string.net_error);
            return;
        }
        if (!"".equals(storeGotoOrder.getContactor())) {
            name = storeGotoOrder.getContactor();
        }
        // The checks run in the order name, phone, address. The first failure shows its toast and
        // stops, so each tap shows at most one message.
        if ("".equals(name)) {
            ToastUtil.MyToast(StorePaySkuActivity.this, "请您输入您的姓名");
        } else if (name.length() < 0) {
            ToastUtil.MyToast(StorePaySkuActivity.this, "请您输入正确的姓名");
        } else {
            if (!"".equals(storeGotoOrder.getMobile())) {
                phone = storeGotoOrder.getMobile();
            }
            // The phone, whether typed or taken from the server, must pass CustomUtils.isMobileNO
            // before the address is checked. The address has no server fallback here and uses only
            // the field's text.
            if ("".equals(phone)) {
                ToastUtil.MyToast(StorePaySkuActivity.this, "请您输入您的手机号");
            } else if (!CustomUtils.isMobileNO(phone)) {
                ToastUtil.MyToast(StorePaySkuActivity.this, R.string.ruyiibao_verify_phone_wrong);
            } else if ("".equals(detailAddress)) {
                ToastUtil.MyToast(StorePaySkuActivity.this, "请输入详细地址,方面为您送货");
            } else {
                getPayOrder();
            }
        }
    }

    private void getPayOrder() {
        // Arguments follow getStoreCreatOrder's order: sid, payOffId, storeCode, a fixed "1", the
        // checked name, phone, address and memo, the slot code, and registrationID.
        RequestVo reqVo = mReqParams.getStoreCreatOrder(sid, payOffId, storeCode, "1", name, phone, detailAddress, memo, APP_SEND_DATE, registrationID);
        getDataFromServer(reqVo, this);
    }

    private void getData() {
        // Requests the cart for the stored store code and sid. The reply arrives in processData
        // under the gotoOrder URL.
        RequestVo reqVo = mReqParams.getPayStoreCart(storeCode, sid);
        getDataFromServer(reqVo, this);
    }

    @Override
    public void processData(RequestVo reqVo, boolean status) {
        // A transport failure only shows a toast. A server reply is first checked by
        // verfiyResponseCode, and any code other than SUCCESS shows the server's message instead
        // of going on.
        if (status == false) {
            ToastUtil.MyToast(StorePaySkuActivity.this, R.string.net_error);
        } else {
            Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
            if (result.responseCode != ResponseCode.SUCCESS) {
                ToastUtil.MyToast(StorePaySkuActivity.this, result.msg);
            } else {
                // Replies are routed by the exact request URL string; a URL that matches neither
                // case is ignored.
                switch (reqVo.requestUrl) {
                    case "/store/order/gotoOrder?":
                        String json = result.data.toString();
                        parserStoreGotoOrder(json);
                        break;
                    case "/store/order/createOrder?":
                        orderCode = result.data.toString();
                        Intent intent = new Intent(StorePaySkuActivity.this, PaySelectActivity.class);
                        // IS_APP_PAY is a shared static flag, set before the payment screen
                        // starts.
                        SourceConstant.IS_APP_PAY = 1;
                        intent.putExtra("totalActual", totalActual);
                        intent.putExtra(SourceConstant.ORDER_CODE, orderCode);
                        // The same intent becomes this activity's result and also launches the
                        // payment screen. finish() then closes this screen, so the caller gets
                        // RESULT_OK with the order code and total.
                        setResult(Activity.RESULT_OK, intent);
                        startActivityForResult(intent, 13);
                        finish();
                        break;
                }
            }
        }
    }

    private void parserStoreGotoOrder(String json) {
        // Replaces storeGotoOrder, which storeSubmitOrder also reads for its contactor and mobile
        // overrides.
        storeGotoOrder = JsonUtil.jsonToEntity(json, StoreGotoOrder.class);
        // Name and phone are prefilled only when the server sends non-empty values, with the
        // cursor moved to the end; otherwise whatever the user typed stays.
        if (!"".equals(storeGotoOrder.getContactor())) {
            ed_input_name.setText(storeGotoOrder.getContactor());
            ChangePwdStyleUtil.setCursorForEnd(ed_input_name);
        }
        if (!"".equals(storeGotoOrder.getMobile())) {
            ed_input_phone.setText(storeGotoOrder.getMobile());
            ChangePwdStyleUtil.setCursorForEnd(ed_input_phone);
        }
        // The address field is cleared when the server address is empty or null.
        if ("".equals(storeGotoOrder.getAddress()) || null == storeGotoOrder.getAddress()) {
            ed_input_address.setText("");
        } else {
            ed_input_address.setText(storeGotoOrder.getAddress());
            ChangePwdStyleUtil.setCursorForEnd(ed_input_address);
        }
        // Joins province, city, country and cell names with single spaces; for example "A", "B",
        // "C", "D" shows as "A B C D".
        tv_input_area.setText(storeGotoOrder.getProvinceName() + " " + storeGotoOrder.getCityName()
                + " " + storeGotoOrder.getCountryName() + " " + storeGotoOrder.getCellName());
        orderLineItemsList = storeGotoOrder.getOrderLineItems();
        StorePayGotoOrderSkuAdapter orderSkuAdapter = new StorePayGotoOrderSkuAdapter(StorePaySkuActivity.this, orderLineItemsList);
        lv_store_sku_pay.setAdapter(orderSkuAdapter);
        payOffId = storeGotoOrder.getPayOffId();
        freeFreightAmount = storeGotoOrder.getStoreConfig().getFreeFreightAmount();
        freightAmount = storeGotoOrder.getStoreConfig().getFreightAmount();
        shopHours = storeGotoOrder.getStoreConfig().getShopHours();
        // The freight and free-freight rows show only when the value is not the text "0". For
        // example, freightAmount "5" fills the store_freight_amount template, while "0" hides the
        // row. The test compares text, so "0.00" would still show.
        if (!"0".equals(freightAmount)) {
            tv_store_price_freight.setVisibility(View.VISIBLE);
            tv_store_price_freight.setText(Html.fromHtml(String.format(getResources().getString(R.string.store_freight_amount), freightAmount)));

        } else {
            tv_store_price_freight.setVisibility(View.GONE);
        }
        if (!"0".equals(freeFreightAmount)) {
            tv_store_price_freight_full.setVisibility(View.VISIBLE);
            tv_store_price_freight_full.setText(Html.fromHtml(String.format(getResources().getString(R.string.store_free_freight_amount), freeFreightAmount)));
        } else {
            tv_store_price_freight_full.setVisibility(View.GONE);
        }
        tv_store_goto_order_marquee.setText(shopHours);
        tv_store_name.setText(Html.fromHtml(String.format(getResources().getString(R.string.store_name), storeName)));
        tv_store_name1.setText("联系卖家?");
        // The total is kept for the payment hand-off and shown with a "￥:" prefix.
        totalActual = storeGotoOrder.getTotalActual();
        tv_store_price_totalActual.setText("￥:" + totalActual);
    }

    /**
     * Builds a new popup each time the send-date row is tapped. It is full width, sits at the
     * bottom, takes focus, and hides the view_night overlay when dismissed.
     */
    private void sendDateDilog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_store_send_data, null);
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        Drawable win_bg = getResources().getDrawable(R.color.none);
        popupWindow.setBackgroundDrawable(win_bg);
        // Touches outside the popup do not dismiss it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(rl_store_send_date, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                view_night.setVisibility(View.GONE);
            }
        });
        // Each option writes its label into tv_store_check_send_date and its code into the static
        // APP_SEND_DATE, then dismisses the popup, which also runs the dismiss listener above.
        view.findViewById(R.id.tv_send_date_1).setOnClickListener(new View.OnClickListener() {
            private String text1;

            @Override
            public void onClick(View view) {
                text1 = getText(R.string.creat_store_order_check_send_data_1).toString();
                tv_store_check_send_date.setText(text1);
                APP_SEND_DATE = "11";
                popupWindow.dismiss();
            }
        });
        // The second option stores code "12" with its label.
        view.findViewById(R.id.tv_send_date_2).setOnClickListener(new View.OnClickListener() {
            private String text2;

            @Override
            public void onClick(View view) {
                text2 = getText(R.string.creat_store_order_check_send_data_2).toString();
                tv_store_check_send_date.setText(text2);
                APP_SEND_DATE = "12";
                popupWindow.dismiss();
            }
        });
        // The third option stores "13", the same code the field starts with.
        view.findViewById(R.id.tv_send_date_3).setOnClickListener(new View.OnClickListener() {
            public String text3;

            @Override
            public void onClick(View view) {
                text3 = getText(R.string.creat_store_order_check_send_data_3).toString();
                tv_store_check_send_date.setText(text3);
                APP_SEND_DATE = "13";
                popupWindow.dismiss();
            }
        });
    }

}
