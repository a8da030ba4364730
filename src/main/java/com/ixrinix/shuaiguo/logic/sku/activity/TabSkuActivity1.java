/*
 * Shows one product's detail page and lets the user pick a color, size and quantity, then add that
 * item to the cart, mark it as a favorite or share it. onCreate reads sid and visitKey from the
 * "alisp" preferences and asks the server for the product detail and, when logged in, its favorite
 * state. Every request goes through getDataFromServer to a worker thread, and every reply comes
 * back to processData, which picks a handler by requestUrl. setDate turns the detail reply into
 * entity, selectedSku and the option lists, and must run before showPopupWindow. Picking options
 * asks the server for a matching skuCode, and a successful answer reloads the detail for that
 * code.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.common.listener.TouchListener;
import com.ixrinix.shuaiguo.common.referencecontrol.weight.BGABadgeRadioButton1;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.CustomProgressDialog;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.ThreadPoolManager;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.MyHandler;
import com.ixrinix.shuaiguo.common.utils.util.MyTask;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.utils.util.VerifyUtil;
import com.ixrinix.shuaiguo.common.view.HorizontalListView;
import com.ixrinix.shuaiguo.common.view.MyScrollView;
import com.ixrinix.shuaiguo.common.view.SlideShowView;
import com.ixrinix.shuaiguo.logic.event.activity.DoubleYyActivity;
import com.ixrinix.shuaiguo.logic.event.activity.IntroduceActivity;
import com.ixrinix.shuaiguo.logic.home.activity.VipDiscounActivity;
import com.ixrinix.shuaiguo.logic.member.activity.LoginActivity;
import com.ixrinix.shuaiguo.logic.orders.activity.AllOrderActivity;
import com.ixrinix.shuaiguo.logic.orders.activity.OrderInfoActivity;
import com.ixrinix.shuaiguo.logic.pay.activity.PaySkuActivity;
import com.ixrinix.shuaiguo.logic.sku.adapter.HorizontalListViewAdapter;
import com.ixrinix.shuaiguo.logic.sku.adapter.SelectAdapter;
import com.ixrinix.shuaiguo.logic.sku.adapter.SkuParameterAdapter;
import com.ixrinix.shuaiguo.logic.sku.adapter.TopViewPagerAdapter;
import com.ixrinix.shuaiguo.logic.sku.model.GraphicDetail;
import com.ixrinix.shuaiguo.logic.sku.model.SelectModel;
import com.ixrinix.shuaiguo.logic.sku.model.SelectedSku;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;
import com.ixrinix.shuaiguo.logic.sku.model.SkuAttr;
import com.ixrinix.shuaiguo.logic.sku.model.SkuInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One activity instance handles clicks, item clicks and network replies for the whole page, so
 * shared fields such as requestskuCode, mColor, mSize and entity link the popup, the list views
 * and the server replies.
 */
public class TabSkuActivity1 extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,AdapterView.OnItemClickListener,DataCallback<RequestVo> {
	/**
	 * Preferences file "alisp": initView and onResume read "sid" and "visitKey" from it, and
	 * setVisitKey writes "visitKey" back.
	 */
	private  SharedPreferences fileNameAli ;
	private  RequestParams<RequestVo> mReqParams=null;
	private  ResultFormat mResFormat=null;
	private TouchListener mTouchListener;
	/**
	 * Set to the newest instance in onCreate, so the static always refers to the last detail page
	 * created.
	 */
	public static Activity context;
	private RadioGroup mRG2;
	private TextView title_tv_sku_introduce,title_tv_graphic_details;
	/**
	 * Code of the concrete SKU the cart, share and evaluation calls use. setDate sets it to
	 * selectedSku.skuCode on every detail load, and a failed skuCode lookup clears it to "", which
	 * blocks the cart submit.
	 */
	private String requestskuCode="";
	private  Dialog dialogShare=null;
	private  RadioGroup mRG;
	private  Button mBtnBack;
	private HorizontalListView gv_tv_may_like;
	private HorizontalListViewAdapter likeAdapter;
	private  SkuParameterAdapter skuParameterAdapter;
	protected CustomProgressDialog progressDialog = null;
	private GridView mGvSize;
	private  GridView mGvColor;
	private ArrayList<String> colorList;
	private ArrayList<String> sizeList;
	private ArrayList<GraphicDetail> parameterList;
	private ArrayList<Sku> linkSkusList;
	private ArrayList<SelectedSku> selectedSkuList;
	/**
	 * Option models for the popup grids. Flag "1" marks the chosen entry and "2" marks the others.
	 * They are built once, the first time the popup finds them empty, and later popups and reloads
	 * reuse them.
	 */
	private ArrayList<SelectModel> sizeLists;
	private ArrayList<SelectModel> colorLists;
	/**
	 * The last clicked grid cell of each grid. The next click resets that cell's background to
	 * rect_gray.
	 */
	private View mSizeView=null;
	private View mColorView=null;
	/**
	 * The chosen size and color. Grid clicks change them, and the popup sets both from selectedSku
	 * when it builds the size grid. isGetDat sends them in the skuCode lookup.
	 */
	private String mSize="";
	private String mColor="";
	private SelectAdapter sizeSelectAdapter;
	private SelectAdapter colorSelectAdapter;
	private String productCode="",sId,skuimgPath;
	private int number=1;
	private String isCollect;
	private Intent intent;
	private Bundle mBundle;
	private String commentContent,skuCode,skuName;
	private TextView mTvProductParameter;
	private String TAG="TabSkuActivity";
	private LinearLayout ll_mylike,llSize,llColor,ll_sku_is_buyback;
	private  LinearLayout ll_bottom;
	private Button btn_add,btn_minus,mBtnAddCart,mBtnPay,mBtnSkuSubmit;
	private BGABadgeRadioButton1 mBtnCart;
	private Button btn_share_qq,btn_share_qq_session,btn_share_wx_line_time,btn_share_wx_session;
	private ImageView iv_img_select,iv_exit_select_sku;
	private String quantity;
	private ListView lv_sku_parameter;
	private LinearLayout mLlShare,ll_is_buy_back;
	private View view;
	public static int[] locationFlag = new int[2];
	private TextView tv_sku_stock_quantity;
	private PopupWindow popupWindow;
	private TextView tv_title_select,tv_price_select,tv_price_select_old;
	private View view_night;
	private TextView tv_sku_old_vip;
	private AlertDialog dialogIsBuyBack;
	/**
	 * Selection layer with id ll. While it is visible, dispatchKeyEvent and exitSelectSku hide it.
	 */
	private FrameLayout llSelectSku; 
	private String visitKey;
	private RelativeLayout rll_sku_evaluate;
	private RelativeLayout rl_details;
	private LinearLayout ll_sku_parameter;
	private ThreadPoolManager threadPoolManager;
	/**
	 * Rebuilt from scratch on each skuDetail reply. It stays null until the first reply arrives,
	 * and the popup and the grid handlers read it.
	 */
	private SkuInfo entity;
	private String  priceOld,priceNew;
	private JsonParser jsonParser;
	private JsonElement json;
	private ImageButton btn_favorites_bottom;
	private TextView tv_favorites_txt;
	private TopViewPagerAdapter mTopViewPagerAdapter;
	private SlideShowView mTopViewPager;
	private LinearLayout ll_product; 
	private TextView mTvSkuName, tv_comment,mTvSkuPrice; 
	private String[] imageUrls;
	private SelectedSku selectedSku;
	DisplayMetrics dm = new DisplayMetrics();


