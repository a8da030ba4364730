package com.ixrinix.shuaiguo.logic.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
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
import com.ixrinix.shuaiguo.logic.sku.activity.TabSkuActivity;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.logic.sku.adapter.CommodityAdapter;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

import java.util.ArrayList;

public class SkuDailySpecialActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
		DataCallback<RequestVo> {

	private TextView mTvTitle;
	private Button mBtnBack;
	/* 商品列表 */
	private GridView mGv;
	/* 商品数据来源 */
	private ArrayList<Sku> mDataList;
	/* 商品数据适配器 */
	private CommodityAdapter mAdapter;
	/** 当前页码 */
	private int page_index = 1;
	/* 每页条数 */
	private final int page_size = 10;

	/* 排序参数 */
	private int sortParam = 2;
	/* 排序类型 */
	private int sortType=6;

	/** 下次返回数据时是否先清空列表 */
	private boolean flagClear = false;

	/* 请求服务器参数 */
	private RequestParams<RequestVo> mReqParams = null;
	/* 返回接口数据格式化 */
	private ResultFormat mResFormat = null;

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
			case R.id.title_btn_left:
				this.finish();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, TabSkuActivity.class);
		intent.putExtra("skuCode",
				String.valueOf(mDataList.get(position).skuCode));
		startActivity(intent);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button acts here, so the button being unchecked in the group is
		// ignored. Paging starts again at page 1. mFalghttp is forced true, so the new sort is
		// requested even while an earlier request is pending; that request's reply is dropped.
		if (isChecked) {
			mFalghttp = true;
			mFalgLoadMore = true;
			flagClear = true;
			page_index = 1;
			switch (buttonView.getId()) {
				case R.id.radio_button0:
					sortParam = 2;
					break;
				case R.id.radio_button1:
					sortParam = 3;
					break;
				case R.id.radio_button2:
					sortParam = 4;
					sortType = 5;
					break;
				case R.id.radio_button3:
					sortParam = 4;
					sortType = 6;
					break;
			}
			getData();
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_sku_grid);
	}

	@Override
	protected void initView() {
		mTvTitle = (TextView) this.findViewById(R.id.title_textview);
		mBtnBack = (Button) this.findViewById(R.id.title_btn_left);
		mGv = (GridView) this.findViewById(R.id.gv_commodity);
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
		mTvTitle.setText(R.string.sku_list_title_daily_special);
		mBtnBack.setBackgroundResource(R.drawable.btn_back);

		initdata();
		getData();
		mAdapter.notifyDataSetChanged();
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

	/**
	 * 初始化data
	 */
	private void initdata() {

		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();

		// Later responses only clear this list and append to it. The list object is never
		// replaced.
		mDataList = new ArrayList<Sku>();
		mAdapter = new CommodityAdapter(this, mDataList, mWindowWidth);

		mGv.setAdapter(mAdapter);
	}

	/**
	 * 获取列表数据
	 */
	private void getData() {
		// Only one page request runs at a time. mFalghttp is cleared here and set back in
		// processData on the latest request's response. mFalgLoadMore stays false after an
		// empty page, so scrolling stops loading until a sort change resets it.
		if (mFalghttp && mFalgLoadMore) {
			mFalghttp = false;
			// The page size sent comes from pageSize (10). page_size is not used here.
			RequestVo reqVo = mReqParams.getSkuListLabel("MRZC",
					page_index + "", pageSize + "");
			mLastReqVo = reqVo;
			super.getDataFromServer(reqVo, this);
		}
	}

	/** 是否可以请求 */
	private boolean mFalghttp = true;

	/** 判断是否有更多数据 */
	private boolean mFalgLoadMore = true;
	/* 每页条数 */
	private int pageSize = 10;
	/** 最后发出的请求，之前的请求返回时已过时 */
	private RequestVo mLastReqVo;

	@Override
	public void processData(RequestVo reqVo, boolean status) {
		// A reply to a request sent before a sort change is dropped; the newer request's reply
		// follows.
		if (reqVo != mLastReqVo) {
			return;
		}
		// Requests are re-enabled even after a failed or rejected response. Scrolling can then
		// retry the same page_index.
		mFalghttp = true;
		if (!status) {
			ToastUtil.MyToast(this, R.string.net_error);
		} else {
			Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
			if (result.responseCode != ResponseCode.SUCCESS) {
				ToastUtil.MyToast(this, result.msg);
			} else {
				// The old items stay on screen until the first successful response after a sort
				// change. Only then are they dropped.
				if (flagClear) {
					flagClear = false;
					mDataList.clear();
					mAdapter.notifyDataSetChanged();
				}

				ArrayList<Sku> list = mResFormat.formatSkuList(result.data
						.toString());
				// page_index advances only after a non-empty page. An empty page means the end of
				// the list, and page_index is left as it is.
				if (list.size() != 0) {
					mDataList.addAll(list);
					mAdapter.notifyDataSetChanged();
					page_index++;
				} else {
					// 到最底部
					mFalgLoadMore = false;
				}
			}
		}
	}
}
