/*
 * Shows a shopping cart as two swipe lists: normal items in mLv and full-cut items in mFlv, each
 * backed by a list field and its own adapter. Every cart action (load, select, select-all,
 * quantity change, delete, free-shipping check, visit-key fetch) builds a RequestVo through
 * mReqParams and sends it with super.getDataFromServer, with this activity as the DataCallback.
 * processData then dispatches each reply on reqVo.requestUrl and updates the lists, adapters,
 * price labels and select-all icons. Fields such as mPosition, delPosition, mjPosition, CheckType
 * and isinmj record what an outgoing request was about, so the reply handler knows which row and
 * list to change. sId, storeCode, visitKey and storeVisitKey come from the "alisp" preferences and
 * decide which key and store code go with each request; all request methods dereference
 * mReqParams, which is only assigned in processLogic.
 */
package com.ixrinix.shuaiguo.logic.cart.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.utils.util.VerifyUtil;
import com.ixrinix.shuaiguo.common.view.MyChronometer;
import com.ixrinix.shuaiguo.logic.cart.adapter.CartAdapter;
import com.ixrinix.shuaiguo.logic.cart.adapter.FullCartAdapter;
import com.ixrinix.shuaiguo.logic.cart.model.CartNewModel;
import com.ixrinix.shuaiguo.logic.cart.model.CartitemModel;
import com.ixrinix.shuaiguo.logic.event.activity.DoubleYyActivity;
import com.ixrinix.shuaiguo.logic.event.activity.IntroduceActivity;
import com.ixrinix.shuaiguo.logic.home.activity.AppManager;
import com.ixrinix.shuaiguo.logic.home.activity.VipDiscounActivity;
import com.ixrinix.shuaiguo.logic.member.activity.LoginActivity;
import com.ixrinix.shuaiguo.logic.orders.activity.AllOrderActivity;
import com.ixrinix.shuaiguo.logic.orders.activity.OrderInfoActivity;
import com.ixrinix.shuaiguo.logic.pay.activity.PayShopSkuActivity;
import com.ixrinix.shuaiguo.logic.sideAlading.storeSku.activity.StorePaySkuActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.SearchActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.SkuListDiscountActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.SkuListSearchActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.SkuListTypeActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.SkuMyHistoryList;
import com.ixrinix.shuaiguo.logic.sku.activity.SkuTypeListSearchActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.TabSkuActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.VIPSkuListDiscountActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own swipe-menu creator and menu-click listener for the normal list, as item-click
 * listener for both lists, and as the callback for every request it sends.
 */
