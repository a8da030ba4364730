/*
 * Shows a paged grid of SKUs for one category code read from the launching intent, requesting ten
 * items at a time and appending each page. processLogic creates the request and parsing helpers,
 * binds the adapter to the shared list and asks for the first page. After that, the scroll
 * listener's nextPage callback calls getData again. Replies arrive in processData, which parses
 * the list, appends it and advances page_index, or stops paging. Tapping a cell opens a detail
 * screen for that cell's skuCode.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.listener.ListenerLoadMore;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.logic.sku.adapter.CommodityAdapter;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

import java.util.ArrayList;

public class SkuTyprListSearchNewActivity extends BaseActivity implements DataCallback<RequestVo>, AdapterView.OnItemClickListener {
    private RequestParams<RequestVo> mReqParams = null;
    private ResultFormat mResFormat = null;
    private ArrayList<Sku> mDataList = new ArrayList<Sku>();
    private String typeCode;
    private GridView mGv;
    private CommodityAdapter mAdapter;
    /**
     * One-based page number for the next request; it only advances after a non-empty page, so a
     * failed or rejected reply leaves the same page to be requested again.
     */
    private int page_index = 1;
    /**
     * Once cleared, nothing sets it back, so this screen makes no further list requests.
     */
    private boolean mFalgLoadMore = true;

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.title_btn_left) {
            finish();
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_sku_grid);
    }

    @Override
    protected void initView() {
        mGv = (GridView) findViewById(R.id.gv_commodity);
        // The shared grid layout has a sort control that this screen does not use.
        findViewById(R.id.rg_sort).setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.title_btn_left).setOnClickListener(this);
        mGv.setOnItemClickListener(this);
        mGv.setOnScrollListener(new ListenerLoadMore() {
            @Override
            protected void nextPage() {
                getData();
            }
        });
    }

    @Override
    protected void processLogic() {
        mReqParams = new RequestParamsImpl(this);
        mResFormat = new ResultFormatImpl();
        typeCode = getIntent().getStringExtra("type_code");
        // The adapter is given mDataList itself, so appending to the list and notifying is enough
        // to refresh the grid.
        mAdapter = new CommodityAdapter(this, mDataList, mWindowWidth);
        mGv.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        // An empty page ends paging.
        if (mFalgLoadMore) {
            // Page and size go as strings; after two non-empty pages, page_index is 3 and the
            // request asks for items 21 to 30.
            RequestVo reqVo = mReqParams.getTypeCategorySkuList(typeCode, page_index + "", "10");
            super.getDataFromServer(reqVo, this);
        }
    }

    @Override
    public void processData(RequestVo requestVo, boolean isSuccess) {
        // On network failure, paging state is left unchanged.
        if (!isSuccess) {
            ToastUtil.MyToast(this, R.string.net_error);
            return;
        }
        Result result = mResFormat.verfiyResponseCode(requestVo.resultStr);
        if (result.responseCode == ResponseCode.SUCCESS) {
            // Replies are told apart by request path, and only the category list path changes
            // state.
            switch (requestVo.requestUrl) {
                case "/sku/categorySkuList?":
                    ArrayList<Sku> mSkuList = mResFormat.formatSkuList(result.data.toString());
                    // Non-empty pages are appended, never replacing earlier results.
                    if (mSkuList.size() == 0) {
                        mFalgLoadMore = false;
                    } else {
                        mDataList.addAll(mSkuList);
                        mAdapter.notifyDataSetChanged();
                        page_index++;
                    }
                    break;

                default:
                    break;
            }
        } else {
            ToastUtil.MyToast(SkuTyprListSearchNewActivity.this, result.msg);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, TabSkuActivity.class);
        // The position indexes mDataList directly, because the adapter shows that list in the same
        // order.
        intent.putExtra("skuCode", mDataList.get(position).skuCode);
        startActivity(intent);
    }
}
