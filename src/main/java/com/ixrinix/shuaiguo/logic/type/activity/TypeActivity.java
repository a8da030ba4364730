/*
 * Shows a product category screen: the names and logos of the first top-level category's children
 * go to a title fragment, and a grid below pages through the SKUs of one chosen leaf category.
 * Categories come from the home category request, cached in preferences as typeListJson, or from
 * the store category request when a store code is saved; offline, only the cached home list is
 * used. Every server reply arrives in processData, which dispatches on the request path. Local
 * broadcasts and the title fragment pick the category, and the flags fromloction, isfromonResume
 * and mFalgLoadMore decide whether a SKU reply replaces the grid or appends a page.
 */
package com.ixrinix.shuaiguo.logic.type.activity;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.Constant;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.common.listener.ListenerLoadMore;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.logic.cart.activity.CartDialog;
import com.ixrinix.shuaiguo.logic.home.activity.AppManager;
import com.ixrinix.shuaiguo.logic.home.activity.MainNewActivity;
import com.ixrinix.shuaiguo.logic.home.activity.ProductTypeOnItemClickListener;
import com.ixrinix.shuaiguo.logic.member.activity.LoginActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.SearchActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.SkuTypeListSearchActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.TabSkuActivity;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;
import com.ixrinix.shuaiguo.logic.type.adapter.CommodityAdapterNew;
import com.ixrinix.shuaiguo.logic.type.fragment.ContentFragment;
import com.ixrinix.shuaiguo.logic.type.fragment.TitleFragment;
import com.ixrinix.shuaiguo.logic.type.model.NewTypeBean;

import java.util.ArrayList;
import java.util.List;