	//菜单，返回键响应
	@Override
	public void onClick(View v) {
		// Handles the clickable views registered in initListener. An id without a case falls to
		// default and does nothing.
		switch (v.getId()) {
		case R.id.rll_sku_evaluate:
			// commentContent comes from memberComment in the last detail reply. An empty value
			// shows a "no comments yet" toast instead of opening the list.
			if(!VerifyUtil.isEmpyty(commentContent)){
				Intent intent =new Intent(TabSkuActivity1.this, SkuEvaluateListActivity.class);
				// Passes the currently chosen SKU's code, not the skuCode the page was started
				// with.
				intent.putExtra("skuCode",requestskuCode);
				startActivity(intent);
			}else{
				ToastUtil.MyToast(TabSkuActivity1.this, "该商品尚未评论");
			}
			break;

		// Only records the analytics event here. The add or delete request for the favorite is
		// built in favorites(View).
		case R.id.btn_favorites_bottom:
			MobclickAgent.onEvent(TabSkuActivity1.this, UMENG_TABSKU_BTN_FAVORITES_BOTTOM);
			break;

		case R.id.ll_sku_iv_share:
			MobclickAgent.onEvent(TabSkuActivity1.this, UMENG_TABSKU_TITLE_BTN_SHARE);
			getDateShare();
			break;

		// Only records the analytics event. The cart request itself goes out from the popup's
		// submit button.
		case R.id.btn_add_cart://底部加入购物车
			MobclickAgent.onEvent(TabSkuActivity1.this, UMENG_TABSKU_BTN_ADD_CART);
			break;

		case R.id.title_btn_left://左键
			// flagFavorites is true while the item is not a favorite, for example before any
			// isCollect reply or after a deleteFavorites reply. In that state the caller gets
			// RESULT_OK.
			if (flagFavorites) {//返回前，判断是否收藏过，收藏了-刷新我的收藏页面
				setResult(RESULT_OK);
			}
			finish();
			break;
		case R.id.title_tv_sku_introduce:
			// tabSkuMap is a single shared map, so this key is overwritten on each tap before the
			// event is sent.
			tabSkuMap.put("商品详情", "商品介绍");
			MobclickAgent.onEvent(TabSkuActivity1.this, UMENG_TABSKU_TITLE_TV_SKU_DETAILS,tabSkuMap);
			// Switches only when the details panel is hidden, so tapping the tab that is already
			// active changes nothing.
			if (rl_details.getVisibility() == View.GONE) {
				title_tv_graphic_details.setText(R.string.sku_title_graphic_info);
				title_tv_graphic_details.setTextColor(Color.WHITE);
				title_tv_sku_introduce.setTextColor(Color.BLACK);
				title_tv_sku_introduce.setText(R.string.sku_tab_info1);
				rl_details.setVisibility(View.VISIBLE);
				ll_sku_parameter.setVisibility(View.GONE);
			}
			break;
		case R.id.title_tv_graphic_details:
			tabSkuMap.put("商品详情", "图文详情");
			MobclickAgent.onEvent(TabSkuActivity1.this, UMENG_TABSKU_TITLE_TV_SKU_DETAILS,tabSkuMap);
			// Mirror of the case above: it swaps the two tab labels and colors and shows the
			// graphic detail list in place of the details panel.
			if (ll_sku_parameter.getVisibility() == View.GONE) {
				title_tv_graphic_details.setText(R.string.sku_title_graphic_info1);
				title_tv_graphic_details.setTextColor(Color.BLACK);
				title_tv_sku_introduce.setTextColor(Color.WHITE);
				title_tv_sku_introduce.setText(R.string.sku_tab_info);
				rl_details.setVisibility(View.GONE);
				ll_sku_parameter.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.title_btn_right:
			MobclickAgent.onEvent(TabSkuActivity1.this, UMENG_TABSKU_TITLE_BTN_CART);
			// Finishes this page, sets the static ffinsh flag to false on each listed screen
			// class, and then checks the third child (index 2) of MainTabActivity.main_radio.
			finish();
			SkuTypeListSearchActivity.ffinsh = false;
			SkuListSearchActivity.ffinsh = false;
			SkuListTypeActivity.ffinsh = false;
			SkuListDiscountActivity.ffinsh = false;
			SearchActivity.ffinsh = false;
			DoubleYyActivity.ffinsh = false;
			VipDiscounActivity.ffinsh = false;
			SkuMyHistoryList.ffinsh = false;
			IntroduceActivity.ffinsh = false;
			VIPSkuListDiscountActivity.ffinsh = false;
			OrderInfoActivity.ffinsh = false;
			AllOrderActivity.ffinsh = false;

			RadioButton rb2 = (RadioButton) MainTabActivity.main_radio.getChildAt(2);
			rb2.setChecked(true);
			break;
		default:
			break;
		}
	}

	/**
	 * 访问记录-分享
	 */
	private void getDateShare() {
		// Records the share for the chosen SKU. The "/sku/skuShare.do?" reply carries the share
		// texts, and processData passes them to showShare.
		RequestVo reqVo =mReqParams.getRecordShare(sId,requestskuCode,"");
		getDataFromServer(reqVo, TabSkuActivity1.this);
	}
	//ListView的Item点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
		// One listener serves the "may like" strip and both popup grids. The parent view's id
		// decides which case runs.
		switch (parent.getId()) {
		case R.id.gv_tv_may_like:
			// Replaces this page: it finishes first and then opens TabSkuActivity, a different
			// class, with the tapped product's skuCode as a string.
			tabSkuMap.put("猜你喜欢的商品code", linkSkusList.get(position).skuCode);
			MobclickAgent.onEvent(TabSkuActivity1.this, UMENG_TABSKU_GV_TV_MAY_LIKE,tabSkuMap);
			finish();
			Intent intent = new Intent();
			//跳转页面
			intent.setClass(TabSkuActivity1.this,TabSkuActivity.class);
			intent.putExtra("skuCode",""+linkSkusList.get(position).skuCode);
			startActivity(intent);//传过去
			break;
		case R.id.gv_color:
			//点击了颜色，用颜色去请求服务器,如果尺寸的集合大于0，尺寸就需要传值，如果大小为0，则尺寸不需要传递
			mColor=  setSelectGv(mColor, v,entity.colorList,colorSelectAdapter,position);
			LogUtil.e(TAG, "点了   mColor======="+mColor+"size:"+mSize);
			// When an entry was selected earlier, the cell clicked last time gets its gray
			// background back before mColorView moves to v.
			if (colorSelectAdapter.getSelectIndex() != -1) {
				mColorView.setBackgroundResource(R.drawable.rect_gray);
			}
			// Example: with three colors and position 1 clicked, the flags become "2", "1", "2".
			for (int i = 0; i < colorSelectAdapter.getCount(); i++) {
				if (i == position) {
					colorLists.get(i).flag = "1";
				} else {
					colorLists.get(i).flag = "2";
				}
				LogUtil.e(TAG, "进了 尺寸的======for循环 更改了属性,// 1:选中 , 2:未选中 , 3: 不能选择======="+colorLists.get(i).flag); }
			mColorView = v;
			colorSelectAdapter.setSelectIndex(position);
			colorSelectAdapter.setDataList(colorLists);
			colorSelectAdapter.notifyDataSetChanged();
			colorSelectAdapter.setSelectIndex(position);

			selectData(mGvColor, R.id.gv_color, colorSelectAdapter,	entity.colorList, colorLists, mColor);
			isGetDat();
			break;
		case R.id.gv_size:
			// Works the same way as the color case: it updates mSize, reflags sizeLists, rebinds
			// the size grid and then calls isGetDat.
			mSize=  setSelectGv(mSize, v,entity.sizeList,sizeSelectAdapter,position);//如果颜色的集合大于0，颜色就需要传值，如果大小为0，则颜色不需要传递
			if (sizeSelectAdapter.getSelectIndex() != -1) {
				mSizeView.setBackgroundResource(R.drawable.rect_gray);
			}
			// Example: with sizes S, M, L and position 2 clicked, the flags become "2", "2", "1".
			for (int i = 0; i < sizeSelectAdapter.getCount(); i++) {
				if (i == position) {
					sizeLists.get(i).flag = "1";//1：选中，2：未选中，"3"不能选择了
				} else {
					sizeLists.get(i).flag = "2";
				}
				LogUtil.e(TAG, "进了 尺寸的======for循环 更改了属性,// 1:选中 , 2:未选中 , 3: 不能选择======="+sizeLists.get(i).flag); }
			LogUtil.e(TAG, "点了   mSize======="+mSize+"===-============="+"color:"+mColor);
			mSizeView = v;
			sizeSelectAdapter.setSelectIndex(position);//关键所在
			sizeSelectAdapter.setDataList(sizeLists);

			sizeSelectAdapter.notifyDataSetChanged();
			sizeSelectAdapter.setSelectIndex(position);
			selectData(mGvSize, R.id.gv_size, sizeSelectAdapter,entity.sizeList, sizeLists, mSize);
			isGetDat();
			break;
		default:
			break;
		}
	}




