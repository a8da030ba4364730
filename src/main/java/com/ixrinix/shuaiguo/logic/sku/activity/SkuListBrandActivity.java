/*
 * Shows a brand's SKUs in a paged grid, with four radio buttons that choose the sort order.
 * getData sends a request only when no request is in flight (mFalghttp) and more pages remain
 * (mFalgLoadMore). It records the request in mReqVo so that processData can drop replies to
 * earlier requests. A sort change resets the page and both gates, sets flagClear and fetches page
 * 1 at once. The next successful reply then empties the grid before appending, so rows from two
 * different sort orders never mix. Tapping a cell opens TabSkuActivity for that SKU's code.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import android.content.Intent;
import android.util.DisplayMetrics;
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
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.logic.sku.adapter.CommodityAdapter;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

import java.util.ArrayList;

public class SkuListBrandActivity extends BaseActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, DataCallback<RequestVo> {
	private CommodityAdapter mAdapter;
	private TextView mTvTitle;
	private Button mBtnBack;
	private GridView mGv;
	private ArrayList<Sku> mDataList;
	private String brand_id;
	/**
	 * Next page to request. It starts at 1, grows after each non-empty page and is reset to 1 by a
	 * sort change.
	 */
	private int page_index=1;
	/**
	 * sortParam and sortType are sent with each request. radio_button0 and radio_button1 change
	 * only sortParam, so they keep the last sortType. For example, choosing button2 gives (4,5),
	 * and choosing button1 afterwards gives (3,5).
	 */
	private int sortParam=2;
	private int sortType=6;
	/**
	 * Set by a sort change and consumed by the next successful reply, which empties the grid
	 * before adding its rows.
	 */
	private boolean flagClear=false;
	
	private RequestParams<RequestVo> mReqParams = null;	
	private ResultFormat mResFormat = null;
	//为了解决连续滑动 重复请求数据的问题
	private boolean mFalghttp=true;
	/**
	 * Cleared when a page comes back empty, which stops scroll loading until a sort change sets it
	 * again.
	 */
	private boolean mFalgLoadMore=true;
	/**
	 * The request last sent. A reply to an earlier one (for a sort since changed) is dropped.
	 */
	private RequestVo mReqVo;
	
	@Override
	protected void onClickEvent(View v) {
		switch(v.getId()){ 
		case R.id.title_btn_left:
			SkuListBrandActivity.this.finish();
			break;	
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
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
		mGv.setOnItemClickListener(this);
		((CompoundButton) findViewById(R.id.radio_button0)).setOnCheckedChangeListener(this);
		((CompoundButton) findViewById(R.id.radio_button1)).setOnCheckedChangeListener(this);
		((CompoundButton) findViewById(R.id.radio_button2)).setOnCheckedChangeListener(this);
		((CompoundButton) findViewById(R.id.radio_button3)).setOnCheckedChangeListener(this);
		mGv.setOnScrollListener(new ListenerLoadMore(){
			@Override
			protected void nextPage() {
				getData();
			}
		});
	}

	@Override
	protected void processLogic() {
		mTvTitle.setText(R.string.sku_list_title_brand);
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
	 * 初始化
	 */
	private void initdata() {
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
		mDataList = new ArrayList<Sku>();
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWindowWidth=dm.widthPixels;
		// The adapter receives the screen width in pixels together with the list that processData
		// fills.
		mAdapter = new CommodityAdapter(this, mDataList,dm.widthPixels);
		mGv.setAdapter(mAdapter);
		brand_id = getIntent().getExtras().getString("brand_id");
	}

	/**
	 * 列表数据
	 */
	private void getData() {
		// mFalghttp is closed before sending, and processData reopens it only for the reply that
		// matches mReqVo.
		if(mFalghttp && mFalgLoadMore ){
			mFalghttp=false;
			RequestVo reqVo = mReqParams.getSkuListBrand(brand_id,page_index,10,sortParam,sortType);
			mReqVo = reqVo;
			super.getDataFromServer(reqVo, this);	
		}
	}
	
	@Override
	public void processData(RequestVo reqVo, boolean status) {
		// Compares references, so only the object from the latest getData passes. For example, if
		// the sort changes while page 2 is loading, the old page-2 reply arrives afterwards and is
		// dropped here without touching the list or the gate.
		if (reqVo != mReqVo) {
			return;
		}
		// The gate reopens on a network error or a rejected response as well. Since page_index
		// does not change in those cases, the next scroll retries the same page.
		mFalghttp=true;
		if (!status) {
			// 网络错误
			ToastUtil.MyToast(this, R.string.net_error);
		} else {
			Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
			if (result.responseCode != ResponseCode.SUCCESS) {
				ToastUtil.MyToast(this, result.msg);
			} else {
				// The grid is emptied only on success, so a failed sort request leaves the old
				// rows showing and flagClear still set for the next success.
				if(flagClear){
					flagClear=false;
					mDataList.clear();
					mAdapter.notifyDataSetChanged(); 
				}
				ArrayList<Sku> list = mResFormat.formatSkuList(result.data.toString());
				if(list.size()!=0){
					mDataList.addAll(list);
					mAdapter.notifyDataSetChanged(); 
					page_index++;
				}else{
					mFalgLoadMore=false;
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The listener also fires for the button that loses its check; only the newly checked
		// button starts a reload.
		if (isChecked) {
			// The in-flight gate is forced open so that the new sort is requested at once, and the
			// reply to the older request is then dropped by the mReqVo check.
			mFalghttp=true;
			mFalgLoadMore=true;
			flagClear=true;
			page_index=1;
				switch (buttonView.getId()) {
				case R.id.radio_button0:
					sortParam=2;
					break;
				case R.id.radio_button1:
					sortParam=3;
					break;
				case R.id.radio_button2:
					sortParam=4;
					sortType=5;
					break;
				case R.id.radio_button3:
					sortParam=4;
					sortType=6;
					break;
				}
				getData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, TabSkuActivity.class);
		// Passes the SKU code as a string under "skuCode", taken from the row at the tapped
		// position.
		intent.putExtra("skuCode", String.valueOf(mDataList.get(position).skuCode));
		startActivity(intent);
	}
}
