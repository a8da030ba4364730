/*
 * Drives the app's home screen, which works in one of two modes: a general home and a single-store
 * home. The mode is chosen by whether `storeCode` in the `alisp` preferences file is empty.
 * Requests are built by `mReqParams` and sent with `getDataFromServer` using this activity as the
 * callback. `processData` then branches on the request URL and hands the JSON to
 * `callbackHomeList` or `callbackStoreHomeList`, which fill carousels, grids and lists. Scroll
 * position is tracked to broadcast show/hide signals for a back-to-top control. A timer rotates
 * notices through `mHandler` on the main thread.
 */
package com.ixrinix.shuaiguo.logic.home.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.common.referencecontrol.refresh.RefreshLayout;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.common.utils.pullutil.JsonUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.DialUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.utils.util.VerifyUtil;
import com.ixrinix.shuaiguo.common.view.HomeScrollView;
import com.ixrinix.shuaiguo.common.view.MyScrollGridView;
import com.ixrinix.shuaiguo.common.view.SlideShowView;
import com.ixrinix.shuaiguo.logic.event.activity.IntroduceActivity;
import com.ixrinix.shuaiguo.logic.event.model.MidAutumnSku;
import com.ixrinix.shuaiguo.logic.home.adapter.FunctionListAdapter;
import com.ixrinix.shuaiguo.logic.home.adapter.FunctionStoreListAdapter;
import com.ixrinix.shuaiguo.logic.home.adapter.GvDiscounAdapter;
import com.ixrinix.shuaiguo.logic.home.adapter.LableListAdapter;
import com.ixrinix.shuaiguo.logic.home.adapter.StoreSkuItemAdapter;
import com.ixrinix.shuaiguo.logic.home.adapter.StoreSkuListAdapter;
import com.ixrinix.shuaiguo.logic.home.bannerweight.CycleViewPager;
import com.ixrinix.shuaiguo.logic.home.bannerweight.ViewFactory;
import com.ixrinix.shuaiguo.logic.home.diloag.MidAutumnDialog;
import com.ixrinix.shuaiguo.logic.home.model.ADInfo;
import com.ixrinix.shuaiguo.logic.home.model.CategoryAndPre;
import com.ixrinix.shuaiguo.logic.home.model.FunctionalBlock;
import com.ixrinix.shuaiguo.logic.home.model.Home;
import com.ixrinix.shuaiguo.logic.home.model.LableNum;
import com.ixrinix.shuaiguo.logic.home.model.NotifyNews;
import com.ixrinix.shuaiguo.logic.home.model.SpecialArea;
import com.ixrinix.shuaiguo.logic.home.model.StoreHome;
import com.ixrinix.shuaiguo.logic.home.model.StoreHomeSkuList;
import com.ixrinix.shuaiguo.logic.home.model.StoreSku;
import com.ixrinix.shuaiguo.logic.home.model.StoreSkuList;
import com.ixrinix.shuaiguo.logic.home.model.ViewPagerImage;
import com.ixrinix.shuaiguo.logic.member.activity.RegisterActivity;
import com.ixrinix.shuaiguo.logic.sideAlading.store.activity.SlideAladingHomeActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.SearchActivity;
import com.ixrinix.shuaiguo.logic.type.model.Category;
import com.ixrinix.shuaiguo.logic.user.activity.ServiceForOnlineActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页
 */
