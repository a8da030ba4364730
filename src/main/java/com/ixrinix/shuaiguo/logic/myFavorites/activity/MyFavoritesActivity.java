/*
 * Shows the logged-in member's favorites in a swipeable, page-by-page list. processLogic reads the
 * session id and requests page 1, and the scroll listener asks for later pages through getData.
 * Every response arrives in processData, which appends rows, advances page_index and stops paging
 * through flagList once a page comes back empty. A delete, from the swipe menu or from a
 * "com.alading.unfavorites" broadcast, records a row index in position and sends a request; the
 * row leaves mDataList only when the server confirms. A RESULT_OK return from the product screen
 * resets the paging state and reloads from the start.
 */
package com.ixrinix.shuaiguo.logic.myFavorites.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.common.base.app.FramworkApplication;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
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
import com.ixrinix.shuaiguo.logic.member.activity.LoginActivity;
import com.ixrinix.shuaiguo.logic.member.model.User;
import com.ixrinix.shuaiguo.logic.myFavorites.adapter.MyFavoritesAdapter;
import com.ixrinix.shuaiguo.logic.myFavorites.model.MyFavorites;
import com.ixrinix.shuaiguo.logic.sku.activity.TabSkuActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的收藏 
 * 
 */

public class MyFavoritesActivity extends BaseActivity implements SwipeMenuCreator, SwipeMenuListView.OnMenuItemClickListener,AdapterView.OnItemClickListener,DataCallback<RequestVo>{

	private TextView mTvTitle;

	private Button mBtnBack;
	
	private RequestParams<RequestVo> mReqParams  = null;
	private ResultFormat mResFormat = null; 
	
	private SwipeMenuListView mLv;
	private MyFavoritesAdapter mAdapter;
	private ArrayList<MyFavorites> mDataList;
	private LinearLayout ll_no_favorites;
	private Button btn_favorites_no_add;
	/**
	 * Row index of the favorite being deleted, set by onMenuItemClick and unFavorites just before
	 * a delete request is sent.
	 */
	private int position = 0;
	private User mUser;
	private FramworkApplication app;
	private String TAG = "MyFavoritesActivity";

	
	private SharedPreferences fileNameAli;
	/**
	 * Read once in initView from the "alisp" preferences; an empty value means not logged in, and
	 * it is not re-read if a login happens while this screen lives.
	 */
	private String sid;
	private FavoritesBroadCastReceiver favoritesReceiver;
	
	/**
	 * Reused for every item click; its single key is overwritten each time, so each Umeng event
	 * carries only the latest skuCode.
	 */
	HashMap<String, String> skuFavioriteMap = new HashMap<String, String>();
	private String UMENG_MY_FAVORITE_SKU_CODE = "UMENG_MY_FAVORITE_SKU_CODE";
	
	private String UMENG_MY_FAVORITE_SKU_ITEM_DELETE = "UMENG_MY_FAVORITE_SKU_ITEM_DELETE";
	
	//滚动加载更多=======================
		private ListenerLoadMore mListenerLoadMore = new ListenerLoadMore() {
			
			// Requests the page named by the current page_index field, which processData advances
			// only after a non-empty page arrives.
			@Override
			protected void nextPage() {
				getData(page_index,page_size);
			}
		};
	//	滚动加载更多==================
	
	private int page_index = 1 ;
	/**
	 * Paging stops only on an empty page, not a short one: with 23 favorites, pages 1 and 2 bring
	 * 10 each, page 3 brings 3, and page 4 brings 0 and ends paging.
	 */
	private final int page_size = 10;
	/**
	 * Cleared when a page comes back empty and set again only in onActivityResult; while it is
	 * false, getData sends nothing.
	 */
	private boolean flagList = true;
	
