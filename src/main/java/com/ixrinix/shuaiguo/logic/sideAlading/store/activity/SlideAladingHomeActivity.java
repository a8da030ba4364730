/*
 * Home screen of the nearby-store section: it fetches the store category list, shows the returned
 * banners in a looping carousel and the categories in a grid, and keeps the latest location fix.
 * processLogic starts the AMap location client and the request. The server reply comes back
 * through processData, which parses it into homeStoreCategoryList and calls setData to fill the
 * banner and the grid. Each successful location callback stores latitude and longitude as strings,
 * and the "looking side" button and category taps pass them to StoreLookingSideActivity. Location
 * updates stop in onPause and restart in onResume. Any of the four child screens returning
 * RESULT_OK closes this screen as well.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.store.activity;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.pullutil.JsonUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.view.MyScrollGridView;
import com.ixrinix.shuaiguo.logic.home.bannerweight.CycleViewPager;
import com.ixrinix.shuaiguo.logic.home.bannerweight.ViewFactory;
import com.ixrinix.shuaiguo.logic.home.model.HomeBean;
import com.ixrinix.shuaiguo.logic.home.model.ViewPagerImage;
import com.ixrinix.shuaiguo.logic.sideAlading.store.adapter.SideStoreCategoryAdapter;
import com.ixrinix.shuaiguo.logic.sideAlading.store.model.SideHomeStoreCategory;
import com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.activity.ChooseCommunityBySelfActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SlideAladingHomeActivity extends BaseActivity
        implements DataCallback<RequestVo>, AdapterView.OnItemClickListener {

    private RequestParamsImpl mReqParams;
    private ResultFormatImpl mResFormat;
    private ImageView iv_back;
    private LinearLayout ll_convenience_stores_title_search;
    private TextView tv_convenience_stores_choose_community_by_self;
    private MyScrollGridView gv_side_home_category;
    private CycleViewPager cycleViewPager;
    /**
     * Carousel views, built in initialize with one wrap-around copy at each end, so this holds
     * imageUrls.length + 2 entries.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    // 轮播banner的数据
    private List<HomeBean.BannerBean> infos = new ArrayList<>();
    private String[] imageUrls;
    private SideHomeStoreCategory homeStoreCategoryList;
    /**
     * Taken from the parsed reply in setData and indexed by grid position in onItemClick. It is
     * null until the reply has arrived.
     */
    private ArrayList<SideHomeStoreCategory.SideStoreCategory> categoryList;
    private LinearLayout ll_side_home_looking_side;
    private String TAG = "SlideAladingHomeActivity";
    /**
     * Rebuilt from the reply's banner list; onImageClick uses it to map a tapped page back to its
     * ad.
     */
    private ArrayList<ViewPagerImage> mbanner;

    // 定位得到的经纬度
    private String latitude;
    /**
     * Both stay null until the first successful fix. getXY then stores String.valueOf of the
     * doubles, so 31.23 becomes "31.23".
     */
    private String longitude;

    /**
     * Created in openLocationService. onResume, onPause and onDestroy all call it directly.
     */
    private AMapLocationClient mLocationClient = null;

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {

            case R.id.iv_convenience_stores_title_left:
                finish();
                break;

            case R.id.ll_convenience_stores_title_search:
                Intent intentt = new Intent(this, StoreActivity.class);
                // Each request code used here (39, 25, 40, 41) is matched in onActivityResult,
                // where RESULT_OK finishes this screen.
                startActivityForResult(intentt, 39);
                break;

            case R.id.tv_convenience_stores_choose_community_by_self: //选择小区
                Intent mIntent = new Intent(this, ChooseCommunityBySelfActivity.class);
                startActivityForResult(mIntent, 25);
                break;

            case R.id.ll_side_home_looking_side:
                Intent intent1 = new Intent(this, StoreLookingSideActivity.class);
                // Empty name and code are sent here, while a category tap sends the tapped
                // category's values. Longitude and latitude may still be null if no fix has
                // arrived yet.
                intent1.putExtra("Store_Looking_Side_list_name", "");
                intent1.putExtra("Store_Looking_Side_list_code", "");
                intent1.putExtra("Store_Looking_Side_longitude", longitude);
                intent1.putExtra("Store_Looking_Side_latitude", latitude);
                startActivityForResult(intent1, 40);
                break;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_slide_alading_home);
    }

    @Override
    protected void initView() {

        iv_back = (ImageView) findViewById(R.id.iv_convenience_stores_title_left);
        ll_convenience_stores_title_search = (LinearLayout) findViewById(R.id.ll_convenience_stores_title_search);//搜索
        tv_convenience_stores_choose_community_by_self = (TextView) findViewById(R.id.tv_convenience_stores_choose_community_by_self);//选择小区
        ll_side_home_looking_side = (LinearLayout) findViewById(R.id.ll_side_home_looking_side);
        gv_side_home_category = (MyScrollGridView) findViewById(R.id.gv_side_home_category);//商品分类

    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        ll_convenience_stores_title_search.setOnClickListener(this);
        tv_convenience_stores_choose_community_by_self.setOnClickListener(this);
        ll_side_home_looking_side.setOnClickListener(this);
        gv_side_home_category.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Category taps do nothing until a fix has set longitude. Latitude is not checked on its
        // own because getXY always sets both together.
        if (longitude != null && !"".equals(longitude)) {
            Intent intent = new Intent(this, StoreLookingSideActivity.class);
            // Grid positions line up with categoryList, the same list given to the adapter in
            // setData.
            intent.putExtra("Store_Looking_Side_list_name", categoryList.get(position).getName());
            intent.putExtra("Store_Looking_Side_list_code", categoryList.get(position).getCode());
            intent.putExtra("Store_Looking_Side_longitude", longitude);
            intent.putExtra("Store_Looking_Side_latitude", latitude);
            startActivityForResult(intent, 41);
        }
    }

    @Override
    protected void processLogic() {
        // Both helpers must exist before getData builds the request and processData parses the
        // reply.
        mReqParams = new RequestParamsImpl(this);
        mResFormat = new ResultFormatImpl();

        iv_back.setImageResource(R.drawable.btn_back);
        tv_convenience_stores_choose_community_by_self.setText(R.string.side_alading_choose_community);

        // Location starts before the category request goes out; startLocation is called inside
        // initLocationOption.
        openLocationService();
        getData();
    }

    /*** 开启定位服务 */
    private void openLocationService() {
        // 初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位参数
        initLocationOption(mLocationClient);
        // 设置定位监听
        mLocationClient.setLocationListener(mLocationListener);

    }


    /*** 请求网络获取数据 */
    private void getData() {
        RequestVo requestVo = mReqParams.getStoreCategoryList();
        super.getDataFromServer(requestVo, this);
    }

    @Override
    public void processData(RequestVo reqVo, boolean status) {

        // A false status means the request itself failed, so a generic network-error toast is
        // shown and nothing is parsed.
        if (!status) {
            ToastUtil.MyToast(this, R.string.net_error);
            return;
        } else {
            // Any response code other than SUCCESS shows the server's own message and leaves the
            // banner and grid empty.
            Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
            if (result.responseCode != ResponseCode.SUCCESS) {
                ToastUtil.MyToast(this, result.msg);
                return;
            } else {
                // 验证成功
                // 解析result.data数据到实体类。
                switch (reqVo.requestUrl) {
                    // Replies are matched by request URL string. Only the category-list request is
                    // handled; any other URL falls through with no action.
                    case "/storeCategory/storeCategoryList?":
                        homeStoreCategoryList = JsonUtil.jsonToEntity(result.data.toString(), SideHomeStoreCategory.class);
                        setData();
                        break;
                }

            }
        }

    }

    /*** 根据接口返回的结果设置数据 */
    private void setData() {
        // mbanner is rebuilt on every reply, so banner taps always index the latest list.
        mbanner = new ArrayList<>();
        // With no banners the carousel is never set up, and only the category grid is filled
        // below.
        int size = homeStoreCategoryList.banner.size();
        if (size > 0) {
            mbanner.addAll(homeStoreCategoryList.banner);

            // mbanner was just filled from the same banner list, so this array has one slot per
            // banner and the loop can read from either list.
            imageUrls = new String[mbanner.size()];

            for (int i = 0; i < mbanner.size(); i++) {
                String url = homeStoreCategoryList.banner.get(i).picturePath.toString();
                imageUrls[i] = url;
            }
            if (imageUrls.length > 0) {
                setBannerImage();
            }


        }

        // The screen width in pixels is read here and handed to SideStoreCategoryAdapter together
        // with the category list.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        categoryList = homeStoreCategoryList.categoryList;
        SideStoreCategoryAdapter categoryAdapter = new SideStoreCategoryAdapter(this, categoryList, dm.widthPixels);
        gv_side_home_category.setAdapter(categoryAdapter);
    }

    // 设置Banner数据
    private void setBannerImage() {
        // The carousel is a fragment in the layout, looked up by id through the FragmentManager.
        cycleViewPager = (CycleViewPager) getFragmentManager()
                .findFragmentById(R.id.viewpager_side_home);

        //设置轮播banner
        initialize();
    }

	/* ************************* 轮播广告页 ********************************** */

    private void initialize() {
        // Both lists are cleared first, so a repeated call rebuilds them instead of appending to
        // them.
        infos.clear();
        views.clear();
        for (int i = 0; i < imageUrls.length; i++) {
            HomeBean.BannerBean info = new HomeBean.BannerBean();
            info.setUrl(imageUrls[i]);
            // Titles are generated from the index; the first banner gets "图片-->0".
            info.setTitle("图片-->" + i);
            infos.add(info);
        }

        // 首尾各多加一张图片，用于循环轮播
        views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
        // With URLs A, B, C the views become C, A, B, C, A. The extra copies at each end let the
        // pager wrap in both directions.
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
        }
        views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));

        // onImageClick only reacts while cycling is on, and it relies on the one-view offset this
        // mode adds.
        cycleViewPager.setCycle(true);
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        cycleViewPager.setWheel(true);

        // 设置轮播时间
        cycleViewPager.setTime(5000);
        // 设置圆点指示图标组居中显示
        cycleViewPager.setIndicatorCenter();
    }

    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(HomeBean.BannerBean info, int position,
                                 View imageView) {
            if (cycleViewPager.isCycle()) {
                // One is subtracted to step past the leading wrap copy in views. Position 1, the
                // first real image, becomes mbanner index 0.
                position = position - 1;
                ViewPagerImage adData = null;
                if (null != mbanner) {
                    adData = mbanner.get(position);
                }
                // Only ads with a non-empty url are opened, passed to ApplyOpenShopActivity as
                // "eventUrl".
                if (null != adData && null != adData.url && !"".equals(adData.url)) {
                    Intent intent = new Intent(SlideAladingHomeActivity.this, ApplyOpenShopActivity.class);
                    intent.putExtra("eventUrl", adData.url);
                    startActivity(intent);
                }
            }


        }

    };

  /* ************************* 定位相关 ********************************** */

    // 定位回调接口
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null fix is ignored. A non-zero error code is only logged, so the stored
            // coordinates keep their previous values.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    amapLocation.getLocationType();

                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度

                    // Only successful fixes reach this call. With the 2000 ms interval set in
                    // initLocationOption, the stored coordinates follow the latest fix while
                    // updates run.
                    getXY(amapLocation);

                    LogUtil.e("定位到的经度======", "getLongitude()" + amapLocation.getLongitude());
                    LogUtil.e("定位到的纬度======", "getLatitude()" + amapLocation.getLatitude());

                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();//地址
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码


                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    LogUtil.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;

    //初始化定位参数
    private void initLocationOption(AMapLocationClient mLocationClient) {
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置不只定位一次
        mLocationOption.setOnceLocation(false);
        //设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();

        LogUtil.e("高德地图====", "启动了定位...");
    }

    /**
     * 保存定位得到的经纬度
     *
     * @param aMapLocation 定位对象
     */
    private void getXY(AMapLocation aMapLocation) {

        latitude = String.valueOf(aMapLocation.getLatitude());//获取纬度
        longitude = String.valueOf(aMapLocation.getLongitude());//获取经度
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client after the base class has been torn down.
        mLocationClient.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause 停止了定位，回到本页时重新开始
        mLocationClient.startLocation();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Location updates are stopped while the screen is hidden, and the pause is reported to
        // Umeng analytics.
        mLocationClient.stopLocation();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK leaves this screen open. RESULT_OK finishes it only for
        // request codes 39, 25, 40 and 41.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 39:
                    finish();
                    break;

                case 25:
                    finish();
                    break;

                case 40:
                    finish();
                    break;

                case 41:
                    finish();
                    break;

            }

        }


    }
}
