/*
 * Drives a paged product grid. processLogic builds the request helpers and the adapter and fetches
 * page 1; the scroll listener asks for later pages; processData appends each page to mDataList and
 * advances page_index. Two flags gate getData: one is cleared while a request is in flight, and
 * the other is cleared for good once a page comes back empty. Subclasses supply only the title and
 * the request for a page number, and may swap the parser through formatList. A tap opens
 * TabSkuActivity with the item's skuCode.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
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
import java.util.List;

/**
 * 商品列表界面的共用部分：两列GridView，每页10条，滑到底加载下一页(空页为最后一页)，点击进入商品详情。
 * 子类给出标题和每一页的请求。
 */
public abstract class BaseSkuListActivity extends BaseActivity implements AdapterView.OnItemClickListener, DataCallback<RequestVo> {
	protected RequestParams<RequestVo> mReqParams;
	protected ResultFormat mResFormat;
	private TextView mTvTitle;
	private Button mBtnBack;
	private GridView mGv;
	protected ArrayList<Sku> mDataList = new ArrayList<Sku>();
	private CommodityAdapter mAdapter;
	/**
	 * Next page to request, counting from 1. It advances only after a non-empty page arrives, so a
	 * failed or error response retries the same page.
	 */
	private int page_index = 1;
	//为了解决连续滑动 重复请求数据的问题
	private boolean mFalghttp = true;
	/**
	 * Cleared once a page comes back empty and never set back, so paging stops for the rest of
	 * this activity's life.
	 */
	private boolean mFalgLoadMore = true;

	/** 标题 */
	protected abstract String getTitleText();

	/** 第page页(从1开始)的请求 */
	protected abstract RequestVo getRequest(int page);

	/** 返回数据转成商品列表 */
	protected List<? extends Sku> formatList(String data) {
		// Default parser for plain Sku lists; SkuMyHistoryList overrides it to read history
		// entries.
		return mResFormat.formatSkuList(data);
	}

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
		mTvTitle = (TextView) findViewById(R.id.title_textview);
		mBtnBack = (Button) findViewById(R.id.title_btn_left);
		mGv = (GridView) findViewById(R.id.gv_commodity);
		findViewById(R.id.rg_sort).setVisibility(View.GONE);
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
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
		// The helpers must exist before getData runs, because getRequest and processData both use
		// mReqParams and mResFormat.
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
		// The adapter shares mDataList, so addAll followed by notifyDataSetChanged in processData
		// is enough to show a new page.
		mAdapter = new CommodityAdapter(this, mDataList, mWindowWidth);
		mGv.setAdapter(mAdapter);
		mTvTitle.setText(getTitleText());
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		getData();
	}

	private void getData() {
		// If the user scrolls to the bottom twice quickly, the second call finds mFalghttp false
		// and sends nothing.
		if (mFalghttp && mFalgLoadMore) {
			mFalghttp = false;
			super.getDataFromServer(getRequest(page_index), this);
		}
	}

	@Override
	public void processData(RequestVo reqVo, boolean status) {
		// Reset first, on every outcome, so a network failure or an error code does not block
		// later scroll-triggered retries.
		mFalghttp = true;
		if (!status) {
			ToastUtil.MyToast(this, R.string.net_error);
			return;
		}
		Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
		if (result.responseCode != ResponseCode.SUCCESS) {
			ToastUtil.MyToast(this, result.msg);
			return;
		}
		List<? extends Sku> list = formatList(result.data.toString());
		// A null list also ends paging. Example: pages 1 and 2 return 10 items each, so page_index
		// goes 1, 2, 3; page 3 returns empty, mFalgLoadMore turns false, and page 4 is never
		// requested.
		if (list != null && list.size() != 0) {
			mDataList.addAll(list);
			mAdapter.notifyDataSetChanged();
			page_index++;
		} else {
			mFalgLoadMore = false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, TabSkuActivity.class);
		intent.putExtra("skuCode", String.valueOf(mDataList.get(position).skuCode));
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
