/*
 * Shows a paged two-column grid of VIP-priced SKUs for the label code passed in the intent,
 * appending each page the server returns. processLogic builds the request and parse services and
 * the adapter, then asks for page 1; scrolling near the end of the grid and checking any of the
 * four radio buttons call getData again. getData sends only when the static ffinsh, mFalghttp (no
 * request pending) and mFalgLoadMore (no empty page seen yet) are all true. processData reopens
 * mFalghttp, empties the list if a refresh was asked for, appends the new items and moves
 * page_index on. Tapping a cell logs an analytics event and opens TabSkuActivity with that SKU's
 * code.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.Constant;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.listener.ListenerLoadMore;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.logic.sku.adapter.VipCommodityAdapter;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类: 商品列表界面，用GridView展示.
 */
public class VIPSkuListDiscountActivity extends BaseActivity implements OnItemClickListener, OnCheckedChangeListener, DataCallback<RequestVo> {
    private final static String TAG = "SkuListDiscountActivity";

    // 为false时不再请求数据，并在onResume时关闭界面
    public static boolean ffinsh = true;

    private Button mBtnBack;

    private TextView mTvTitle;

    private GridView mGv;

    private Intent mIntent;

    //记录当前页
    private int page_index = 1;

    //每页展示10条
    private int pageSize = 10;

    //设置展示前台的顺序
    private int sortParam = 2;

    //排序类型
    private int sortType = 6;

    // 类别两个页面传过来的 lableCode
    private String labelCode;

    // 标题的名称
    private String categoryName;

    private int pageCategory;

    /**
     * Set by a radio button check so that the next successful reply empties mDataList before
     * appending, which replaces the grid instead of extending it.
     */
    private boolean flagClear = false;

    /**
     * False while a request is pending: getData clears it and processData sets it back on every
     * outcome, so repeated scroll events cannot send duplicate requests.
     */
    private boolean mFalghttp = true;

    /**
     * Becomes false once a page comes back empty, which stops paging until a radio button check
     * sets it again.
     */
    private boolean mFalgLoadMore = true;

    private ArrayList<Sku> mDataList;

    //请求接口参数数据组装service
    private RequestParams<RequestVo> mReqParams = null;

    //返回数据解析service
    private ResultFormat mResFormat = null;

    //适配器
    private VipCommodityAdapter mAdapter;

