/*
 * A user-centre screen that reads the login session id ("sid") from the "alisp" preferences. It
 * switches the header and logout button between logged-in and logged-out states, and routes each
 * tap to an order list, the address list, coupons, messages, settings or the login screen. Request
 * methods build a RequestVo through mReqParams and hand it to BaseActivity.getDataFromServer with
 * this activity as the callback. processData then dispatches each reply by its request URL to
 * update order badges, apply a logout or report a version check. mReqParams is only created in
 * processLogic, so every request method needs that call to have run first. Pressing back twice
 * within two seconds exits the whole app through AppManager.
 */
package com.ixrinix.shuaiguo.logic.user.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.app.FramworkApplication;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.common.referencecontrol.weight.BGABadgeRadioButton;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.pullutil.JsonUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.DialUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.CustomUtils;
import com.ixrinix.shuaiguo.common.utils.util.Md5Utils;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.utils.util.VerifyUtil;
import com.ixrinix.shuaiguo.logic.address.activity.ListAddressActivity;
import com.ixrinix.shuaiguo.logic.home.activity.AppManager;
import com.ixrinix.shuaiguo.logic.home.activity.XiaoxiActivity;
import com.ixrinix.shuaiguo.logic.member.activity.LoginActivity;
import com.ixrinix.shuaiguo.logic.member.model.User;
import com.ixrinix.shuaiguo.logic.myFavorites.activity.MyFavoritesActivity;
import com.ixrinix.shuaiguo.logic.orders.activity.AllOrderActivity;
import com.ixrinix.shuaiguo.logic.orders.model.OrderNumber;
import com.ixrinix.shuaiguo.logic.orders.model.SidInfo;
import com.ixrinix.shuaiguo.logic.setting.activity.AboutUsActivity;
import com.ixrinix.shuaiguo.logic.setting.activity.SettingActivity;
import com.ixrinix.shuaiguo.logic.setting.model.Updata;

import java.io.File;
import java.util.HashMap;

/**
 * Implements DataCallback itself, so every reply to a request sent from here arrives in
 * processData, which tells replies apart only by reqVo.requestUrl.
 */
public class UserActivity extends BaseActivity implements DataCallback<RequestVo> {
    /**
     * Event keys passed to MobclickAgent.onEvent when the matching control is tapped; the string
     * value is the key reported to analytics.
     */
    private final String UMENG_BTN_PHOTO_UMBER = "UMENG_BTN_PHOTO_UMBER", UMENG_BTN_ADDRESS_UMBER = "UMENG_BTN_ADDRESS_UMBER",
            UMENG_BTN_MYFAVORITES_UMBER = "UMENG_BTN_MYFAVORITES_UMBER", UMENG_BTN_CONTACT_CUSTOMER_SERVICE_UMBER = "UMENG_BTN_CONTACT_CUSTOMER_SERVICE_UMBER",
            UMENG_BTN_MY_RUYIBAO_UMBER = "UMENG_BTN_MY_RUYIBAO_UMBER", UMENG_BTN_SHERA_TO_FRIEND_UMBER = "UMENG_BTN_SHERA_TO_FRIEND_UMBER",
            UMENG_BTN_MY_ORDERS_UMBER = "UMENG_BTN_MY_ORDERS_UMBER", UMENG_BTN_UNPAY_UMBER = "UMENG_BTN_UNPAY_UMBER", UMENG_BTN_UNSEND_CAR_UMBER = "UMENG_BTN_UNSEND_CAR_UMBER",
            UMENG_BTN_UNRECEIVER_UMBER = "UMENG_BTN_UNRECEIVER_UMBER", UMENG_BTN_UNEVALUATE_UMBER = "UMENG_BTN_UNEVALUATE_UMBER",
            UMENG_BTN_USER_LOGIN_UMBER = "UMENG_BTN_USER_LOGIN_UMBER", UMENG_BTN_MORE_SETTINGS_UMBER = "UMENG_BTN_MORE_SETTINGS_UMBER";