@SuppressLint({"HandlerLeak", "ParserError"})
public class MainActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, DataCallback<RequestVo>, RefreshLayout.OnHeaderRefreshListener,
        HomeScrollView.OnScrollViewListener, ViewSwitcher.ViewFactory {

    // Only visible in store mode; `onResume` attaches this activity as its click listener there
    // and clears it in general mode.
    private Button btn_contact_shop_boss;

    // Records the last back-to-top broadcast sent, so `handleStop` sends each state change once.
    // `onResume` and `onPause` replay the visible state around a pause.
    private boolean isSendVisible = false;
    private boolean isSendGone = false;

    // Both are created in `initData`, which `processLogic` runs first, so they are null until then
    // and every request path needs them.
    private RequestParams<RequestVo> mReqParams = null;
    private ResultFormat mResFormat = null;

    // Serves two roles. `tipView` sets it false after adding the offline overlay, and
    // `callbackHomeList` sets it false after starting the notice timer. `callbackHomeList` removes
    // the overlay whenever it is false, and only starts the timer while it is true.
    private boolean tip = true; //首页网络状态判断

    // Login session id, re-read from the `sid` key in `initView` and in every `onResume`. The
    // cart-count and cart-add requests pass it along; an empty value takes the logged-out
    // branches.
    public static String sid;
    // Re-read from the `alabaoSid` key on every resume and exposed as a public static field.
    public static String ruyibaoSid;
    // Rebuilt by both the general and the store callbacks from the banner picture paths, then read
    // by `initialize` to build the ad carousel.
    private String[] imageUrls;
    private String[] imageUrlLables;
    private String homeData;
    // Page views and info objects for the label carousel; `initLableData` clears and refills both
    // each time.
    private List<ImageView> views = new ArrayList<ImageView>();
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private Home homeList;
    private StoreHome storeHomeList;

    private GvDiscounAdapter gvDiscounAdapter;
    private StoreSkuListAdapter storeSkusAdapter;
    private StoreSkuItemAdapter storeSkuItemAdapter;

    // After `setStoreSkuList` this is the same list object as `storeHomeList.sku`, so appended
    // pages also grow the parsed model that the adapter wraps.
    private ArrayList<StoreSku> storeSkuList;
    private ArrayList<StoreSkuList> storeSkuItemLists;

    // Holds the `alisp` preferences, which are the source of truth for session keys, store
    // selection, cached home JSON and the first-open flag.
    private SharedPreferences fileNameAli;
    private boolean isFirstOpen;

    // A non-empty value switches every screen branch here into store mode.
    private String storeCode;
    private String storeCellName;
    // Cart identity keys for visitors without a login: `visitKey` for general mode and
    // `storeVisitKey` for store mode. The latter is fetched through the `getVisitKey` request when
    // empty.
    private String visitKey;
    private String storeVisitKey;
    private String storePhone;
    // Parallel to `switcherNewsList`: `makeView` reads the array and `updateText` reads the list,
    // both indexed by `id`.
    private String[] switcherNews;//公告内容
    private String shopHours;
    private String TAG = "MainActivity";
    public static List<Category> TypeList;

    // Event ids passed to the analytics agent when the matching controls are used.
    private final String UMENG_HOME_SEARCH = "UMENG_HOME_SEARCH";

    private final String UMENG_HOME_TV_DISCOUNT = "UMENG_HOME_TV_DISCOUNT";
    private final String UMENG_THJ_SKU_ITEM = "UMENG_THJ_SKU_ITEM";

    // Next store-SKU page to request. `setStoreSkuList` resets it to 3 and each non-empty page
    // response increments it.
    private int page_index = 1;
    // When true, the next store-SKU page response clears the current list before appending.
    private boolean flagClear;
    // `mFlagLoadMore` turns false once an empty page arrives and is reset by `setStoreSkuList`.
    // `mFlagHttp` is false while a page request is in flight; `processData` resets it on every
    // response, whatever its URL or outcome.
    private boolean mFlagLoadMore = true;
    private boolean mFlagHttp = true;


    /**
     * 公告轮播当前显示的下标
     */
    int id = 0;
    // List form of the notice texts; `updateText` reads it while the click listener reads
    // `homeList.news` at the same index.
    private List<String> switcherNewsList;
    // Time of the last back press that showed the exit toast; a second press within `outTime`
    // milliseconds exits.
    private long onKeyTime = 0;
    private final long outTime = 2000;

    // Filled from the join-activity response and public static, so it stays readable outside this
    // instance.
    public static MidAutumnSku midAutumnSku;
    private MidAutumnDialog midAutumnResultDialog;
    // Ad carousel pages and their infos, both cleared and rebuilt by `initialize` on every banner
    // refresh.
    private List<ImageView> mAdCycleViews = new ArrayList<ImageView>();


    private List<ADInfo> mAdCycleInfos = new ArrayList<ADInfo>();

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers with the same `AppManager` instance whose `AppExit` the double back press
        // calls.
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void initLayout() {
        // The receiver created here is unregistered in `onDestroy`. `RECEIVER_NOT_EXPORTED` keeps
        // broadcasts from other apps from reaching it.
        setContentView(R.layout.activity_main);
        mReceiver = new ScrollTopReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yili.scrollTop.ok");
        registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initView() {
        // Binds views and takes a first snapshot of the preference values, which `onResume`
        // refreshes later. `scv` is cast to `HomeScrollView` in `initListener`, so the layout must
        // supply that type.
        LogUtil.e(TAG, "=======initView=======");
        rl_home_tilte = (RelativeLayout) findViewById(R.id.rl_home_tilte);
        tv_home_title_name = (TextView) findViewById(R.id.tv_home_title_name);

        home_online_service = (ImageView) findViewById(R.id.home_online_service); //在线客服
        btn_contact_shop_boss = (Button) findViewById(R.id.btn_contact_shop_boss);//联系老板
        home_title_search = (ImageView) findViewById(R.id.iv_home_title_search);  //搜索
        iv_main_downward = (ImageView) findViewById(R.id.iv_main_downward);   //主页标题栏的小下箭头

        // Starts with the downward arrow; the switch popup flips it up and its dismiss listener
        // restores it.
        iv_main_downward.setBackgroundResource(R.drawable.store_main_downward);

        ll_alading_shop_home = (LinearLayout) findViewById(R.id.ll_alading_shop_home);
        sv = (ScrollView) findViewById(R.id.scv);
        gvDiscoun = (MyScrollGridView) findViewById(R.id.gvDiscoun);
        gv_two_lable = (GridView) findViewById(R.id.gv_two_lable);
        gv_home_function = (MyScrollGridView) findViewById(R.id.gv_home_function);
        gv_six_lable = (MyScrollGridView) findViewById(R.id.gv_six_lable);
        ll_hot_recommend = (LinearLayout) findViewById(R.id.ll_hot_recommend);
        ll_store_hours = (LinearLayout) findViewById(R.id.ll_store_hours);
        wel_Txt_Switcher = (TextSwitcher) findViewById(R.id.wel_Txt_Switcher);
        tv_store_hours = (TextView) findViewById(R.id.tv_store_hours);
        lv_store_discount = (ListView) findViewById(R.id.lv_store_discount);
        iv_special_0 = (ImageView) findViewById(R.id.iv_special_0);
        iv_special_1 = (ImageView) findViewById(R.id.iv_special_1);
        iv_special_2 = (ImageView) findViewById(R.id.iv_special_2);
        iv_special_3 = (ImageView) findViewById(R.id.iv_special_3);
        //文件名称，如果该文件不存在，系统将自动创建
        fileNameAli = getSharedPreferences("alisp", Context.MODE_PRIVATE);

        /**
         * 客户登录
         */
        sid = fileNameAli.getString("sid", "");

        /**
         * 是否第一次打开软件
         */
        isFirstOpen = fileNameAli.getBoolean("appIsFirstOpen", true);

        //门店唯一码
        storeCode = fileNameAli.getString("storeCode", "");
        storeCellName = fileNameAli.getString("cellName", "");
        //用户未登录时生成唯一码
        visitKey = fileNameAli.getString("visitKey", "");
        storeVisitKey = fileNameAli.getString("storeVisitKey", "");

        /**
         * 弹出切换窗口时显示的遮罩
         */
        view_night = findViewById(R.id.view_night_changed);
        // The refresh layout receives the scroll view it wraps, alongside the header refresh
        // listener set in `initListener`.
        swipeLayout = (RefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setmScrollView(sv);
    }


    // The first tick fires after 1 ms, then every 3000 ms. `MyTask` runs on the timer thread, so
    // it only posts message 6 to `mHandler`, which changes the text on the main thread. Each call
    // starts a new `Timer`; `callbackHomeList` calls this only while `tip` is true.
    private void initTextSwitcher() {
        wel_Txt_Switcher.setFactory(this);
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new MyTask(), 1, 3 * 1000);
    }

    @Override
    protected void initListener() {
        LogUtil.e(TAG, "=======initListener=======");
        // Listeners for the online-service icon and the contact-boss button are not set here;
        // `onResume` assigns them per mode.
        tv_home_title_name.setOnClickListener(this);
        home_title_search.setOnClickListener(this);

        iv_main_downward.setOnClickListener(this);
        iv_special_0.setOnClickListener(this);
        iv_special_1.setOnClickListener(this);
        iv_special_2.setOnClickListener(this);
        iv_special_3.setOnClickListener(this);
        ll_hot_recommend.setOnClickListener(this);

        gvDiscoun.setOnItemClickListener(this);

        // The touch listener finds where a fling settles for the back-to-top broadcasts. The
        // scroll listener below triggers store-SKU paging.
        sv.setOnTouchListener(new TouchListenerImpl());
        ((HomeScrollView) sv).setOnScrollViewListener(this);

        swipeLayout.setOnHeaderRefreshListener(this);
    }

    @Override
    protected void processLogic() {
        LogUtil.e(TAG, "=======processLogic=======");
        // Must come before any request, because it creates `mReqParams` and `mResFormat`.
        initData();
        // With the network flag off, nothing is requested and the first-open dialog is not shown.
        if (SourceConstant.IS_NET_STATE) {
            if (!"".equals(storeCode)) {
                LogUtil.e(TAG, "在onresume之后请求了 门店 首页---数据===================");
                getStoreHomeList();
            } else {
                // In general mode the home list is requested whether or not a cached copy exists
                // under `homeListJson`.
                homeData = fileNameAli.getString("homeListJson", "");
                if (!"".equals(homeData)) {
                    LogUtil.e(TAG, "data有数据 没有请求网络===================");
                    getHomeList();
                } else {
                    getHomeList();
                    LogUtil.e(TAG, "在onresume之后再次请求了 首页数据===================");
                }
            }
            // `isNewAccountDialog` writes the flag back as false, so this shows once per install
            // unless the preference is cleared.
            if (isFirstOpen) {
                isNewAccountDialog();
            }
        }
    }

    @Override
    protected void onClickEvent(View clickedView) {
        // Every click is ignored when the network flag is off, and the no-network toast is shown
        // instead.
        if (SourceConstant.IS_NET_STATE) {
            Intent i = new Intent();

            switch (clickedView.getId()) {

                case R.id.home_online_service:
                    startActivity(new Intent(MainActivity.this, ServiceForOnlineActivity.class));
                    break;
                case R.id.btn_contact_shop_boss:
                    notifyInfoDia();
                    break;
                case R.id.tv_home_title_name:
                    isChangeToOtherSideDia();
                    view_night.setVisibility(View.VISIBLE);
                    break;

                case R.id.iv_main_downward: //首页的dropdown
                    isChangeToOtherSideDia();
                    view_night.setVisibility(View.VISIBLE);
                    break;

                case R.id.iv_home_title_search://搜索
                    MobclickAgent.onEvent(MainActivity.this, UMENG_HOME_SEARCH);
                    startActivity(new Intent(MainActivity.this, SearchActivity.class));
                    break;

                case R.id.store_home_sku: //查看门店商品详情
                    // The clicked view's tag carries the `StoreSkuList` to show. Without a store
                    // visit key, a UUID request is sent first so `setVisitKey` can store it. The
                    // detail dialog opens at once, before that response arrives.
                    if ("".equals(storeVisitKey)) {
                        RequestVo reqVoCar = mReqParams
                                .getUUID();
                        getDataFromServer(reqVoCar, this);
                        StoreSkuList storeSku = (StoreSkuList) clickedView.getTag();
                        storeSkuDetailDialg(storeSku);
                        LogUtil.e(TAG, "点击了---门店商品---查看商品详情=============");
                    } else {
                        StoreSkuList storeSku = (StoreSkuList) clickedView.getTag();
                        storeSkuDetailDialg(storeSku);
                        LogUtil.e(TAG, "点击了---门店商品---查看商品详情=============");
                    }
                    break;

                default:

                    break;
            }
        } else {
            ToastUtil.MyToast(this, R.string.no_net_error);
        }
    }

    // Shows the contact-boss dialog. The displayed and dialled number is `storePhone`, which
    // `callbackStoreHomeList` sets, or a default number when that is null or empty. The confirm
    // button dismisses the dialog and starts the dial intent from `DialUtil`.
    private void notifyInfoDia() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog notifyDia = builder.create();
        View view = getLayoutInflater().inflate(
                R.layout.dialog_notify_contact_boss, null);
        TextView tv_mengke_title = (TextView) view.findViewById(R.id.tv_mengke_title);
        TextView tv_let_me_see = (TextView) view.findViewById(R.id.tv_let_me_see);
        TextView tv_notity_info_phone = (TextView) view.findViewById(R.id.tv_notity_info_phone);
        LogUtil.e(TAG, "storePhone ====" + storePhone);
        if (storePhone != null && !"".equals(storePhone)) {
            tv_notity_info_phone.setText(storePhone);
        } else {
            tv_notity_info_phone.setText("400-000-000");
        }
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);

        tv_let_me_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDia.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDia.dismiss();
                DialUtil iu = new DialUtil(MainActivity.this);
                if (storePhone != null && !"".equals(storePhone)) {
                    startActivity(iu.getTel(storePhone));
                } else {
                    startActivity(iu.getTel("400-000-000"));
                }
            }
        });
        // Zero padding makes the inflated layout fill the dialog frame.
        notifyDia.setView(view, 0, 0, 0, 0);
        notifyDia.show();
    }

    // Handles the add-to-cart response code. 213 opens the contact dialog with its own title text
    // and fixed numbers. Any other code only toasts the add-to-cart success message.
    private void notifyInfoDiamk(int code) {
        if (code == 213) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final AlertDialog notifyDia = builder.create();
            View view = getLayoutInflater().inflate(
                    R.layout.dialog_notify_contact_boss, null);
            TextView tv_mengke_title = (TextView) view.findViewById(R.id.tv_mengke_title);
            TextView tv_let_me_see = (TextView) view.findViewById(R.id.tv_let_me_see);
            TextView tv_notity_info_phone = (TextView) view.findViewById(R.id.tv_notity_info_phone);
            tv_mengke_title.setText("您未成为禾悦会员，如果想以优惠价格购买仪器请联系客服");
            LogUtil.e(TAG, "storePhone ====" + storePhone);
            if (storePhone != null && !"".equals(storePhone)) {
                tv_notity_info_phone.setText("4000-000-001");
            } else {
                tv_notity_info_phone.setText("400-000-000");
            }
            TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
            tv_let_me_see.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDia.dismiss();
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDia.dismiss();
                    DialUtil iu = new DialUtil(MainActivity.this);
                    if (storePhone != null && !"".equals(storePhone)) {
                        startActivity(iu.getTel("4000-000-001"));
                    } else {
                        startActivity(iu.getTel("400-000-000"));
                    }
                }
            });
            notifyDia.setView(view, 0, 0, 0, 0);
            notifyDia.show();
        } else {
            ToastUtil.MyToast(this, "已成功加入购物车!");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Registered on the discount grid; when the network flag is off it shows the no-network
        // toast.
        if (SourceConstant.IS_NET_STATE) {
            Intent i = new Intent();
            switch (parent.getId()) {
                default:
                    break;
            }
        } else {
            ToastUtil.MyToast(this, R.string.no_net_error);
        }
    }

    private void initData() {
        // Implementation objects for building requests and parsing responses, shared by every
        // request method below.
        mReqParams = new RequestParamsImpl(this);
        mResFormat = new ResultFormatImpl();
    }

    //获取首页数据
    private void getHomeList() {
        // The general home list is requested with an empty argument.
        RequestVo reqVo = mReqParams.getHomeList("");
        super.getDataFromServer(reqVo, this);
    }

    //获取门店首页数据
    private void getStoreHomeList() {
        // Enters the store home with a page size of 20; `setStoreHomeList` relies on this when it
        // sets `page_index` to 3.
        RequestVo requestVo = mReqParams.enterStoreHome(storeVisitKey, sid, storeCode, 20);
        super.getDataFromServer(requestVo, this);
    }

    //分页获取门店商品列表
    private void getStoreHomeSkuList() {
        // Scroll events keep firing at the bottom, so this guard sends one page request at a time.
        // It stops entirely once an empty page sets `mFlagLoadMore` false.
        if (mFlagHttp && mFlagLoadMore) {
            RequestVo requestVo = mReqParams.getStoreHomeSkuList(storeCode, page_index, 10);
            mFlagHttp = false;
            super.getDataFromServer(requestVo, this);
        }
    }

    // Parses `data.toString()` into the model, so `data` must be non-null.
    public MidAutumnSku getMidAutumnSku(Object data) {
        MidAutumnSku bean = JsonUtil.jsonToEntity(data.toString(), MidAutumnSku.class);
        return bean;
    }

    @Override
    public void processData(RequestVo reqVo, boolean isSuccess) {
        // Reset before the success check, so a failed page request can be retried by scrolling to
        // the bottom again.
        mFlagHttp = true;
        Result result = null;
        // Transport failures only toast and return. The offline overlay from `tipView` appears
        // only when a home-list response carries a non-success code.
        if (!isSuccess) {
            ToastUtil.MyToast(this, R.string.net_error);
            return;
        }
        // Parsed once for every URL; the string switch compares each request URL by `equals`.
        result = mResFormat.verfiyResponseCode(reqVo.resultStr);
        switch (reqVo.requestUrl) {
            case "/home/homeList.do?"://首页
                if (result.responseCode == ResponseCode.SUCCESS) {
                    //保存首页数据
                    SharedPreferences.Editor editorHomeList = fileNameAli.edit();
                    editorHomeList.putString("homeListJson", result.data.toString());
                    editorHomeList.commit();
                    callbackHomeList(result.data.toString());
                } else {
                    ToastUtil.MyToast(this, result.msg);
                    tipView(reqVo.requestUrl);
                }
                break;
            //是否可以参加活动
            case "/sku/promotions/isOpenMooncakeActivity.do?":

                if (result.responseCode == ResponseCode.SUCCESS) {
                }
                break;
            //参加活动
            case "/sku/promotions/comeMooncakeActivity.do?":
                // The result dialog is shown from the response code before the payload is parsed
                // into the static `midAutumnSku`.
                startMidAutumnResult(result.responseCode);

                midAutumnSku = getMidAutumnSku(result.data);
                break;
            case "/cart/cartSkuCount?":
                // The cart count text is passed to `MainTabActivity` unchanged; an empty value
                // leaves the badge as it was.
                if (!VerifyUtil.isEmpyty(result.data.toString())) {
                    String pnumTotal = result.data.toString();
                    MainTabActivity.setCartNumberText(pnumTotal);
                }
                break;
            case "/store/sku/storeHomeSkuList?":
                // Clearing here runs before the new page is appended, so the list is replaced
                // rather than extended.
                if (flagClear) {
                    flagClear = false;
                    storeSkuList.clear();
                    storeSkusAdapter.notifyDataSetChanged();
                }
                StoreHomeSkuList storeHomeSkuList = JsonUtil.jsonToEntity(result.data.toString(), StoreHomeSkuList.class);
                ArrayList<StoreSku> storeSkuLists = storeHomeSkuList.results;
                // A non-empty page is appended and advances the page. For example, after entering
                // the store `page_index` is 3; a full page of 10 makes it 4. An empty page stops
                // further loading.
                if (storeSkuLists.size() != 0) {
                    LogUtil.e(TAG, "=====解析门店搜索结果==" + storeSkuLists);
                    storeSkuList.addAll(storeSkuLists);
                    storeSkusAdapter.notifyDataSetChanged();
                    page_index++;
                } else {
                    mFlagLoadMore = false;
                    mFlagHttp = false;
                }
                break;
            case "/home/getBanner.do?":

                break;

            case "/store/sku/enterStoreHome?":
                // The store home payload is rendered without checking the response code.
                callbackStoreHomeList(result.data.toString());

                break;


            case "/cart/addToCart?":
                LogUtil.e(TAG, result.toString());
                // The add-to-cart result is routed by its response code to the 213 dialog or the
                // success toast.
                notifyInfoDiamk(result.responseCode);
                break;
            case "/cart/getVisitKey.do?": //获取uuid
                setVisitKey(result.data);
                break;

            default:
                break;
        }

    }

    // Same 213 split as `notifyInfoDiamk`, but shows a plain titled `AlertDialog` with a single
    // confirm button.
    private void callbackFromAddcart(int s) {
        if (s == 213) {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle("购买前必读")
                    .setMessage("您未成为禾悦会员，无法享受到优惠价会以正常价格添加至购物车\n成为禾悦会员请致电4000000001")
                    .setPositiveButton("确定", null).show();
        } else {
            ToastUtil.MyToast(this, "已成功加入购物车!");
        }
    }

    // Persists the fetched key under `storeVisitKey`, so the value re-read in `onResume` keeps it.
    private void setVisitKey(Object storeVisitKey2) {
        storeVisitKey = storeVisitKey2.toString();
        SharedPreferences.Editor editor = fileNameAli.edit();
        editor.putString("storeVisitKey", storeVisitKey);
        editor.commit();
        LogUtil.e(TAG, "查看购物车===========storeVisitKey有值了" + storeVisitKey);
    }

    // Clears the first-open flag before showing, so the dialog appears once even if the app is
    // closed while it is up. It is kept in the static `midAutumnDialog`.
    private void isNewAccountDialog() {
        SharedPreferences.Editor editor = fileNameAli.edit();
        editor.putBoolean("appIsFirstOpen", false);
        editor.commit();
        midAutumnDialog = new MidAutumnDialog(MainActivity.this, R.style.dialog, R.layout.dialog_new_account);
        midAutumnDialog.show();
        midAutumnDialog.setCanceledOnTouchOutside(true);
        midAutumnDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams params = midAutumnDialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //自适应屏幕大小
        params.width = (int) (dm.widthPixels * 0.8);
        params.height = (int) (dm.heightPixels * 0.5);
        midAutumnDialog.getWindow().setAttributes(params);
        midAutumnDialog.getWindow().findViewById(R.id.new_account_register).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, RegisterActivity.class));
                midAutumnDialog.dismiss();
            }
        });
        midAutumnDialog.getWindow().findViewById(R.id.new_account_goto_look).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                midAutumnDialog.dismiss();
            }
        });
        midAutumnDialog.getWindow().findViewById(R.id.iv_delete_new_account).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                midAutumnDialog.dismiss();
            }
        });
    }

    // Picks the cart-count request by login and mode. Logged out in general mode, it asks only
    // when `visitKey` exists. Logged out in store mode, a missing store key requests a UUID and
    // the count waits for a later call, since the second check still sees the empty key. Logged
    // in, it sends `sid` with the key for the current mode.
    private void cartListSkuCount() {
        if ("".equals(sid)) {
            if ("".equals(storeCode)) {
                if (!"".equals(visitKey)) {
                    RequestVo reqVo = mReqParams
                            .getCartSkuCount(visitKey, "", "");
                    super.getDataFromServer(reqVo, this);
                }
            } else {
                if ("".equals(storeVisitKey)) {
                    RequestVo reqVo = mReqParams
                            .getUUID();
                    super.getDataFromServer(reqVo, this);
                }
                if (!"".equals(storeVisitKey)) {
                    RequestVo reqVo = mReqParams
                            .getCartSkuCount(storeVisitKey, "", storeCode);
                    super.getDataFromServer(reqVo, this);
                }
            }
        } else {
            if ("".equals(storeCode)) {
                RequestVo reqVo = mReqParams
                        .getCartSkuCount(visitKey, sid, storeCode);
                super.getDataFromServer(reqVo, this);
            } else {
                RequestVo reqVo = mReqParams
                        .getCartSkuCount(storeVisitKey, sid, storeCode);
                super.getDataFromServer(reqVo, this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Session and store values are re-read on every resume, so values written to the `alisp`
        // file while paused take effect.
        sid = fileNameAli.getString("sid", "");
        visitKey = fileNameAli.getString("visitKey", "");
        storeVisitKey = fileNameAli.getString("storeVisitKey", "");

        ruyibaoSid = fileNameAli.getString("alabaoSid", "");
        storeCode = fileNameAli.getString("storeCode", "");
        storeCellName = fileNameAli.getString("cellName", "");

        // Replays the visible signal that `onPause` hid, because `isSendVisible` survives the
        // pause.
        if (isSendVisible) {
            sendBroadcast(new Intent("com.yili.scrollTop.visible"));
        }
        // Store mode hides the general sections, shows store hours and the store SKU list, and
        // reloads the store home on every resume. General mode only toggles visibility and does
        // not reload here.
        if (!"".equals(storeCode)) {
            ll_alading_shop_home.setVisibility(View.GONE);
            gv_six_lable.setVisibility(View.GONE);
            tv_home_title_name.setText(storeCellName);
            LogUtil.e(TAG, "进了----onResume=============");
            tv_home_title_name.setOnClickListener(this);
            ll_hot_recommend.setVisibility(View.GONE);
            gvDiscoun.setVisibility(View.GONE);
            home_online_service.setVisibility(View.GONE);
            btn_contact_shop_boss.setVisibility(View.VISIBLE);
            btn_contact_shop_boss.setOnClickListener(this);
            // Listeners are swapped along with visibility, so the hidden control cannot react to
            // clicks.
            home_online_service.setOnClickListener(null);
            iv_main_downward.setVisibility(View.VISIBLE);
            lv_store_discount.setVisibility(View.VISIBLE);
            ll_store_hours.setVisibility(View.VISIBLE);

            getStoreHomeList();
        } else {
            ll_alading_shop_home.setVisibility(View.VISIBLE);
            gv_six_lable.setVisibility(View.VISIBLE);
            tv_home_title_name.setText("示例优选");
            ll_hot_recommend.setVisibility(View.VISIBLE);
            gvDiscoun.setVisibility(View.VISIBLE);
            home_online_service.setVisibility(View.VISIBLE);
            home_online_service.setOnClickListener(this);
            btn_contact_shop_boss.setOnClickListener(null);
            btn_contact_shop_boss.setVisibility(View.GONE);
            lv_store_discount.setVisibility(View.GONE);
            ll_store_hours.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // Sends the hide signal but keeps `isSendVisible` true, so `onResume` can restore the
        // control.
        if (isSendVisible) {
            sendBroadcast(new Intent("com.yili.scrollTop.GONE"));
            LogUtil.e(TAG, "发送隐藏的广播============");
        }
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `initLayout`.
        unregisterReceiver(mReceiver);
    }

    // The offline overlay added by `tipView` and removed by `callbackHomeList`.
    private View view;

    // Adds the overlay only for the home-list URL and only while `tip` is true. A tap on it sends
    // a new home-list request.
    private void tipView(String strUrl) {
        if (tip && strUrl.equals("/home/homeList.do?")) {
            view = View.inflate(this, R.layout.tip_not_net, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            ((LinearLayout) findViewById(R.id.main_layout)).addView(view);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getHomeList();
                }
            });
            tip = false;
        }
    }

    private void callbackHomeList(String homeJson) {
        // Removes the overlay once `tip` is false, before rendering the fresh data.
        if (!tip) {
            ((LinearLayout) findViewById(R.id.main_layout)).removeView(view);
        }
        homeList = mResFormat.formatHomeList(homeJson);

        mbanner = new ArrayList<ViewPagerImage>();

        // Every section below is inside the non-empty banner branch. An empty banner list hides
        // the hot-recommend block and leaves the notices, special areas, grids and labels as they
        // were.
        int bannercount = homeList.banner.size();
        if (bannercount == 0) {
            ll_hot_recommend.setVisibility(View.GONE);
            LogUtil.e(TAG, "homeList.banner是空的");
        } else {
            mbanner.addAll(homeList.banner);
            imageUrls = new String[mbanner.size()];
            for (int i = 0; i < mbanner.size(); i++) {
                String url = homeList.banner.get(i).picturePath.toString();
                imageUrls[i] = url;
            }
            // Banner URLs come from `picturePath` in list order; `initialize` needs at least one.
            if (imageUrls.length > 0) {
                SetBannerImage();
            }
            /**
             * 轮播公告
             */
            ArrayList<NotifyNews> news = homeList.news;
            if (news.size() > 0) {
                switcherNews = new String[news.size()];
                switcherNewsList = new ArrayList<String>();
                for (int i = 0; i < news.size(); i++) {
                    switcherNews[i] = news.get(i).getName().toString();//公告内容
                    switcherNewsList.add(news.get(i).getName().toString());//公告内容
                }
                // 刷新后公告可能变少：当前下标也按新列表取余(点击公告时读取)
                id %= news.size();
                // The notice timer starts only on the first successful load, while `tip` is still
                // true; later loads only replace the texts.
                if (tip) {
                    initTextSwitcher();
                    tip = false;
                }
                LogUtil.e(TAG, "switcherNews======" + switcherNews.toString());
            }
            /**
             * 专区图片，按showOrder显示到对应位置
             */
            ArrayList<SpecialArea> special_area = homeList.special_area;
            // `showOrder` values "1" to "4" map to `iv_special_0` to `iv_special_3`. Other values
            // are skipped, and a slot with no entry keeps its earlier image.
            if (special_area.size() > 0) {
                for (int i = 0; i < special_area.size(); i++) {
                    if (special_area.get(i).getShowOrder().equals("1")) {
                        MyImageLoader.displayImage(special_area.get(i).getImageUrl(), iv_special_0);
                    } else if (special_area.get(i).getShowOrder().equals("2")) {
                        MyImageLoader.displayImage(special_area.get(i).getImageUrl(), iv_special_1);
                    } else if (special_area.get(i).getShowOrder().equals("3")) {
                        MyImageLoader.displayImage(special_area.get(i).getImageUrl(), iv_special_2);
                    } else if (special_area.get(i).getShowOrder().equals("4")) {
                        MyImageLoader.displayImage(special_area.get(i).getImageUrl(), iv_special_3);
                    }

                }
            }

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            LogUtil.e(TAG, "=============屏幕大小：dm.widthPixels:" + dm.widthPixels + ",dm.heightPixels:" + dm.heightPixels);
            // Errors while building the discount grid are printed and skipped, so the rest of the
            // home still renders.
            try {
                setDiscounSku(dm.widthPixels);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Posted to run after the new content is laid out, which returns the page to the top
            // after a refresh.
            sv.post(new Runnable() {
                @Override
                public void run() {
                    sv.scrollTo(0, 0);
                }
            });
            sv.setVisibility(View.VISIBLE);

            ArrayList<FunctionalBlock> bankDtos = homeList.block;
            LogUtil.e(TAG, homeList.block.toString());
            // The screen width is passed so the adapter can size its cells.
            FunctionListAdapter functionAdapter = new FunctionListAdapter(this, bankDtos, dm.widthPixels);
            gv_home_function.setAdapter(functionAdapter);

            /**
             * 标签轮播图
             */
            mLable = new ArrayList<LableNum>();

            mLable.addAll(homeList.label);
            // With no labels the array is empty and the label carousel is left untouched.
            imageUrlLables = new String[mLable.size()];

            for (int i = 0; i < mLable.size(); i++) {
                String lableUrl = homeList.label.get(i).getImgUrl().toString();
                imageUrlLables[i] = lableUrl;
            }

            if (imageUrlLables.length > 0) {
                setLableImages();
            }
            // 二级菜单
            ArrayList<CategoryAndPre> pre_categorys = homeList.pre_category;
            LableListAdapter preLableListAdapter = new LableListAdapter(this, pre_categorys, dm.widthPixels);
            gv_two_lable.setAdapter(preLableListAdapter);
            // 分类菜单
            ArrayList<CategoryAndPre> categorys = homeList.category;
            LableListAdapter lableListAdapter = new LableListAdapter(this, categorys, dm.widthPixels);
            gv_six_lable.setAdapter(lableListAdapter);

        }
    }

    private void setDiscounSku(int widthPixels) {
        // An empty `JPTJ` list hides the hot-recommend block; otherwise a new adapter is set on
        // each load.
        int jptjcount = homeList.JPTJ.size();
        if (jptjcount == 0) {
            ll_hot_recommend.setVisibility(View.GONE);
        } else {
            gvDiscounAdapter = new GvDiscounAdapter(this, homeList.JPTJ, widthPixels);
            gvDiscoun.setAdapter(gvDiscounAdapter);
        }
    }

    /**
     * 公告轮播的下一个下标
     */
    private int next() {
        // Wraps to the start past the last notice. With 3 notices, `id` 2 gives 3, and 3 % 3 = 0;
        // `id` 0 gives 1.
        int flag = id + 1;
        if (flag > switcherNews.length - 1) {
            flag %= switcherNews.length;
        }
        return flag;
    }


    private void updateText() {
        // Shows the notice at `id`. The click listener is replaced on every tick and reads
        // `homeList.news` at the current `id` when clicked.
        wel_Txt_Switcher.setText(switcherNewsList.get(id));
        //给text_switcher设置监听事件
        wel_Txt_Switcher.setOnClickListener(new View.OnClickListener() {

            private String name0;
            private String name1;
            private String name2;
            private String name3;
            private String linkUrl0;
            private String linkUrl;
            private String linkUrl1;
            private String linkUrl2;
            private String linkUrl3;

            @Override
            public void onClick(View v) {
                // Opens the notice link in `IntroduceActivity` under the `eventUrl` extra.
                if (homeList.news.size() > 0) {
                    linkUrl = homeList.news.get(id).getLinkUrl();
                    Log.e("linkUrl---> ", linkUrl);
                    Intent intent = new Intent(MainActivity.this, IntroduceActivity.class);
                    intent.putExtra("eventUrl", linkUrl);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(this);
        tv.setTextSize(16);
        tv.setTextColor(getResources().getColor(R.color.text_color_sku_name));
        tv.setLines(1);
        tv.setText(switcherNews[id]);
        return tv;
    }

	/*
     * -------------------------门店--------------------------------------
	 */

    private void callbackStoreHomeList(String storeHomeJson) {

        // Store hours and phone are applied first. The phone is also saved under `storePhone`. The
        // banner, function grid and SKU list are built only when the banner list is non-empty.
        storeHomeList = mResFormat.formatStoreHomeList(storeHomeJson);
        LogUtil.e(TAG, "==============进了解析门店数据" + storeHomeList.toString());

        shopHours = storeHomeList.shopHours;

        tv_store_hours.setText(shopHours);


        storePhone = storeHomeList.StoreConnection.phone;

        SharedPreferences.Editor editor = fileNameAli.edit();
        editor.putString("storePhone", storePhone);
        editor.commit();

        mbanner = new ArrayList<ViewPagerImage>();

        int bannercount = storeHomeList.banner.size();
        if (bannercount == 0) {
            LogUtil.e(TAG, "storeHomeList.banner是空的");
        } else {
            mbanner.addAll(storeHomeList.banner);
            imageUrls = new String[mbanner.size()];
            for (int i = 0; i < mbanner.size(); i++) {
                String url = storeHomeList.banner.get(i).picturePath.toString();
                imageUrls[i] = url;
            }
            if (imageUrls.length > 0) {
                SetBannerImage();
            }

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            // The function grid uses the store adapter, which replaces the general one set by
            // `callbackHomeList`.
            ArrayList<FunctionalBlock> bankDtos = storeHomeList.block;
            FunctionStoreListAdapter functionAdapter = new FunctionStoreListAdapter(this, bankDtos, dm.widthPixels);
            gv_home_function.setAdapter(functionAdapter);
            functionAdapter.notifyDataSetChanged();

            LogUtil.e(TAG, "homeList.sku.size===" + storeHomeList.sku.size());
            ll_hot_recommend.setVisibility(View.GONE);
            gvDiscoun.setVisibility(View.GONE);
            lv_store_discount.setVisibility(View.VISIBLE);

            setStoreSkuList();
        }
    }

    private void setStoreSkuList() {
        // Takes the first-page SKUs from the store home payload and re-enables paging; a new
        // adapter wraps the same list object that later pages extend.
        storeSkuList = storeHomeList.sku;
        // enterStoreHome 已带来前 20 个(每页 10 个)，下一页从第 3 页接着加载
        page_index = 3;
        mFlagLoadMore = true;
        storeSkusAdapter = new StoreSkuListAdapter(this, storeSkuList);
        lv_store_discount.setAdapter(storeSkusAdapter);
        storeSkusAdapter.notifyDataSetChanged();
        LogUtil.e(TAG, "====给lv_store_discount设置了数据---");
    }

    /**
     * 消息相关的键
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public void registerMessageReceiver() {
    }

    /**
     * 图片下载显示类
     *
     * @param url
     * @param imgView
     * @param drawable
     */
    @Override
    protected void setImgHead(String url, ImageView imgView, int drawable) {
        // A null or empty URL shows the fallback resource and tags the view "resDefualt" to mark
        // the placeholder.
        if (url != null && !"".equals(url)) {
            MyImageLoader.loadImage(url, imgView);
        } else {
            imgView.setImageResource(drawable);
            imgView.setTag("resDefualt");
        }
    }

    /**
     * 监听手机的返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isStop = false;
        // Only a back key-down is consumed. For example, a press at t shows the toast; a second
        // press at t+1500 ms exits, while one at t+2500 ms shows the toast again and restarts the
        // window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (System.currentTimeMillis() - onKeyTime > outTime) {//判断本次返回键按下的时间和上次按下的时间是否超过2秒
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                onKeyTime = System.currentTimeMillis();//重置上次按键的时间为本次按键的时间
            } else {
                AppManager.getInstance().AppExit(this);//2秒内再次按下，退出程序
            }
            isStop = true;//返回键已处理
        } else {
            isStop = super.onKeyDown(keyCode, event);
        }

        return isStop;
    }

    //滚动停止后根据位置发送回顶按钮显示或隐藏的广播
    private class TouchListenerImpl implements View.OnTouchListener {
        private int lastY = 0;
        /**
         * Used only as the message `what` code that the handler matches.
         */
        private int touchEventId = -9983761;
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                View scroller = (View) msg.obj;
                if (msg.what == touchEventId) {
                    // Equal consecutive readings mean the fling has stopped; otherwise the current
                    // position is saved for the next poll.
                    if (lastY == scroller.getScrollY()) {
                        handleStop(scroller);
                    } else {
                        handler.sendMessageDelayed(handler.obtainMessage(
                                touchEventId, scroller), 5);
                        lastY = scroller.getScrollY();
                    }
                }
            }

        };

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {

                case MotionEvent.ACTION_UP:
                    handler.sendMessageDelayed(
                            handler.obtainMessage(touchEventId, v), 0);
                    break;
            }
            return false;
        }

        /**
         * Uses a 500 px threshold. At exactly 500 both checks pass: hide is sent first if needed,
         * then show, ending in the visible state.
         */
        private void handleStop(Object v) {

            ScrollView scroller = (ScrollView) v;

            if (scroller.getScrollY() <= 500) {
                if (!isSendGone) {
                    sendBroadcast(new Intent("com.yili.scrollTop.GONE"));
                    LogUtil.e(TAG, "发送隐藏的广播============");
                    isSendVisible = false;
                    isSendGone = true;
                }
            }
            if (scroller.getScrollY() >= 500) {
                if (!isSendVisible) {
                    LogUtil.e(TAG, "发送显示的广播============");
                    sendBroadcast(new Intent("com.yili.scrollTop.visible"));
                    isSendVisible = true;
                    isSendGone = false;
                }
            }
        }
    }

    private ScrollTopReceiver mReceiver;

    // Reacts to the scroll-top confirmation: it marks the control as hidden and posts message 2,
    // so the scroll and broadcast happen on the main thread.
    class ScrollTopReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.yili.scrollTop.ok")) {
                isSendVisible = false;
                isSendGone = true;
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessage(message);
            }
        }
    }

    //处理回顶和公告轮播
    Handler mHandler = new Handler() {

        @SuppressWarnings({"unused", "unchecked"})
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    ScaleTop();
                    sendBroadcast(new Intent("com.yili.scrollTop.GONE"));
                    LogUtil.e(TAG, "发送隐藏的广播============");
                    break;
                case 6:
                    id = next();
                    updateText();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    public void ScaleTop() {
        // `FOCUS_UP` scrolls the view to its top edge.
        sv.fullScroll(ScrollView.FOCUS_UP);
    }

    private CycleViewPager cycleViewPager;

    @SuppressWarnings("deprecation")
    public void SetBannerImage() {
        // Looks up the fragment from the layout on each call, then rebuilds its pages.
        cycleViewPager = (CycleViewPager) getFragmentManager()
                .findFragmentById(R.id.viewpager_main);
        initialize();
    }

    /**
     * 广告轮播图
     */
    private void initialize() {
        mAdCycleInfos.clear();
        mAdCycleViews.clear();
        // 根据图片地址生成广告信息
        for (int i = 0; i < imageUrls.length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(imageUrls[i]);
            info.setContent("图片-->" + i);
            mAdCycleInfos.add(info);
        }

        // 将最后一个ImageView添加到开头
        mAdCycleViews.add(ViewFactory.getImageView(this, mAdCycleInfos.get(mAdCycleInfos.size() - 1).getUrl()));
        for (int i = 0; i < mAdCycleInfos.size(); i++) {
            mAdCycleViews.add(ViewFactory.getImageView(this, mAdCycleInfos.get(i).getUrl()));
            LogUtil.e("url-->", mAdCycleInfos.get(i).getUrl());
        }

        // 将第一个ImageView添加到末尾
        mAdCycleViews.add(ViewFactory.getImageView(this, mAdCycleInfos.get(0).getUrl()));

        // 设置循环
        cycleViewPager.setCycle(true);
        cycleViewPager.setData(mAdCycleViews, mAdCycleInfos, null);


        // 设置是否轮播
        cycleViewPager.setWheel(true);

        // 设置轮播时间
        cycleViewPager.setTime(3000);
        //设置圆点指示图标组居中显示
        cycleViewPager.setIndicatorCenter();
    }


    private void setLableImages() {
        cycleLableViewPager = (CycleViewPager) getFragmentManager()
                .findFragmentById(R.id.viewpager_lable);
        initLableData();
    }

    /**
     * 标签轮播图
     */
    private void initLableData() {
        infos.clear();
        views.clear();
        // 根据图片地址生成标签信息
        for (int i = 0; i < imageUrlLables.length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(imageUrlLables[i]);
            info.setContent("图片-->" + i);
            infos.add(info);
        }

        // 将最后一个ImageView添加到开头
        views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
        }

        // 将第一个ImageView添加到末尾
        views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));

        // 设置循环
        cycleLableViewPager.setCycle(true);
        cycleLableViewPager.setData(views, infos, null);

        // 设置是否轮播
        cycleLableViewPager.setWheel(true);

        // 设置轮播时间
        cycleLableViewPager.setTime(5000);
        //设置圆点指示图标组居中显示
        cycleLableViewPager.setIndicatorCenter();
    }

    @Override
    public void onHeaderRefresh(RefreshLayout view) {
        // The reload starts 3000 ms after the pull and marks refresh complete at once, without
        // waiting for the response. The mode is re-read from preferences, and the log below runs
        // right away, before the delay ends.
        swipeLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (SourceConstant.IS_NET_STATE) {
                    LogUtil.e(TAG, "下拉刷新            有网络现在去请求===================");
                    storeCode = fileNameAli.getString("storeCode", "");
                    if ("".equals(storeCode)) {
                        getHomeList();
                    } else {
                        getStoreHomeList();
                    }
                }
                swipeLayout.onHeaderRefreshComplete();
            }
        }, 3000);
        LogUtil.e(TAG, "下拉刷新刷新完成===================");
    }

    @Override
    public void onScrollChanged(ScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        // 门店模式滚到底部时加载下一页门店商品
        if (!"".equals(storeCode) && y + scrollView.getHeight() >= scrollView.getChildAt(0).getHeight()) {
            getStoreHomeSkuList();
        }
    }

    private MyScrollGridView gvDiscoun;
    private GridView gv_two_lable;
    private MyScrollGridView gv_home_function;
    private MyScrollGridView gv_six_lable;
    private LinearLayout ll_hot_recommend;
    private LinearLayout ll_store_hours;


    private ScrollView sv;
    private TextSwitcher wel_Txt_Switcher;
    private String storeImageUrls[];
    private TextView tv_store_sku_num;

    private RefreshLayout swipeLayout;
    private List<LableNum> mLable;
    private ArrayList<ViewPagerImage> mbanner;
    public static MidAutumnDialog midAutumnDialog;
    private ImageView iv_special_0;
    private ImageView iv_special_1;
    private ImageView iv_special_2;
    private ImageView iv_special_3;
    private TextView tv_store_hours;
    private ListView lv_store_discount;
    private LinearLayout ll_alading_shop_home;
    private RelativeLayout rl_home_tilte;
    private TextView tv_home_title_name;
    private ImageView iv_main_downward;
    private ImageView home_title_search;
    private ImageView home_online_service;
    private CycleViewPager cycleLableViewPager;
    private View view_night;


    // Store SKU detail dialog, at full width and 70% of screen height; a 1920 px tall screen gives
    // 1344 px.
    private void storeSkuDetailDialg(final StoreSkuList storeSku) {

        final MidAutumnDialog storeSkuDetailDialg = new MidAutumnDialog(this, R.style.dialog,
                R.layout.dialog_store_sku_detail);
        storeSkuDetailDialg.show();
        storeSkuDetailDialg.setCanceledOnTouchOutside(true);
        storeSkuDetailDialg.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams params = storeSkuDetailDialg.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //自适应屏幕大小
        params.width = (int) (dm.widthPixels * 1);
        params.height = (int) (dm.heightPixels * 0.7);
        storeSkuDetailDialg.getWindow().setAttributes(params);
        storeSkuDetailDialg.getWindow().findViewById(R.id.iv_exit_select_store_sku).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                storeSkuDetailDialg.dismiss();
            }
        });

        SlideShowView store_sku_viewpager = (SlideShowView) storeSkuDetailDialg.getWindow().findViewById(R.id.store_sku_viewpager);
        // Copies the SKU's image URLs into an array for the slideshow.
        storeImageUrls = new String[storeSku.imgUrls.size()];
        for (int i = 0; i < storeSku.imgUrls.size(); i++) {
            String url = storeSku.imgUrls.get(i);
            storeImageUrls[i] = url;
        }
        store_sku_viewpager.setImageUrls(storeImageUrls);


        TextView tv_store_sku_name = (TextView) storeSkuDetailDialg.getWindow().findViewById(R.id.tv_store_sku_name);
        tv_store_sku_name.setText(storeSku.name);

        TextView tv_store_sku_price = (TextView) storeSkuDetailDialg.getWindow().findViewById(R.id.tv_store_sku_price);
        tv_store_sku_price.setText("￥∶" + storeSku.currentPrice);

        TextView tv_store_sku_inventory = (TextView) storeSkuDetailDialg.getWindow().findViewById(R.id.tv_store_sku_inventory);
        tv_store_sku_inventory.setText("库存:" + storeSku.inventory);

        tv_store_sku_num = (TextView) storeSkuDetailDialg.getWindow().findViewById(R.id.tv_store_sku_num);
        storeSkuDetailDialg.getWindow().findViewById(R.id.btn_store_sku_minus).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Quantity starts from the layout's text and never drops below 1.
                int storeSkuNoMinus = Integer.parseInt(tv_store_sku_num.getText().toString());
                if (storeSku != null) {
                    if (storeSkuNoMinus > 1) {
                        storeSkuNoMinus--;
                        tv_store_sku_num.setText("" + storeSkuNoMinus);
                    } else {
                        tv_store_sku_num.setText("" + 1);
                    }
                }
            }
        });

        storeSkuDetailDialg.getWindow().findViewById(R.id.btn_store_sku_add).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int storeSkuNoAdd = Integer.parseInt(tv_store_sku_num.getText().toString());
                if (storeSku != null) {
                    // Capped at the inventory, which is parsed as an integer, so a non-numeric
                    // value throws here.
                    if (storeSkuNoAdd < Integer.parseInt(storeSku.inventory)) {
                        storeSkuNoAdd++;
                        tv_store_sku_num.setText("" + storeSkuNoAdd);
                    } else {
                        tv_store_sku_num.setText(storeSku.inventory + "");
                    }
                }
            }
        });

        storeSkuDetailDialg.getWindow().findViewById(R.id.iv_store_sku_add_cart).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Adds the chosen quantity with the store key and `sid` current at click time. Its
                // response reaches `processData` under the add-to-cart URL.
                int inventory = Integer.parseInt(storeSku.inventory);
                if (inventory > 0) {
                    RequestVo reqVoCar = mReqParams.getStoreCartAdd(storeVisitKey, sid, storeSku.skuCode
                            , tv_store_sku_num.getText().toString(), storeCode);

                    getDataFromServer(reqVoCar, MainActivity.this);
                    storeSkuDetailDialg.dismiss();
                } else {
                    ToastUtil.MyToast(MainActivity.this, "该商品库存不足");
                }
            }
        });
    }

    // Shows the mode-switch popup under the title, with the arrow flipped up. The dismiss listener
    // restores the arrow and hides the mask that the click handler showed.
    private void isChangeToOtherSideDia() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_is_change_to_other, null);


        //创建POPUP对象
        final PopupWindow isChangeDialog = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置TOUCH事件监听问题
        isChangeDialog.setTouchable(true);
        isChangeDialog.setFocusable(true);
        isChangeDialog.setOutsideTouchable(true);

        Drawable win_bg = getResources().getDrawable(R.color.chang_store_bg_color);
        isChangeDialog.setBackgroundDrawable(win_bg);

        //在控件正下方显示
        isChangeDialog.showAsDropDown(tv_home_title_name, 0, 0);
        iv_main_downward.setBackgroundResource(R.drawable.store_main_upward);
        isChangeDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                iv_main_downward.setBackgroundResource(R.drawable.store_main_downward);
                view_night.setVisibility(View.GONE);
            }
        });
        view.findViewById(R.id.tv_change_to_others).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store picker; any store chosen there reaches this screen through
                // preferences on the next resume.
                startActivity(new Intent(MainActivity.this, SlideAladingHomeActivity.class));
                isChangeDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_change_to_alalding).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the stored store, then switches the screen to general mode as `onResume`
                // would and loads the general home list.
                SharedPreferences.Editor editor = fileNameAli.edit();
                editor.putString("storeCode", "");
                editor.putString("cellName", "");
                editor.commit();
                isChangeDialog.dismiss();
                tv_home_title_name.setOnClickListener(MainActivity.this);
                tv_home_title_name.setText("示例优选");

                getHomeList();
                home_online_service.setOnClickListener(MainActivity.this);
                ll_alading_shop_home.setVisibility(View.VISIBLE);
                home_online_service.setVisibility(View.VISIBLE);
                btn_contact_shop_boss.setVisibility(View.GONE);
                lv_store_discount.setVisibility(View.GONE);
                ll_store_hours.setVisibility(View.GONE);
                gv_six_lable.setVisibility(View.VISIBLE);
                ll_hot_recommend.setVisibility(View.VISIBLE);
                gvDiscoun.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * 参加活动结果
     *
     * @param responseCode
     */
    private void startMidAutumnResult(int responseCode) {
        LogUtil.e(TAG, "------------------" + responseCode + "=---------------");
        int layoutId = 0;
        try {
            midAutumnResultDialog = new MidAutumnDialog(MainActivity.this, R.style.dialog, layoutId);

            midAutumnResultDialog.getWindow();
            // The dialog cannot be closed by an outside touch, and the key listener returns true,
            // so the back key is consumed as well.
            midAutumnResultDialog.setCanceledOnTouchOutside(false);
            midAutumnResultDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

            midAutumnResultDialog.show();
            midAutumnResultDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        LogUtil.e(TAG, "监听到了===============back");
                    }

                    return true;
                }
            });
        } catch (Exception e) {

        }
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }

    }

    // Runs on the `Timer` thread, so it only posts message 6 for `mHandler` to handle on the main
    // thread.
    private class MyTask extends TimerTask { // 计时器

        @Override
        public void run() {
            Message message = new Message();
            message.what = 6;
            mHandler.sendMessage(message);
        }

    }
}
