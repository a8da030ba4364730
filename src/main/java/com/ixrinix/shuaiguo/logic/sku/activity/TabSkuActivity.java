/*
 * Shows one product's detail screen and lets the user pick a variant, add it to the cart, buy it,
 * favorite it or share it. processLogic sends the first detail request for the code in the
 * launching extras. processData routes every server reply by its request URL to the step that uses
 * it: setDate for details, the cart badge, favorite state, visitor key storage or the share sheet.
 * In the spec popup built by showPopupWindow, a colour or size pick asks the server for the
 * matching stock code once the needed choices are set. A successful reply reloads the detail with
 * that code, so requestskuCode, prices and stock follow the choice. Every request carries sId when
 * it is non-empty and visitKey otherwise; both are read from the "alisp" preferences, and sId is
 * read again on each resume.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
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
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.utils.util.VerifyUtil;
import com.ixrinix.shuaiguo.common.view.HorizontalListView;
import com.ixrinix.shuaiguo.common.view.MyScrollView;
import com.ixrinix.shuaiguo.common.view.SlideShowView;
import com.ixrinix.shuaiguo.logic.cart.activity.CartDialog;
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
 * 商品详情页
 */
public class TabSkuActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, DataCallback<RequestVo> {

	//返回
	private Button mBtnBack;
	/**
	 * Bound to ll_sku_iv_share; in onClickEvent a click here finishes this screen and switches the
	 * main tab bar to its third tab.
	 */
	private LinearLayout mLlShare;
	/**
	 * Bound to title_btn_right: a click requests share content, and setcartNumber shows or hides
	 * the cart count badge on it.
	 */
	private BGABadgeRadioButton1 mBtnCart;
	//轮转图
	private SlideShowView mTopViewPager;
	//商品简介
	private TextView tv_sku_ms;
	private TopViewPagerAdapter mTopViewPagerAdapter;
	//顶部的RadioButton
	private RadioGroup mRG, mRG2;
	//滑动的scrollView
	private MyScrollView mSc;
	private TouchListener mTouchListener;

	protected boolean isAgreeProtocoldis = true;
	private Intent intent;
	/**
	 * Static, so it is shared by every instance and outlives this screen; each accepted buy-back
	 * agreement appends the current requestskuCode, duplicates included.
	 */
	public static ArrayList<String> skuCodes = new ArrayList<String>();
	/**
	 * Static position pair read by onWindowFocusChanged.
	 */
	public static int[] locationFlag = new int[2];
	int[] location = new int[2];
	int[] location2 = new int[2];
	/**
	 * Root view of the spec popup; null until showPopupWindow first runs, and setDate checks it to
	 * decide whether to refresh the popup's title, price and image.
	 */
	private View view;
	/**
	 * 库存
	 */
	private TextView tv_sku_stock_quantity;

	private GridView mGvSize, mGvColor;

	private ArrayList<String> sizeList, colorList;
	/**
	 * Grid cells last clicked in the size and colour grids; onItemClick resets the previous cell's
	 * background before remembering the new one.
	 */
	private View mSizeView = null, mColorView = null;
	/**
	 * Current size and colour values; they start empty, and isGetDat sends a stock-code lookup for
	 * a product with both lists only when both are non-empty.
	 */
	private String mSize = "", mColor = "";
	private String TAG = "TabSkuActivity";

	/**
	 * 图文详情
	 */
	private ArrayList<GraphicDetail> parameterList;
	/**
	 * Both helpers are created in processLogic; every request and reply path goes through them.
	 */
	private RequestParams<RequestVo> mReqParams = null;
	private ResultFormat mResFormat = null;
	/**
	 * 商品url
	 */
	private String[] imageUrls;
	/**
	 * Rebuilt by every setDate call and null until the first detail reply; the popup, pay and
	 * share paths read it.
	 */
	private SkuInfo entity;
	private JsonParser jsonParser;
	private JsonElement json;
	private int topFlagY;
	private SelectAdapter sizeSelectAdapter, colorSelectAdapter;
	/**
	 * One SelectModel per option, with flag "1" for selected and "2" for unselected. Each list is
	 * filled only while empty, so its flags persist across popup reopenings and detail reloads.
	 */
	private ArrayList<SelectModel> sizeLists, colorLists;
	private SkuParameterAdapter skuParameterAdapter;
	private ListView lv_sku_parameter;
	/**
	 * Starts empty for the first detail request and is then taken from each detail reply; it is
	 * passed back on every detail and stock-code request.
	 */
	private String productCode = "", commentContent;
	DisplayMetrics dm = new DisplayMetrics();
	/**
	 * 加入购物车按钮
	 */
	private Button mBtnAddCart;
	/**
	 * 立马购买
	 */
	private Button mBtnPay;
	private RelativeLayout rl_details;
	/**
	 * 商品编号和商品库存编号
	 */
	private String skuCode, requestskuCode = "";
	/**
	 * 商品详情
	 */
	private TextView title_tv_sku_introduce, title_tv_graphic_details, mTvSkuName, mTvSkuPrice, tv_comment, tv_sku_old_vip, tv_sku_number;
	private ImageView iv_sku_parameter, iv_img_select, iv_exit_select_sku;
	private RelativeLayout rll_sku_evaluate;
	private TextView tv_favorites_txt;
	/**
	 * 属性
	 */
	private TextView mTvProductParameter;
	/**
	 * 选择商品的UI
	 */
	private FrameLayout llSelectSku;
	private Button btn_add, btn_minus;
	private TextView tv_title_select, tv_price_select, tv_price_select_old;
	/**
	 * 限时和满减的图标
	 */
	private ImageView sku_img_1, sku_img_2;
	private Bundle mBundle;
	/**
	 * ------------购物车----------
	 */
	private TextView mTvNum;
	/**
	 * Set by the popup's submit button before the buy-back dialog can open; that dialog's buttons
	 * then pass it to addCart.
	 */
	private String quantity;
	private ImageButton btn_favorites_bottom;
	private String isCollect;
	/**
	 * true means not favorited: favorites() sends an add while true and a delete while false, and
	 * dispatchKeyEvent sets RESULT_OK only while it is true.
	 */
	private boolean flagFavorites = true;
	/**
	 * Dimming overlay that is hidden whenever the spec popup is dismissed.
	 */
	private View view_night;
	private String skuName;

	/**
	 * 推荐商品
	 */
	private HorizontalListView gv_tv_may_like;
	private ArrayList<Sku> linkSkusList;
	private HorizontalListViewAdapter likeAdapter;

	private SelectedSku selectedSku;
	//Wx
	private Button btn_share_wx_line_time, btn_share_wx_session;
	//QQ.
	private Button btn_share_qq_session, btn_share_qq;
	/**
	 * URL of the first carousel image, or "" when there are none; the popup shows a default
	 * drawable in the empty case.
	 */
	private String skuimgPath;
	private LinearLayout ll_product;
	/**
	 * Holds priceOld and is shown as the old price in the popup for member items.
	 */
	private String skuprice;
	private int number = 1;
	private Button mBtnSkuSubmit;
	/**
	 * The "alisp" preferences: "sid" holds the login session and "visitKey" the guest key. An
	 * empty value for either means it is absent.
	 */
	private SharedPreferences fileNameAli;
	private String sId;
	/**
	 * Guest identifier used instead of sId when not logged in; setVisitKey stores only the first
	 * one received.
	 */
	private String visitKey;
	private PopupWindow popupWindow;
	private AlertDialog dialogIsBuyBack;
	private LinearLayout ll_is_buy_back;
	private LinearLayout ll_sku_is_buyback;
	private LinearLayout ll_sku_parameter;
	private LinearLayout ll_bottom;
	private LinearLayout ll_mylike, llColor, llSize;
	private CartDialog cartDialog;