    /**
     * Created in processLogic; used only in onActivityResult to build the crop intent, so a result
     * arriving before processLogic would find it null.
     */
    private DialUtil intentUtil;
    /**
     * Set by photoShear from a crop result and never cleared, so it keeps the last cropped image
     * across later results.
     */
    private Bitmap mBitmap = null;
    /**
     * Reused for each order-list tap; it holds the last intent built.
     */
    private Intent mIntent;
    private FramworkApplication app;
    private ImageView btn_main_login;// 会员登录按钮
    private TextView tv_user_vip_login;// 登录按钮
    private RelativeLayout tv_user_my_coupon_count, tv_user_my_xiaoxi;
    private FrameLayout fl_bg_user_center;// 用户中心上部分背景
    private Button btn_outlogin;

    /**
     * Both are null until processLogic runs; outlogin, versionUpdate, getData, getHeadInfo and
     * processData dereference them.
     */
    private RequestParams<RequestVo> mReqParams = null;
    private ResultFormat mResFormat = null;

    private BGABadgeRadioButton btn_unpay, btn_unsend_car, btn_unreceiver, btn_unevaluate;
    private RelativeLayout mBtnAddress;
    private Button mBtnOrders, mAboutUs, mClear;
    private Button mBtnCustomService, mUpdataVersion;// 联系客服
    // ------------------------------sp存储用户信息---------------------------------------//
    private SharedPreferences fileNameAli;
    private String rybIsOpenAlabao;
    /**
     * Session id; the empty string means logged out, and every login check on this screen compares
     * against "".
     */
    private String sId;
    private String ruyibaoSid;
    private String appPhone;
    private String appAccount;
    /**
     * Login source read from "other_login"; it defaults to 0 in initView but to -1 in onResume and
     * onRestart.
     */
    private int otherLogin;
    // ----------------------------------------------------------------------//
    private OrderNumber orderNumber;

    private TextView mTvTitle;
    private boolean isOpenAlabao;

    private String TAG = UserActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so AppManager.AppExit, called from onKeyDown, can close this screen along
        // with the others.
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onClickEvent(View v) {
        // The global network flag gates every tap, so while offline even the title back button
        // only shows the no-network toast.
        if (SourceConstant.IS_NET_STATE) {
            switch (v.getId()) {

                case R.id.btn_version_information:
                    versionUpdate();
                    break;
                case R.id.btn_clear:
                    // Deleting cached image files runs on a worker thread to keep the UI thread
                    // free; the toast below appears at once, before the deletion has finished.
                    Thread clear = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e(TAG, "进了子线程");
                            CustomUtils.clearCache(new File(CustomUtils.cacheImg));
                        }
                    });
                    clear.start();
                    ToastUtil.MyToast(this, "已成功清除缓存!");

                    break;

                case R.id.btn_about_us:
                    startActivity(new Intent(this, AboutUsActivity.class));
                    break;

