/*
 * Shows a paged list of evaluations for one SKU. processLogic first builds the request helpers,
 * the adapter and the SKU id in initData, and then asks for page 1. Later pages are requested when
 * the load-more scroll listener calls nextPage. Each reply reaches processData, which appends a
 * non-empty page to the shared list and moves page_index forward. An empty page clears flagList,
 * and getdata then stops sending requests for the rest of this screen's life.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import android.view.View;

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
import com.ixrinix.shuaiguo.common.view.MyScrollListView;
import com.ixrinix.shuaiguo.logic.sku.adapter.EvaluateAdapter;
import com.ixrinix.shuaiguo.logic.sku.model.SkuEvaluate;

import java.util.ArrayList;

public class EvaluateActivity extends BaseActivity implements DataCallback<RequestVo> {
	/**
	 * Next page to request. It starts at 1 and grows only after a non-empty page has been
	 * appended, so a failed or rejected reply causes the same page to be asked for again.
	 */
	private int page_index=1;
	/**
	 * Stays true until the server returns an empty page, which marks the end of the data; nothing
	 * sets it back to true.
	 */
	private boolean flagList=true;

	private RequestParams<RequestVo> mReqParams = null;
	private ResultFormat mResFormat = null;
	private EvaluateAdapter mAdapter;
	private ArrayList<SkuEvaluate> mDataList;
	/**
	 * Attached to the list in initListener, so its nextPage callbacks fetch the following page.
	 */
	private ListenerLoadMore mListenerLoadMore = new ListenerLoadMore() {
		@Override
		protected void nextPage() {
			getdata();
		}
	};
	private MyScrollListView mScLv;
	private String mSkuId="";

	@Override
	protected void onClickEvent(View v) {
		
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_sku_evaluate);
	}

	@Override
	protected void initView() {
		mScLv = (MyScrollListView) findViewById(R.id.lv_evaluate);
	}

	@Override
	protected void initListener() {
		mScLv.setOnScrollListener(mListenerLoadMore);
	}

	@Override
	protected void processLogic() {
		// Order matters: initData creates mReqParams and reads mSkuId, both of which getdata uses.
		initData();
		getdata();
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

	private void initData() {
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
		mDataList = new ArrayList<SkuEvaluate>();
		mAdapter = new EvaluateAdapter(this, mDataList);
		mScLv.setAdapter(mAdapter);
		// The launching intent must carry extras, because getExtras() returns null when it has
		// none and this call would then throw.
		mSkuId = getIntent().getExtras().getString("sku_id");
	}

	/**
	 * 获取sku评价数据
	 */
	private void getdata() {
		if(flagList){
			// Pages hold 10 items. For example, the first call asks for page 1, and after 10 rows
			// arrive page_index becomes 2 for the next scroll.
			RequestVo reqVo = mReqParams.getSkuEvaluateList(mSkuId,page_index,10);
			super.getDataFromServer(reqVo, this);
		}
	}

	@Override
	public void processData(RequestVo reqVo, boolean status) {
		if (!status) {
			// 网络错误
			ToastUtil.MyToast(this, R.string.net_error);
		} else {
			Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
			if (result.responseCode != ResponseCode.SUCCESS) {
				ToastUtil.MyToast(this, result.msg);
			} else {
				// 获取数据
				ArrayList<SkuEvaluate> list =  mResFormat.formatSkuEvaluateList(result.data.toString());
				// A page with rows is added and the list is redrawn; an empty page only stops
				// further loading and leaves the rows already shown.
				if(list.size()!=0){
					mDataList.addAll(list);
					page_index++;
					mAdapter.notifyDataSetChanged();
				}else{
					flagList=false;
				}
			}
		}
	}
}