	/**
	 * The empty-list button closes this screen and checks the first radio button of
	 * MainTabActivity.main_radio; the title back button only closes the screen.
	 */
	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.btn_favorites_no_add:
			finish();
			((RadioButton)MainTabActivity.main_radio.getChildAt(0)).setChecked(true);
			break;
		case R.id.title_btn_left:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Records an analytics event with the tapped row's skuCode, then opens TabSkuActivity for that
	 * code with request code 19; the list position indexes mDataList directly.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		skuFavioriteMap.put("收藏下的商品的skucode", String.valueOf(mDataList.get(position).skuCode));
		MobclickAgent.onEvent(this, UMENG_MY_FAVORITE_SKU_CODE, skuFavioriteMap);
		Intent intent = new Intent(this, TabSkuActivity.class);
		intent.putExtra("skuCode", "" + mDataList.get(position).skuCode);
		startActivityForResult(intent, 19);	
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_my_favorites);
	}

	@Override
	protected void initView() {
		mTvTitle = (TextView) findViewById(R.id.title_textview);
		mBtnBack = (Button) findViewById(R.id.title_btn_left);
		mLv = (SwipeMenuListView) findViewById(R.id.lv_my_favorites);
		
		fileNameAli = getSharedPreferences("alisp", MODE_PRIVATE);
		sid = fileNameAli.getString("sid", "");
		
		app = (FramworkApplication) getApplication();
		mUser = (User) app.getLoginUser();
		
		ll_no_favorites = (LinearLayout) findViewById(R.id.ll_no_favorites);
		btn_favorites_no_add = (Button) findViewById(R.id.btn_favorites_no_add);
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
		btn_favorites_no_add.setOnClickListener(this);
		
		mLv.setOnItemClickListener(this);
		mLv.setOnScrollListener(mListenerLoadMore);
		mLv.setMenuCreator(this);
		mLv.setOnMenuItemClickListener(this);
		
		favoritesReceiver = new FavoritesBroadCastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.alading.unfavorites");
		registerReceiver(favoritesReceiver, filter);
	}

	/**
	 * initData must run before getData because it creates mDataList, which processData appends to.
	 * With no sid the screen closes and opens LoginActivity instead of loading. The adapter exists
	 * only after a first list response, so the null check skips the refresh until then.
	 */
	@Override
	protected void processLogic() {
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
		initData();
		if (!"".equals(sid)) {
			// 获取收藏列表
			getData(page_index,page_size);
		} else {// 未登录 跳转登录 结束之前Activity
			finish();
			startActivity(new Intent(this, LoginActivity.class));
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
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
		mTvTitle.setText(R.string.my_favorite_title);
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		mDataList = new ArrayList<MyFavorites>();
	}

	/**
	 * The parameters shadow the fields of the same name; once flagList is false this sends
	 * nothing, which also silences scroll-triggered requests.
	 */
	private void getData(int page_index,int page_size) {
		if (flagList) {
			RequestVo reqVo = mReqParams.getFavoritesList(sid, page_index,page_size);
			super.getDataFromServer(reqVo, this);
		}
	}
	
	/**
	 * Deletes the favorite at the stored position; the row itself is removed only when the server
	 * confirms in processData.
	 */
	private void delSku(){
		RequestVo reqVo = mReqParams.getFavoritesDelete(sid, mDataList.get(position).skuCode);
		super.getDataFromServer(reqVo, this);
	}

	/**
	 * A failure shows a network toast, and a success is dispatched by request URL. A login-timeout
	 * code opens LoginActivity and closes this screen, and any other code shows the server
	 * message.
	 */
	@Override
	public void processData(RequestVo reqVo, boolean status) {
		if(!status){
			ToastUtil.MyToast(this, R.string.net_error);
		}else{
			Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
			if(result.responseCode == ResponseCode.SUCCESS){
				switch (reqVo.requestUrl) {
				case "/favorites/favoritesList?":
					ArrayList<MyFavorites> list = mResFormat.formatFavoritesList(result.data.toString());
					LogUtil.e(TAG, "LSIT=============="+list.size());
					
					// For example, a first response of 10 items appends them and moves page_index
					// from 1 to 2; an empty response leaves the list and the index alone and sets
					// flagList to false.
					if (list.size() != 0) {
						mDataList.addAll(list);
						page_index++;
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
					} else {
						flagList = false;
					}
					// The empty view replaces the list only when nothing at all has been loaded,
					// not when a later page is empty.
					if (mDataList.size() < 1) {
						LogUtil.e(TAG, "没有更多内容了。。。。");
						ll_no_favorites.setVisibility(View.VISIBLE);
						mLv.setVisibility(View.GONE);
					} else {
						mLv.setVisibility(View.VISIBLE);
						ll_no_favorites.setVisibility(View.GONE);
					}
					// The adapter is created once and bound to mDataList itself, so later addAll
					// and remove calls only need notifyDataSetChanged.
					if (mAdapter == null) {
						mAdapter = new MyFavoritesAdapter(this, mDataList);
					mLv.setAdapter(mAdapter);
					}
					break;
				// If no row matches the request's "orderId" value, mDataList is left unchanged,
				// but the adapter is still refreshed and the empty view re-evaluated.
				case "/favorites/deleteFavorites?":
					// 按删掉的商品编号去掉那一行（列表可能已重新加载，position 已不是那一行）
					for (int i = 0; i < mDataList.size(); i++) {
						if (mDataList.get(i).skuCode.equals(reqVo.requestDataMap.get("orderId"))) {
							mDataList.remove(i);
							break;
						}
					}
					mAdapter.notifyDataSetChanged();
					if (mDataList.size() < 1) {
						LogUtil.e(TAG, "没有更多内容了。。。。");
						ll_no_favorites.setVisibility(View.VISIBLE);
						mLv.setVisibility(View.GONE);
					} else {
						mLv.setVisibility(View.VISIBLE);
						ll_no_favorites.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
			}else if(result.responseCode == ResponseCode.RESPONSE_CODE_LOGIN_TIMEOUT){
				startActivity(new Intent(this,LoginActivity.class));
				finish();
			}else{
				ToastUtil.MyToast(this, result.msg);
			}
		}
	}
	/**
	 * Builds one red delete item 90 dp wide; as the only item it gets index 0, which
	 * onMenuItemClick treats as delete.
	 */
	@Override
	public void create(SwipeMenu menu) {
		// create "delete" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
		// set item background
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		// set item width
		deleteItem.setWidth(dp2px(90));
		// set item title
		deleteItem.setTitle("删除");
		// set item title fontsize
		deleteItem.setTitleSize(18);
		// set item title font color
		deleteItem.setTitleColor(Color.WHITE);
		// add to menu
		menu.addMenuItem(deleteItem);
	}
	
	/**
	 * The swipe position is saved to the field before delSku reads it.
	 */
	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
		MobclickAgent.onEvent(this, UMENG_MY_FAVORITE_SKU_ITEM_DELETE);	
		this.position = position;
		delSku();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Any RESULT_OK return reloads from page 1, whatever the request code. Paging is re-enabled
	 * and the old rows are dropped from view before the first page is requested again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {// 重新加载收藏列表
			page_index = 1;
			flagList = true;
			mDataList.clear();
			mAdapter.notifyDataSetChanged();
			getData(page_index, page_size);
		}
	};
	
	/**
	 * Converts dp to pixels with the screen density and truncates: at density 2.0, 90 dp gives 180
	 * px, and at 1.5, 45 dp gives 67 px from 67.5.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, 
				getResources().getDisplayMetrics());
	}
	
	// 收到取消收藏广播后删除该收藏
	public void unFavorites() {
		// 只删除列表中有的这件商品
		for (int i = 0; i < mDataList.size(); i++) {
			// Sends at most one delete, for the first row matching
			// SourceConstant.FAVORITES_SKU_CODE, and records that row's index in position; if the
			// code is not listed, no request is made.
			if (SourceConstant.FAVORITES_SKU_CODE.equals(mDataList.get(i).skuCode)) {
				position = i;
				RequestVo reqVo = mReqParams.getFavoritesDelete(sid, SourceConstant.FAVORITES_SKU_CODE);
				super.getDataFromServer(reqVo, this);
				return;
			}
		}
	}

	/**
	 * An inner receiver, so it can call unFavorites on this activity; the action check repeats the
	 * IntentFilter, so any other action is ignored.
	 */
	class FavoritesBroadCastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals("com.alading.unfavorites")){
					unFavorites();
				}
		}
		
	}
	
}