	/**
	 * Reused for every analytics event, so keys accumulate: after a tab click and then a like-list
	 * click, the second event carries both entries.
	 */
	HashMap<String, String> tabSkuMap = new HashMap<>();

	/**
	 * Event ids passed to MobclickAgent.onEvent.
	 */
	private final String UMENG_TABSKU_TITLE_BTN_SHARE = "UMENG_TABSKU_TITLE_BTN_SHARE";
	private final String UMENG_TABSKU_TITLE_BTN_CART = "UMENG_TABSKU_TITLE_BTN_CART";
	private final String UMENG_TABSKU_BTN_FAVORITES_BOTTOM = "UMENG_TABSKU_BTN_FAVORITES_BOTTOM";
	private final String UMENG_TABSKU_BTN_ADD_CART = "UMENG_TABSKU_BTN_ADD_CART";
	private final String UMENG_TABSKU_TITLE_TV_SKU_DETAILS = "UMENG_TABSKU_TITLE_TV_SKU_DETAILS";
	private final String UMENG_TABSKU_GV_TV_MAY_LIKE = "UMENG_TABSKU_GV_TV_MAY_LIKE";

	//加入购物车的弹框延时关闭
	private Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 1, sent 2000 ms after a successful cart add, is handled; it closes the
			// dialog and clears the field so the next success builds a fresh one.
			if (msg.what == 1 && cartDialog != null) {
				cartDialog.dismiss();
				cartDialog = null;
			}
		}
	};

	/**
	 * Dispatches clicks by view id; ids without a case, such as the add and minus buttons
	 * registered in initListener, fall through to default.
	 */
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
			//返回
			case R.id.title_btn_left:
				// RESULT_OK is set before leaving. When IS_BACK_CURRENT_APP equals 5 the screen
				// stays open and the main tab bar's first tab is checked instead of finishing.
				setResult(RESULT_OK);
				if (SourceConstant.IS_BACK_CURRENT_APP != 5) {
					finish();
				} else {
					((RadioButton) MainTabActivity.main_radio.getChildAt(0)).setChecked(true);
				}
				break;
			//分享
			case R.id.title_btn_right:
				// The share sheet opens only when the /sku/skuShare.do? reply reaches processData.
				MobclickAgent.onEvent(this, UMENG_TABSKU_TITLE_BTN_SHARE);
				getDateShare();
				break;
			//购物车
			case R.id.ll_sku_iv_share:
				MobclickAgent.onEvent(this, UMENG_TABSKU_TITLE_BTN_CART);
				// Finishes this screen, sets ffinsh to false on each listed screen, then checks
				// the main tab bar's third tab.
				finish();
				SkuListDiscountActivity.ffinsh = false;
				SkuTypeListSearchActivity.ffinsh = false;
				SkuListSearchActivity.ffinsh = false;
				SkuListTypeActivity.ffinsh = false;
				SearchActivity.ffinsh = false;
				DoubleYyActivity.ffinsh = false;
				VipDiscounActivity.ffinsh = false;
				SkuMyHistoryList.ffinsh = false;
				IntroduceActivity.ffinsh = false;
				VIPSkuListDiscountActivity.ffinsh = false;
				OrderInfoActivity.ffinsh = false;
				AllOrderActivity.ffinsh = false;

				((RadioButton) MainTabActivity.main_radio.getChildAt(2)).setChecked(true);
				break;
			//加入购物车
			case R.id.btn_add_cart:
				MobclickAgent.onEvent(this, UMENG_TABSKU_BTN_ADD_CART);
				// Quick add: guests go to login, and logged-in users add quantity "1" of
				// requestskuCode directly. The popup, its quota check and the buy-back dialog are
				// skipped.
				if ("".equals(sId)) {
					startActivity(new Intent(this, LoginActivity.class));
				} else {
					RequestVo reqVoCar = mReqParams.getCartAdd("", sId, requestskuCode, "1");
					super.getDataFromServer(reqVoCar, this);
				}
				break;
			//立即购买
			case R.id.btn_pay:
				// 与加入购物车相同：未登录先去登录；数量取规格弹窗的计数(未打开过为 1)
				if ("".equals(sId)) {
					startActivity(new Intent(this, LoginActivity.class));
				} else {
					// pay sends entity.selectedSku.skuCode, which each detail reload refreshes.
					pay(mTvNum == null ? "1" : mTvNum.getText().toString().trim());
				}
				break;
			//商品介绍
			case R.id.title_tv_sku_introduce:
				tabSkuMap.put("商品详情", "商品介绍");
				MobclickAgent.onEvent(this, UMENG_TABSKU_TITLE_TV_SKU_DETAILS, tabSkuMap);
				// Acts only when the intro panel is hidden, so clicking the active tab changes
				// nothing; it shows rl_details and hides the parameter panel.
				if (rl_details.getVisibility() == View.GONE) {
					title_tv_graphic_details.setText(R.string.sku_title_graphic_info);
					title_tv_graphic_details.setTextColor(0xFFFFFFFF);
					title_tv_sku_introduce.setTextColor(0xFFFFFFFF);
					title_tv_sku_introduce.setText(R.string.sku_tab_info1);
					rl_details.setVisibility(View.VISIBLE);
					ll_sku_parameter.setVisibility(View.GONE);
				}
				break;
			case R.id.title_tv_graphic_details:
				tabSkuMap.put("商品详情", "图文详情");
				MobclickAgent.onEvent(this, UMENG_TABSKU_TITLE_TV_SKU_DETAILS, tabSkuMap);
				// Mirror of the intro tab: acts only when the parameter panel is hidden, then
				// swaps the two panels and the tab texts.
				if (ll_sku_parameter.getVisibility() == View.GONE) {
					title_tv_graphic_details.setText(R.string.sku_title_graphic_info1);
					title_tv_graphic_details.setTextColor(0xff000000);
					title_tv_sku_introduce.setTextColor(0xFFFFFFFF);
					title_tv_sku_introduce.setText(R.string.sku_tab_info);
					rl_details.setVisibility(View.GONE);
					ll_sku_parameter.setVisibility(View.VISIBLE);
				}
				break;
			//评论
			case R.id.rll_sku_evaluate:
				// commentContent comes from the latest detail reply; when VerifyUtil reports it
				// empty, only a toast appears.
				if (!VerifyUtil.isEmpyty(commentContent)) {
					Intent intent = new Intent(this, SkuEvaluateListActivity.class);
					intent.putExtra("skuCode", requestskuCode);
					startActivity(intent);
				} else {
					ToastUtil.MyToast(this, "该商品尚未评论");
				}
				break;
			//收藏
			case R.id.btn_favorites_bottom:
				MobclickAgent.onEvent(this, UMENG_TABSKU_BTN_FAVORITES_BOTTOM);
				// Only logs the analytics event; favorite requests are sent by favorites(View).
				break;
			default:

				break;
		}
	}

	/**
	 * 获取分享数据
	 *
	 */
	private void getDateShare() {
		// Requests share content for requestskuCode; showShare builds the sheet from the reply.
		RequestVo reqVo = mReqParams.getRecordShare(sId, requestskuCode, "");
		super.getDataFromServer(reqVo, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.gv_color:
				// For colours [red, blue], tapping index 1 sets mColor to "blue" and rewrites the
				// flags to ["2","1"] before the adapter is refreshed.
				mColor = setSelectGv(mColor, view, entity.colorList, colorSelectAdapter, position);
				LogUtil.e(TAG, "点了   mColor=======" + mColor+"size:"+mSize);
				// Resets the previously clicked cell's background before the new cell is
				// remembered below.
				if (colorSelectAdapter.getSelectIndex() != -1) {
					mColorView.setBackgroundResource(R.drawable.rect_gray);
				}
				for (int i = 0; i < colorSelectAdapter.getCount(); i++) {
					if (i == position) {
						colorLists.get(i).flag = "1";
					} else {
						colorLists.get(i).flag = "2";
					}
					LogUtil.e(TAG, "进了 尺寸的======for循环 更改了属性,// 1:选中 , 2:未选中 , 3: 不能选择=======" + colorLists.get(i).flag);
				}
				mColorView = view;
				colorSelectAdapter.setSelectIndex(position);
				colorSelectAdapter.setDataList(colorLists);
				colorSelectAdapter.notifyDataSetChanged();
				colorSelectAdapter.setSelectIndex(position);
				// selectData rebinds the grid with a fresh adapter, and isGetDat may then ask the
				// server for the stock code of the new combination.
				selectData(mGvColor, R.id.gv_color, colorSelectAdapter, entity.colorList, colorLists, mColor);
				isGetDat();
				break;
			case R.id.gv_size:
				// Same steps as the colour branch, applied to sizes.
				mSize = setSelectGv(mSize, view, entity.sizeList, sizeSelectAdapter, position);
				if (sizeSelectAdapter.getSelectIndex() != -1) {
					mSizeView.setBackgroundResource(R.drawable.rect_gray);
				}
				for (int i = 0; i < sizeSelectAdapter.getCount(); i++) {
					if (i == position) {
						sizeLists.get(i).flag = "1";
					} else {
						sizeLists.get(i).flag = "2";
					}
					LogUtil.e(TAG, "进了 尺寸的======for循环 更改了属性,// 1:选中 , 2:未选中 , 3: 不能选择=======" + sizeLists.get(i).flag);

				}
				LogUtil.e(TAG, "点了   mSize=======" + mSize+"===-============="+"color:"+mColor);
				mSizeView = view;
				sizeSelectAdapter.setSelectIndex(position);
				sizeSelectAdapter.setDataList(sizeLists);
				sizeSelectAdapter.notifyDataSetChanged();
				sizeSelectAdapter.setSelectIndex(position);
				selectData(mGvSize, R.id.gv_size, sizeSelectAdapter, entity.sizeList, sizeLists, mSize);
				isGetDat();
				break;
			//猜你喜欢
			case R.id.gv_tv_may_like:
				// The clicked item's code goes into the analytics map; this screen then finishes
				// and opens TabSkuActivity1 with that code. The "" + prefix turns a null code into
				// "null".
				tabSkuMap.put("猜你喜欢的商品code",linkSkusList.get(position).skuCode);
				MobclickAgent.onEvent(this, UMENG_TABSKU_GV_TV_MAY_LIKE,tabSkuMap);
				finish();
				Intent mIntent = new Intent();
				mIntent.setClass(this, TabSkuActivity1.class);
				mIntent.putExtra("skuCode", "" + linkSkusList.get(position).skuCode);
				startActivity(mIntent);
				break;
			default:
				break;
		}

	}

	/**
	 * 是否要去请求商品编号，如果尺码或者颜色有一个未选择就不请求网络；
	 */
	private void isGetDat() {
		// Three cases: sizes only, colours only, or both. For sizes [S, M] and no colours, picking
		// M requests with colour "" and size "M". With both lists, the request waits until both
		// values are non-empty. When neither list has entries, no request is sent.
		if ((entity.sizeList.size() > 0) && (entity.colorList.size() <= 0)) {
			LogUtil.e(TAG, "===-=============只有尺寸，没有颜色");
			int index = sizeSelectAdapter.getSelectIndex();
			LogUtil.e(TAG, "===-=============已经选中了一个尺寸：" + mSize+"index:"+index);
			getDataCode(skuCode, productCode, mColor, mSize);
			LogUtil.e(TAG, "去请求服务器拿requestskuCode===color:" + mColor + "size:" + mSize);

		} else if ((entity.sizeList.size() <= 0) && (entity.colorList.size() > 0)) {
			LogUtil.e(TAG, "===-=============只有颜色，没有尺寸");
			int index = colorSelectAdapter.getSelectIndex();
			getDataCode(skuCode, productCode, mColor, mSize);
			LogUtil.e(TAG, "===color:" + mColor + "size:" + mSize);
			LogUtil.e(TAG, "去请求服务器拿requestskuCode===color:" + mColor + "size:" + mSize);
		} else if ((entity.sizeList.size() > 0) && (entity.colorList.size() > 0)) {
			LogUtil.e(TAG, "===-============="+"color:"+mColor+"size:"+mSize);
			LogUtil.e(TAG, "===-=============有颜色，有尺寸");
			int indexcolor = colorSelectAdapter.getSelectIndex();
			int indexsize = sizeSelectAdapter.getSelectIndex();
			if (!"".equals(mColor) && !"".equals(mSize)) {
				getDataCode(skuCode, productCode, mColor, mSize);
				LogUtil.e(TAG, "去请求服务器拿requestskuCode===color:" + mColor + "size:" + mSize);
			}
		}
	}

	/**
	 * 获取商品编号请求
	 *
	 * @param skuCodeArg
	 * @param productCodeArg
	 */
	private void getDataCode(String skuCodeArg, String productCodeArg, String color, String size) {
		// The first argument is empty when sId is set and is visitKey otherwise; sId itself isn't
		// passed. The reply lands in the /sku/skuCode? branch of processData.
		if (!"".equals(sId)) {
			LogUtil.e(TAG, "getData===== sid是登录状态");
			RequestVo reqVo = mReqParams.getSkuInfoCode("", skuCodeArg, productCodeArg,color,size);
			super.getDataFromServer(reqVo, this);
			LogUtil.e(TAG, "skuCode:" + skuCode + "，productCode:" + productCode + "，color:" + color + "，size" + size);
		} else {
			RequestVo requestVo = mReqParams.getSkuInfoCode(visitKey, skuCodeArg, productCodeArg,color,size);
			super.getDataFromServer(requestVo, this);
		}
	}

	/**
	 * 获取尺码和颜色的值
	 *
	 * @param mSizeStr
	 * @param view
	 * @return
	 */
	private String setSelectGv(String mSizeStr, View view, ArrayList<String> list, SelectAdapter adapter, int position) {
		// Returns the option text at the clicked position; the incoming string, view and adapter
		// do not affect the result, and an out-of-range position throws from ArrayList.get.
		if (list.size() != 0) {
			mSizeStr = list.get(position);
		}
		mSizeStr = list.get(position);

		return mSizeStr;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rereads sid on every resume so a change to the stored session is picked up, then
		// refreshes the cart badge count.
		sId = fileNameAli.getString("sid", "");
		MobclickAgent.onResume(this);
		cartListSkuCount();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_sku_tab1);

	}


	@Override
	protected void initView() {
		sku_img_1 = (ImageView) findViewById(R.id.sku_img_1);
		sku_img_2 = (ImageView) findViewById(R.id.sku_img_2);
		mTvProductParameter = (TextView) findViewById(R.id.tv_product_parameter);
		title_tv_sku_introduce = (TextView) findViewById(R.id.title_tv_sku_introduce);
		tv_sku_ms = (TextView) findViewById(R.id.tv_sku_ms);
		tv_sku_number = (TextView) findViewById(R.id.tv_sku_number);
		title_tv_graphic_details = (TextView) findViewById(R.id.title_tv_graphic_details);
		mBtnBack = (Button) findViewById(R.id.title_btn_left);
		mBtnCart = (BGABadgeRadioButton1) findViewById(R.id.title_btn_right);
		mLlShare = (LinearLayout) findViewById(R.id.ll_sku_iv_share);
		ll_sku_is_buyback = (LinearLayout) findViewById(R.id.ll_sku_is_buyback);
		gv_tv_may_like = (HorizontalListView) findViewById(R.id.gv_tv_may_like);
		mTopViewPager = (SlideShowView) findViewById(R.id.sku_viewpager);
		mTvSkuName = (TextView) findViewById(R.id.tv_sku_name);
		mTvSkuPrice = (TextView) findViewById(R.id.tv_sku_price);
		tv_sku_old_vip = (TextView) findViewById(R.id.tv_sku_old_vip);
		tv_comment = (TextView) findViewById(R.id.tv_comment);
		iv_sku_parameter = (ImageView) findViewById(R.id.iv_sku_parameter);
		lv_sku_parameter = (ListView) findViewById(R.id.lv_sku_parameter);
		rl_details = (RelativeLayout) findViewById(R.id.rl_details);
		rll_sku_evaluate = (RelativeLayout) findViewById(R.id.rll_sku_evaluate);
		ll_sku_parameter = (LinearLayout) findViewById(R.id.ll_sku_parameter);
		ll_mylike = (LinearLayout) findViewById(R.id.ll_may_like);
		btn_share_wx_line_time = (Button) findViewById(R.id.btn_share_wx_line_time);
		btn_share_wx_session = (Button) findViewById(R.id.btn_share_wx_session);
		btn_share_qq_session = (Button) findViewById(R.id.btn_share_qq_session);
		btn_share_qq = (Button) findViewById(R.id.btn_share_qq);
		view_night = findViewById(R.id.view_night);
		llSelectSku = (FrameLayout) findViewById(R.id.ll);
		ll_product = (LinearLayout) findViewById(R.id.ll_product);
		btn_favorites_bottom = (ImageButton) findViewById(R.id.btn_favorites_bottom);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		tv_favorites_txt = (TextView) findViewById(R.id.tv_favorites_txt);
		mBtnAddCart = (Button) findViewById(R.id.btn_add_cart);
		mBtnPay = (Button) findViewById(R.id.btn_pay);
		tv_sku_stock_quantity = (TextView) findViewById(R.id.tv_sku_stock_quantity);
		mSc = (MyScrollView) findViewById(R.id.sc);
		// Empty defaults mean "not logged in" and "no guest key yet", the states the request
		// methods test for.
		fileNameAli = getSharedPreferences("alisp", MODE_PRIVATE);
		sId = fileNameAli.getString("sid", "");
		visitKey = fileNameAli.getString("visitKey", "");

	}


	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
		mBtnCart.setOnClickListener(this);
		mLlShare.setOnClickListener(this);
		mBtnAddCart.setOnClickListener(this);
		mBtnPay.setOnClickListener(this);
		rll_sku_evaluate.setOnClickListener(this);
		title_tv_sku_introduce.setOnClickListener(this);
		title_tv_graphic_details.setOnClickListener(this);
		// These ids are looked up in the activity layout; the popup's own add and minus buttons
		// get separate listeners in showPopupWindow.
		findViewById(R.id.btn_add).setOnClickListener(this);
		findViewById(R.id.btn_minus).setOnClickListener(this);
	}

	//弹出购买的pupwindow
	public void showPopupWindow(View parent) {
		// Builds a new popup on each call. It reads entity, selectedSku and skuimgPath, so it
		// needs a detail reply to have been parsed first.
		LogUtil.e(TAG, "进了pup开启的代码");
		view = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.include_select_sku, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		// Focusable and outside-touchable with a background set, so a tap outside or the back key
		// dismisses it; the dismiss listener then hides the dim overlay.
		popupWindow.setFocusable(true);
		Drawable win_bg = getResources().getDrawable(R.color.none);
		popupWindow.setBackgroundDrawable(win_bg);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				view_night.setVisibility(View.GONE);
			}
		});
		iv_img_select = (ImageView) view.findViewById(R.id.iv_img_select);
		tv_title_select = (TextView) view.findViewById(R.id.tv_title_select);
		btn_minus = (Button) view.findViewById(R.id.btn_minus);
		btn_add = (Button) view.findViewById(R.id.btn_add);
		tv_price_select = (TextView) view.findViewById(R.id.tv_price_select);
		tv_price_select_old = (TextView) view.findViewById(R.id.tv_price_select_old);
		iv_exit_select_sku = (ImageView) view.findViewById(R.id.iv_exit_select_sku);
		mBtnSkuSubmit = (Button) view.findViewById(R.id.btn_sku_submit);
		mTvNum = (TextView) view.findViewById(R.id.tv_num);
		ll_is_buy_back = (LinearLayout) view.findViewById(R.id.ll_is_buy_back);
		// Member items show priceNew with skuprice beside it as the old price; other items hide
		// the old price.
		if (entity.isMemberSku != null && "y".equals(entity.isMemberSku)) {
			tv_price_select.setText(entity.priceNew + " 元");
			tv_price_select_old.setText(skuprice + " 元");
			tv_price_select_old.setVisibility(View.VISIBLE);
		} else {
			tv_price_select_old.setVisibility(View.GONE);
			tv_price_select.setText(entity.priceNew + " 元");
		}
		tv_title_select.setText(skuName);
		if (!VerifyUtil.isEmpyty(skuimgPath.trim())) {
			MyImageLoader.loadImage(skuimgPath, iv_img_select);
		} else {
			iv_img_select.setImageResource(R.drawable.defout_foot);
		}
		if (entity.isBuyBack != null && "y".equals(entity.isBuyBack)) {
			ll_is_buy_back.setVisibility(View.VISIBLE);
		} else {
			ll_is_buy_back.setVisibility(View.GONE);
		}
		// Opens the buy-back agreement page in WebIntroduceActivity.
		ll_is_buy_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TabSkuActivity.this, WebIntroduceActivity.class);
				intent.putExtra("eventUrl", "http://m.shop.example/static/shop/buy-back.html");
				intent.putExtra("web_title", "商品回购协议");
				startActivity(intent);
			}
		});
		btn_minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Floors the count at 1: "3" becomes "2", "2" becomes "1", and "1" stays "1".
				// Non-numeric text makes Integer.valueOf throw.
				String num = mTvNum.getText().toString().trim();
				int parseInt = Integer.valueOf(num);
				if (parseInt <= 2) {
					mTvNum.setText("1");
				} else {
					parseInt--;
					mTvNum.setText("" + parseInt);
				}
			}
		});
		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No upper bound here; the purchase limit is checked only when the popup is
				// submitted.
				String num = mTvNum.getText().toString().trim();
				int parseInt = Integer.valueOf(num);
				parseInt++;
				mTvNum.setText("" + parseInt);
			}
		});
		iv_exit_select_sku.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		if (!VerifyUtil.isEmpty(entity.colorList)) {
			LogUtil.e(TAG, "=========有颜色");
			mGvColor = (GridView) view.findViewById(R.id.gv_color);
			mGvColor.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
			// Built once: each entry is marked "1" when it equals selectedSku.color and "2"
			// otherwise. Later openings reuse the existing list.
			if (colorLists == null) {
				colorLists = new ArrayList<SelectModel>();
			}

			int listSize = entity.colorList.size();
			if (colorLists.size() <= 0) {
				for (int i = 0; i < listSize; i++) {
					LogUtil.e(TAG, "=============默认颜色是："+selectedSku.color+"查询出来的结果："+entity.colorList.get(i) );
					if (selectedSku.color.equals(entity.colorList.get(i))) {
						colorLists.add(new SelectModel("" + i, entity.colorList.get(i), "1"));
					} else {
						colorLists.add(new SelectModel("" + i, entity.colorList.get(i), "2"));
					}
				}
			}
			// Looks for the entry equal to a probe model carrying mColor, as SelectModel.equals
			// decides; when found, that entry's flag becomes "1".
			int flagColor = colorLists.indexOf(new SelectModel("", mColor, ""));
			if (flagColor != -1) {
				colorLists.get(flagColor).flag = "1";
			}
			colorSelectAdapter = new SelectAdapter(TabSkuActivity.this, colorLists, R.layout.item_select_sku);
			mGvColor.setAdapter(colorSelectAdapter);
			mGvColor.setOnItemClickListener(this);
		} else {
			llColor = (LinearLayout) view.findViewById(R.id.ll_color);
			llColor.setVisibility(View.GONE);
		}
		llSize = (LinearLayout) view.findViewById(R.id.ll_size);
		if (VerifyUtil.isEmpty(entity.sizeList)) {
			llSize.setVisibility(View.GONE);
		} else {
			// Size grid, built the same way as the colour grid, but preselected from
			// selectedSku.size.
			mGvSize = (GridView) view.findViewById(R.id.gv_size);
			mGvSize.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
			int listSize = entity.sizeList.size();

			if (sizeLists == null) {
				sizeLists = new ArrayList<SelectModel>();
			}
			if (sizeLists.size() <= 0) {
				for (int i = 0; i < listSize; i++) {
					if (selectedSku.size.equals(entity.sizeList.get(i))) {
						sizeLists.add(new SelectModel("" + i, entity.sizeList.get(i), "1"));
					} else {
						sizeLists.add(new SelectModel("" + i, entity.sizeList.get(i), "2"));
					}
				}
			}
			int flag = sizeLists.indexOf(new SelectModel("", mSize, ""));
			if (flag != -1) {
				sizeLists.get(flag).flag = "1";
			}
			sizeSelectAdapter = new SelectAdapter(TabSkuActivity.this, sizeLists, R.layout.item_select_sku);
			mGvSize.setAdapter(sizeSelectAdapter);
			mGvSize.setOnItemClickListener(this);
			//设置默认的尺寸
			mColor = selectedSku.color;
			mSize = selectedSku.size;
			LogUtil.e(TAG, "=============默认尺寸是："+selectedSku.size);
			LogUtil.e(TAG, "=============默认颜色是："+selectedSku.color );
			LogUtil.e(TAG, "=============默认商品编号是："+selectedSku.skuCode );

		}
		mBtnSkuSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.e(TAG, "进了加入购物车==========");
				// An empty requestskuCode, left by a failed stock lookup, blocks the add. quotaNum
				// 0 means no limit; otherwise the quantity must not exceed it, so quota 3 with
				// quantity 4 only shows a toast. Buy-back items then go through the agreement
				// dialog, and others are added directly.
				quantity = mTvNum.getText().toString().trim();
				int quantityInt = Integer.parseInt(quantity);
				if ("".equals(requestskuCode)) {
					ToastUtil.MyToast(TabSkuActivity.this, "请重新选择其他规格商品");

				} else {
					if (entity.quotaNum != 0) {
						if (entity.quotaNum >= quantityInt) {
							if (entity.isBuyBack != null && "y".equals(entity.isBuyBack)) {
								LogUtil.e(TAG, "进了回购商品协议的弹框");
								showIsBuyBackProtocol();
							} else {
								LogUtil.e(TAG, "直接加入了购物车");
								addCart(quantity);
							}

						} else {
							ToastUtil.MyToast(TabSkuActivity.this, "该商品的限购" + entity.quotaNum + "件");
						}
					} else {
						LogUtil.e(TAG, "entity.quotaNum ==0直接加入了购物车");
						if (entity.isBuyBack != null && "y".equals(entity.isBuyBack)) {
							LogUtil.e(TAG, "进了回购商品协议的弹框");
							showIsBuyBackProtocol();
						} else {
							LogUtil.e(TAG, "直接加入了购物车");
							addCart(quantity);
						}
					}
				}
			}
		});
		// Anchored to the bottom of the given parent view.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}


	/**
	 * Builds a new dialog on each call, with a JavaScript-enabled WebView showing the buy-back
	 * agreement. Agree works only with the checkbox ticked; it records requestskuCode in skuCodes
	 * and adds to the cart. Cancel also adds to the cart, without recording.
	 */
	@SuppressLint({"SetJavaScriptEnabled", "InflateParams"})
	private void showIsBuyBackProtocol() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		dialogIsBuyBack = adb.create();
		View view = getLayoutInflater().inflate(R.layout.dialog_pay_order_isbuy_backs, null);
		WebView wvOrderIsbuybackProtocol = (WebView) view.findViewById(R.id.wv_order_isbuyback_protocol);
		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.ck_agree_protocol);
		Button btn_cancel_protocol = (Button) view.findViewById(R.id.btn_cancel_protocol);
		Button btn_agree_protocol = (Button) view.findViewById(R.id.btn_agree_protocol);
		wvOrderIsbuybackProtocol.getSettings().setJavaScriptEnabled(true);
		wvOrderIsbuybackProtocol.loadUrl("http://m.shop.example/static/shop/buy-back.html");
		btn_agree_protocol.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkBox.isChecked()) {
					dialogIsBuyBack.dismiss();
					skuCodes.add(requestskuCode);
					LogUtil.e(TAG, "skuCode=== " + requestskuCode);
					addCart(quantity);
				} else {
					ToastUtil.MyToast(TabSkuActivity.this, "请先同意回购协议");
				}
			}
		});
		btn_cancel_protocol.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogIsBuyBack.dismiss();
				addCart(quantity);
			}
		});
		// The zero insets let the inflated layout fill the dialog without extra padding.
		dialogIsBuyBack.setView(view, 0, 0, 0, 0);
		dialogIsBuyBack.show();
	}

	/**
	 * Creates the request and result helpers before any request is sent. The extras must carry
	 * "skuCode". The first detail request uses an empty product code, colour and size, and the
	 * favorite state is then queried.
	 */
	@Override
	protected void processLogic() {
		this.mReqParams = new RequestParamsImpl(this);
		this.mResFormat = new ResultFormatImpl();
		mBundle = getIntent().getExtras();

		initData();
		skuCode = mBundle.getString("skuCode");
		//商品编号,商品编码,颜色,尺寸
		getData(skuCode, productCode, "", "");
		getSkuIsCollect();
	}

	/**
	 * 查询商品是否收藏
	 *
	 */
	private void getSkuIsCollect() {
		// Sent only when logged in; the reply sets the favorite button in the /sku/isCollect?
		// branch.
		if (!"".equals(sId)) {
			RequestVo requestVo = mReqParams.getSkuIsCollect(sId, skuCode);
			super.getDataFromServer(requestVo, this);
		}
	}

	/**
	 * 获取商品详情
	 *
	 * @param skuCode
	 * @param productCode
	 * @param color
	 * @param size
	 */
	protected void getData(String skuCode, String productCode, String color, String size) {
		// Uses the same identifier rule as getDataCode; the reply reaches setDate through the
		// /sku/skuDetail? branch.
		if (!"".equals(sId)) {
			LogUtil.e(TAG, "getData===== sid是登录状态");
			RequestVo reqVo = mReqParams.getSkuInfo("", skuCode, productCode,color,size);
			super.getDataFromServer(reqVo, this);
			LogUtil.e(TAG, "skuCode:" + skuCode + "，productCode:" + productCode + "，color:" + color + "，size" + size);
		} else {
			RequestVo requestVo = mReqParams.getSkuInfo(visitKey, skuCode, productCode,color,size);
			super.getDataFromServer(requestVo, this);
		}
	}

	/**
	 * 加入购物车
	 *
	 * @param quantity
	 */
	private void addCart(String quantity) {
		// When neither sId nor visitKey is set, a guest key is requested first. The add request
		// below is sent only if visitKey is non-empty at that moment, and the key is saved by
		// setVisitKey when its reply arrives.
		if ("".equals(sId)) {
			RequestVo reqVoCar;
			LogUtil.e(TAG, "add===========requestskuCode========="+requestskuCode );
			if ("".equals(visitKey)) {
				reqVoCar = mReqParams.getUUID();
				super.getDataFromServer(reqVoCar, this);
			}
			if (!"".equals(visitKey)) {
				reqVoCar = mReqParams.getCartAdd(visitKey, "", requestskuCode, quantity);
				super.getDataFromServer(reqVoCar, this);
			}

		} else {
			// Logged-in users add with sId and an empty guest key.
			RequestVo reqVoCar = mReqParams.getCartAdd("", sId, requestskuCode, quantity);
			super.getDataFromServer(reqVoCar, this);
		}
	}

	/**
	 * 立即购买
	 *
	 * @param quantity
	 */
	private void pay(String quantity) {
		// Opens the pay screen with action "1", the selected stock code and the quantity, asking
		// for a result with request code 15.
		Intent intent = new Intent(this, PaySkuActivity.class);
		intent.setAction("1");
		intent.putExtra("skuCode", entity.selectedSku.skuCode);
		intent.putExtra("quantity", quantity);
		startActivityForResult(intent, 15);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		topFlagY = locationFlag[1];
		topFlagY = locationFlag[1] - topFlagY;

	}


	private void initData() {
		//初始的商品详情页
		title_tv_sku_introduce.setTextColor(0xFFFFFFFF);
		title_tv_sku_introduce.setText(R.string.sku_tab_info1);
		title_tv_graphic_details.setText(R.string.sku_title_graphic_info);

		mBtnBack.setBackgroundResource(R.drawable.btn_back);
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}


	@Override
	protected boolean verifyHttp(RequestVo reqVo, boolean status, int responseCode, String msg) {
		boolean flag = false;
		if (!status) {
			ToastUtil.MyToast(this, R.string.net_error);
		} else if (responseCode != ResponseCode.SUCCESS) {
			ToastUtil.MyToast(this, msg);
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 数据解析
	 *
	 * @param reqVo
	 * @param status
	 */
	@Override
	public void processData(RequestVo reqVo, boolean status) {
		// A transport failure only shows a toast. Otherwise the reply is parsed once, and the
		// request URL picks the branch that uses it.
		if (!status) {
			ToastUtil.MyToast(this, R.string.net_error);
		} else {
			Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
			// Failed replies show a toast and stop here, except the stock-code lookup, which
			// handles its own failure below.
			if (result.responseCode != ResponseCode.SUCCESS) {
				if (reqVo.requestUrl != "/sku/skuCode?") {
					ToastUtil.MyToast(this, result.msg);
					return;
				}
			}
			switch (reqVo.requestUrl) {
				//商品
				case "/sku/skuDetail?":
					setDate(result.data);
					break;
				//商品库存编码
				case "/sku/skuCode?":
					if (result.responseCode == ResponseCode.SUCCESS) {
						// On success the data is the stock code, and the detail is reloaded with
						// it so setDate refreshes requestskuCode. On failure requestskuCode is
						// cleared, which blocks popup submit and favorites until another choice
						// succeeds.
						String typeSkuCode = result.data.toString();
						getData(typeSkuCode, productCode, mColor, mSize);
					} else {
						requestskuCode = "";
						ToastUtil.MyToast(this, "该商品库存不足,可选其他商品");
					}

					break;
				//cartUrl的add
				case "/cart/addToCart?":
					if (result.responseCode == ResponseCode.SUCCESS) {
						// An open dialog is reused, and the delayed message closes it after 2000
						// ms. The reply data is the new cart count for the badge.
						if (cartDialog == null) {
							cartDialog = new CartDialog(this);
						}
						cartDialog.show();
						timeHandler.sendEmptyMessageDelayed(1, 2000);

						if (!VerifyUtil.isEmpyty(result.data.toString())) {
							setcartNumber(result.data.toString());
						}
					} else {
						ToastUtil.MyToast(this, result.msg);
					}
					break;
				case "/cart/cartSkuCount?":
					if (!VerifyUtil.isEmpyty(result.data.toString())) {
						setcartNumber(result.data.toString());
					}
					break;
				//获取visitKey
				case "/cart/getVisitKey.do?":
					setVisitKey(result.data);
					break;
				//添加收藏
				case "/favorites/addFavorites?":
					ToastUtil.MyToast(this, "收藏成功");
					flagFavorites = false;
					btn_favorites_bottom.setImageResource(R.drawable.checkbox_favorite_down);
					tv_favorites_txt.setText("已收藏");
					break;
				//删除收藏
				case "/favorites/deleteFavorites?":
					ToastUtil.MyToast(this, "取消收藏");
					flagFavorites = true;
					btn_favorites_bottom.setImageResource(R.drawable.checkbox_favorite_up);
					tv_favorites_txt.setText("收藏");
					// 通知我的收藏列表去掉这一条
					SourceConstant.FAVORITES_SKU_CODE = skuCode;
					sendBroadcast(new Intent("com.alading.unfavorites"));
					break;
				//商品是否收藏
				case "/sku/isCollect?":
					// Only "y" counts as favorited; any other value shows the unfavorited state.
					isCollect = result.data.toString();
					if (isCollect != null && "y".equals(isCollect)) {
						LogUtil.e(TAG, "收藏状态=====" + isCollect);
						flagFavorites = false;
						btn_favorites_bottom.setImageResource(R.drawable.checkbox_favorite_down);
						tv_favorites_txt.setText("已收藏");
					} else {
						flagFavorites = true;
						btn_favorites_bottom.setImageResource(R.drawable.checkbox_favorite_up);
						tv_favorites_txt.setText("收藏");
					}
					break;
				case "/sku/skuShare.do?":
					showShare(result.data);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 购物车数量角标
	 *
	 * @param pnumTotal
	 */
	private void setcartNumber(String pnumTotal) {
		// parseInt throws on non-numeric text. A count of "3" shows badge text "3", while 0 or a
		// negative count hides the badge.
		if (Integer.parseInt(pnumTotal) > 0) {
			mBtnCart.showTextBadge(pnumTotal);
		} else {
			mBtnCart.hiddenBadge();
		}
	}

	/**
	 * 查询购物车商品数量
	 *
	 */
	private void cartListSkuCount() {
		// Logged-in users query with sId and guests with visitKey; a guest without a key sends
		// nothing, so the badge is left as it was.
		if (VerifyUtil.isEmpyty(sId)) {
			if (!VerifyUtil.isEmpyty(visitKey)) {
				RequestVo reqVo = mReqParams.getCartSkuCount(visitKey, "", "");
				super.getDataFromServer(reqVo, this);
			}
		} else {
			RequestVo reqVo = mReqParams.getCartSkuCount("", sId, "");
			super.getDataFromServer(reqVo, this);
		}
	}

	/**
	 * 将visitKey存入到配置文件中
	 *
	 * @param obj
	 */
	public void setVisitKey(Object obj) {
		// An existing key is kept, so only the first received key is written; commit writes it
		// synchronously.
		if (VerifyUtil.isEmpyty(visitKey)) {
			visitKey = obj.toString();
			SharedPreferences.Editor editor = fileNameAli.edit();
			editor.putString("visitKey", visitKey);
			editor.commit();
		}
	}

	///////////////////////////////////////////////////////////////////////////////
	/////////////////////////////  解析+界面适配   ////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	private void setDate(Object obj) {
		// Builds a new SkuInfo from the reply JSON. A missing member makes get return null and a
		// JSON null makes getAsString throw, so every field read here must be present and
		// non-null.
		entity = new SkuInfo();
		jsonParser = new JsonParser();
		json = jsonParser.parse(obj.toString());
		productCode = json.getAsJsonObject().get("productCode").getAsString();
		entity.name = json.getAsJsonObject().get("name").getAsString();
		entity.productCode = productCode;
		entity.priceOld = json.getAsJsonObject().get("priceOld").getAsString();
		entity.priceNew = json.getAsJsonObject().get("priceNew").getAsString();
		entity.quotaNum = json.getAsJsonObject().get("quotaNum").getAsInt();
		entity.salesVolume = json.getAsJsonObject().get("salesVolume").getAsInt();
		tv_sku_number.setText("" + entity.salesVolume);
		entity.description = json.getAsJsonObject().get("description").getAsString();
		tv_sku_ms.setText(entity.description);
		entity.isBuyBack = json.getAsJsonObject().get("isBuyBack").getAsString();
		entity.isMemberSku = json.getAsJsonObject().get("isMemberSku").getAsString();
		entity.priceVip = json.getAsJsonObject().get("priceVip").getAsString();
		entity.timeLimitFlag = json.getAsJsonObject().get("timeLimitFlag").getAsString();
		entity.fullCutFlag = json.getAsJsonObject().get("fullCutFlag").getAsString();
		entity.size = json.getAsJsonObject().get("size").getAsString();
		// Each badge is only turned on here, when its flag is the string "true".
		if ("true".equals(entity.timeLimitFlag)) {
			sku_img_1.setVisibility(View.VISIBLE);
		}
		if ("true".equals(entity.fullCutFlag)) {
			sku_img_2.setVisibility(View.VISIBLE);
		}
		JsonObject jsonMemberComment = json.getAsJsonObject().get("memberComment").getAsJsonObject();
		entity.memberComment.commentContent = jsonMemberComment.get("commentContent").getAsString();
		commentContent = entity.memberComment.commentContent;
		JsonObject jsonObject = json.getAsJsonObject().get("selectedSku").getAsJsonObject();
		selectedSku = new SelectedSku();
		selectedSku.skuCode = jsonObject.get("skuCode").getAsString();
		// Every reload resets the chosen stock code to the server's selected item.
		requestskuCode = selectedSku.skuCode;
		selectedSku.color = jsonObject.get("color").getAsString();
		selectedSku.availableQty = jsonObject.get("availableQty").getAsString();
		selectedSku.size = jsonObject.get("size").getAsString();
		LogUtil.e(TAG, "requestskuCode=========" + requestskuCode);
		entity.selectedSku = selectedSku;
		entity.productCode = productCode;

		// Array[轮转图]
		JsonArray jsonSkuImages = json.getAsJsonObject().get("skuImages").getAsJsonArray();
		ArrayList<String> skuImages = new ArrayList<String>();
		for (int i = 0; i < jsonSkuImages.size(); i++) {
			JsonElement oj = jsonSkuImages.get(i);
			skuImages.add(oj.getAsString());
		}
		entity.skuImages = skuImages;
		int i = 0;
		//商品轮转图url
		imageUrls = new String[entity.skuImages.size()];
		for (i = 0; i < entity.skuImages.size(); i++) {
			String url = entity.skuImages.get(i);
			imageUrls[i] = url;
		}
		//设置轮转图的图片
		mTopViewPager.setImageUrls(imageUrls);

		// Array[尺寸]
		JsonArray jsonSizeList = json.getAsJsonObject().get("sizeList").getAsJsonArray();
		sizeList = new ArrayList<String>();
		for (i = 0; i < jsonSizeList.size(); i++) {
			JsonElement oj = jsonSizeList.get(i);
			sizeList.add(oj.getAsString());
		}
		entity.sizeList = sizeList;
		// Array[颜色]
		JsonArray JsonColorList = json.getAsJsonObject().get("colorList").getAsJsonArray();
		colorList = new ArrayList<String>();
		for (i = 0; i < JsonColorList.size(); i++) {
			JsonElement oj = JsonColorList.get(i);
			colorList.add(oj.getAsString());
			LogUtil.e(TAG, "JsonColorList  =====>" + oj.getAsString());
		}
		entity.colorList = colorList;
		Log.e(TAG, "graphicDetails.toString()===" + json.getAsJsonObject().get("graphicDetails").toString());
		// Array[图文详情]
		if (!(json.getAsJsonObject().get("graphicDetails").toString().equals("null")) && !(json.getAsJsonObject().get("graphicDetails").toString().equals(""))) {
			JsonArray JsongraphicDetails = json.getAsJsonObject().get("graphicDetails").getAsJsonArray();
			parameterList = new ArrayList<GraphicDetail>();
			for (i = 0; i < JsongraphicDetails.size(); i++) {
				GraphicDetail skugd;
				JsonObject oj = JsongraphicDetails.get(i).getAsJsonObject();
				skugd = new GraphicDetail();
				skugd.url = oj.get("url").getAsString();
				skugd.height = oj.get("height").getAsInt();
				parameterList.add(skugd);
			}
		}


		// Array[猜你喜欢]
		if (!(json.getAsJsonObject().get("linkSkus").toString().equals("null")) && !(json.getAsJsonObject().get("linkSkus").toString().equals(""))) {
			LogUtil.e(TAG, "linkSkus不为空========");
			JsonArray JsonLikeList = json.getAsJsonObject().get("linkSkus").getAsJsonArray();
			linkSkusList = new ArrayList<Sku>();
			for (i = 0; i < JsonLikeList.size(); i++) {
				JsonObject oj = JsonLikeList.get(i).getAsJsonObject();
				Sku sku = new Sku();
				sku.name = oj.get("name").getAsString();
				sku.skuCode = oj.get("skuCode").getAsString();
				sku.imgPath = oj.get("imgPath").getAsString();
				sku.priceNew = oj.get("priceNew").getAsString();
				sku.priceOld = oj.get("priceOld").getAsString();
				sku.priceVip = oj.get("priceVip").getAsString();
				sku.isMemberSku = oj.get("isMemberSku").getAsString();
				sku.color = oj.get("color").getAsString();
				sku.size = oj.get("size").getAsString();
				sku.hasGift = oj.get("hasGift").getAsString();
				sku.commentCount = oj.get("commentCount").getAsInt();
				linkSkusList.add(sku);
			}
			likeAdapter = new HorizontalListViewAdapter(this, linkSkusList);
			gv_tv_may_like.setAdapter(likeAdapter);
			gv_tv_may_like.setOnItemClickListener(this);
			ll_mylike.setVisibility(View.VISIBLE);
		} else {
			LogUtil.e(TAG, "linkSkus是空========");
		}
		entity.linkSkus = linkSkusList;
		LogUtil.e(TAG, "linkSkus不为空========+entity.linkSkus。size" + (entity.linkSkus == null ? 0 : entity.linkSkus.size()));

		// Array[属性] 商品参数
		if (!(json.getAsJsonObject().get("attr").toString().equals("null")) && !(json.getAsJsonObject().get("attr").toString().equals(""))) {
			JsonArray JsonObjectAttr = json.getAsJsonObject().get("attr").getAsJsonArray();
			ArrayList<SkuAttr> attr = new ArrayList<SkuAttr>();
			for (i = 0; i < JsonObjectAttr.size(); i++) {
				JsonObject oj = JsonObjectAttr.get(i).getAsJsonObject();
				SkuAttr skuAttr = new SkuAttr();
				skuAttr.name = oj.get("name").getAsString();
				skuAttr.value = oj.get("value").getAsString();
				attr.add(skuAttr);
			}
			entity.attr = attr;
		}
		// Joins the attributes as "name : value  "; one entry with name A and value B yields "A :
		// B  ".
		String str = "";
		int indexAttr = entity.attr.size();
		if (indexAttr != 0) {
			for (i = 0; i < indexAttr; i++) {
				String attrName = entity.attr.get(i).name;
				String attrContent = entity.attr.get(i).value;
				str += attrName + " : " + attrContent + "  ";
			}
		}
		productCode = entity.productCode;
		skuName = entity.name;
		skuprice = entity.priceOld;
		mTvSkuName.setText(skuName);
		tv_sku_stock_quantity.setText(" 库存: " + selectedSku.availableQty);
		Log.e("tabskuactivity", entity.toString());
		// Member items show "¥priceNew/size" with priceOld struck through, the paint flags
		// combining strike-through and anti-aliasing. Other items show priceNew alone, without the
		// ¥ sign.
		if ("y".equals(entity.isMemberSku)) {
			mTvSkuPrice.setText("¥" + entity.priceNew + "/" + entity.size);
			if (!"".equals(entity.priceOld)) {
				tv_sku_old_vip.setText("¥" + entity.priceOld);
				tv_sku_old_vip.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				tv_sku_old_vip.setVisibility(View.VISIBLE);
			}
		} else {
			tv_sku_old_vip.setVisibility(View.GONE);
			mTvSkuPrice.setText(entity.priceNew);
		}
		if ("y".equals(entity.isBuyBack)) {
			ll_sku_is_buyback.setVisibility(View.VISIBLE);
		} else {
			ll_sku_is_buyback.setVisibility(View.GONE);
		}
		if (entity.skuImages.size() > 0) {//如果有图片，取第一张
			skuimgPath = entity.skuImages.get(0);
			LogUtil.e(TAG, "==================图片集合不为空：" + skuimgPath);

		} else {
			skuimgPath = "";
		}
		// When the popup was already built, its title, price and image follow the newly loaded
		// stock item.
		if (view != null) {
			LogUtil.e(TAG, "弹窗不是空的了");
			tv_price_select.setText(entity.priceNew + " 元");
			tv_title_select.setText(skuName);
			if (!"".equals(skuimgPath.trim())) {
				MyImageLoader.loadImage(skuimgPath, iv_img_select);
			} else {
				iv_img_select.setImageResource(R.drawable.defout_foot);
			}


		}
		// 商品参数图片
		if (parameterList != null) {
			// The catch also covers an empty list, where get(0) throws; a failed image load falls
			// back to the default drawable.
			try {
				Glide.with(this).load(parameterList.get(0).url).error(R.drawable.defout_foot).into(iv_sku_parameter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!VerifyUtil.isEmpyty(entity.memberComment.commentContent)) {
			tv_comment.setText(entity.memberComment.commentContent);
		}
	}


	/**
	 * Looks the grid up by resId in the activity's layout and marks the entry matching str with
	 * "1". selectAdapter then binds a fresh adapter with that index, which is -1 when nothing
	 * matches.
	 */
	private void selectData(GridView view, int resId, SelectAdapter adapter, ArrayList<String> strlist
			, ArrayList<SelectModel> list, String str) {
		GridView view1 = (GridView) findViewById(resId);
		view1.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		int listSize = strlist.size();
		int flag = list.indexOf(new SelectModel("", str, ""));
		if (flag != -1) {
			list.get(flag).flag = "1";
		}
		selectAdapter(view1, adapter, list, flag);
	}

	/**
	 * A new adapter is built on every call; this activity is attached again as the click listener,
	 * and the selected index is set after binding.
	 */
	private void selectAdapter(GridView view, SelectAdapter adapter, ArrayList<SelectModel> list, int flag) {
		SelectAdapter adapter1 = new SelectAdapter(TabSkuActivity.this, list, R.layout.item_select_sku);
		view.setAdapter(adapter1);
		view.setOnItemClickListener(TabSkuActivity.this);
		adapter1.setSelectIndex(flag);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While the select overlay is visible, any key event hides it and returns false without
		// passing the event on.
		if (llSelectSku.getVisibility() == View.VISIBLE) {
			llSelectSku.setVisibility(View.GONE);
			return false;
		}
		// Every key down while unfavorited sets RESULT_OK before normal dispatch continues.
		if (event.getAction() == KeyEvent.ACTION_DOWN && flagFavorites) {
			setResult(RESULT_OK);
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 选择商品的退出按钮
	 *
	 * @param view
	 */
	public void exitSelectSku(View view) {
		// Hides the select overlay when it is visible and does nothing otherwise.
		if (llSelectSku.getVisibility() == View.VISIBLE) {
			llSelectSku.setVisibility(View.GONE);
		}
	}

	/**
	 * 收藏
	 *
	 * @param view
	 */
	public void favorites(View view) {
		// Needs a non-empty requestskuCode. The add and delete requests send skuCode, the launch
		// code, and guests are sent to login; the reply branches in processData update
		// flagFavorites.
		LogUtil.e(TAG, "进了点击方法===============");
		if (requestskuCode != null && !"".equals(requestskuCode)) {
			LogUtil.e(TAG, "if...favorites====requestskuCode有值了===============" + requestskuCode);
			if (!"".equals(sId)) {
				if (flagFavorites) {
					RequestVo reqVo = mReqParams.getFavoritesAdd(sId, skuCode);
					super.getDataFromServer(reqVo, this);
					LogUtil.e(TAG, "favorites===================" + requestskuCode);
				} else {
					RequestVo reqVo = mReqParams.getFavoritesDelete(sId, skuCode);
					super.getDataFromServer(reqVo, this);
				}
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
		} else {
			LogUtil.e(TAG, "else...favorites====requestskuCode值了===============" + requestskuCode);
		}
	}

	/**
	 * 分享
	 *
	 * @param data
	 */
	private void showShare(Object data) {
		// Reads titleUrl, title and text from the reply. The image is the first carousel image, or
		// null when there are none; the URL doubles as the link and site URL.
		jsonParser = new JsonParser();
		json = jsonParser.parse(data.toString());
		String titleUrl = json.getAsJsonObject().get("titleUrl").getAsString();
		String title = json.getAsJsonObject().get("title").getAsString();
		String text = json.getAsJsonObject().get("text").getAsString();
		LogUtil.e(TAG, "titleUrl:" + titleUrl + "title:" + title + "text:" + text);

		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(title);
		oks.setTitleUrl(titleUrl);
		oks.setText(text);
		oks.setImageUrl(entity.skuImages.isEmpty() ? null : entity.skuImages.get(0));
		oks.setUrl(titleUrl);
		oks.setComment("示例商城-网络连锁超市");

		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(titleUrl);
		oks.show(this);
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Called before normal dispatch on every touch, so the like list's parent is asked not to
		// intercept, a request that ViewGroup passes up through its ancestors. This lets the
		// enclosing scroll views leave the list's horizontal swipes to it.
		gv_tv_may_like.getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}
}