	/**
	 * Requests a skuCode only when the choices are complete. With sizes only, or colors only, each
	 * click sends a request. With both, mColor and mSize must both be non-empty. With neither,
	 * nothing is sent. Example: colorList has red and blue, sizeList is empty, mColor is "blue"
	 * and mSize is "" → getDataCode(skuCode, productCode, "blue", "").
	 */
	private void isGetDat() {
		//需要获取skuCode，从服务器中
		if(entity.sizeList.size()>0&&entity.colorList.size()<=0){
			LogUtil.e(TAG, "===-=============只有尺寸，没有颜色");
			int index=sizeSelectAdapter.getSelectIndex();
			LogUtil.e(TAG, "===-=============已经选中了一个尺寸："+mSize+"index:"+index);
			// skuCode is the code from the starting intent, and productCode comes from the last
			// setDate. Only the color and size change between lookups.
			getDataCode(skuCode, productCode,mColor,mSize);//颜色   Size
			LogUtil.e(TAG, "去请求服务器拿requestskuCode===color:"+mColor+"size:"+mSize);
		}else if(entity.sizeList.size()<=0&&entity.colorList.size()>0){
			LogUtil.e(TAG, "===-=============只有颜色，没有尺寸");
			colorSelectAdapter.getSelectIndex();
			getDataCode(skuCode, productCode,mColor,mSize);//颜色   Size
			LogUtil.e(TAG, "===color:"+mColor+"size:"+mSize);
			LogUtil.e(TAG, "去请求服务器拿requestskuCode===color:"+mColor+"size:"+mSize);
		}else if(entity.sizeList.size()>0&&entity.colorList.size()>0){
			LogUtil.e(TAG, "===-=============color:"+mColor+"size:"+mSize);
			LogUtil.e(TAG, "===-=============有颜色，有尺寸");
			sizeSelectAdapter.getSelectIndex();
			colorSelectAdapter.getSelectIndex();
			if(!"".equals(mColor)&&!"".equals(mSize)){
				getDataCode(skuCode, productCode,mColor,mSize);//颜色   Size
				LogUtil.e(TAG, "去请求服务器拿requestskuCode===color:"+mColor+"size:"+mSize);

			}
		}
	}



	/**
	 * @param skuCodeArg :商品编码
	 * @param productCodeArg :产品编码
	 * @param colorArg :颜色
	 * @param sizeArg:尺寸
	 * @category 按所选规格获取skuCode
	 */
	private void getDataCode(String skuCodeArg, String productCodeArg,
			String colorArg, String sizeArg){
		// A logged-in user (sId not "") is identified by sid inside RequestParams, so visitKey is
		// sent as "". A guest is sent with visitKey. The reply is handled by the "/sku/skuCode?"
		// case of processData.
		if (!"".equals(sId)) {
			LogUtil.e(TAG, "getData===== sid是登录状态");
			RequestVo reqVo=mReqParams.getSkuInfoCode("", skuCodeArg,productCodeArg,colorArg,sizeArg);
			getDataFromServer(reqVo, TabSkuActivity1.this);
			LogUtil.e(TAG, "skuCode:"+skuCode+"，productCode:"+productCode+"，color:"+colorArg+"，size"+sizeArg);
		} else {
			RequestVo requestVo=mReqParams.getSkuInfoCode(visitKey, skuCodeArg,productCodeArg,colorArg,sizeArg);
			getDataFromServer(requestVo, TabSkuActivity1.this);
		}
	}


	/**
	 * @category 选择器的item设置
	 * @category 返回所点位置的选项值
	 */	
	private String setSelectGv(String content,View v,ArrayList<String> str,final SelectAdapter adapter,int position) {
		// Returns str.get(position), the text of the clicked option. content, v and adapter do not
		// change the result, and position must lie inside str or get throws.
		String str1="";
		String str2="";
		if (str.size() != 0) {
			str1 =str.get(position);
		}
		str2=str.get(position);
		return  str2;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters: initView reads sId and visitKey and finds the views that initData and
		// initListener use, and processLogic sends the first requests, which need both.
		super.onCreate(savedInstanceState);
		context=this;
		threadPoolManager=ThreadPoolManager.getInstance();
		initLayout();
		initView();
		initListener();
		processLogic();
		Log.e("tabskuactivity1----", "tabskuactivity1");
	}




	@Override
	protected void onRestart() {
		super.onRestart();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Reads sid again, so a login done on LoginActivity (opened from favorites) counts when
		// the user returns. The cart badge is then refreshed.
		sId = fileNameAli.getString("sid", "");
		MobclickAgent.onResume(this);
		cartListSkuCount();
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}



	/**
	 * 初始化布局
	 */
	protected  void initLayout() {
		setContentView(R.layout.activity_sku_tab1);
	}

	/**
	 * 初始化控件
	 */
	protected  void initView() {
		mTvProductParameter = (TextView) findViewById(R.id.tv_product_parameter);
		title_tv_sku_introduce=(TextView) findViewById(R.id.title_tv_sku_introduce);
		title_tv_graphic_details=(TextView) findViewById(R.id.title_tv_graphic_details);
		mBtnBack = (Button) findViewById(R.id.title_btn_left);
		mBtnCart = (BGABadgeRadioButton1) findViewById(R.id.title_btn_right);
		mLlShare=(LinearLayout)findViewById(R.id.ll_sku_iv_share);//分享
		ll_sku_is_buyback=(LinearLayout)findViewById(R.id.ll_sku_is_buyback);
		gv_tv_may_like=(HorizontalListView)findViewById(R.id.gv_tv_may_like);
		mTopViewPager=(SlideShowView)findViewById(R.id.sku_viewpager);
		mTvSkuName = (TextView) findViewById(R.id.tv_sku_name); // 商品名称
		mTvSkuPrice = (TextView) findViewById(R.id.tv_sku_price); // 商品价格
		tv_sku_old_vip = (TextView) findViewById(R.id.tv_sku_old_vip); // 商品原价格
		tv_comment=(TextView) findViewById(R.id.tv_comment);
		lv_sku_parameter = (ListView) findViewById(R.id.lv_sku_parameter);
		rl_details = (RelativeLayout) findViewById(R.id.rl_details);
		ll_sku_parameter = (LinearLayout) findViewById(R.id.ll_sku_parameter);
		ll_mylike = (LinearLayout) findViewById(R.id.ll_may_like);

		rll_sku_evaluate = (RelativeLayout) findViewById(R.id.rll_sku_evaluate);

		btn_share_wx_line_time = (Button) findViewById(R.id.btn_share_wx_line_time);
		btn_share_wx_session = (Button) findViewById(R.id.btn_share_wx_session);
		btn_share_qq_session = (Button) findViewById(R.id.btn_share_qq_session);
		btn_share_qq = (Button) findViewById(R.id.btn_share_qq);
		view_night=findViewById(R.id.view_night);
		llSelectSku=(FrameLayout) findViewById(R.id.ll);
		ll_product = (LinearLayout) findViewById(R.id.ll_product);
		btn_favorites_bottom=(ImageButton) findViewById(R.id.btn_favorites_bottom);
		ll_bottom=(LinearLayout) findViewById(R.id.ll_bottom);
		mBtnAddCart=(Button) findViewById(R.id.btn_add_cart);//;购物车
		tv_favorites_txt=(TextView) findViewById(R.id.tv_favorites_txt);
		tv_sku_stock_quantity=(TextView) findViewById(R.id.tv_sku_stock_quantity);
		// mSc is declared further down, next to mTvNum.
		mSc=(MyScrollView) findViewById(R.id.sc);

		// 获取登录信息
		fileNameAli = this.getSharedPreferences("alisp", Activity.MODE_PRIVATE);
		sId = fileNameAli.getString("sid", "");
		visitKey = fileNameAli.getString("visitKey", "");
	}