    /**
     * Event id and attribute map for the item-click analytics event; the map is kept across
     * clicks, so the label code key holds only the most recently tapped SKU code.
     */
    private String UMENG_FOUR_SKU_LIST_CODE = "UMENG_FOUR_SKU_LIST_CODE";
    HashMap<String, String> skuListMap = new HashMap<String, String>();

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_btn_left:
                finish();
                break;
            default: break;
        }
    }

    /**
     * positon indexes mDataList directly, which matches the grid because the adapter shows that
     * same list in order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
        /***
         * 友盟统计
         */
        skuListMap.put(labelCode, mDataList.get(positon).skuCode);
        MobclickAgent.onEvent(this, UMENG_FOUR_SKU_LIST_CODE, skuListMap);

        Intent intent = new Intent(this, TabSkuActivity.class);
        intent.putExtra("skuCode", String.valueOf(mDataList.get(positon).skuCode));
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtil.e(TAG, "进了onCheckedChanged========================isChecked:" + isChecked);
        // Only check events reload; uncheck events are ignored.
        if (isChecked) {
            LogUtil.e(TAG, "进了onCheckedChanged");
            // Setting both gate flags lets getData send even if a request is pending or paging had
            // stopped, and page 1 with flagClear makes the reply replace the grid.
            mFalghttp = true;
            mFalgLoadMore = true;
            flagClear = true;
            page_index = 1;// 标记数据刷新
            getData();
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_sku_grid);

        mIntent = getIntent();
        // labelCode is sent with every page request and is also the key in the analytics map.
        labelCode = mIntent.getStringExtra(Constant.CATEGORY_CODE);
        categoryName = mIntent.getStringExtra("categoryName");
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.title_textview);
        mBtnBack = (Button) findViewById(R.id.title_btn_left);
        mGv = (GridView) findViewById(R.id.gv_commodity);
    }

    @Override
    protected void initListener() {
        mBtnBack.setOnClickListener(this);
        mGv.setOnItemClickListener(this);
        ((CompoundButton) findViewById(R.id.radio_button0)).setOnCheckedChangeListener(this);
        ((CompoundButton) findViewById(R.id.radio_button1)).setOnCheckedChangeListener(this);
        ((CompoundButton) findViewById(R.id.radio_button2)).setOnCheckedChangeListener(this);
        ((CompoundButton) findViewById(R.id.radio_button3)).setOnCheckedChangeListener(this);
        // nextPage may fire many times while scrolling; the flags in getData decide whether each
        // call becomes a request.
        mGv.setOnScrollListener(new ListenerLoadMore() {

            @Override
            protected void nextPage() {
                LogUtil.e(TAG, "下一页 =========请求了服务器");
                getData();
            }
        });
    }

    @Override
    protected void processLogic() {
        mBtnBack.setBackgroundResource(R.drawable.btn_back);
        mTvTitle.setText(categoryName);
        // initdata must run before getData, because getData needs mReqParams and processData needs
        // mResFormat, mDataList and mAdapter.
        initdata();

        getData();

    }

    private void initdata() {
        mReqParams = new RequestParamsImpl(this);
        mResFormat = new ResultFormatImpl();
        mDataList = new ArrayList<Sku>();
        // The adapter holds this same list object, so later clear and addAll calls on mDataList
        // appear once notifyDataSetChanged is called; mWindowWidth is the full width, and the
        // adapter works out the column width from it.
        mAdapter = new VipCommodityAdapter(this, mDataList, mWindowWidth);
        mGv.setAdapter(mAdapter);
    }

    private void getData() {
        if (ffinsh && mFalghttp && mFalgLoadMore) {
            mFalghttp = false;
            LogUtil.e(TAG, "请求了服务器");
            // Page index and size go as strings, for example "1" and "10" for the first page.
            RequestVo reqVo = mReqParams.getVipSkuListLabel(labelCode, page_index + "", pageSize + "");
            // The reply comes back through processData because this activity is passed as the
            // callback.
            super.getDataFromServer(reqVo, this);
        }
    }

    @Override
    public void processData(RequestVo requestVo, boolean isSuccess) {
        // Reopened before any check, so a network failure or error code still lets the next scroll
        // retry; page_index is not advanced on failure, so the same page is asked for again.
        mFalghttp = true;
        if (!isSuccess) {// 网络异常
            ToastUtil.MyToast(this, R.string.net_error);
            return;
        }

        Result result = mResFormat.verfiyResponseCode(requestVo.resultStr);

        if (result.responseCode != ResponseCode.SUCCESS) {// 返回码不是成功
            ToastUtil.MyToast(this, result.msg);
            return;
        }

        // Clearing waits for a successful reply, so a failed refresh leaves the old items on
        // screen.
        if (flagClear) {
            flagClear = false;
            LogUtil.e(TAG, "清空了集合");
            mDataList.clear();
            mAdapter.notifyDataSetChanged(); //没有数据，数据更新了，就更新adpater
        }

        ArrayList<Sku> mArray = mResFormat.formatSkuList(result.data
                .toString());
        // Example: with page_index 1 and a reply of 10 items, the list grows to 10 and page_index
        // becomes 2; if the next reply is empty, mFalgLoadMore turns false and no further pages
        // are requested.
        if (mArray.size() != 0) {
            mDataList.addAll(mArray);
            mAdapter.notifyDataSetChanged();
            LogUtil.e(TAG, "当前第几页: " + page_index);
            page_index++;
        } else {
            mFalgLoadMore = false;
        }
    }

    @Override
    protected void onResume() {
        // Since ffinsh is public and static, any code in the process can set it false; this screen
        // then closes as soon as it resumes.
        if (!ffinsh) {
            finish();
        }
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