                case R.id.btn_main_login:
                    MobclickAgent.onEvent(this, UMENG_BTN_USER_LOGIN_UMBER);
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                // The "allOrderFirst" extra tells AllOrderActivity which tab to open: 1 here for
                // awaiting payment, then 2 shipping, 3 receiving, 4 evaluation, and 0 for all
                // orders.
                case R.id.btn_unpay:// 待付款
                    MobclickAgent.onEvent(this, UMENG_BTN_UNPAY_UMBER);
                    if (!"".equals(sId)) {
                        mIntent = new Intent(this, AllOrderActivity.class);
                        mIntent.putExtra("allOrderFirst", 1);
                        startActivity(mIntent);
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
                case R.id.btn_unsend_car:// 待发货
                    MobclickAgent.onEvent(this, UMENG_BTN_UNSEND_CAR_UMBER);
                    if (!"".equals(sId)) {
                        mIntent = new Intent(this, AllOrderActivity.class);
                        mIntent.putExtra("allOrderFirst", 2);
                        startActivity(mIntent);
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
                case R.id.btn_unreceiver:// 待收货
                    MobclickAgent.onEvent(this, UMENG_BTN_UNRECEIVER_UMBER);
                    if (!"".equals(sId)) {
                        mIntent = new Intent(this, AllOrderActivity.class);
                        mIntent.putExtra("allOrderFirst", 3);
                        startActivity(mIntent);
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
                case R.id.btn_unevaluate:// 待评价
                    MobclickAgent.onEvent(this, UMENG_BTN_UNEVALUATE_UMBER);
                    if (!"".equals(sId)) {
                        mIntent = new Intent(this, AllOrderActivity.class);
                        mIntent.putExtra("allOrderFirst", 4);
                        startActivity(mIntent);
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
                case R.id.btn_my_order:// 我的订单
                    MobclickAgent.onEvent(this, UMENG_BTN_MY_ORDERS_UMBER);
                    if (!"".equals(sId)) {
                        mIntent = new Intent(this, AllOrderActivity.class);
                        mIntent.putExtra("allOrderFirst", 0);
                        startActivity(mIntent);
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
                case R.id.btn_address:// 地址管理
                    MobclickAgent.onEvent(this, UMENG_BTN_ADDRESS_UMBER);
                    // Unlike the order buttons, this branch also treats a null sId as logged out.
                    if (sId != null && !"".equals(sId)) {
                        startActivity(new Intent(this, ListAddressActivity.class));
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
                // No session check here; the favourites screen handles the logged-out case itself.
                case R.id.btn_my_favorites:// 我的收藏(未登录时由收藏页转到登录)
                    MobclickAgent.onEvent(this, UMENG_BTN_MYFAVORITES_UMBER);
                    startActivity(new Intent(this, MyFavoritesActivity.class));
                    break;
                case R.id.tv_user_my_coupon_count:// 我的优惠卷
                    if (!"".equals(sId)) {
                        mIntent = new Intent(this, MyCouponActivity.class);
                        startActivity(mIntent);
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
                case R.id.tv_user_my_xiaoxi:
                    startActivity(new Intent(this, XiaoxiActivity.class));
                    break;
                case R.id.btn_custom_service: // 联系客服
                    MobclickAgent.onEvent(this, UMENG_BTN_CONTACT_CUSTOMER_SERVICE_UMBER);
                    // getTel turns the service number from resources into an intent, which
                    // startActivity launches right away.
                    DialUtil dialUtil = new DialUtil(this);
                    startActivity(dialUtil.getTel(getString(R.string.customer_service_phone)));
                    break;
                case R.id.btn_outlogin:
                    logoutDialog();
                    break;
                case R.id.title_btn_left:
                    finish();
                    break;
                case R.id.title_btn_right:// 设置
                    MobclickAgent.onEvent(this, UMENG_BTN_MORE_SETTINGS_UMBER);
                    startActivity(new Intent(this, SettingActivity.class));
                    break;
            }
        } else {
            ToastUtil.MyToast(this, R.string.no_net_error);
        }
    }

    /**
     * The screen's state is not changed here: "是" only sends the logout request, and the UI and
     * stored session are reset in processData once the server replies successfully.
     */
    private void logoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("您是否退出当前帐号?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                outlogin();

            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();

        builder.show();
    }

    /**
     * 退出登录
     */
    private void outlogin() {
        // Sends the current sId to the logout endpoint; the reply is handled in the
        // "/login/logout.do?" branch of processData.
        RequestVo reqVo = mReqParams.getUnregisterUser(sId);
        super.getDataFromServer(reqVo, this);
    }

    /**
     * 版本更新
     */
    private void versionUpdate() {
        // The version code is sent as a decimal string, for example 12 becomes "12".
        RequestVo reqVo = mReqParams.getVersionUpdata("" + getVersion(), sId);
        // The reply is handled in the "/checkUpdate/updateApp.do?" branch, which compares the
        // server version with getVersion again.
        super.getDataFromServer(reqVo, this);
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public int getVersion() {
        // Reads versionCode for this package from PackageManager; any exception, such as
        // NameNotFoundException, is logged and the method falls back to 1.
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            int version = info.versionCode;
            LogUtil.e(TAG, "当前应用的版本号:" + version);
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 1;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_user);
    }

    /**
     * Each count shows as a text badge only when it is non-null and above zero. For example,
     * toBePaidNo 3 shows "3" on btn_unpay, while 0 or null hides that badge, so stale badges are
     * cleared on every refresh.
     */
    private void setcartNumber(OrderNumber orderNumber) {

        Integer shipped = orderNumber.getToBeShippedNo();
        Integer pay = orderNumber.getToBePaidNo();
        Integer receiver = orderNumber.getToBeReceivedNo();
        Integer evaluate = orderNumber.getToBeEvaluatedNo();

        if (shipped != null && shipped > 0) {
            btn_unsend_car.showTextBadge("" + shipped);
        } else {
            btn_unsend_car.hiddenBadge();

        }

        if (pay != null && pay > 0) {
            btn_unpay.showTextBadge("" + pay);
        } else {
            btn_unpay.hiddenBadge();

        }

        if (receiver != null && receiver > 0) {
            btn_unreceiver.showTextBadge("" + receiver);
        } else {
            btn_unreceiver.hiddenBadge();

        }

        if (evaluate != null && evaluate > 0) {
            btn_unevaluate.showTextBadge("" + evaluate);
        } else {
            btn_unevaluate.hiddenBadge();

        }

    }

    /**
     * Finds the views and reads the stored session; the settings button gets its listener here
     * rather than in initListener.
     */
    @Override
    protected void initView() {
        app = (FramworkApplication) this.getApplication();
        btn_main_login = (ImageView) this.findViewById(R.id.btn_main_login);// 会员登录按钮
        tv_user_vip_login = (TextView) this.findViewById(R.id.tv_user_vip_login);// 登录按钮
        fl_bg_user_center = (FrameLayout) this.findViewById(R.id.fl_bg_user_center);// 用户中心最上面的背景
        tv_user_my_coupon_count = (RelativeLayout) this.findViewById(R.id.tv_user_my_coupon_count);// 我的优惠卷
        tv_user_my_xiaoxi = (RelativeLayout) this.findViewById(R.id.tv_user_my_xiaoxi);
        mBtnOrders = (Button) this.findViewById(R.id.btn_my_order);// 全部订单
        mAboutUs = (Button) this.findViewById(R.id.btn_about_us);// 关于我们
        mUpdataVersion = (Button) this.findViewById(R.id.btn_version_information);// 版本更新
        mClear = (Button) this.findViewById(R.id.btn_clear);// 清除缓存
        mBtnAddress = (RelativeLayout) this.findViewById(R.id.btn_address);// 收货地址
        btn_outlogin = (Button) this.findViewById(R.id.btn_outlogin);// 退出登录
        this.findViewById(R.id.title_btn_right).setOnClickListener(this);// 设置

        mAboutUs.setOnClickListener(this);
        mUpdataVersion.setOnClickListener(this);
        mClear.setOnClickListener(this);
        mBtnCustomService = (Button) this.findViewById(R.id.btn_custom_service);// 联系客服
        btn_unpay = (BGABadgeRadioButton) this.findViewById(R.id.btn_unpay);// 未付款
        btn_unsend_car = (BGABadgeRadioButton) this.findViewById(R.id.btn_unsend_car);// 未发货
        btn_unreceiver = (BGABadgeRadioButton) this.findViewById(R.id.btn_unreceiver);// 未收货
        btn_unevaluate = (BGABadgeRadioButton) this.findViewById(R.id.btn_unevaluate);// 未评价

        // Session fields loaded here are used by processLogic to decide whether to query the
        // server on first show.
        fileNameAli = getSharedPreferences("alisp", MODE_PRIVATE);
        sId = fileNameAli.getString("sid", "");
        otherLogin = fileNameAli.getInt("other_login", 0);
        appAccount = fileNameAli.getString("appAccount", "");
        ruyibaoSid = fileNameAli.getString("alabaoSid", "");
    }

    @Override
    protected void initListener() {
        btn_unpay.setOnClickListener(this);// 待付款
        btn_unsend_car.setOnClickListener(this);// 待发货
        btn_unreceiver.setOnClickListener(this);// 待收货
        btn_unevaluate.setOnClickListener(this);// 待评价
        mBtnOrders.setOnClickListener(this);// 全部订单
        mBtnAddress.setOnClickListener(this);// 收货地址
        this.findViewById(R.id.btn_my_favorites).setOnClickListener(this);// 我的收藏
        mBtnCustomService.setOnClickListener(this);// 联系客服
        btn_main_login.setOnClickListener(this);
        tv_user_my_coupon_count.setOnClickListener(this);// 我的优惠卷
        tv_user_my_xiaoxi.setOnClickListener(this);// 我的消息
    }

    /**
     * Creates the request and result helpers before anything else uses them. Queries go out only
     * when VerifyUtil.isEmpyty reports sId as non-empty, so a logged-out user triggers no network
     * traffic.
     */
    @Override
    protected void processLogic() {
        intentUtil = new DialUtil(this);
        mReqParams = new RequestParamsImpl(this);
        mResFormat = new ResultFormatImpl();
        if (!VerifyUtil.isEmpyty(sId)) {
            getData(sId);
            getHeadInfo(sId);
        }

    }

    /**
     * 加载用户头部信息
     */
    private void getHeadInfo(String sid) {
        // Wraps the sid in a SidInfo, serialises it to JSON, and sends that JSON together with the
        // MAC that Md5Utils.getMac computes over the same string. The reply is parsed by
        // parserHeadInfo.
        if (!VerifyUtil.isEmpyty(sid)) {
            String json = JsonUtil.entityToJson(new SidInfo(sid));
            String mac = Md5Utils.getMac(json);
            RequestVo reqVo = mReqParams.getMyHeadInfo(json, mac);
            super.getDataFromServer(reqVo, this);
        }
    }

    /**
     * 将sId 转换成json 并发送到服务器 (查询各订单数量)
     *
     * @param sid
     */
    private void getData(String sid) {
        LogUtil.e(TAG, "查询所有订单数量");
        // Same JSON body as getHeadInfo but sent without a MAC; the reply feeds
        // callbackOrderBumber and then the badges.
        if (!VerifyUtil.isEmpyty(sid)) {
            String json = JsonUtil.entityToJson(new SidInfo(sid));
            RequestVo reqVo = mReqParams.getEachOrderQuantity(json);
            super.getDataFromServer(reqVo, this);
        }
    }

    /**
     * sId is reloaded from preferences with "" as its default, so the empty-string checks in
     * onClickEvent hold. The logged-in controls follow it: an empty sid (a logout elsewhere, such as
     * in Settings) shows the logged-out header and buttons, as the logout reply does.
     */
    @Override
    protected void onResume() {
        super.onResume();
        app = (FramworkApplication) this.getApplication();
        fileNameAli = getSharedPreferences("alisp", MODE_PRIVATE);
        sId = fileNameAli.getString("sid", "");
        otherLogin = fileNameAli.getInt("other_login", -1);
        ruyibaoSid = fileNameAli.getString("alabaoSid", "");
        // This read's result is not kept; the header text comes from the local appAccount read
        // below.
        fileNameAli.getString("appAccount", "");
        // The login screens store it as a String ("true"/"false"); if the key is missing, the
        // current field value is kept.
        isOpenAlabao = Boolean.parseBoolean(fileNameAli.getString("isOpenAlabao", "" + isOpenAlabao));
        // A local variable that shadows the appAccount field; when the key is absent, the given
        // default is shown for a logged-in user.
        String appAccount = fileNameAli.getString("appAccount", "示例生鲜");
        if (!"".equals(sId)) {
            btn_outlogin.setVisibility(View.VISIBLE);
            btn_outlogin.setOnClickListener(this);
            btn_main_login.setClickable(false);
            tv_user_vip_login.setText(appAccount);
        } else {
            btn_outlogin.setVisibility(View.GONE);
            btn_main_login.setClickable(true);
            tv_user_vip_login.setText("示例优鲜");
        }
        // Paired with MobclickAgent.onPause in onPause so analytics can time each visit to this
        // screen.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        // Reloads the session and re-queries order counts and header info when the user returns
        // from another screen, for example after paying. It only turns the logged-in controls on;
        // onResume, which runs after onRestart, sets both states.
        app = (FramworkApplication) this.getApplication();
        fileNameAli = getSharedPreferences("alisp", MODE_PRIVATE);
        sId = fileNameAli.getString("sid", "");
        ruyibaoSid = fileNameAli.getString("alabaoSid", "");
        otherLogin = fileNameAli.getInt("other_login", -1);
        fileNameAli.getString("appAccount", "");
        if (!VerifyUtil.isEmpyty(sId)) {
            getData(sId);
            getHeadInfo(sId);
            LogUtil.e(TAG, "进了onRestart()======");
        }
        if (!"".equals(sId)) {
            btn_outlogin.setVisibility(View.VISIBLE);
            btn_outlogin.setOnClickListener(this);
            btn_main_login.setClickable(false);
        }
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Request 4 passes the picked image's Uri and the
        // numbers 1, 1, 200, 200 to DialUtil.getPhotoShear, and that crop comes back as request 6.
        // Request 18 closes this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:
                    if (data != null)
                        startActivityForResult(intentUtil.getPhotoShear(data.getData(), 1, 1, 200, 200), 6);
                    break;
                case 6: {
                    photoShear(data);
                }
                break;
                case 18:
                    finish();
                    break;
            }
        }
    }

    /**
     * 裁剪图片
     */
    private void photoShear(Intent data) {
        // Each step is null-guarded: without extras, mBitmap keeps its previous value, and submit
        // runs whenever mBitmap is non-null.
        Bundle extras = null;
        if (data != null) {
            extras = data.getExtras();
        }
        if (extras != null) {
            mBitmap = (Bitmap) extras.getParcelable("data");
        }
        if (mBitmap != null) {
            submit();
        }
    }

    private void submit() {

    }

    /**
     * Renders at twice the intrinsic size: a 48x48 drawable gives a 96x96 bitmap. The bitmap is
     * RGB_565 only when the drawable reports OPAQUE and ARGB_8888 otherwise, to keep transparency.
     * A drawable with no intrinsic size reports -1, giving -2 here, which Bitmap.createBitmap
     * rejects with an exception.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth() * 2;
        int height = drawable.getIntrinsicHeight() * 2;
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the doubled size so the drawable stretches to fill the whole bitmap
        // instead of only its top-left quarter.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void processData(RequestVo reqVo, boolean isSuccess) {
        if (isSuccess == false) {
            ToastUtil.MyToast(this, R.string.net_error);
        } else {
            Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
            if (result.responseCode != ResponseCode.SUCCESS) {
                ToastUtil.MyToast(this, result.msg);
            } else {
                switch (reqVo.requestUrl) {
                    case "/order/getEachOrderQuantity.do?":
                        // 查询订单数量
                        LogUtil.e(TAG, "查询dao l 数量");
                        callbackOrderBumber(result.data);

                        break;

                    case "/index/getMyHeadInfo?":// 用户中心头部信息
                        parserHeadInfo(result.data.toString());
                        break;
                    case "/login/logout.do?":
                        // 退出登录
                        btn_outlogin.setVisibility(View.GONE);
                        btn_main_login.setClickable(true);
                        tv_user_vip_login.setText("示例优鲜");

                        // Read fresh from preferences rather than from the field. Value 2 marks a
                        // WeChat login, whose ShareSDK authorisation and cookies are removed; 1
                        // and any other value need no extra cleanup.
                        int Otherlogin = fileNameAli.getInt("other_login", -1);
                        if (Otherlogin != -1) {
                            switch (Otherlogin) {
                                case 1:

                                    break;
                                case 2: // 微信
                                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                                    wechat.removeAccount(true);
                                    ShareSDK.removeCookieOnAuthorize(true);
                                    break;
                                default:
                                    break;
                            }

                        }

                        // The stored sid and account name are cleared only while sId is non-empty.
                        // The logged-out labels above are reset either way.
                        if (!"".equals(sId)) {
                            sId = "";
                            SharedPreferences.Editor edit = fileNameAli.edit();
                            edit.putString("sid", "");
                            edit.putString("appAccount", "");
                            edit.commit();
                            app.setUser(new User());
                            LogUtil.e(TAG, "app.getUser:===" + app.getLoginUser());
                        }

                        break;
                    case "/checkUpdate/updateApp.do?":// 版本更新
                        // Parses the update payload; for example, a server version of 13 against a
                        // local 12 shows "发现新版本: " plus the content, while 12 or lower shows
                        // "已是最新版本".
                        Updata updata = mResFormat.formatVersionUpdate(result.data.toString());
                        ToastUtil.MyToast(this, updata.version <= getVersion() ? "已是最新版本" : "发现新版本: " + updata.content);
                        break;
                    default:
                        break;

                }

            }
        }
    }

    /**
     * 解析 我的头部信息
     *
     * @param data
     */
    private void parserHeadInfo(String data) {
        // The reply must be a JSON object holding all three keys: getAsJsonObject throws on
        // non-objects, and a missing key makes get return null, so the following getAsString call
        // fails.
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = jsonParser.parse(data);
        String couponNum = jsonElement.getAsJsonObject().get("couponNum").getAsString();
        String redCardMoney = jsonElement.getAsJsonObject().get("redCardMoney").getAsString();
        String integral = jsonElement.getAsJsonObject().get("integral").getAsString();
    }

    /**
     * 解析 订单数量
     *
     * @param data
     */
    private void callbackOrderBumber(Object data) {
        LogUtil.e(TAG, "解析 数量");
        // Converts the reply data to its string form before mapping it onto OrderNumber, then
        // pushes the counts straight to the badges.
        orderNumber = JsonUtil.jsonToEntity(data.toString(), OrderNumber.class);
        LogUtil.e(TAG, "orderNumber:" + orderNumber.toString());
        setcartNumber(orderNumber);
    }

    @Override
    protected void setImgHead(String imgUrl, ImageView imgView, int res) {
        // A non-empty URL is only stored as the view's tag, and nothing is loaded here. A null or
        // empty URL sets the fallback resource at once.
        if (imgUrl != null && !(imgUrl.equals(""))) {
            imgView.setTag(imgUrl);

        } else {
            imgView.setImageResource(res);
        }

    }

    /**
     * Configures ShareSDK's one-key share panel with a fixed title, text, image and download page,
     * shows it, then attaches a listener whose callbacks only write to the log.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle("示例超市-网上连锁超市");
        oks.setTitleUrl("http://app.shop.example/app-download/index.html");
        oks.setText("示例超市，足不出户，享受一小时送达，便利店的特卖会");
        oks.setImageUrl("http://filepic.shop.example/download/APP_icon_launcher.png");
        oks.setUrl("http://app.shop.example/app-download/index.html");
        oks.setComment("示例超市-网络连锁超市");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://app.shop.example/app-download/index.html");

        // 启动分享GUI
        oks.show(this);

        // 监听回调的结果
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                LogUtil.e(TAG, "1111111111111111111111111111");

            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                LogUtil.e(TAG, "2222222222222222222222");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled as a double press. At t=10000 ms with onKeyTime 0, the gap of 10000
        // exceeds 2000, so the toast shows and onKeyTime becomes 10000. A second press at 11500
        // (gap 1500) exits the app, while one at 12500 (gap 2500) only shows the toast again.
        // Returning true consumes the event, so the default back action never closes the screen.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - onKeyTime) > outTime) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                onKeyTime = System.currentTimeMillis();
            } else {
                AppManager.getInstance().AppExit(this);
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Starts at 0, so the first back press always falls outside the window, since the current time
     * in milliseconds is far larger than 2000.
     */
    private long onKeyTime = 0;
    /**
     * Window in milliseconds within which a second back press exits the app.
     */
    private final long outTime = 2000;
}