	@SuppressLint("ClickableViewAccessibility") 
	/**
	 * set监听
	 */
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
		mBtnCart.setOnClickListener(this);
		mLlShare.setOnClickListener(this);
		mBtnAddCart.setOnClickListener(this);//底部加入购物车
		rll_sku_evaluate.setOnClickListener(this);
		// A null listener still makes the bar clickable, so taps on it are used up there and do
		// not reach the views behind it.
		ll_bottom.setOnClickListener(null);
		title_tv_sku_introduce.setOnClickListener(this);
		title_tv_graphic_details.setOnClickListener(this);
		// These ids in the page layout are routed to onClick, which has no case for them. The
		// popup's own plus and minus buttons get separate listeners in showPopupWindow.
		findViewById(R.id.btn_add).setOnClickListener(this);
		findViewById(R.id.btn_minus).setOnClickListener(this);
	}

	/**
	 * @category 选择款式
	 * */
	public void showPopupWindow(View parent) {
		// Inflates and shows a new popup on every call. It needs entity, selectedSku and a
		// non-null skuimgPath, so setDate must have run first. The option lists and the adapters
		// made here stay in fields after the popup closes.
		LogUtil.e(TAG, "进了pup开启的代码");
		view = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.include_select_sku, null);
		popupWindow=new PopupWindow(view,LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// A background drawable together with setOutsideTouchable lets a tap outside the popup
		// close it, and onDismiss then hides the dimming view_night.
		Drawable win_bg = getResources().getDrawable(R.color.none);
		popupWindow.setBackgroundDrawable(win_bg);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				view_night.setVisibility(View.GONE);
			}
		});
		iv_img_select= (ImageView) view.findViewById(R.id.iv_img_select);
		btn_minus= (Button) view.findViewById(R.id.btn_minus);
		btn_add= (Button) view.findViewById(R.id.btn_add);
		tv_price_select= (TextView) view.findViewById(R.id.tv_price_select);
		tv_title_select= (TextView) view.findViewById(R.id.tv_title_select);
		tv_price_select_old= (TextView) view.findViewById(R.id.tv_price_select_old);
		iv_exit_select_sku= (ImageView) view.findViewById(R.id.iv_exit_select_sku);
		mTvNum= (TextView) view.findViewById(R.id.tv_num);
		mBtnSkuSubmit= (Button) view.findViewById(R.id.btn_sku_submit);
		ll_is_buy_back= (LinearLayout) view.findViewById(R.id.ll_is_buy_back);
		tv_title_select.setText(skuName);
		// skuimgPath is "" when the product has no images, and the default picture is used then.
		if(!VerifyUtil.isEmpyty(skuimgPath.trim())){
			MyImageLoader.loadImage(skuimgPath, iv_img_select);
		}else{
			iv_img_select.setImageResource(R.drawable.defout_foot);//默认图片
		}
		// The buy-back row, which links to the protocol page, appears only for products marked
		// "y".
		if(entity.isBuyBack!=null&&"y".equals(entity.isBuyBack)){
			ll_is_buy_back.setVisibility(View.VISIBLE);
		}else{
			ll_is_buy_back.setVisibility(View.GONE);
		}
		ll_is_buy_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(TabSkuActivity1.this,WebIntroduceActivity.class);
				intent.putExtra("eventUrl", "http://shop.example/static/shop/buy-back.html");
				intent.putExtra("web_title", "商品回购协议");
				startActivity(intent);
			}
		});
		// 减少数量
		btn_minus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keeps the quantity at 1 or more: 3 becomes 2, while 2 or 1 becomes 1.
				int num = Integer.valueOf(mTvNum.getText().toString().trim());
				if(num<=2){
					mTvNum.setText("1");
				}else{
					num -= 1;
					mTvNum.setText(""+num);
				}
			}
		});
		// 添加数量
		btn_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No upper bound is kept here. The submit button checks the quantity against
				// quotaNum.
				int num = Integer.valueOf(mTvNum.getText().toString().trim());
				num += 1;
				mTvNum.setText(""+num);
			}
		});
		// 退出弹出层
		iv_exit_select_sku.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		//判断是否是有颜色的
		if (VerifyUtil.isEmpty(entity.colorList)) {
			llColor= (LinearLayout)view.findViewById(R.id.ll_color);
			llColor.setVisibility(View.GONE);
		}else{
			LogUtil.e(TAG, "=========有颜色");
			mGvColor = (GridView) view.findViewById(R.id.gv_color);
			mGvColor.setChoiceMode(GridView.CHOICE_MODE_SINGLE);//设置gridview的单选模式
			int listSize=entity.colorList.size();
			if(colorLists==null)
				colorLists=new ArrayList<SelectModel>();

			// Built only once. Example: colorList is red and blue and selectedSku.color is "blue"
			// → models ("0","red","2") and ("1","blue","1").
			if(colorLists.size()<=0){
				for(int i=0;i<listSize;i++){
					LogUtil.e(TAG, "=============默认颜色是："+selectedSku.color+"查询出来的结果："+entity.colorList.get(i));
					if(selectedSku.color.equals(entity.colorList.get(i))){
						colorLists.add(new SelectModel(""+i, entity.colorList.get(i), "1"));
					}else{
						colorLists.add(new SelectModel(""+i, entity.colorList.get(i), "2"));
					}
				}
			}
			// Searches for an entry equal, under SelectModel's equals, to a probe built from
			// mColor. A match is also flagged "1", on top of the defaults set above.
			int flagColor=colorLists.indexOf(new SelectModel("", mColor, ""));
			if (flagColor != -1) {
				colorLists.get(flagColor).flag = "1";
			}
			colorSelectAdapter = new SelectAdapter(this, colorLists,R.layout.item_select_sku);
			mGvColor.setAdapter(colorSelectAdapter);// 设置显示数据的适配器
			mGvColor.setOnItemClickListener(this);// 设置选择监听器
		}

		//判断是否是有尺寸的
		llSize= (LinearLayout)view.findViewById(R.id.ll_size);

		if (VerifyUtil.isEmpty(entity.sizeList)) {
			llSize.setVisibility(View.GONE);
		}else{
			mGvSize = (GridView) view.findViewById(R.id.gv_size);
			mGvSize.setChoiceMode(GridView.CHOICE_MODE_SINGLE);//设置gridview的单选模式
			int listSize=entity.sizeList.size();

			if(sizeLists==null)
				sizeLists=new ArrayList<SelectModel>();

			if(sizeLists.size()<=0){
				for(int i=0;i<listSize;i++){
					if(selectedSku.size.equals(entity.sizeList.get(i))){
						sizeLists.add(new SelectModel(""+i, entity.sizeList.get(i), "1"));
					}else{
						sizeLists.add(new SelectModel(""+i, entity.sizeList.get(i), "2"));
					}
				}
			}

			int flag=sizeLists.indexOf(new SelectModel("", mSize, ""));
			if (flag != -1) {
				sizeLists.get(flag).flag = "1";
			}
			sizeSelectAdapter = new SelectAdapter(this, sizeLists,R.layout.item_select_sku);
			mGvSize.setAdapter(sizeSelectAdapter);// 设置显示数据的适配器
			mGvSize.setOnItemClickListener(this);// 设置选择监听器
			mColor=selectedSku.color;
			mSize=selectedSku.size;
			LogUtil.e(TAG, "=============默认尺寸是："+selectedSku.size);
			LogUtil.e(TAG, "=============默认颜色是："+selectedSku.color);
			LogUtil.e(TAG, "=============默认商品编号是："+selectedSku.skuCode);
		}

		//加入购物车
		mBtnSkuSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.e(TAG, "进了加入购物车==========");
				quantity = mTvNum.getText().toString().trim();
				// quantity is stored in a field so the protocol dialog's buttons can use the same
				// amount later. The text is set by the plus and minus buttons, so parseInt sees
				// digits.
				int quantityInt =Integer.parseInt(quantity);
				// requestskuCode is empty after a failed skuCode lookup, and then nothing is
				// added. A quotaNum of 0 means no limit. Otherwise the quantity must not exceed
				// quotaNum: with a quotaNum of 5, a quantity of 5 passes and 6 shows the
				// limit message. Buy-back goods ("y") go through the protocol dialog before the
				// cart request.
				if(!"".equals(requestskuCode)){
					if(entity.quotaNum!=0){
					if(entity.quotaNum>=quantityInt){
							if(entity.isBuyBack!=null&&"y".equals(entity.isBuyBack)){
								LogUtil.e(TAG, "进了回购商品协议的弹框");
								showIsBuyBackProtocol();
							}else{
								LogUtil.e(TAG, "直接加入了购物车");
								addCart(quantity);
							}
						}else{
							 ToastUtil.MyToast(TabSkuActivity1.this, "该商品的限购"+entity.quotaNum+"件");
						 }
					}else{
						//没有限购
						LogUtil.e(TAG, "entity.quotaNum ==0"+"直接加入了购物车");
						if(entity.isBuyBack!=null&&"y".equals(entity.isBuyBack)){
							LogUtil.e(TAG, "进了回购商品协议的弹框");
							showIsBuyBackProtocol();
						}else{
							LogUtil.e(TAG, "直接加入了购物车");
							addCart(quantity);
						}
					}
				}else{
					ToastUtil.MyToast(TabSkuActivity1.this, "请重新选择其他规格商品");
				}
			}
		});

		// Shown anchored to the bottom of parent, full width and as tall as its content.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

	}
	
	/**
	* @Title: showIsBuyBackProtocol
	* @Description: 是否同意回购协议的弹框
	* @return void
	*/
	@SuppressLint({"SetJavaScriptEnabled", "InflateParams"})
	private void showIsBuyBackProtocol() {
		// Every path through the dialog ends in addCart. Agree needs the checkbox ticked and also
		// adds requestskuCode to TabSkuActivity.skuCodes. Cancel adds to the cart without
		// recording the code.
		AlertDialog.Builder adb = new AlertDialog.Builder(TabSkuActivity1.this);
		dialogIsBuyBack = adb.create();
		View view = getLayoutInflater().inflate(R.layout.dialog_pay_order_isbuy_backs, null);
		WebView wv_order_isbuyback_protocol = (WebView) view.findViewById(R.id.wv_order_isbuyback_protocol);
		final CheckBox ck_agree_protocol = (CheckBox) view.findViewById(R.id.ck_agree_protocol);
		Button btn_cancel_protocol = (Button) view.findViewById(R.id.btn_cancel_protocol);
		Button btn_agree_protocol = (Button) view.findViewById(R.id.btn_agree_protocol);
		// JavaScript is enabled in the WebView before the protocol page loads.
		wv_order_isbuyback_protocol.getSettings().setJavaScriptEnabled(true);
		wv_order_isbuyback_protocol.loadUrl("http://shop.example/static/shop/buy-back.html");

		btn_agree_protocol.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ck_agree_protocol.isChecked()){
					dialogIsBuyBack.dismiss();
					TabSkuActivity.skuCodes.add(requestskuCode);
					LogUtil.e(TAG, "skuCode=== "+requestskuCode);
					addCart(quantity);
				}else{
					ToastUtil.MyToast(TabSkuActivity1.this, "请先同意回购协议");
				}
			}
		});
		btn_cancel_protocol.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogIsBuyBack.dismiss();
				addCart(quantity);
			}
		});

		// Sets the custom view with zero spacing on all four sides, so it fills the dialog.
		dialogIsBuyBack.setView(view, 0, 0, 0, 0);
		dialogIsBuyBack.show();
	}

	protected  void processLogic() {
		// mReqParams and mResFormat must exist before the first getData call below and before any
		// reply reaches processData.
		mReqParams=new RequestParamsImpl(this);
		mResFormat=new ResultFormatImpl();
		mBundle=getIntent().getExtras();
		initData();

		// The starting intent must carry extras with "skuCode". productCode is still "" here, so
		// the first detail request uses skuCode alone, with empty color and size.
		skuCode = mBundle.getString("skuCode");
		getData(skuCode, productCode, "", "");
		getSkuIsCollect();

	}
	/**
	 * @category 判断是否收藏
	 */
	private void getSkuIsCollect() {
		// Guests are never asked for the favorite state, so flagFavorites stays at its default of
		// true for them.
		if(!"".equals(sId)){
			RequestVo requestVo=mReqParams.getSkuIsCollect(sId,skuCode);
			getDataFromServer(requestVo, TabSkuActivity1.this);
		}

	}

	/**
	 * true means "not a favorite". favorites(View) sends an add request in that state and a delete
	 * request otherwise.
	 */
	private  boolean flagFavorites=true;

	/**
	 * A single shared analytics map, reused across events, with keys overwritten on each event.
	 */
	HashMap<String, String>tabSkuMap=new HashMap<String, String>();

	/**
	 * @category 获取后台的商品信息数据
	 */

	protected void getData(String skuCode, String productCode,String color, String size) {

		// Uses the same sid/visitKey split as getDataCode. The "/sku/skuDetail?" reply is passed
		// to setDate.
		if (!"".equals(sId)) {
			LogUtil.e(TAG, "getData===== sid是登录状态");
			RequestVo reqVo=mReqParams.getSkuInfo("", skuCode,productCode,color,size);
			getDataFromServer(reqVo, TabSkuActivity1.this);
			LogUtil.e(TAG, "===== skuCode:"+skuCode+"，productCode:"+productCode+"，color:"+color+"，size"+size);
		} else {
			RequestVo requestVo=mReqParams.getSkuInfo(visitKey, skuCode,productCode,color,size);
			getDataFromServer(requestVo, TabSkuActivity1.this);
		}

	}


	/**
	 * @category 加入购物车
	 */
	private void addCart(String quantity) {
		//登录状态，未登录
		RequestVo reqVoCar;
		// A guest without a visitKey only asks for one. visitKey is still "" when the second check
		// runs, so no cart request goes out on this call. setVisitKey stores the key when
		// "/cart/getVisitKey.do?" answers, and a later submit can then add the item.
		if ("".equals(sId)) {
			LogUtil.e(TAG, "add===========requestskuCode========="+requestskuCode);
			if ("".equals(visitKey)) {
				reqVoCar=mReqParams.getUUID();
				getDataFromServer(reqVoCar, TabSkuActivity1.this);
			}
			if (!"".equals(visitKey)) {
				reqVoCar=mReqParams.getCartAdd(visitKey,"",requestskuCode,quantity);
				getDataFromServer(reqVoCar, TabSkuActivity1.this);
			}
		} else {
			reqVoCar=mReqParams.getCartAdd("",sId,requestskuCode,quantity);
			getDataFromServer(reqVoCar, TabSkuActivity1.this);
		}

	}

	/**
	 * 
	 * 立即购买
	 */
	private void pay(String quantity) {
		// Opens the payment screen with action "1", the quantity as an extra and request code 15.
		Intent intent = new Intent(this, PaySkuActivity.class);
		intent.setAction("1");
		intent.putExtra("quantity", quantity);
		startActivityForResult(intent, 15);
	}

	private int topFlagY;

	/**
	 * 窗口焦点变化时计算顶部标记的偏移
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		topFlagY = locationFlag[1];
		topFlagY = locationFlag[1] -topFlagY;
	}

	private void  initData() {
		// Sets the default tab labels, with the product intro tab active.
		title_tv_sku_introduce.setText(R.string.sku_tab_info1);
		title_tv_graphic_details.setText(R.string.sku_title_graphic_info);
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
	}



	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}


	/**
	 * 发送网络请求
	 * 
	 */
	protected  void getDataFromServer(RequestVo reqVo,
			DataCallback<RequestVo> callBack) {
		// When reqVo asks for a dialog, the progress dialog is shown first, and that same dialog
		// object is given to MyHandler with this activity as the DataCallback. The request runs as
		// a MyTask on the shared pool, and its result is handled in processData.
		if (reqVo.hasDialog) {
			showProgressDialog();
		}
		MyHandler handler = new MyHandler(callBack, progressDialog);
		MyTask taskThread = new MyTask(this, reqVo, handler);
		threadPoolManager.addTask(taskThread);
	}

	/**
	 * 校验网络
	 * 
	 * @param reqVo
	 *            请求消息
	 * @param status
	 *            网络状态
	 * @param responseCode
	 *            后台返回码
	 * @param msg
	 *            提示信息
	 * @return
	 */
	protected  boolean verifyHttp(RequestVo reqVo, boolean status,
			int responseCode, String msg) {
		// Returns true only when the network call worked and the server answered SUCCESS.
		// Otherwise it shows net_error or the server's msg as a toast.
		boolean flag = false;
		if (!status) {
			ToastUtil.MyToast(this, R.string.net_error);
		} else {
			if (responseCode != ResponseCode.SUCCESS) {
				ToastUtil.MyToast(this, msg);
			} else {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 启动进度对话框
	 */
	protected  void showProgressDialog() {
		// Reuses the existing dialog when one is present. A dialog closed by closeProgressDialog
		// is replaced on the next call.
		if (progressDialog == null) {
			progressDialog = new CustomProgressDialog(this);
		}
		progressDialog.show();
	}

	/**
	 * 关闭进度对话框
	 */
	protected  void closeProgressDialog() {
		// Clearing the field after dismiss lets showProgressDialog create a new dialog next time.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public ThreadPoolManager getThreadPoolManager() {
		return threadPoolManager;
	}

	public void setThreadPoolManager(ThreadPoolManager threadPoolManager) {
		this.threadPoolManager = threadPoolManager;
	}
	private TextView mTvNum;
	private MyScrollView mSc;
	@Override
	//进行逻辑处理
	public void processData(RequestVo reqVo, boolean status) {//如果网络请求有问题的话
		// A failed network call only shows a toast, and no case below runs.
		if (!status) {
			ToastUtil.MyToast(this, R.string.net_error);
		} else {
			Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
			// A non-success result is shown through its msg. The skuCode case below also handles a
			// non-success code on its own.
			if (result.responseCode != ResponseCode.SUCCESS&&reqVo.requestUrl!="/sku/skuCode?") {//如果错误不为空
				ToastUtil.MyToast(this, result.msg);
			} else {
				// Each case is one endpoint requested from this page. Replies from other endpoints
				// do nothing.
				switch (reqVo.requestUrl) {
				case "/sku/isCollect?":
					// "y" means the item is a favorite. It sets flagFavorites to false, shows the
					// filled icon and the text "已收藏".
					isCollect = result.data.toString();
					if (isCollect!=null&&"y".equals(isCollect)) {//已经收藏过
						LogUtil.e(TAG, "收藏状态====="+isCollect);
						flagFavorites=false;
						btn_favorites_bottom.setImageResource(R.drawable.checkbox_favorite_down);
						tv_favorites_txt.setText("已收藏");
					} else {//没收藏过
						flagFavorites=true;
						btn_favorites_bottom.setImageResource(R.drawable.checkbox_favorite_up);
						tv_favorites_txt.setText("收藏");
					}
					break;
				case "/favorites/addFavorites?"://添加收藏
					ToastUtil.MyToast(this, "收藏成功");
					flagFavorites=false;
					btn_favorites_bottom.setImageResource(R.drawable.checkbox_favorite_down);
					tv_favorites_txt.setText("已收藏");
					break;
				case "/favorites/deleteFavorites?"://取消收藏
					ToastUtil.MyToast(this, "取消收藏");
					flagFavorites=true;
					btn_favorites_bottom.setImageResource(R.drawable.checkbox_favorite_up);
					tv_favorites_txt.setText("收藏");
					// The deleted code is stored in SourceConstant and the unfavorites action is
					// broadcast, so a favorites list that listens for it can drop the item.
					SourceConstant.FAVORITES_SKU_CODE=skuCode;
					sendBroadcast(new Intent("com.alading.unfavorites"));
					break;
				case "/sku/skuDetail?":
					setDate(result.data);
					break;
					//返回object:传递过来的是一个skuCode
				case "/sku/skuCode?":
					// On success, data is the code of the SKU matching mColor and mSize, and its
					// full detail is loaded. The following setDate replaces entity and sets
					// requestskuCode. On failure, requestskuCode becomes "", so the submit button
					// asks the user to pick other options.
					if(result.responseCode == ResponseCode.SUCCESS){
						String typeSkuCode =result.data.toString();
						getData(typeSkuCode, productCode, mColor, mSize);
					}else{
						requestskuCode="";
						ToastUtil.MyToast(this, "该商品库存不足,可选其他商品");
					}
					break;
				case "/cart/addToCart?":
					// The popup is dismissed after the reply whether or not the add succeeded.
					if(result.responseCode==ResponseCode.SUCCESS){
					ToastUtil.MyToast(this,  "添加成功!");
					if(!VerifyUtil.isEmpyty(result.data.toString())){
					}
					}else{
						ToastUtil.MyToast(this, result.msg);	
					}
					popupWindow.dismiss();
					break;

				case "/cart/getVisitKey.do?":
					// Saves the guest key that addCart asked for.
					setVisitKey(result.data);
					break;
				case "/sku/skuShare.do?": //分享
					showShare(result.data);
					break;
				case "/cart/cartSkuCount?" ://购物车数量
					// An empty count is ignored, and setcartNumber parses any other value.
					if(!VerifyUtil.isEmpyty(result.data.toString())){
						setcartNumber(result.data.toString());
					}
					break;
				default:
					break;
				}
			}
		}
	}
	/**
	 * @param pnumTotal 结果的条数
	 */
	private void setcartNumber(String pnumTotal) {
		// Example: "3" shows a badge of 3, and "0" hides the badge. Text that is not a number
		// makes parseInt throw.
		if (Integer.parseInt(pnumTotal) > 0) {
			mBtnCart.showTextBadge(pnumTotal);
		} else {
			mBtnCart.hiddenBadge();
		}     
	}

	/**
	 * 请求  购物车数量
	 */
	private void cartListSkuCount(){
		// A guest without a visitKey sends no request, so the badge stays as it was.
		RequestVo reqVo ;
		if(VerifyUtil.isEmpyty(sId)){
			if(!VerifyUtil.isEmpyty(visitKey)){
				reqVo =mReqParams.getCartSkuCount(visitKey,"","");
				getDataFromServer(reqVo, TabSkuActivity1.this);
			}
		}else{
			reqVo =mReqParams.getCartSkuCount("",sId,"");
			getDataFromServer(reqVo, TabSkuActivity1.this);
		}
	}
	public void setVisitKey(Object obj){
		// Stores only the first key received. A key already present is never replaced, and commit
		// writes it to the preferences at once.
		if(VerifyUtil.isEmpyty(visitKey)){
			visitKey = obj.toString();
			Editor editor = fileNameAli.edit();
			editor.putString("visitKey", visitKey);
			editor.commit();
		}
	}


	
	/**
	 * Every member read here with get(...).getAsString or getAsInt must be present and not JSON
	 * null. Otherwise Gson throws, and nothing after that point is filled.
	 */
	private void setDate(Object obj) {
		//////获取数据
		entity = new SkuInfo();
		//////////获取json数据
		jsonParser=new JsonParser();
		json = jsonParser.parse(obj.toString());
		productCode= json.getAsJsonObject().get("productCode").getAsString();
		entity.name=json.getAsJsonObject().get("name").getAsString();
		entity.productCode=productCode;
		entity.priceOld=json.getAsJsonObject().get("priceOld").getAsString();
		entity.priceNew=json.getAsJsonObject().get("priceNew").getAsString(); 
		entity.quotaNum=json.getAsJsonObject().get("quotaNum").getAsInt(); 
		entity.isBuyBack=json.getAsJsonObject().get("isBuyBack").getAsString();//判断是否有回购商品
		entity.isMemberSku=json.getAsJsonObject().get("isMemberSku").getAsString();//判断是否有会员
		entity.priceVip=json.getAsJsonObject().get("priceVip").getAsString();//会员价格
		entity.size=json.getAsJsonObject().get("size").getAsString();//规格
		// memberComment must be an object. Its commentContent decides whether the evaluation row
		// opens the list.
		JsonObject jsonMemberComment=json.getAsJsonObject().get("memberComment").getAsJsonObject();
		entity.memberComment.commentContent=jsonMemberComment.get("commentContent").getAsString();
		commentContent=entity.memberComment.commentContent;
		JsonObject jsonObject =  json.getAsJsonObject().get("selectedSku").getAsJsonObject(); 
		selectedSku=new SelectedSku();
		selectedSku.skuCode=jsonObject.get("skuCode").getAsString();//默认此商品的商品编号
		// Each detail load sets the cart target to the server's default SKU, including loads that
		// a skuCode lookup starts.
		requestskuCode=selectedSku.skuCode;
		selectedSku.color=jsonObject.get("color").getAsString();//默认此商品的颜色
		selectedSku.availableQty=jsonObject.get("availableQty").getAsString();//默认此商品库存数量
		selectedSku.size=jsonObject.get("size").getAsString();//默认此商品的尺寸
		LogUtil.e(TAG, "requestskuCode========="+requestskuCode);

		entity.productCode=productCode;//获取主键productCode
		JsonArray jsonSkuImages = json.getAsJsonObject().get("skuImages").getAsJsonArray();//获取skuImages
		ArrayList<String>skuImages=new ArrayList<String>();
		for (int i = 0; i < jsonSkuImages.size(); i++) {
			JsonElement oj = jsonSkuImages.get(i);
			skuImages.add(oj.getAsString());
		}
		entity.skuImages = skuImages;//获取后台的商品图片数据

		JsonArray jsonSizeList = json.getAsJsonObject().get("sizeList").getAsJsonArray();//获取sku上的尺码
		sizeList=new ArrayList<String>();
		for (int i = 0; i < jsonSizeList.size(); i++) {
			JsonElement oj = jsonSizeList.get(i);
			sizeList.add(oj.getAsString());
		}
		entity.sizeList = sizeList;//获取后台的尺寸数据

		JsonArray JsonColorList = json.getAsJsonObject().get("colorList").getAsJsonArray();//获取sku上的颜色
		colorList=new ArrayList<String>();
		for (int i = 0; i < JsonColorList.size(); i++) {
			JsonElement oj = JsonColorList.get(i);
			colorList.add(oj.getAsString());
			System.out.println("JsonColorList  =====>"+oj.getAsString());
		}
		entity.colorList = colorList;//获取后台的颜色数据
		Log.e(TAG, "graphicDetails.toString()==="+json.getAsJsonObject().get("graphicDetails").toString());
		// A JSON null prints as "null", so that case is skipped, but the member itself must exist.
		// parameterList is not cleared on a skip, so a list from an earlier load is still bound
		// below.
		if((json.getAsJsonObject().get("graphicDetails").toString().equals("null"))||json.getAsJsonObject().get("graphicDetails").toString().equals("")){//图文详情为空
		}else{
			JsonArray JsongraphicDetails = json.getAsJsonObject().get("graphicDetails").getAsJsonArray();	
			parameterList=new ArrayList<GraphicDetail>();
			for (int i = 0; i < JsongraphicDetails.size(); i++) {
				JsonObject oj = JsongraphicDetails.get(i).getAsJsonObject();
				GraphicDetail skugd=new GraphicDetail();
				skugd.url=oj.get("url").getAsString();
				skugd.height=oj.get("height").getAsInt();
				parameterList.add(skugd);
			}
		}
		
		// Like graphicDetails: when the value is null, the earlier list and the row's visibility
		// stay as they were. Only a non-null array makes the row visible.
		if((json.getAsJsonObject().get("linkSkus").toString().equals("null"))||json.getAsJsonObject().get("linkSkus").toString().equals("")){//为空
			LogUtil.e(TAG, "linkSkus是空========");
		}else{
			LogUtil.e(TAG, "linkSkus不为空========");
			JsonArray JsonLikeList = json.getAsJsonObject().get("linkSkus").getAsJsonArray();//猜你喜欢
			linkSkusList=new ArrayList<Sku>();
			for (int i = 0; i < JsonLikeList.size(); i++) {
				JsonObject oj = JsonLikeList.get(i).getAsJsonObject();
				Sku sku =new Sku();
				sku.name=oj.get("name").getAsString();//名称
				sku.skuCode=oj.get("skuCode").getAsString();//商品编码
				sku.imgPath=oj.get("imgPath").getAsString();//图片
				sku.priceNew=oj.get("priceNew").getAsString();//单价
				sku.priceOld=oj.get("priceOld").getAsString();//旧单价
				sku.priceVip=oj.get("priceVip").getAsString();//会员价格
				sku.isMemberSku=oj.get("isMemberSku").getAsString();//是否是会员商品
				sku.color=oj.get("color").getAsString();//颜色
				sku.size=oj.get("size").getAsString();//尺寸 
				sku.hasGift=oj.get("hasGift").getAsString();//是否有赠品
				sku.commentCount=oj.get("commentCount").getAsInt();//评论
				linkSkusList.add(sku);
			}
			// A new adapter is made for each load, and the same activity handles item clicks,
			// matched by id gv_tv_may_like.
			likeAdapter=new HorizontalListViewAdapter(this, linkSkusList);
			gv_tv_may_like.setAdapter(likeAdapter);
			gv_tv_may_like.setOnItemClickListener(this);
			ll_mylike.setVisibility(View.VISIBLE);
		}

		
		// This may be the list from an earlier load, or null when no load has had linkSkus.
		entity.linkSkus=linkSkusList;
		LogUtil.e(TAG, "linkSkus不为空========+entity.linkSkus。size"+(entity.linkSkus==null?0:entity.linkSkus.size()));

		if((json.getAsJsonObject().get("attr").toString().equals("null"))||json.getAsJsonObject().get("attr").toString().equals("")){//为空
		}else{
			JsonArray JsonObjectAttr = json.getAsJsonObject().get("attr").getAsJsonArray();	
			ArrayList<SkuAttr>attr=new ArrayList<SkuAttr>();
			for (int i = 0; i < JsonObjectAttr.size(); i++) {
				JsonObject oj = JsonObjectAttr.get(i).getAsJsonObject();
				SkuAttr skuAttr =new SkuAttr();
				skuAttr.name=oj.get("name").getAsString();
				skuAttr.value=oj.get("value").getAsString();
				attr.add(skuAttr);
			}
			entity.attr=attr;
		}//sku详情中的属性
		// The image URLs are copied into an array for the slide show, keeping the server's order.
		imageUrls = new String[entity.skuImages.size()];
		for (int i = 0; i < entity.skuImages.size(); i++) {
			String url  = entity.skuImages.get(i);
			imageUrls[i] = url; 
			}
		mTopViewPager.setImageUrls(imageUrls);

		// Each attribute adds "name : value  ", for example two attributes a=1 and b=2 give "a : 1
		// b : 2  ".
		String str="";
		int indexAttr=entity.attr.size();
 		if(indexAttr!=0){
			for(int i=0;i<indexAttr;i++){
				String attrName=entity.attr.get(i).name;
				String attrContent=entity.attr.get(i).value;
				str+=attrName+" : "+attrContent+"  ";
			}
		}
		productCode=entity.productCode;//主键
		skuName=entity.name;
		mTvSkuName.setText(skuName);
		tv_sku_stock_quantity.setText(" 库存: "+selectedSku.availableQty); 
		// Example: priceNew "9.9" with size "500g" shows "9.9 元/500g". A member product ("y") also
		// shows the old price line.
		if("y".equals(entity.isMemberSku)){
			mTvSkuPrice.setText(entity.priceNew+" 元/"+entity.size);
			tv_sku_old_vip.setText(entity.priceOld+" 元/"+entity.size);//原价格
			tv_sku_old_vip.setVisibility(View.VISIBLE);
		}else{
			tv_sku_old_vip.setVisibility(View.GONE);
			mTvSkuPrice.setText(entity.priceNew+" 元/"+entity.size);//单独
		}
		if("y".equals(entity.isBuyBack)){//能回购
			ll_sku_is_buyback.setVisibility(View.VISIBLE);
		}else{
			ll_sku_is_buyback.setVisibility(View.GONE);
		}

		// The first image is used as the popup and share picture. With no images the path is "",
		// which the popup treats as "use the default picture".
		if(entity.skuImages.size() > 0){
			skuimgPath=entity.skuImages.get(0);
			LogUtil.e(TAG, "==================图片集合不为空："+skuimgPath);
		}else{
			skuimgPath="";
		}
		// view is non-null once a popup has been built. After a reload, the popup's title and
		// image are updated, and its grids and quantity are kept.
		if(view!= null){
			LogUtil.e(TAG, "弹窗不是空的了");
			tv_title_select.setText(skuName);
			if(!"".equals(skuimgPath.trim())){
				MyImageLoader.loadImage(skuimgPath, iv_img_select);
			}else{
				iv_img_select.setImageResource(R.drawable.defout_foot);//默认图片
			}
		}
		// Binds only when some load has filled parameterList.
		if(parameterList!=null){//如果参数不为空，那么就显示
		skuParameterAdapter=new SkuParameterAdapter(this, parameterList);
		lv_sku_parameter.setAdapter(skuParameterAdapter);
		}
		
	}


	/**
	 * @category 选择器的item设置
	 * @category 按所选内容标记选中项并重设适配器
	 */
	private void selectData(GridView view, int resId,
			SelectAdapter adapter, ArrayList<String> strlist,
			ArrayList<SelectModel> list, String str) {
		// Finds the grid by resId in the page's content, not in the popup view that was passed in.
		// The adapter and view parameters are not read.
		GridView view1 = (GridView) findViewById(resId);
		view1.setChoiceMode(GridView.CHOICE_MODE_SINGLE);// 设置gridview的单选模式
		strlist.size();
		// The index is -1 when no model equals the probe for str, and that -1 is passed on as the
		// selection.
		int	flag=list.indexOf(new SelectModel("", str, ""));
		if (flag != -1) {
			list.get(flag).flag = "1";
		}
		selectAdapter(view1, adapter, list, flag);
}

	private void selectAdapter(GridView view,
			SelectAdapter adapter, ArrayList<SelectModel> list,
			int flag) {
		// Each call binds a new adapter to the list, and the adapter passed in stays unused. flag
		// becomes its selection index, so -1 means nothing is selected.
		SelectAdapter adapter1 = new SelectAdapter(this,list, R.layout.item_select_sku);
		view.setAdapter(adapter1);// 设置显示数据的适配器
		view.setOnItemClickListener(this);// 设置选择监听器
		adapter1.setSelectIndex(flag);// 关键所在
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)	{
		//监听点击返回按钮事件
		boolean flag=false;
		// When the selection layer is visible, any key event hides it and is not passed to super,
		// so a back press only closes the layer.
		if (llSelectSku.getVisibility() == View.VISIBLE) {
			llSelectSku.setVisibility(View.GONE);
			flag = false;
		} else {
			// Any key-down while the item is not a favorite (flagFavorites true) sets RESULT_OK.
			// The event then goes through normal dispatch, where back finishes the page.
			if (event.getAction()==KeyEvent.ACTION_DOWN && flagFavorites==true) {//返回前，判断是否收藏过，收藏了-刷新我的收藏页面
				setResult(RESULT_OK);				
			}
			// 继续传递事件
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	/**
	 * * @Title: exitSelectSku
	 * 
	 * @Description: 退出选择商品选项
	 * 
	 * @param view
	 *            void
	 */
	public void exitSelectSku(View view) {
		// Hides the selection layer only when it is visible. A second call does nothing.
		if (llSelectSku.getVisibility() == View.VISIBLE) {
			llSelectSku.setVisibility(View.GONE);
		}

	}

	
	public void favorites(View view) {
		//登录：2个功能，收藏和取消收藏，根据当前收藏状态flag（true:未收藏,false:收藏）
		LogUtil.e(TAG, "进了点击方法===============");
		// Runs only after a detail load has set requestskuCode, and does nothing after a failed
		// skuCode lookup.
		if(requestskuCode!=null&&!"".equals(requestskuCode)){
			LogUtil.e(TAG, "if...favorites====requestskuCode有值了==============="+requestskuCode);
			if(!"".equals(sId)){
				RequestVo reqVo;
				// Sends the skuCode from the starting intent, not requestskuCode. The reply case
				// updates flagFavorites and the icon.
				if(flagFavorites){//未收藏-点击收藏
					reqVo=mReqParams.getFavoritesAdd(sId, skuCode);
					getDataFromServer(reqVo, TabSkuActivity1.this);
					LogUtil.e(TAG, "favorites==================="+requestskuCode);
				}else{//收藏了-取消
					reqVo=mReqParams.getFavoritesDelete(sId, skuCode);
					getDataFromServer(reqVo, TabSkuActivity1.this);
				}
			}else{
				//未登录，跳转到登录页面
				startActivity(new Intent(this,LoginActivity.class));
			}
		}else{
			LogUtil.e(TAG, "else...favorites====requestskuCode值了==============="+requestskuCode);
		}

	}

	/**
	 * The share image is the first SKU image; a product without images is shared without one.
	 */
	private void showShare(Object data) {
		// The share reply must hold titleUrl, title and text as strings. titleUrl is also used as
		// the page link and the site link.
		jsonParser=new JsonParser();
		json = jsonParser.parse(data.toString());
		String titleUrl= json.getAsJsonObject().get("titleUrl").getAsString();
		String title = json.getAsJsonObject().get("title").getAsString();
		String text = json.getAsJsonObject().get("text").getAsString();
		LogUtil.e(TAG, "titleUrl:"+titleUrl+"title:"+title+"text:"+text);

		OnekeyShare oks = new OnekeyShare();
		// Authorization skips single sign-on through the installed apps.
		oks.disableSSOWhenAuthorize();
		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle(title);
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl(titleUrl);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(text);
		// imageUrl是图片的网络路径
		oks.setImageUrl(entity.skuImages.isEmpty() ? null : entity.skuImages.get(0));
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(titleUrl);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment("示例商城-网络连锁超市");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(titleUrl);
		// 启动分享GUI
		oks.show(this);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch anywhere on the page first asks the parent of the "may like" strip not to
		// intercept, so horizontal swipes stay with the strip.
		gv_tv_may_like.getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Event ids sent to MobclickAgent from onClick and onItemClick.
	 */
	private final String UMENG_TABSKU_TITLE_BTN_SHARE = "UMENG_TABSKU_TITLE_BTN_SHARE";
	private final String UMENG_TABSKU_TITLE_BTN_CART = "UMENG_TABSKU_TITLE_BTN_CART";
	private final String UMENG_TABSKU_BTN_FAVORITES_BOTTOM = "UMENG_TABSKU_BTN_FAVORITES_BOTTOM";
	private final String UMENG_TABSKU_BTN_ADD_CART = "UMENG_TABSKU_BTN_ADD_CART";
	private final String UMENG_TABSKU_TITLE_TV_SKU_DETAILS = "UMENG_TABSKU_TITLE_TV_SKU_DETAILS";
	private final String UMENG_TABSKU_GV_TV_MAY_LIKE = "UMENG_TABSKU_GV_TV_MAY_LIKE";
	
	
	
	int location[]=new int[2];
	int location2[]=new int[2];


}