public class TypeActivity extends BaseActivity implements DataCallback<RequestVo>, ProductTypeOnItemClickListener, AdapterView.OnItemClickListener {
    private RequestParams<RequestVo> mReqParams = null;
    private ResultFormat mResFormat = null;
    public TitleFragment tf;
    private ContentFragment cf;
    /**
     * Cleared once the tip view has been inserted, so tipView adds it at most once.
     */
    private boolean tip = true;
    private String[] arrie = null;
    private String TAG = "TypeActivity";
    ListView lv_left, lv;
    /**
     * Names and logo URLs of the first top-level entry's children, rebuilt by
     * setRecommendationType. Being static, they are shared by every instance of this activity.
     */
    public static String[] arries, arriesurl;
    /**
     * Parsed category tree from the latest callbackHomeList call; only its first entry is read
     * here, by hasLeaf, updataUI callers and the receiver.
     */
    public static List<NewTypeBean> TypeList;
    private ImageView search, cart;
    /**
     * Local broadcast actions handled by SetViewChangeReceiver: the first carries a category code
     * extra, the second a position among the first entry's children.
     */
    private static final String ACTION_SET_VIEW_CHANGE = "setviewchange";
    private static final String ACTION_SET_VIEW_CHANGE_BY_TITLE = "setviewchangebytitle";
    private SetViewChangeReceiver setViewChangeReceiver;
    private List<String> listName, listImgUrl;
    /**
     * Session id from the alisp preferences; empty means not logged in, and cart actions then open
     * the login screen.
     */
    private String sid;
    private int position;
    /**
     * Preferences file holding sid, storeCode and the cached typeListJson.
     */
    private SharedPreferences fileNameAli;
    /**
     * Cached home category JSON, used when offline and when a request fails while no store code is
     * set.
     */
    private String typeData;
    private GridView mGv;
    private CommodityAdapterNew mAdapter;
    private ArrayList<Sku> mDataList;
    /**
     * Leaf category whose SKUs fill the grid; set by updataUI and reused by gdata for later pages.
     */
    private String typeCode;
    /**
     * Last page already shown for typeCode; reset to 1 when a category loads, on title clicks and
     * on pause.
     */
    private int pageIndex = 1;
    /**
     * Cleared when an appended page comes back empty, so gdata stops asking; updataUI sets it
     * again.
     */
    private boolean mFalgLoadMore = true;
    /**
     * storeCode is the saved store from preferences; store_code is copied in onResume from
     * SkuTypeListSearchActivity and compared with it to decide whether store categories are
     * requested again.
     */
    private String storeCode, store_code;
    /**
     * Value 1 marks that the next SKU reply is a first page that replaces the grid; processData
     * resets it to 0. Static, so shared by all instances.
     */
    private static int fromloction = 0;
    private CartDialog cartDialog;
    /**
     * Set by onPause, onRestart and an OK activity result; makes onResume reload the first leaf
     * category.
     */
    private boolean isfromonResume = false;
    /**
     * Lets only the first callbackHomeList call load SKUs for the default category.
     */
    private boolean isfirst = true;
    /**
     * Message 1, sent 2000 ms after a successful add to cart, closes the cart dialog and drops it,
     * so the next add builds a new one.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (cartDialog != null) {
                        cartDialog.dismiss();
                        cartDialog = null;
                    }
                    break;
            }
        }
    };
    /**
     * Time of the last back press, and the window in ms within which a second press exits.
     */
    private long onKeyTime = 0;
    private final long outTime = 2000;

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.store_home_sku:
            case R.id.store_home_sku_layout:
                Intent intent = new Intent(this, TabSkuActivity.class);
                // Grid item views carry their list position as a tag; it is parsed back to an int
                // to index mDataList.
                intent.putExtra("skuCode", String.valueOf(mDataList.get(Integer.valueOf("" + view.getTag())).skuCode));
                this.startActivityForResult(intent, 1);
                break;
            case R.id.add_btn_new:
                // An empty sid means not logged in, so the login screen opens instead of the add.
                if ("".equals(sid)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    addcart(Integer.valueOf("" + view.getTag()));
                }
                break;
            case R.id.img_tosearch:
                Intent intent1 = new Intent(this, SearchActivity.class);
                intent1.putExtra("searchKeywords", MainNewActivity.searchKeywords);
                startActivity(intent1);
                break;
            case R.id.img_tocart:
                // Selects the third button (index 2) of the main tab bar rather than starting a
                // new activity.
                RadioButton radio = (RadioButton) MainTabActivity.main_radio.getChildAt(2);
                radio.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with AppManager, whose AppExit is called on a second back press.
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.product_classify);
    }

    @Override
    protected void initView() {
        FragmentManager fManager = getFragmentManager();
        tf = (TitleFragment) fManager.findFragmentById(R.id.fg_title);
        cf = (ContentFragment) fManager.findFragmentById(R.id.fg_content);
        mGv = (GridView) findViewById(R.id.gv_commodity);
        search = (ImageView) findViewById(R.id.img_tosearch);
        cart = (ImageView) findViewById(R.id.img_tocart);
        search.setOnClickListener(this);
        cart.setOnClickListener(this);
        fileNameAli = getSharedPreferences("alisp", MODE_PRIVATE);
        // Read here for processLogic; onResume reads it again.
        storeCode = fileNameAli.getString("storeCode", "");

        // One receiver serves both actions; onDestroy unregisters it.
        setViewChangeReceiver = new SetViewChangeReceiver();
        IntentFilter setViewChangeFilter = new IntentFilter(
                ACTION_SET_VIEW_CHANGE);
        IntentFilter setTitle = new IntentFilter(ACTION_SET_VIEW_CHANGE_BY_TITLE);

        LocalBroadcastManager.getInstance(this).registerReceiver(
                setViewChangeReceiver, setViewChangeFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(
                setViewChangeReceiver, setTitle);

        mGv.setOnItemClickListener(this);

        // The load-more listener's nextPage callback asks for the next page through gdata.
        mGv.setOnScrollListener(new ListenerLoadMore() {
            @Override
            protected void nextPage() {
                gdata();
            }
        });
        sid = fileNameAli.getString("sid", "");
    }

    private void gdata() {
        // Asks for pageIndex + 1. pageIndex only advances when a non-empty page arrives, so
        // scrolling again before the response requests the same page. After an empty page
        // nothing more is asked for until another category is loaded.
        if (!mFalgLoadMore) {
            return;
        }
        RequestVo reqVo = mReqParams.getTypeCategorySkuList(typeCode, (pageIndex + 1) + "", "10");
        super.getDataFromServer(reqVo, this);
    }

    private void initData() {
        mReqParams = new RequestParamsImpl(this);
        mResFormat = new ResultFormatImpl();
        //获取列表数据
        mDataList = new ArrayList<Sku>();
        // processData changes mDataList in place and then calls notifyDataSetChanged on this
        // adapter.
        mAdapter = new CommodityAdapterNew(this, mDataList, mWindowWidth);
        mGv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        // Title fragment clicks come back through getPostion.
        tf.setListener(this);
    }

    @Override
    protected void processLogic() {

        LogUtil.e("TypeActivity.processLogic()===", "");
        // Must run first: it creates mReqParams and mResFormat, which every request below needs.
        initData();
        LogUtil.e("TypeActivity=====", " 分类下的storeCode" + storeCode);
        // Online, a saved store code picks the store categories over the home list; offline, only
        // the cached home list can be shown, and nothing is loaded for a store.
        if (SourceConstant.IS_NET_STATE) {
            if ("".equals(storeCode)) {
                getHomeTypeList();
            } else {
                getStoreTypeList();
            }
        } else {
            if ("".equals(storeCode)) {
                typeData = fileNameAli.getString("typeListJson", "");
                if (!"".equals(typeData)) {
                    LogUtil.e(TAG, "data有数据 没有请求网络===================");
                    callbackHomeList(typeData);
                }
            }
        }
    }

    /*
   * 获取店铺商品分类
   */
    private void getStoreTypeList() {
        RequestVo requestVo = mReqParams.getStoreTypeList(storeCode);
        super.getDataFromServer(requestVo, this);
    }

    private void getHomeTypeList() {
        RequestVo reqVo = mReqParams.getHomeTypeList();
        super.getDataFromServer(reqVo, this);
    }

    @Override
    public void processData(RequestVo reqVo, boolean status) {
        // On failure, show the network toast, maybe add the tip view, and fall back to cached home
        // categories when no store is set.
        if (!status) {
            ToastUtil.MyToast(this, R.string.net_error);
            tipView(reqVo.requestUrl);
            if ("".equals(storeCode)) {
                if (!"".equals(typeData)) {
                    callbackHomeList(typeData);
                }
            }
        } else {
            // status true only means a reply arrived; the response code inside decides success.
            Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
            if (result.responseCode != ResponseCode.SUCCESS) {
                ToastUtil.MyToast(this, result.msg);
                tipView(reqVo.requestUrl);
            } else {
                LogUtil.e("========================type", result.data.toString());
                // Replies are routed by request path; a path not listed here is ignored.
                switch (reqVo.requestUrl) {
                    case "/home/categoryList.do?"://获取分类
                        // Caches the home category JSON for offline starts and for onResume.
                        SharedPreferences.Editor editortypelist = fileNameAli.edit();
                        editortypelist.putString("typeListJson", result.data.toString());
                        editortypelist.commit();
                        callbackHomeList(result.data.toString());
                        Log.e("HomeList", result.data.toString());
                        break;
                    case "/store/sku/getCategoryList?"://获取店铺分类
                        callbackHomeList(result.data.toString());
                        break;
                    case "/sku/categorySkuList?"://获取商品
                        // A first page (fromloction 1, or isfromonResume) replaces the grid;
                        // otherwise a non-empty page is appended and pageIndex advances, and an
                        // empty one stops paging. Example: with pageIndex 2, gdata asks for page
                        // 3, ten items arrive, they are appended and pageIndex becomes 3; an empty
                        // page 4 then clears mFalgLoadMore.
                        ArrayList<Sku> list = mResFormat.formatSkuList(result.data.toString());
                        if (1 == fromloction) {
                            pageIndex = 1;
                            mDataList.clear();
                            mDataList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            fromloction = 0;
                        } else {
                            if (isfromonResume) {
                                pageIndex = 1;
                                mDataList.clear();
                                mDataList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                                fromloction = 0;
                                isfromonResume = false;
                            } else {
                                if (list.size() != 0) {
                                    mDataList.addAll(list);
                                    mAdapter.notifyDataSetChanged();
                                    pageIndex++;
                                } else {
                                    mFalgLoadMore = false;
                                }
                            }
                        }
                        break;
                    case "/cart/addToCart?":
                        // An open dialog is reused; message 1 closes it 2000 ms later. The cart
                        // count is raised locally and pushed to the tab bar text.
                        if (cartDialog == null) {
                            cartDialog = new CartDialog(this);
                        }
                        cartDialog.show();
                        timeHandler.sendEmptyMessageDelayed(1, 2000);
                        Constant.numcart++;
                        MainTabActivity.setCartNumberText(Constant.numcart + "");
                        break;
                }
            }
        }
    }

    /**
     * Reacts only to the /home/homeList.do? path and only once; tapping the inserted view requests
     * the home categories again.
     */
    private void tipView(String strUrl) {
        if (tip) {
            if (strUrl.equals("/home/homeList.do?")) {
                View view = View.inflate(this, R.layout.tip_not_net, null);
                // The tip view fills the item_pro_list layout it is added to.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(params);
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.item_pro_list);
                linearLayout.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getHomeTypeList();
                    }
                });
                tip = false;
            }
        }
    }

    /**
     * 上下位置跟随ListView点击位置移动
     *
     * @param clickPosition
     */
    private void changeTextLocation(int clickPosition) {
        {
            lv_left.scrollTo(0, getScrollViewheight() / 2);
        }
    }

    private int getScrollViewheight() {
        return lv_left.getBottom() - lv_left.getTop();
    }

    /**
     * 解析json数据 填充相应控件
     *
     * @param obj
     */
    private void callbackHomeList(String obj) {
        // Replaces the static TypeList with the parsed tree, which hasLeaf and the receiver read
        // later.
        TypeList = ResultFormatImpl.getJsonToList(obj, NewTypeBean.class);
        listName = new ArrayList<String>();
        listImgUrl = new ArrayList<String>();
        listName.clear();
        listImgUrl.clear();
        // Only the first top-level entry's children are listed; a null or empty tree clears the
        // title fragment. Example: children A (logo a) and B (logo b) give listName [A, B] and
        // listImgUrl [a, b].
        if (TypeList != null && !TypeList.isEmpty() && TypeList.get(0).getChildCategory() != null) {
            for (int i = 0; i < TypeList.get(0).getChildCategory().size(); i++) {
                //给listName赋值
                String name = TypeList.get(0).getChildCategory().get(i).getName();
                listName.add(name);
                //给listImgUrl赋值
                String url = TypeList.get(0).getChildCategory().get(i).getLogoUrl();
                listImgUrl.add(url);
            }
            setRecommendationType();
        } else {
            tf.setData(null, null);
        }
        if (isfirst && hasLeaf(0)) {
            // The first call loads SKUs for the first grandchild of the first top-level entry,
            // when there is one.
            updataUI("", TypeList.get(0).getChildCategory().get(0).getChildCategory().get(0).getCode());
            isfirst = false;
        }
    }

    /**
     * 填充左边的分类数据
     */
    private void setRecommendationType() {
        // Both arrays share one loop bound, which holds because callbackHomeList adds to both
        // lists together.
        arries = new String[listName.size()];
        arriesurl = new String[listImgUrl.size()];
        for (int i = 0; i < arries.length; i++) {
            arries[i] = listName.get(i);
            arriesurl[i] = listImgUrl.get(i);
        }
        // With at least one name, the title fragment gets the data and the content fragment shows
        // item 0.
        if (arries.length > 0) {
            tf.setData(arries, arriesurl);
            LogUtil.e(TAG, "设置了左边的数据");
            cf.updateUI(0, false);
        }
    }

    /**
     * 第一个一级分类下第position个二级分类是否有三级分类
     */
    private boolean hasLeaf(int position) {
        // Returns false rather than throwing for a missing tree, a position at or past the end, or
        // a child without children; callers check it before indexing
        // get(position).getChildCategory().get(0). Example: child sizes [0, 3] give hasLeaf(0)
        // false, hasLeaf(1) true, hasLeaf(2) false.
        List<NewTypeBean.ChildCategoryBeanX> children = TypeList == null || TypeList.isEmpty() ? null : TypeList.get(0).getChildCategory();
        return children != null && position < children.size() && children.get(position).getChildCategory() != null
                && !children.get(position).getChildCategory().isEmpty();
    }

    private void setDailySpecial(int width) {
    }

    @Override
    public void getPostion(int position) {
        //  点击左边ListView某项时，右边内容会变成这项对应的类型
        cf.updateUI(position, false);
        // Only resets paging; no SKU request is sent here.
        pageIndex = 1;
    }

    @Override
    protected void onResume() {
        LogUtil.e("TypeActivity.onResume()===", "");
        super.onResume();
        // Re-read on each resume so a login or store saved while away takes effect.
        sid = fileNameAli.getString("sid", "");
        storeCode = fileNameAli.getString("storeCode", "");
        LogUtil.e("TypeActivity=====", " onResume()分类下的storeCode===" + storeCode);
        store_code = SkuTypeListSearchActivity.storeCode;
        if (SourceConstant.IS_NET_STATE) {
            if ("".equals(storeCode)) {
                typeData = fileNameAli.getString("typeListJson", "");
                // With no store code, this test comes down to store_code not being the empty
                // string; only then is the cached list shown or, if there is none, the home list
                // requested.
                if ((!"".equals(storeCode)) || (!"".equals(store_code))) {
                    if (!"".equals(typeData)) {
                        LogUtil.e(TAG, "data有数据 没有请求网络===================");
                        callbackHomeList(typeData);
                    } else {
                        getHomeTypeList();
                    }
                }
            } else {
                // With a store code, store categories are requested when it differs from
                // store_code.
                if ("".equals(storeCode) || !storeCode.equals(store_code)) {
                    getStoreTypeList();
                }
            }
        } else {
            if ("".equals(storeCode)) {
                typeData = fileNameAli.getString("typeListJson", "");
                if (!"".equals(typeData)) {
                    LogUtil.e(TAG, "data有数据 没有请求网络===================");
                    callbackHomeList(typeData);
                }
            }
        }
        // After a pause, restart or OK result, this reloads the first leaf category from page 1,
        // and the response replaces the grid, when there is such a category.
        if (isfromonResume && hasLeaf(0)) {
            updataUI("", TypeList.get(0).getChildCategory().get(0).getChildCategory().get(0).getCode());
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        LogUtil.e("TypeActivity.onPause()===", "");
        super.onPause();
        // Umeng analytics calls are paired here and in onResume.
        MobclickAgent.onPause(this);
        pageIndex = 1;
        // The next onResume reloads the first leaf category from page 1.
        isfromonResume = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press only shows a toast; a second within 2000 ms exits through AppManager.
        // Example: presses at 0 and 1500 ms exit, while at 0 and 2500 ms the second press shows
        // the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - onKeyTime) > outTime) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                onKeyTime = System.currentTimeMillis();
            } else {
                AppManager.getInstance().AppExit(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only an OK result sets the flag; onResume, which follows, reloads the first leaf
            // category.
            isfromonResume = true;
            LogUtil.e("这是从三级分类下的商品列表带过来的code", "store_code==" + store_code);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    //    加入购物车的方法
    private void addcart(int position) {
        if ("".equals(sid)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // Requests one unit of the SKU at this grid position; the reply lands in the
            // /cart/addToCart? case of processData.
            RequestVo reqVoCar = mReqParams.getCartAdd("", sid, mDataList.get(position).getSkuCode(), "1");
            super.getDataFromServer(reqVoCar, this);
        }
    }

    // 通过广播的类别代号让下面显示出相应类别的商品
    private void updataUI(String name, String code) {
        // Exceptions from building or sending the request are printed and not rethrown.
        try {
            typeCode = code;
            // A new category starts again at page 1, replacing the grid once (the reload on resume
            // included), with paging allowed.
            pageIndex = 1;
            fromloction = 1;
            isfromonResume = false;
            mFalgLoadMore = true;
            // Page size is 10 here and in gdata.
            RequestVo reqVo = mReqParams.getTypeCategorySkuList(code, pageIndex + "", "10");
            super.getDataFromServer(reqVo, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    接收广播，根据类别代号或左边点击的位置刷新下边的商品
    private class SetViewChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both cases mark a first page; the first takes the code extra directly, the second
            // looks the code up by position.
            switch (intent.getAction()) {
                case ACTION_SET_VIEW_CHANGE:
                    fromloction = 1;
                    String code = intent.getStringExtra("code");
                    updataUI(getIntent().getStringExtra("title"), code);
                    break;
                case ACTION_SET_VIEW_CHANGE_BY_TITLE:
                    fromloction = 1;
                    // A missing extra gives position 0, the first child.
                    int position = intent.getIntExtra("position", 0);
                    // position picks a child of the first top-level entry, and its first child's
                    // code is loaded, when that child has children.
                    if (hasLeaf(position)) {
                        updataUI("", TypeList.get(0).getChildCategory().get(position).getChildCategory().get(0).getCode());
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the two registrations made in initView.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(setViewChangeReceiver);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Also covers a return after the activity was stopped, so the onResume that follows
        // reloads.
        isfromonResume = true;
    }
}