public class CartActivity extends BaseActivity implements SwipeMenuCreator, SwipeMenuListView.OnMenuItemClickListener,
		AdapterView.OnItemClickListener, DataCallback<RequestVo>, MyChronometer.OnChronometerTickListener {
	/**
	 * Normal cart list; it is bound to cartItemDataList through mAdapter.
	 */
	private SwipeMenuListView mLv;
	/**
	 * Full-cut cart list; it is bound to fullcutDataList through fcAdapter and gets its own
	 * anonymous swipe-menu creator and click listener.
	 */
	private SwipeMenuListView mFlv;
	private TextView mTvTitle;
	private ImageView mBtnSelectAll;
	private ImageView mjBtnSelectAll;
	private Button mBtnBack, mBtnGoShopping;
	private TextView mTvPrice;
	private ArrayList<CartitemModel> model;

	/**
	 * Builds the RequestVo for each cart call; it stays null until processLogic runs.
	 */
	private RequestParams<RequestVo> mReqParams = null;
	private ResultFormat mResFormat = null;
	/**
	 * Visit key used for the main shop (storeCode empty); it is persisted under "visitKey" by
	 * setVisitKey.
	 */
	private String visitKey;

	/**
	 * The "alisp" preferences that hold sid, storeCode, visitKey and storeVisitKey.
	 */
	private SharedPreferences fileNameAli;

	/**
	 * Index into cartItemDataList of the normal row being deleted; the delete reply removes this
	 * index when isinmj is false.
	 */
	private int delPosition;

	/**
	 * Empty string means logged out; every request method branches on it.
	 */
	private String sId;

	private String totprice;

	// 防止数量修改请求重复发送
	private boolean isChangeNum = false;
	/**
	 * Backing list of mAdapter; processData clears and refills this same instance and then
	 * notifies, so the adapter sees the new rows.
	 */
	private ArrayList<CartNewModel.NormalCartListBean> cartItemDataList;
	/**
	 * Backing list of fcAdapter, refilled in place in the same way as cartItemDataList.
	 */
	private ArrayList<CartNewModel.FullCutCartListBean> fullcutDataList;
	private boolean flagClear = false;
	// 防止网络数据加载过程中，重复去加载的标记
	private boolean mFalghttp = true;
	// 是否还有更多的标记
	private boolean mFalgLoadMore = true;
	// 用于上拉加载更多的计数
	private int page_index = 1;
	/**
	 * Page size sent with every list request; page_index is reset to 1 before each reload, so the
	 * cart is always fetched from its first page.
	 */
	private final int page_size = 20;
	/**
	 * Accumulates pnumTotal from list replies and is reset to 0 in onResume; it adds the value
	 * once for each non-empty list in a reply, so a total of 3 with both lists filled adds 6.
	 */
	private long num;

	/**
	 * Replaced with a new CartAdapter over the same list each time getViewVistisby shows the cart.
	 */
	private CartAdapter mAdapter;
	private FullCartAdapter fcAdapter;

	private LinearLayout ll_logined;
	private RelativeLayout rl_cart;
	private Button btn_go_logining;
	/**
	 * Empty means the main shop; a non-empty code makes requests use storeVisitKey and send the
	 * code.
	 */
	private String storeCode;
	/**
	 * Visit key for store mode, read in onResume and persisted by setVisitKey under
	 * "storeVisitKey".
	 */
	private String storeVisitKey;
	private String pnumTotal;
	private CartDialog cartDialog;
	/**
	 * Holds the last parsed data object of a quantity-change reply.
	 */
	private JSONObject jo = null;

	/**
	 * Mirrors the select-all icon; a click on btn_select_all selects everything when false and
	 * unselects everything when true.
	 */
	private boolean isCheckAll;
	/**
	 * Same role as isCheckAll, but for the full-cut select-all icon.
	 */
	private boolean isMjCheckAll = false;

	private TextView moldTvPrice;
	private TextView mjText;
	/**
	 * Cart id taken from list replies and sent with select, quantity and delete requests; it keeps
	 * its old value when a reply has both lists empty.
	 */
	public String mShoppingCartSid;

	private RelativeLayout fullcartlist;
	/**
	 * Tells the modifyItemSelected reply what the request was: 0 one normal row, 1 select all, 2
	 * unselect all, 3 full-cut select all, 4 full-cut unselect all, 5 one full-cut row.
	 */
	private int CheckType;
	private String TAG = "cartActivity";

	/**
	 * Event ids passed to MobclickAgent.onEvent for cart analytics.
	 */
	private final String UMENG_CART_GOSHOPPING = "UMENG_CART_GOSHOPPING";
	private final String UMENG_CART_GOTO_PAY = "UMENG_CART_GOTO_PAY";
	private final String UMENG_CART_CHECK = "UMENG_CART_CHECK";
	private final String UMENG_CART_DELETE_SKU = "UMENG_CART_DELETE_SKU";
	private final String UMENG_CART_SKU_NUMBER = "UMENG_CART_SKU_NUMBER";
	private final String UMENG_CART_CHECK_ALL = "UMENG_CART_CHECK_ALL";
	/**
	 * Reused attribute map for analytics events; a put with an existing key overwrites the earlier
	 * value.
	 */
	private HashMap<String, String> CartSkuNumberTypemap = new HashMap<String, String>();
	/**
	 * Comma-joined codes for a select-all request, built with a leading comma: unselected codes 11
	 * and 12 give ",11,12".
	 */
	public String longSkuCodesOk;
	/**
	 * Comma-joined codes for an unselect-all request, built without a leading comma when normal
	 * rows exist: codes 11 and 12 give "11,12".
	 */
	public String longSkuCodesNo;
	/**
	 * Code of the normal row being deleted; after a successful delete it is removed from
	 * TabSkuActivity.skuCodes.
	 */
	private String delSkuCode;
	/**
	 * The flag a single-row select request asks for; it is only assigned in the logged-in
	 * branches.
	 */
	private String itemSelect;
	/**
	 * Most recent parsed cart-list reply.
	 */
	private CartNewModel cart;
	/**
	 * Comma-terminated code string built by getListToString and passed to PayShopSkuActivity as
	 * "buyBack_Codes"; it stays null until a delete rebuilds it.
	 */
	private String buyBackCodes;
	/**
	 * True while a delete or quantity request concerns the full-cut list; the delete and quantity
	 * replies read it to choose the list, then clear it.
	 */
	private boolean isinmj;
	/**
	 * Code of the full-cut row being deleted, removed from TabSkuActivity.skuCodes after success.
	 */
	private String delmjSkuCode;
	/**
	 * Index into fullcutDataList of the full-cut row being deleted.
	 */
	private int mjPosition;
	/**
	 * Row index from the clicked view's tag; the quantity and select replies update whichever row
	 * it names when they arrive.
	 */
	private int mPosition;
	private TextView tv_cart_free_freight;
	private TextView tv_login_text;

	/**
	 * Registers the activity with AppManager, whose AppExit the double-back handler calls.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(CartActivity.this);
	}

	/**
	 * Single click dispatcher: row widgets carry their list index as the view tag, and it is
	 * parsed back with Integer.valueOf(v.getTag() + "").
	 */
	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_go_shopping:
			// Switches the main tab bar to its first tab by checking that radio button.
			RadioButton rbMenu = (RadioButton) MainTabActivity.main_radio.getChildAt(0);
			rbMenu.setChecked(true);
			MobclickAgent.onEvent(CartActivity.this, UMENG_CART_GOSHOPPING);
			break;
		case R.id.fullcut:
			Intent fullcut = new Intent(this, SkuTypeListSearchActivity.class);
			fullcut.putExtra("fullcutFlag", "1");
			startActivity(fullcut);
			break;
		case R.id.btn_go_logining:
			Intent loginReturn = new Intent(CartActivity.this, LoginActivity.class);
			startActivity(loginReturn);
			break;
		// Decrease works only above 1 and only while no quantity request is pending. The row is
		// changed before the reply arrives: pnum 3 becomes 2 and 2 is sent, and the reply then
		// writes the server's answer over it. At pnum 1 nothing is sent.
		case R.id.btn_minus:
			CartSkuNumberTypemap.put("sku_number_type", "减少商品数量");
			MobclickAgent.onEvent(CartActivity.this, UMENG_CART_SKU_NUMBER, CartSkuNumberTypemap);
			mPosition = Integer.valueOf(v.getTag() + "");
			if (cartItemDataList.get(mPosition).getPnum() > 1) {
				// 定义局部变量减去一个数量
				if (!isChangeNum) {
					isChangeNum = true;
					int num = cartItemDataList.get(mPosition).getPnum();
					num--;
					cartItemDataList.get(mPosition).setPnum(num);
					skuChangeNum(mPosition, num);
				}
			} else {
				// 单价变成一件的价格
				cartItemDataList.get(mPosition).setPnum(1);
			}
			break;
		case R.id.btn_add:
			CartSkuNumberTypemap.put("sku_number_type", "增加商品数量");
			mPosition = Integer.valueOf(v.getTag() + "");// 将tag信息重新转化为int
			// Increase is capped at quotaNum: with quota 5, pnum 4 sends 5, while pnum 5 only
			// re-sets the row to 5 and sends nothing.
			if (cartItemDataList.get(mPosition).getPnum() < cartItemDataList.get(mPosition).getQuotaNum()) {
				if (!isChangeNum) {
					isChangeNum = true;
					// 定义局部变量将其数量加一
					int num = cartItemDataList.get(mPosition).getPnum();
					num++;
					cartItemDataList.get(mPosition).setPnum(num);
					skuChangeNum(mPosition, num);
				}
			} else {
				cartItemDataList.get(mPosition).setPnum(cartItemDataList.get(mPosition).getQuotaNum());
			}
			break;
		case R.id.btn_cart_goto_pay:
			skuPay();
			break;
		// CheckType must be set before the request so the reply copies the new flag into the
		// single normal row at mPosition.
		case R.id.btn_check:
			CheckType = 0;
			mPosition = Integer.valueOf(v.getTag() + "");
			skuSelect(mPosition);

			break;
		case R.id.btn_check_new:
			CheckType = 5;
			mPosition = Integer.valueOf(v.getTag() + "");
			skuSelectnew(mPosition);
			break;
		// The icon changes at once, before any reply; isCheckAll itself is flipped inside
		// skuSelectAll or skuUnselectAll right after the request is sent.
		case R.id.btn_select_all:
			if (!isCheckAll) {
				// The event carries longSkuCodesOk as the previous build left it, because
				// skuSelectAll rebuilds it only afterwards.
				CartSkuNumberTypemap.put("点击全选时的商品codes", longSkuCodesOk);
				MobclickAgent.onEvent(CartActivity.this, UMENG_CART_CHECK_ALL, CartSkuNumberTypemap);

				mBtnSelectAll.setImageResource(R.drawable.item_choose_new);
				skuSelectAll();
				CheckType = 1;
			} else {
				mBtnSelectAll.setImageResource(R.drawable.item_nochoose_new);
				CheckType = 2;
				skuUnselectAll();
			}
			break;
		case R.id.btn_select_all_mj:
			if (!isMjCheckAll) {
				mjBtnSelectAll.setImageResource(R.drawable.item_choose_new);
				skuSelectAllmj();
				CheckType = 3;
			} else {
				mjBtnSelectAll.setImageResource(R.drawable.item_nochoose_new);
				CheckType = 4;
				skuUnselectAllmj();
			}
			break;
		// Product detail opens only in the main shop (storeCode empty); onActivityResult has no
		// case for request code 19, so the return is ignored.
		case R.id.img:
			CheckType = 0;
			mPosition = Integer.valueOf(v.getTag() + "");
			if ("".equals(storeCode)) {
				Intent intent = new Intent(CartActivity.this, TabSkuActivity.class);
				intent.putExtra("skuCode", cartItemDataList.get(mPosition).getSkuCode() + "");
				startActivityForResult(intent, 19);
			}
			break;
		case R.id.img_new:
			CheckType = 0;
			mPosition = Integer.valueOf(v.getTag() + "");
			if ("".equals(storeCode)) {
				Intent intent = new Intent(CartActivity.this, TabSkuActivity.class);
				intent.putExtra("skuCode", fullcutDataList.get(mPosition).getSkuCode() + "");
				startActivityForResult(intent, 19);
			}
			break;
		case R.id.tv_name:
			CheckType = 0;
			mPosition = Integer.valueOf(v.getTag() + "");
			if ("".equals(storeCode)) {
				Intent intent = new Intent(CartActivity.this, TabSkuActivity.class);
				intent.putExtra("skuCode", cartItemDataList.get(mPosition).getSkuCode() + "");
				startActivityForResult(intent, 19);
			}
			break;
		case R.id.tv_name_new:
			CheckType = 0;
			mPosition = Integer.valueOf(v.getTag() + "");
			if ("".equals(storeCode)) {
				Intent intent = new Intent(CartActivity.this, TabSkuActivity.class);
				intent.putExtra("skuCode", fullcutDataList.get(mPosition).getSkuCode() + "");
				startActivityForResult(intent, 19);
			}
			break;
		case R.id.item_delete:
			delPosition = Integer.valueOf(v.getTag() + "");
			skuDel();
			break;
		// Marks the delete as full-cut so its reply removes row mjPosition from fullcutDataList
		// instead of the normal list.
		case R.id.item_delete_mj:
			mjPosition = Integer.valueOf(v.getTag() + "");

			skuDelmj();
			isinmj = true;
			break;
		case R.id.btn_down://减
			CartSkuNumberTypemap.put("sku_number_type_new", "减少商品数量");
			mPosition = Integer.valueOf(v.getTag() + "");// 将tag信息重新转化为int
			if (fullcutDataList.get(mPosition).getPnum() > 1) {
				if (!isChangeNum) {
					isChangeNum = true;
					// Set only when a request goes out, so its reply clears it.
					isinmj = true;
					// 定义局部变量减去一个数量
					int num = fullcutDataList.get(mPosition).getPnum();
					num--;
					fullcutDataList.get(mPosition).setPnum(num);
					skuChangeNummj(mPosition, num);
				}
			} else {
				// 单价变成一件的价格
				fullcutDataList.get(mPosition).setPnum(1);
			}
			break;
		case R.id.btn_up:
			// Uses its own attribute key, so it does not overwrite the normal list's
			// "sku_number_type" entry.
			CartSkuNumberTypemap.put("sku_number_type_mj", "增加商品数量");
			mPosition = Integer.valueOf(v.getTag() + "");// 将tag信息重新转化为int
			if (fullcutDataList.get(mPosition).getPnum() < fullcutDataList.get(mPosition).getQuotaNum()) {
				if (!isChangeNum) {
					isChangeNum = true;
					isinmj = true;
					// 定义局部变量将其数量加一
					int num = fullcutDataList.get(mPosition).getPnum();
					num++;
					fullcutDataList.get(mPosition).setPnum(num);
					skuChangeNummj(mPosition, num);
				}
			} else {
				fullcutDataList.get(mPosition).setPnum(fullcutDataList.get(mPosition).getQuotaNum());
			}
			break;
		}
	}

	/**
	 * Joins every full-cut code, selected or not, as the first code followed by ",code" for each
	 * of the rest (11, 12, 13 give "11,12,13") and asks for "n". It reads index 0, so it expects
	 * at least one full-cut row. isMjCheckAll is cleared as soon as the request is sent.
	 */
	private void skuUnselectAllmj() {
		StringBuilder builder = new StringBuilder();
		longSkuCodesNo = String.valueOf(fullcutDataList.get(0).getSkuCode());
		for (int i = 1; i < fullcutDataList.size(); i++) {
			builder.append("," + fullcutDataList.get(i).getSkuCode());
		}
		longSkuCodesNo = longSkuCodesNo + builder;
		LogUtil.e("longSkuCodes======", "取消商品全选longSkuCodes" + longSkuCodesNo);
		// Key choice shared by all request builders: logged out sends an empty sid, the main shop
		// uses visitKey with an empty store code, and store mode uses storeVisitKey with
		// storeCode.
		if ("".equals(sId)) {
			if ("".equals(storeCode)) {
				RequestVo reqVo = mReqParams.getCartSkuSelect(visitKey, "", longSkuCodesNo, "n", mShoppingCartSid, "");
				super.getDataFromServer(reqVo, this);
			} else {
				RequestVo reqVo = mReqParams.getCartSkuSelect(storeVisitKey, "", longSkuCodesNo, "n", mShoppingCartSid,
						storeCode);
				super.getDataFromServer(reqVo, this);
			}
		} else {
			if ("".equals(storeCode)) {
				RequestVo reqVo = mReqParams.getCartSkuSelect(visitKey, sId, longSkuCodesNo, "n", mShoppingCartSid,
						storeCode);
				super.getDataFromServer(reqVo, this);
			} else {
				RequestVo reqVo = mReqParams.getCartSkuSelect(storeVisitKey, sId, longSkuCodesNo, "n", mShoppingCartSid,
						storeCode);
				super.getDataFromServer(reqVo, this);
			}
		}
		isMjCheckAll = false;
	}

	/**
	 * Sends only the full-cut rows still marked "n", each with a leading comma: rows 11(y), 12(n),
	 * 13(n) give ",12,13". With an empty list nothing is sent and isMjCheckAll keeps its value.
	 */
	private void skuSelectAllmj() {
		StringBuilder builder = new StringBuilder();
		LogUtil.e("cartItemDataList.size()=====", cartItemDataList.size() + "");

		if (fullcutDataList.size() >= 1) {
			if (fullcutDataList.size() >= 1) {
				for (int i = 0; i < fullcutDataList.size(); i++) {
					if ("n".equals(fullcutDataList.get(i).getIsSelected())) {
						builder.append("," + fullcutDataList.get(i).getSkuCode());
					}
				}
			}
			longSkuCodesOk = builder.toString();
			LogUtil.e("longSkuCodes======", "商品全选longSkuCodes" + longSkuCodesOk);
			if ("".equals(sId)) {
				if ("".equals(storeCode)) {
					RequestVo reqVo = mReqParams.getCartSkuSelect(visitKey, "", longSkuCodesOk, "y", mShoppingCartSid,
							"");
					super.getDataFromServer(reqVo, this);
				} else {
					RequestVo reqVo = mReqParams.getCartSkuSelect(storeVisitKey, "", longSkuCodesOk, "y",
							mShoppingCartSid, storeCode);
					super.getDataFromServer(reqVo, this);
				}
			} else {
				if ("".equals(storeCode)) {
					RequestVo reqVo = mReqParams.getCartSkuSelect(visitKey, sId, longSkuCodesOk, "y", mShoppingCartSid,
							storeCode);
					super.getDataFromServer(reqVo, this);
				} else {
					RequestVo reqVo = mReqParams.getCartSkuSelect(storeVisitKey, sId, longSkuCodesOk, "y",
							mShoppingCartSid, storeCode);
					super.getDataFromServer(reqVo, this);
				}
			}
			isMjCheckAll = true;
		}
	}

	/**
	 * Row taps do nothing; row actions arrive through onClickEvent from the tagged widgets inside
	 * each row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void initLayout() {

		setContentView(R.layout.activity_cart);
	}

	/**
	 * An empty default means logged out, main shop or no visit key yet; storeVisitKey is not read
	 * here but first in onResume.
	 */
	@Override
	protected void initView() {
		LogUtil.e(TAG, "CartActivity.initView()=====================");
		fullcartlist = (RelativeLayout) findViewById(R.id.fullcut);

		mTvTitle = (TextView) findViewById(R.id.title_textview);
		mBtnGoShopping = (Button) findViewById(R.id.btn_go_shopping);

		mLv = (SwipeMenuListView) findViewById(R.id.lv_cart);
		mFlv = (SwipeMenuListView) findViewById(R.id.lv_fullcatcart);
		mTvPrice = (TextView) findViewById(R.id.tv_price_total);
		moldTvPrice = (TextView) findViewById(R.id.sku_all_oldprice);

		ll_logined = (LinearLayout) findViewById(R.id.ll_logined);
		rl_cart = (RelativeLayout) findViewById(R.id.rl_cart);

		mjText = (TextView) findViewById(R.id.test_mj);
		tv_cart_free_freight = (TextView) findViewById(R.id.tv_cart_free_freight);
		tv_login_text = (TextView) findViewById(R.id.tv_login_text);

		mBtnSelectAll = (ImageView) findViewById(R.id.btn_select_all);
		mjBtnSelectAll = (ImageView) findViewById(R.id.btn_select_all_mj);
		mBtnBack = (Button) findViewById(R.id.title_btn_left);

		btn_go_logining = (Button) findViewById(R.id.btn_go_logining);
		fileNameAli = getSharedPreferences("alisp", MODE_PRIVATE);
		sId = fileNameAli.getString("sid", "");
		storeCode = fileNameAli.getString("storeCode", "");
		visitKey = fileNameAli.getString("visitKey", "");

	}

	@Override
	protected void initListener() {
		LogUtil.e(TAG, "CartActivity.initListener()=====================");

		mBtnBack.setOnClickListener(this);
		mBtnGoShopping.setOnClickListener(this);
		btn_go_logining.setOnClickListener(this);
		findViewById(R.id.btn_cart_goto_pay).setOnClickListener(this);
		mLv.setOnItemClickListener(this);
		mFlv.setOnItemClickListener(this);
		mLv.setMenuCreator(this);
		mFlv.setMenuCreator(new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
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
		});
		mLv.setOnMenuItemClickListener(this);
		// isinmj is set before the request so the delete reply removes the row from
		// fullcutDataList.
		mFlv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				isinmj = true;
				mjPosition = position;
				skuDelmj();
			}
		});
		mBtnSelectAll.setOnClickListener(this);
		mjBtnSelectAll.setOnClickListener(this);
		fullcartlist.setOnClickListener(this);
	}

	/**
	 * Saves the code for the skuCodes cleanup after the reply. In the logged-in main-shop branch
	 * the visit-key argument is empty, while skuDel sends visitKey there.
	 */
	private void skuDelmj() {

		delmjSkuCode = String.valueOf(fullcutDataList.get(mjPosition).getSkuCode());

		if ("".equals(sId)) {
			if ("".equals(storeCode)) {
				RequestVo reqVo = mReqParams.getCartDel(visitKey, "", fullcutDataList.get(mjPosition).getSkuCode() + "",
						mShoppingCartSid, "");
				LogUtil.e("未登录状态下删除商品  skuCode=======",
						"skuCode==" + fullcutDataList.get(mjPosition).getSkuCode());
				super.getDataFromServer(reqVo, this);
			} else {
				RequestVo reqVo = mReqParams.getCartDel(storeVisitKey, "",
						fullcutDataList.get(mjPosition).getSkuCode() + "", mShoppingCartSid, storeCode);
				LogUtil.e("未登录状态下删除商品  skuCode=======",
						"skuCode==" + fullcutDataList.get(mjPosition).getSkuCode());
				super.getDataFromServer(reqVo, this);
			}
		} else {
			if ("".equals(storeCode)) {
				RequestVo reqVo = mReqParams.getCartDel("", sId, fullcutDataList.get(mjPosition).getSkuCode() + "",
						mShoppingCartSid, storeCode);
				LogUtil.e("已登录状态下删除商品  skuCode=======",
						"skuCode==" + fullcutDataList.get(mjPosition).getSkuCode());
				super.getDataFromServer(reqVo, this);
			} else {
				RequestVo reqVo = mReqParams.getCartDel(storeVisitKey, sId,
						fullcutDataList.get(mjPosition).getSkuCode() + "", mShoppingCartSid, storeCode);
				LogUtil.e("已登录状态下删除商品  skuCode=======",
						"skuCode==" + fullcutDataList.get(mjPosition).getSkuCode());
				super.getDataFromServer(reqVo, this);
			}
		}
	}

	@Override
	protected void processLogic() {
		LogUtil.e(TAG, "CartActivity.processLogic()=====================");
		mReqParams = new RequestParamsImpl(CartActivity.this);
		mResFormat = new ResultFormatImpl();
		mTvTitle.setText(R.string.cart_title);

		checkFree();
		if ("".equals(storeCode)) {
			// The free-freight label is shown only for the main shop.
			tv_cart_free_freight.setVisibility(View.VISIBLE);
		} else {
			tv_cart_free_freight.setVisibility(View.GONE);
		}
		
		initCartList();
		// 获取购物车列表
		cartList();
		

	}

	/**
	 * Starts fresh lists and binds new adapters to them; the select-all icons are drawn from the
	 * current flags, which are false on first run.
	 */
	private void initCartList() {// 初始化购物车列表
		cartItemDataList = new ArrayList<CartNewModel.NormalCartListBean>();
		mAdapter = new CartAdapter(CartActivity.this, cartItemDataList);
		mLv.setAdapter(mAdapter);
		if (isCheckAll) {
			mBtnSelectAll.setImageResource(R.drawable.item_choose_new);
		} else {
			mBtnSelectAll.setImageResource(R.drawable.item_nochoose_new);
		}
		if (isMjCheckAll) {
			mjBtnSelectAll.setImageResource(R.drawable.item_choose_new);
		} else {
			mjBtnSelectAll.setImageResource(R.drawable.item_nochoose_new);
		}

		fullcutDataList = new ArrayList<CartNewModel.FullCutCartListBean>();
		fcAdapter = new FullCartAdapter(CartActivity.this, fullcutDataList);
		Log.e("fullcutDataList", fullcutDataList.toString() + "");
		mFlv.setAdapter(fcAdapter);

	}

	/**
	 * The reply is handled under "/cart/freeShipping?" in processData.
	 */
	private void checkFree() {
		RequestVo requestVo = mReqParams.getCheckFree();
		super.getDataFromServer(requestVo, this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		sId = fileNameAli.getString("sid", "");
		storeCode = fileNameAli.getString("storeCode", "");
		LogUtil.e("切换到商城时--购物车--=====storeCode===", "storeCode===" + storeCode);
		// A non-empty sid hides the login button and prompt.
		if (!VerifyUtil.isEmpyty(sId)) {
			btn_go_logining.setVisibility(View.GONE);
			tv_login_text.setVisibility(View.GONE);
		}
		visitKey = fileNameAli.getString("visitKey", "");
		storeVisitKey = fileNameAli.getString("storeVisitKey", "");

		LogUtil.e(TAG, "CartActivity.onResume()=====================");

		SkuListDiscountActivity.ffinsh = true;
		VIPSkuListDiscountActivity.ffinsh = true;
		SkuTypeListSearchActivity.ffinsh = true;
		SkuListSearchActivity.ffinsh = true;
		SkuListTypeActivity.ffinsh = true;
		SearchActivity.ffinsh = true;
		DoubleYyActivity.ffinsh = true;
		VipDiscounActivity.ffinsh = true;
		SkuMyHistoryList.ffinsh = true;
		IntroduceActivity.ffinsh = true;
		VIPSkuListDiscountActivity.ffinsh = true;
		OrderInfoActivity.ffinsh = true;
		AllOrderActivity.ffinsh = true;
		// Redraws visibility and select-all icons from the lists as they stand before the reload.
		getViewVistisby();

		// Resets paging and the item count, then asks for page 1; cartList sends only when both
		// mFalghttp and mFalgLoadMore are true.
		mFalgLoadMore = true;
		page_index = 1;
		flagClear = true;
		num = 0;
		cartList();// 从服务器获取购物车信息

		// The empty-state check below uses the lists' current contents; the list reply later calls
		// getViewVistisby, which sets visibility again.
		mAdapter.notifyDataSetChanged();
		// 购物车列表为空的时候
		if (cartItemDataList.size() == 0) {
			rl_cart.setVisibility(View.GONE);
			mLv.setVisibility(View.GONE);
			if (fullcutDataList.size() == 0) {
				findViewById(R.id.linearLayout1).setVisibility(View.GONE);
			}
			if (VerifyUtil.isEmpyty(sId)) {
				btn_go_logining.setVisibility(View.VISIBLE);
				tv_login_text.setVisibility(View.VISIBLE);
			} else {
				btn_go_logining.setVisibility(View.GONE);
				tv_login_text.setVisibility(View.GONE);
			}
			ll_logined.setVisibility(View.VISIBLE);
		}

		MobclickAgent.onResume(this);

	}

	/**
	 * 从服务器获取购物车信息
	 */
	private void cartList() {// 获取购物车列表
		// mFalghttp is cleared when a list request goes out and set back at the start of
		// processData for any reply, so a second call is skipped while it is false. In store mode
		// with no storeVisitKey only a visit-key request is sent and no list is asked for. The
		// logged-in main shop sends nothing while visitKey is empty, but the logged-out main shop
		// sends even then.
		if (mFalghttp && mFalgLoadMore) {
			LogUtil.e(TAG, "请求了服务器");
			if ("".equals(sId)) {// 当为未登录的状态时候
				LogUtil.e(TAG, "现在是未登录状态去服务器获取数据    visitKey===" + visitKey);
				if (!"".equals(storeCode)) {// 切换商城
					if ("".equals(storeVisitKey)) {
						RequestVo reqVo = mReqParams.getUUID();
						super.getDataFromServer(reqVo, this);
					}
					if (!"".equals(storeVisitKey)) {
						RequestVo reqVo = mReqParams.getStoreCartList(storeVisitKey, "", page_index, page_size,
								storeCode);
						mFalghttp = false;
						super.getDataFromServer(reqVo, this);
					}
				} else {
					RequestVo reqVo = mReqParams.getStoreCartList(visitKey, "", page_index, page_size, "");
					mFalghttp = false;
					super.getDataFromServer(reqVo, this);
				}
			} else {// 当为登录状态时候
				if (!"".equals(storeCode)) {
					if ("".equals(storeVisitKey)) {
						RequestVo reqVo = mReqParams.getUUID();
						super.getDataFromServer(reqVo, this);
					}
					if (!"".equals(storeVisitKey)) {
						LogUtil.e(TAG, "是登录状态去服务器获取----门店数据--    sId===" + sId);
						RequestVo reqVo = mReqParams
								.getStoreCartList(storeVisitKey, sId, page_index, page_size, storeCode);
						mFalghttp = false;
						super.getDataFromServer(reqVo, this);
					}
				} else {
					if (!"".equals(visitKey)) {
						LogUtil.e(TAG, "是登录状态去服务器获取数据    sId===" + sId);
						RequestVo reqVo = mReqParams.getStoreCartList(visitKey, sId, page_index, page_size, storeCode);
						mFalghttp = false;
						super.getDataFromServer(reqVo, this);
					}
				}
			}
		}
	}

	/**
	 * 切换单个商品的选中状态
	 */

	private void skuSelect(int position) {
		// Asks for the opposite of the row's current flag: "y" becomes "n", and any other value
		// becomes "y". The reply copies the requested flag into the row via the request's
		// "isSelected" entry.
		if ("".equals(sId)) {
			if ("".equals(storeCode)) {
				RequestVo reqVo = mReqParams.getCartSkuSelect(
						visitKey,
						"",
						cartItemDataList.get(position).getSkuCode() + "",
						(cartItemDataList.get(position).getIsSelected().equals("y") ? "n" : "y"),
						mShoppingCartSid, "");
				super.getDataFromServer(reqVo, this);
			} else {
				RequestVo reqVo = mReqParams.getCartSkuSelect(
						storeVisitKey,
						"",
						cartItemDataList.get(position).getSkuCode() + "",
						(cartItemDataList.get(position).getIsSelected().equals("y") ? "n" : "y"),
						mShoppingCartSid, storeCode);
				super.getDataFromServer(reqVo, this);
			}
		} else {
			if ("".equals(storeCode)) {
				RequestVo reqVo = mReqParams.getCartSkuSelect(
						visitKey,
						sId,
						cartItemDataList.get(position).getSkuCode() + "",
						(cartItemDataList.get(position).getIsSelected().equals("y") ? "n" : "y"),
						mShoppingCartSid, storeCode);
				itemSelect = (cartItemDataList.get(position).getIsSelected().equals("y") ? "n" : "y");
				super.getDataFromServer(reqVo, this);
			} else {
				RequestVo reqVo = mReqParams.getCartSkuSelect(
						storeVisitKey,
						sId,
						cartItemDataList.get(position).getSkuCode() + "",
						(cartItemDataList.get(position).getIsSelected().equals("y") ? "n" : "y"),
						mShoppingCartSid, storeCode);
				itemSelect = (cartItemDataList.get(position).getIsSelected().equals("y") ? "n" : "y");
				super.getDataFromServer(reqVo, this);
			}
		}
	}

	/**
	 * Full-cut twin of skuSelect; onClickEvent sets CheckType 5 first, so the reply updates
	 * fullcutDataList at mPosition.
	 */
	private void skuSelectnew(int position) {
		if ("".equals(sId)) {
			if ("".equals(storeCode)) {
				RequestVo reqVo = mReqParams.getCartSkuSelect(
						visitKey,
						"",
						fullcutDataList.get(position).getSkuCode() + "",
						(fullcutDataList.get(position).getIsSelected().equals("y") ? "n" : "y"),
						mShoppingCartSid, "");
				super.getDataFromServer(reqVo, this);
			} else {
				RequestVo reqVo = mReqParams.getCartSkuSelect(
						storeVisitKey,
						"",
						fullcutDataList.get(position).getSkuCode() + "",
						(fullcutDataList.get(position).getIsSelected().equals("y") ? "n" : "y"),
						mShoppingCartSid, storeCode);
				super.getDataFromServer(reqVo, this);
			}
		} else {
			if ("".equals(storeCode)) {
				RequestVo reqVo = mReqParams.getCartSkuSelect(
						visitKey,
						sId,
						fullcutDataList.get(position).getSkuCode() + "",
						(fullcutDataList.get(position).getIsSelected().equals("y") ? "n" : "y"),
						mShoppingCartSid, storeCode);
				itemSelect = (fullcutDataList.get(position).getIsSelected().equals("y") ? "n" : "y");
				super.getDataFromServer(reqVo, this);
			} else {
				RequestVo reqVo = mReqParams.getCartSkuSelect(
						storeVisitKey,
						sId,
						fullcutDataList.get(position).getSkuCode() + "",
						(fullcutDataList.get(position).getIsSelected().equals("y") ? "n" : "y"),
						mShoppingCartSid, storeCode);
				itemSelect = (fullcutDataList.get(position).getIsSelected().equals("y") ? "n" : "y");
				super.getDataFromServer(reqVo, this);
			}
		}
	}

	/**
	 * 一次性把购物车所有item都是全选形态进行请求
	 */
	private void skuSelectAll() {
		// Collects only the unselected rows of both lists, each with a leading comma: normal
		// 11(n), 12(y) and full-cut 21(n) give ",11,21". If every row is already selected, an
		// empty code string is sent.
		StringBuilder builder = new StringBuilder();
		LogUtil.e("cartItemDataList.size()=====", cartItemDataList.size() + "");

		if (cartItemDataList.size() >= 1) {
			for (int i = 0; i < cartItemDataList.size(); i++) {
				if ("n".equals(cartItemDataList.get(i).getIsSelected())) {
					builder.append("," + cartItemDataList.get(i).getSkuCode());
				}
			}
		}
		if (fullcutDataList.size() >= 1) {
			for (int i = 0; i < fullcutDataList.size(); i++) {
				if ("n".equals(fullcutDataList.get(i).getIsSelected())) {
					builder.append("," + fullcutDataList.get(i).getSkuCode());
				}
			}
		}
		longSkuCodesOk = builder.toString();
		LogUtil.e("longSkuCodes======", "商品全选longSkuCodes" + longSkuCodesOk);
		if ("".equals(sId)) {
			if ("".equals(storeCode)) {
				RequestVo reqVo = mReqParams.getCartSkuSelect(visitKey, "", longSkuCodesOk, "y", mShoppingCartSid, "");
				super.getDataFromServer(reqVo, this);
			} else {
				RequestVo reqVo = mReqParams.getCartSkuSelect(storeVisitKey, "", longSkuCodesOk, "y", mShoppingCartSid,
						storeCode);
				super.getDataFromServer(reqVo, this);
			}
		} else {
			if ("".equals(storeCode)) {
				RequestVo reqVo = mReqParams.getCartSkuSelect(visitKey, sId, longSkuCodesOk, "y", mShoppingCartSid,
						storeCode);
				super.getDataFromServer(reqVo, this);
			} else {
				RequestVo reqVo = mReqParams.getCartSkuSelect(storeVisitKey, sId, longSkuCodesOk, "y", mShoppingCartSid,
						storeCode);
				super.getDataFromServer(reqVo, this);

			}
		}
		isCheckAll = true;
	}

	/**
	 * 一次性把购物车所有item都是非全选形态进行请求
	 */
	private void skuUnselectAll() {
		// Collects every code regardless of state: normal 11, 12 and full-cut 21 give "11,12,21".
		// With no normal rows the full-cut part keeps its leading comma, as in ",21,22". If both
		// lists are empty, longSkuCodesNo keeps its previous value.
		StringBuilder builder = new StringBuilder();
		boolean hasCartItems = (cartItemDataList != null) && (cartItemDataList.size() != 0);
		if (hasCartItems) {
			longSkuCodesNo = String.valueOf(cartItemDataList.get(0).getSkuCode());
			for (int i = 1; i < cartItemDataList.size(); i++) {
				builder.append("," + cartItemDataList.get(i).getSkuCode());
			}
			longSkuCodesNo = longSkuCodesNo + builder;
		}
		if (fullcutDataList.size() != 0) {
			// 满减商品的codes接在普通商品的codes之后
			StringBuilder mjBuilder = new StringBuilder();
			for (int i = 0; i < fullcutDataList.size(); i++) {
				mjBuilder.append("," + fullcutDataList.get(i).getSkuCode());
			}
			longSkuCodesNo = (hasCartItems ? longSkuCodesNo : "") + mjBuilder;
		}

		LogUtil.e("longSkuCodes======", "取消商品全选longSkuCodes" + longSkuCodesNo);
		if ("".equals(sId)) {
			if ("".equals(storeCode)) {
				RequestVo reqVo = mReqParams.getCartSkuSelect(visitKey, "", longSkuCodesNo, "n", mShoppingCartSid, "");
				super.getDataFromServer(reqVo, this);
			} else {
				RequestVo reqVo = mReqParams.getCartSkuSelect(storeVisitKey, "", longSkuCodesNo, "n", mShoppingCartSid,
						storeCode);
				super.getDataFromServer(reqVo, this);
			}
		} else {
			if ("".equals(storeCode)) {
				RequestVo reqVo = mReqParams.getCartSkuSelect(visitKey, sId, longSkuCodesNo, "n", mShoppingCartSid,
						storeCode);
				super.getDataFromServer(reqVo, this);
			} else {
				RequestVo reqVo = mReqParams.getCartSkuSelect(storeVisitKey, sId, longSkuCodesNo, "n", mShoppingCartSid,
						storeCode);
				super.getDataFromServer(reqVo, this);
			}
		}
		isCheckAll = false;
	}

	/**
	 * 改变商品的数量
	 * 
	 * @param position
	 *            当前操作的位置
	 * @param quantity
	 *            操作后的最新的一个数量
	 */
	private void skuChangeNum(int position, int quantity) {
		// 已登录的状态
		if ((sId != null) && !"".equals(sId)) {

			// Sends the new absolute quantity as a string; the success reply reads the same
			// "quantity" entry back from requestDataMap to set the row.
			if ("".equals(storeCode)) {
				RequestVo reqVo = mReqParams.getCartSkuChangeNum(visitKey, sId, cartItemDataList.get(position)
						.getSkuCode() + "", quantity + "", mShoppingCartSid, storeCode);
				super.getDataFromServer(reqVo, this);
			} else {
				RequestVo reqVo = mReqParams.getCartSkuChangeNum(storeVisitKey, sId, cartItemDataList.get(position)
						.getSkuCode() + "", quantity + "", mShoppingCartSid, storeCode);
				super.getDataFromServer(reqVo, this);
			}
		} else {
			// 未登录的状态
			if ("".equals(storeCode)) {
				RequestVo reqVo = mReqParams.getCartSkuChangeNum(visitKey, "", cartItemDataList.get(position)
						.getSkuCode() + "", quantity + "", mShoppingCartSid, "");
				super.getDataFromServer(reqVo, this);
			} else {
				RequestVo reqVo = mReqParams.getCartSkuChangeNum(storeVisitKey, "", cartItemDataList.get(position)
						.getSkuCode() + "", quantity + "", mShoppingCartSid, storeCode);
				super.getDataFromServer(reqVo, this);
			}

		}
	}

	/**
	 * Full-cut twin of skuChangeNum; the caller sets isinmj first so the reply updates
	 * fullcutDataList at mPosition.
	 */
	private void skuChangeNummj(int position, int quantity) {
		// 已登录的状态
		if ((sId != null) && !"".equals(sId)) {

			if ("".equals(storeCode)) {
				RequestVo reqVo = mReqParams.getCartSkuChangeNum(visitKey, sId, fullcutDataList.get(position)
						.getSkuCode() + "", quantity + "", mShoppingCartSid, storeCode);
				super.getDataFromServer(reqVo, this);
			} else {
				RequestVo reqVo = mReqParams.getCartSkuChangeNum(storeVisitKey, sId, fullcutDataList.get(position)
						.getSkuCode() + "", quantity + "", mShoppingCartSid, storeCode);
				super.getDataFromServer(reqVo, this);
			}
		} else {
			// 未登录的状态
			if ("".equals(storeCode)) {
				RequestVo reqVo = mReqParams.getCartSkuChangeNum(visitKey, "", fullcutDataList.get(position)
						.getSkuCode() + "", quantity + "", mShoppingCartSid, "");
				super.getDataFromServer(reqVo, this);
			} else {
				RequestVo reqVo = mReqParams.getCartSkuChangeNum(storeVisitKey, "", fullcutDataList.get(position)
						.getSkuCode() + "", quantity + "", mShoppingCartSid, storeCode);
				super.getDataFromServer(reqVo, this);
			}

		}
	}

	/**
	 * 删除商品
	 */
	private void skuDel() {

		// Saved so that a successful delete can drop this code from TabSkuActivity.skuCodes.
		delSkuCode = String.valueOf(cartItemDataList.get(delPosition).getSkuCode());

		if ("".equals(sId)) {
			if ("".equals(storeCode)) {
				RequestVo reqVo = mReqParams.getCartDel(visitKey, "", cartItemDataList.get(delPosition).getSkuCode()
						+ "", mShoppingCartSid, "");
				LogUtil.e("未登录状态下删除商品  skuCode=======", "skuCode==" + cartItemDataList.get(delPosition).getSkuCode());
				super.getDataFromServer(reqVo, this);
			} else {
				RequestVo reqVo = mReqParams.getCartDel(storeVisitKey, "", cartItemDataList.get(delPosition)
						.getSkuCode() + "", mShoppingCartSid, storeCode);
				LogUtil.e("未登录状态下删除商品  skuCode=======", "skuCode==" + cartItemDataList.get(delPosition).getSkuCode());
				super.getDataFromServer(reqVo, this);
			}
		} else {
			if ("".equals(storeCode)) {
				RequestVo reqVo = mReqParams.getCartDel(visitKey, sId, cartItemDataList.get(delPosition).getSkuCode()
						+ "", mShoppingCartSid, storeCode);
				LogUtil.e("已登录状态下删除商品  skuCode=======", "skuCode==" + cartItemDataList.get(delPosition).getSkuCode());
				super.getDataFromServer(reqVo, this);
			} else {
				RequestVo reqVo = mReqParams.getCartDel(storeVisitKey, sId, cartItemDataList.get(delPosition).getSkuCode()
						+ "", mShoppingCartSid, storeCode);
				LogUtil.e("已登录状态下删除商品  skuCode=======", "skuCode==" + cartItemDataList.get(delPosition).getSkuCode());
				super.getDataFromServer(reqVo, this);
			}
		}
	}
	/**
	 * Reads the total back from the price label: "￥12.50" splits on "￥" into "" and "12.50", then
	 * on "元" into "12.50", and 12.5 > 0 opens checkout. The main shop passes buyBackCodes to
	 * PayShopSkuActivity, while a store opens StorePaySkuActivity. A zero total shows a toast; a
	 * logged-out user goes to login with request code 0.
	 */
	private void skuPay() {
		if ((sId != null) && !"".equals(sId)) {
				String[] arry = mTvPrice.getText().toString().trim().split("￥");
				Log.e("总价", arry[0] + "");
				String[] num = arry[1].split("元");
				Log.e("第二次总价", num[0] + "");
				if (Double.parseDouble(num[0]) > 0) {
					if ("".equals(storeCode)) {
						Intent payShop = new Intent(CartActivity.this, PayShopSkuActivity.class);
						payShop.setAction("0");
						payShop.putExtra("buyBack_Codes", buyBackCodes);
						startActivityForResult(payShop, 15);
					} else {
						Intent payShop = new Intent(CartActivity.this, StorePaySkuActivity.class);
						payShop.setAction("0");
						startActivityForResult(payShop, 15);
					}
				} else {
					ToastUtil.MyToast(CartActivity.this, "请选择要购买的商品");
				}
		} else {
			Intent loginReturn = new Intent(CartActivity.this, LoginActivity.class);
			startActivityForResult(loginReturn, 0);
		}
	}

	/**
	 * Only logs the current buyBackCodes.
	 */
	private void getBuyBackCodes() {
		LogUtil.e(TAG, "buyBackCodes===" + buyBackCodes);

	}

	@Override
	public void processData(RequestVo reqVo, boolean _isResultRight) {
		// Any reply, including failures and non-list replies, re-enables cartList.
		mFalghttp = true;
		if (!_isResultRight) {
			// On a network failure both pending markers are cleared, so the next quantity click
			// can send again.
			isChangeNum = false;
			isinmj = false;
			ToastUtil.MyToast(CartActivity.this, R.string.net_error);
		} else {
			Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
			switch (reqVo.requestUrl) {
			case "/cart/freeShipping?":// 检查免运费
				// Any non-empty data sets the same fixed label; the returned value itself is not
				// shown.
				if (!VerifyUtil.isEmpyty(result.data.toString())) {
					String checkmoney = result.data.toString();
					tv_cart_free_freight.setText("免运费");
				}
				break;
			case "/cart/cartList?":// 获得购物车列表
				if (result.responseCode != ResponseCode.SUCCESS) {
					ToastUtil.MyToast(CartActivity.this, result.msg);
				} else {
					// On success both lists are emptied and refilled from the reply. Prices and
					// mShoppingCartSid are set only when a list is non-empty, so if both are empty
					// the labels keep their old text.
					cart = mResFormat.formatCartList(result.data.toString());
					if ((cart != null) && !"".equals(cart)) {

						cartItemDataList.clear();
						fullcutDataList.clear();
						List<CartNewModel.NormalCartListBean> list = cart.getNormalCartList();
						if (list.size() != 0) {
							cartItemDataList.addAll(list);
							mAdapter.notifyDataSetChanged();
							mTvPrice.setText("￥" + cart.getPriceNewTotal());
							moldTvPrice.setText("￥" + cart.getPriceOldTotal() + "元");
							moldTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
							if (cart.getPnumTotal() > 0) {
								num += cart.getPnumTotal();
							}
							mShoppingCartSid = cart.getShoppingCartSid();
						}
						List<CartNewModel.FullCutCartListBean> fulllist = cart.getFullCutCartList();
						if (fulllist.size() != 0) {
							mjText.setText(cart.getFullCutMsg());
							fullcutDataList.addAll(fulllist);
							fcAdapter.notifyDataSetChanged();
							mTvPrice.setText("￥" + cart.getPriceNewTotal());
							moldTvPrice.setText("￥" + cart.getPriceOldTotal() + "元");
							moldTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
							if (cart.getPnumTotal() > 0) {
								num += cart.getPnumTotal();
							}
							mShoppingCartSid = cart.getShoppingCartSid();
						}
						Log.e("cartItemDataList", cart.getNormalCartList().toString() + "");
						Log.e("FullCutCartListBean", cart.getFullCutCartList().toString() + "");

						// Rebinds the adapters and recomputes the select-all icons, then sets the
						// tab badge from pnumTotal.
						getViewVistisby();
						MainTabActivity.setCartNumberText(cart.getPnumTotal() + "");
					}

				}
				break;
			// The isinmj flag chooses the list, and the index removed is the one recorded when the
			// delete was sent. If any rows remain, page 1 is reloaded; if both lists are empty the
			// empty panel is shown and no reload is made.
			case "/cart/cartDeleteCommodity?":
				if (result.responseCode != ResponseCode.SUCCESS) {
					isinmj = false;
					ToastUtil.MyToast(CartActivity.this, result.msg);
				} else {
					if (isinmj) {
						fullcutDataList.remove(mjPosition);
						fcAdapter.notifyDataSetChanged();
						isinmj = false;
					} else {
						cartItemDataList.remove(delPosition);
						mAdapter.notifyDataSetChanged();
					}
					if (fullcutDataList.size()==0) {
						if (cartItemDataList.size()==0) {
							ll_logined.setVisibility(View.VISIBLE);
							findViewById(R.id.linearLayout1).setVisibility(View.GONE);
							findViewById(R.id.linearLayout3).setVisibility(View.GONE);
						}else {
							findViewById(R.id.linearLayout3).setVisibility(View.GONE);
							LogUtil.e(TAG, "=====删除后刷新购物车列表=====");
							flagClear = true;
							page_index = 1;
							refreshCart(page_index);
						}
					}else if (cartItemDataList.size()==0) {
						// 购物车列表为空的时候

						LogUtil.e(TAG, "=====删除后刷新购物车列表=====");
						flagClear = true;
						page_index = 1;
						refreshCart(page_index);
					} else {
						LogUtil.e(TAG, "=====删除后刷新购物车列表=====");

						flagClear = true;
						page_index = 1;
						refreshCart(page_index);
						
					}
					// The deleted code leaves the static TabSkuActivity.skuCodes, and buyBackCodes
					// is rebuilt, only while that list still has rows; deleting the last normal
					// row leaves its code in skuCodes.
					if ((cartItemDataList.size()>0) && TabSkuActivity.skuCodes.contains(delSkuCode)) {
						TabSkuActivity.skuCodes.remove(delSkuCode);
						getListToString(TabSkuActivity.skuCodes);
					}
					if ((fullcutDataList.size()>0) && TabSkuActivity.skuCodes.contains(delmjSkuCode)) {
						TabSkuActivity.skuCodes.remove(delmjSkuCode);
						getListToString(TabSkuActivity.skuCodes);
					}
				}
				break;
			// isChangeNum is cleared on both outcomes, which unblocks the +/- buttons. On failure
			// the totals and the row's pnum come from the reply's data, with the row taking
			// "pnumTotal". On success the row takes the requested quantity, the totals come from
			// the data, and page 1 is reloaded.
			case "/cart/modifyItemQuantity?":
				if (result.responseCode != ResponseCode.SUCCESS) {
					isChangeNum = false;
					ToastUtil.MyToast(CartActivity.this, result.msg);
					try {
						jo = new JSONObject(result.data.toString());
						mTvPrice.setText("￥" + jo.getString("priceNewTotal"));
						moldTvPrice.setText("￥" + jo.getString("priceOldTotal"));
						moldTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
						if (isinmj) {
							fullcutDataList.get(mPosition).setPnum(jo.getInt("pnumTotal"));
							fcAdapter.notifyDataSetChanged();
							isinmj = false;
						} else {
							cartItemDataList.get(mPosition).setPnum(jo.getInt("pnumTotal"));
							mAdapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					isChangeNum = false;
					if (isinmj) {
						fullcutDataList.get(mPosition).setPnum(
								Integer.valueOf(reqVo.requestDataMap.get("quantity").toString()));
						fcAdapter.notifyDataSetChanged();
						isinmj = false;
					} else {
						cartItemDataList.get(mPosition).setPnum(
								Integer.valueOf(reqVo.requestDataMap.get("quantity").toString()));
						mAdapter.notifyDataSetChanged();
					}
					try {
						jo = new JSONObject(result.data.toString());
						mTvPrice.setText("￥" + jo.getString("priceNewTotal"));
						moldTvPrice.setText("￥" + jo.getString("priceOldTotal") + "元");
						moldTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					} catch (Exception e) {
						e.printStackTrace();
					}
					flagClear = true;
					page_index = 1;
					refreshCart(page_index);
				}
				break;
			// The reply first applies the change named by CheckType, then recounts selected rows
			// to set both select-all icons and flags, and finally reloads page 1 so server state
			// replaces local guesses.
			case "/cart/modifyItemSelected?":
				if (result.responseCode != ResponseCode.SUCCESS) {
					ToastUtil.MyToast(CartActivity.this, result.msg);
				} else {
					switch (CheckType) {
					case 0:
						cartItemDataList.get(mPosition).setIsSelected(
								reqVo.requestDataMap.get("isSelected").toString());
						break;
					case 1:
						LogUtil.e(TAG, "进了全选=========");
						setAllSelectY();
						break;
					case 2:
						LogUtil.e(TAG, "进了取消全选=========");
						setAllSelectN();
						break;
					case 3:
						LogUtil.e(TAG, "满减进了全选=========");
						setmjAllSelectY();
						break;
					case 4:
						LogUtil.e(TAG, "满减进了取消全选=========");
						setmjAllSelectN();
						break;
					case 5:
						fullcutDataList.get(mPosition).setIsSelected(
								reqVo.requestDataMap.get("isSelected").toString());
						break;

					default:
						break;
					}
					mAdapter.notifyDataSetChanged();
					fcAdapter.notifyDataSetChanged();

					int cartSelectNum = getCartSelectNum();// 获取选中的个数
					int mjcartSelectNum = getmjCartSelectNum();// 获取满减选中的个数
					// All full-cut rows selected gives a checked icon and forces every row to "y";
					// none selected gives unchecked and forces "n"; a partial selection, such as 1
					// of 3, shows checked but leaves isMjCheckAll false. An empty full-cut list
					// counts as all selected (0 == 0).
					if (mjcartSelectNum == fullcutDataList.size()) {// 当选中数等于所有数目时
						mjBtnSelectAll.setImageResource(R.drawable.item_choose_new);
						setmjAllSelectY();
						isMjCheckAll = true;
					} else if (mjcartSelectNum == 0) {
						// 全选按钮
						mjBtnSelectAll.setImageResource(R.drawable.item_nochoose_new);
						isMjCheckAll = false;
						setmjAllSelectN();
					} else {
						mjBtnSelectAll.setImageResource(R.drawable.item_choose_new);
						isMjCheckAll = false;
					}
					// Compares against both lists together: 2 normal plus 1 full-cut row with 3
					// selected counts as all selected.
					if (cartSelectNum == cartItemDataList.size() + fullcutDataList.size()) {// 当选中数等于所有数目时
						LogUtil.e(TAG, "全选了" + "cartSelectNum：" + cartSelectNum + "购物车的数量："
								+ cartItemDataList.size());
						mBtnSelectAll.setImageResource(R.drawable.item_choose_new);
						setAllSelectY();
						isCheckAll = true;
					} else if (cartSelectNum == 0) {
						LogUtil.e(TAG, "取消全选了" + "cartSelectNum：" + cartSelectNum + "购物车的数量："
								+ cartItemDataList.size());
						// 全选按钮
						mBtnSelectAll.setImageResource(R.drawable.item_nochoose_new);
						isCheckAll = false;
						setAllSelectN();
					} else {
						mBtnSelectAll.setImageResource(R.drawable.item_choose_new);
						isCheckAll = false;
					}
					flagClear = true;
					page_index = 1;
					refreshCart(page_index);
				}
				break;
			// Sets the tab badge from the returned count when it is non-empty.
			case "/cart/cartSkuCount?":// 购物车商品数量
				if (!VerifyUtil.isEmpyty(result.data.toString())) {
					String pnumTotal = result.data.toString();
					MainTabActivity.setCartNumberText(pnumTotal);
				}
				break;
			// Stores the returned key; the cart list is not re-requested here.
			case "/cart/getVisitKey.do?":
				setVisitKey(result.data);
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Counts full-cut rows whose flag is exactly "y".
	 */
	private int getmjCartSelectNum() {
		int j = 0;
		for (int i = 0; i < fullcutDataList.size(); i++) {
			if ("y".equals(fullcutDataList.get(i).getIsSelected())) {
				j++;
			}
		}
		return j;
	}

	/**
	 * Changes only local flags; no request is sent.
	 */
	private void setmjAllSelectN() {
		for (int i = 0; i < fullcutDataList.size(); i++) {
			fullcutDataList.get(i).setIsSelected("n");// 设置为非选中
		}
	}

	private void setmjAllSelectY() {
		for (int i = 0; i < fullcutDataList.size(); i++) {
			fullcutDataList.get(i).setIsSelected("y");// 设置为选中
		}
	}

	/**
	 * Trims each code and follows it with a comma: [" 11", "12"] gives "11,12,".
	 */
	private void getListToString(ArrayList<String> mIDlist) {
		String[] mStrings = mIDlist.toArray(new String[mIDlist.size()]);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mStrings.length; i++) {
			sb.append(mStrings[i].trim() + ",");
		}
		buyBackCodes = sb.toString();
		LogUtil.e("", "=======转换后的StringID==" + buyBackCodes);
	}

	/**
	 * 刷新购物车列表
	 * 
	 * @param currentPage
	 *            当前页
	 */
	private void refreshCart(int currentPage) {

		// Unlike cartList, it ignores and does not clear mFalghttp, skips the visit-key checks,
		// and sends sId even when empty.
		if ("".equals(storeCode)) {
			LogUtil.e(TAG, "=====删除后刷新购物车列表---app--=====");
			RequestVo reqVoo = mReqParams.getStoreCartList(visitKey, sId, currentPage, page_size, storeCode);
			super.getDataFromServer(reqVoo, this);

		} else {
			LogUtil.e(TAG, "=====删除后刷新购物车列表---appStore--=====");
			RequestVo reqVoo = mReqParams.getStoreCartList(storeVisitKey, sId, currentPage, page_size, storeCode);
			super.getDataFromServer(reqVoo, this);
		}
	}

	/**
	 * Joins two arrays by re-serializing each element as a JSONObject and parsing the result:
	 * [{"a":1}] and [{"b":2}] give [{"a":1},{"b":2}]. Any exception, such as an element that is
	 * not an object, makes it return null.
	 */
	public static JSONArray joinJSONArray(JSONArray leftArray, JSONArray rightArray) {

		StringBuffer result = new StringBuffer();

		JSONArray jsonArray = null;

		try {

			int leftLen = leftArray.length();

			for (int i = 0; i < leftLen; i++) {

				JSONObject jsonObject = (JSONObject) leftArray.get(i);

				if (i == leftLen - 1)

					result.append(jsonObject.toString());

				else

					result.append(jsonObject.toString()).append(",");

			}

			int rightLen = rightArray.length();

			if (rightLen > 0)

				result.append(",");

			for (int i = 0; i < rightLen; i++) {

				JSONObject jsonObject = (JSONObject) rightArray.get(i);

				if (i == rightLen - 1)

					result.append(jsonObject.toString());

				else

					result.append(jsonObject.toString()).append(",");

			}

			result.insert(0, "[").append("]");

			jsonArray = new JSONArray(result.toString());

		} catch (Exception e) {

		}

		return jsonArray;

	}

	/**
	 * Asks for the cart's item count with the key matching the current mode; when that key is
	 * empty it requests a new visit key instead of the count.
	 */
	private void cartListSkuCount() {// 获取购物车数量
		if ("".equals(sId)) {// 当为未登录状态时候
			if ("".equals(storeCode)) {
				if ("".equals(visitKey)) {
					RequestVo reqVo = mReqParams.getUUID();
					super.getDataFromServer(reqVo, this);
				}
				if (!"".equals(visitKey)) {
					RequestVo reqVo = mReqParams.getCartSkuCount(visitKey, "", "");
					super.getDataFromServer(reqVo, this);
				}
			} else {
				if ("".equals(storeVisitKey)) {
					RequestVo reqVo = mReqParams.getUUID();
					super.getDataFromServer(reqVo, this);
				}
				if (!"".equals(storeVisitKey)) {
					RequestVo reqVo = mReqParams.getCartSkuCount(storeVisitKey, "", storeCode);
					super.getDataFromServer(reqVo, this);
				}
			}
		} else {// 当为登录状态时候
			if ("".equals(storeCode)) {
				if ("".equals(visitKey)) {
					RequestVo reqVo = mReqParams.getUUID();
					super.getDataFromServer(reqVo, this);
				}
				if (!"".equals(visitKey)) {
					RequestVo reqVo = mReqParams.getCartSkuCount(visitKey, sId, "");
					super.getDataFromServer(reqVo, this);
				}
			} else {
				if ("".equals(storeVisitKey)) {
					RequestVo reqVo = mReqParams.getUUID();
					super.getDataFromServer(reqVo, this);
				}
				if (!"".equals(storeVisitKey)) {
					RequestVo reqVo = mReqParams.getCartSkuCount(storeVisitKey, sId, storeCode);
					super.getDataFromServer(reqVo, this);
				}
			}
		}
	}

	/**
	 * In the main shop a key is stored only if visitKey is still empty, so an existing key is
	 * kept; in store mode storeVisitKey is always overwritten. commit writes the preference
	 * synchronously.
	 */
	private void setVisitKey(Object object) {
		if ("".equals(storeCode)) {
			if ("".equals(visitKey)) {
				visitKey = object.toString();
				SharedPreferences.Editor editor = fileNameAli.edit();
				editor.putString("visitKey", visitKey);
				editor.commit();
				LogUtil.e(TAG, "查看购物车===========visitKey有值了" + visitKey);
			}
		} else {
			storeVisitKey = object.toString();
			SharedPreferences.Editor editor = fileNameAli.edit();
			editor.putString("storeVisitKey", storeVisitKey);
			editor.commit();
			LogUtil.e(TAG, "查看购物车===========storeVisitKey有值了" + storeVisitKey);
		}

	}

	/**
	 * swipe list
	 */

	@Override
	public void create(SwipeMenu menu) {
		// Builds the single red delete action, 90dp wide, for each normal-list row.
		LogUtil.e(TAG, "CartActivity.create()==========menu===========");

		// create "delete" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(
				getApplicationContext());
		// set item background
		deleteItem.setBackground(new ColorDrawable(Color.rgb(
				249, 63, 37)));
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
	 * Deletes from the normal list; isinmj is not touched here, so the reply removes from
	 * cartItemDataList only while it is false.
	 */
	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		delPosition = position;
		skuDel();
		MobclickAgent.onEvent(CartActivity.this, UMENG_CART_DELETE_SKU);

	}

	/**
	 * Converts dp to pixels with the display metrics and truncates: 90dp at density 2.0 gives 180.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Request code 0 (back from login) clears only the normal list and reloads page 1; code 15
	 * passes RESULT_OK up to this activity's own caller; other codes, including 19, are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				page_index = 1;
				cartItemDataList.clear();
				mAdapter.notifyDataSetChanged();
				cartList();
				break;
			case 15:
				setResult(RESULT_OK);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onChronometerTick(MyChronometer chronometer) {
	}

	@Override
	protected void onStart() {
		LogUtil.e(TAG, "CartActivity.onStart()==============");
		super.onStart();
	}

	@Override
	protected void onPause() {
		LogUtil.e(TAG, "CartActivity.onPause()===============");
		super.onPause();
		// Pairs with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
	}

	/**
	 * Shows the empty panel or the cart from the two lists and rebuilds both adapters over the
	 * same lists each time. A partial normal selection here shows checked and sets isCheckAll
	 * true, so the next tap unselects all: 3 rows with 1 selected gives true. A partial full-cut
	 * selection shows unchecked with false.
	 */
	public void getViewVistisby() {
		LogUtil.e(TAG, "进判断之前rl_cart" + rl_cart.getVisibility());
		if (fullcutDataList.size() != 0) {
			findViewById(R.id.linearLayout3).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.linearLayout3).setVisibility(View.GONE);
		}
		if (cartItemDataList.size() == 0 && fullcutDataList.size() == 0) {
			rl_cart.setVisibility(View.GONE);
			mLv.setVisibility(View.GONE);
			ll_logined.setVisibility(View.VISIBLE);

		} else {
			ll_logined.setVisibility(View.GONE);
			rl_cart.setVisibility(View.VISIBLE);
			mLv.setVisibility(View.VISIBLE);
			findViewById(R.id.linearLayout1).setVisibility(View.VISIBLE);

			mAdapter = new CartAdapter(this, cartItemDataList);
			mLv.setAdapter(mAdapter);

			fcAdapter = new FullCartAdapter(this, fullcutDataList);
			mFlv.setAdapter(fcAdapter);

			mAdapter.notifyDataSetChanged();
			fcAdapter.notifyDataSetChanged();
			LogUtil.e(TAG, "rl_cart的显示状态" + rl_cart.getVisibility());
		}
		int cartSelectNum = getCartSelectNum();// 获取选中的个数
		int mjcartSelectNum = getmjCartSelectNum();// 获取满减选中的个数
		if (mjcartSelectNum == fullcutDataList.size()) {// 当选中数等于所有数目时
			mjBtnSelectAll.setImageResource(R.drawable.item_choose_new);
			isMjCheckAll = true;
		} else {
			mjBtnSelectAll.setImageResource(R.drawable.item_nochoose_new);
			isMjCheckAll = false;
		}

		if (cartSelectNum == cartItemDataList.size() + fullcutDataList.size()) {// 当选中数等于所有数目时
			LogUtil.e(TAG, "全选了" + "cartSelectNum：" + cartSelectNum + "购物车的数量："
					+ (cartItemDataList.size() + fullcutDataList.size()));
			mBtnSelectAll.setImageResource(R.drawable.item_choose_new);
			isCheckAll = true;
		} else if (cartSelectNum == 0) {// 当最后都不选时
			mBtnSelectAll.setImageResource(R.drawable.item_nochoose_new);
			isCheckAll = false;
		} else {
			mBtnSelectAll.setImageResource(R.drawable.item_choose_new);
			isCheckAll = true;
		}
	}

	/**
	 * Time of the last back press that showed the exit prompt.
	 */
	private long onKeyTime = 0;
	/**
	 * 退出间隔
	 */
	private final long outTime = 2000;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A second back press within 2000 ms exits through AppManager: presses at t and t+1500
		// exit, while t+2500 prompts again. Back is always consumed here, so it never simply
		// closes this screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (System.currentTimeMillis() - onKeyTime > outTime) {
				Toast.makeText(this.getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				onKeyTime = System.currentTimeMillis();

			} else {
				AppManager.getInstance().AppExit(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Counts "y" rows across both lists, matching the combined size used for the select-all check.
	 */
	public int getCartSelectNum() {// 获取选中的数目
		int j = 0;
		for (int i = 0; i < cartItemDataList.size(); i++) {
			if ("y".equals(cartItemDataList.get(i).getIsSelected())) {// 将被选中的选项加一
				j++;
			}
		}
		for (int i = 0; i < fullcutDataList.size(); i++) {
			if ("y".equals(fullcutDataList.get(i).getIsSelected())) {
				j++;
			}
		}
		return j;
	}

	/**
	 * Changes only local flags on both lists; no request is sent.
	 */
	public void setAllSelectN() {
		for (int i = 0; i < cartItemDataList.size(); i++) {
			cartItemDataList.get(i).setIsSelected("n");// 设置为非选中
		}
		for (int i = 0; i < fullcutDataList.size(); i++) {
			fullcutDataList.get(i).setIsSelected("n");// 设置为非选中
		}
	}

	public void setAllSelectY() {
		for (int i = 0; i < cartItemDataList.size(); i++) {
			cartItemDataList.get(i).setIsSelected("y");// 设置为选中
		}
		for (int i = 0; i < fullcutDataList.size(); i++) {
			fullcutDataList.get(i).setIsSelected("y");// 设置为选中
		}
	}
}
