/*
 * Runs the app's home screen as an Android activity that requests the home payload from the server
 * and builds the page from the parsed HomeBean: two looping image carousels, six shortcut tiles, a
 * horizontal time-limited product row with a live countdown, and one appended row per home layer.
 * Taps on products send an add-to-cart request, or open the login screen when no session id is
 * stored in the "alisp" preferences; taps on tiles, carousel images and layer headers open list,
 * order, address or web screens. Server replies come back through processData, which dispatches on
 * the request URL. A background thread drives the countdown by posting to timeHandler once per
 * second. Startup also checks the last known location, and a one-time coupon popup appears when a
 * new-registration flag is set.
 */
package com.ixrinix.shuaiguo.logic.home.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.Constant;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.CustomPopWindow;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.utils.util.VerifyUtil;
import com.ixrinix.shuaiguo.logic.address.activity.ListAddressActivity;
import com.ixrinix.shuaiguo.logic.cart.activity.CartDialog;
import com.ixrinix.shuaiguo.logic.event.activity.IntroduceActivity;
import com.ixrinix.shuaiguo.logic.home.adapter.CycleHtmlViewPager;
import com.ixrinix.shuaiguo.logic.home.adapter.HomeNewItemAdapter;
import com.ixrinix.shuaiguo.logic.home.adapter.HomeNewItemDownAdapter;
import com.ixrinix.shuaiguo.logic.home.bannerweight.CycleViewPager;
import com.ixrinix.shuaiguo.logic.home.bannerweight.ViewFactory;
import com.ixrinix.shuaiguo.logic.home.model.HomeBean;
import com.ixrinix.shuaiguo.logic.member.activity.LoginActivity;
import com.ixrinix.shuaiguo.logic.member.model.User;
import com.ixrinix.shuaiguo.logic.orders.activity.AllOrderActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.SearchActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.SkuTypeListSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own DataCallback, so every getDataFromServer call made here returns into
 * processData.
 */
public class MainNewActivity extends BaseActivity implements DataCallback<RequestVo> {
	/**
	 * Builds the RequestVo for each call; it is created in processLogic, so it is null until then.
	 */
	private RequestParams<RequestVo> mReqParams = null;
	/**
	 * Parses raw response strings into Result and HomeBean objects.
	 */
	private ResultFormat mResFormat = null;
	private Context mcontext;

	/**
	 * Horizontal list that shows the time-limited products; it is hidden once the countdown
	 * reaches zero.
	 */
	private RecyclerView newrecycl;
	private RecyclerView.LayoutManager newlayoutma;
	private RecyclerView.Adapter newadapter;


	// 循环图片控件和数据集合
	private ArrayList<HomeBean.BannerBean> newmbanner;
	private CycleViewPager cycleViewPager;
	private CycleHtmlViewPager cycleLableViewPager;

	/**
	 * Starts as an empty bean and is replaced by the parsed server payload in callbackHomeList;
	 * the click handlers index into it.
	 */
	private HomeBean newhomeList = new HomeBean();
	/**
	 * Carousel items whose url field holds the picture path, not the click target.
	 */
	private List<HomeBean.BannerBean> mAdCycleInfos = new ArrayList<>();
	private List<ImageView> mAdCycleViews = new ArrayList<>();

	/**
	 * Original activity beans, used by HtmlListener to find the link for a tapped label image.
	 */
	private ArrayList<HomeBean.ActityBean> labelBeenbanner;
	private List<HomeBean.ActityBean> infos = new ArrayList<HomeBean.ActityBean>();
	private List<ImageView> views = new ArrayList<ImageView>();
	private User mUser;
	private List<HomeBean.AppHomeLayerBean> HomeConmentItemlist = new ArrayList<>();
	private RecyclerView.LayoutManager HomeConmentItemLayout;
	private RecyclerView.Adapter HomeConmentItemAdapter;

	/**
	 * The tile definitions from the payload; intblockview and chosetypr index positions 0 to 5.
	 */
	private ArrayList<HomeBean.BlockBean> newblock;
	private ImageView img_block_1 , img_block_2 , img_block_3 , img_block_4 , img_block_5 , img_block_6;
	private TextView textView_block_1 , textView_block_2 , textView_block_3 , textView_block_4 , textView_block_5 , textView_block_6;
	private TextView home_limit_more_btn;
	private ImageView home_title_inform;
	private TextView limit_day , limit_hour , limit_min , limit_second;
	private RecyclerView.LayoutManager newlayoutmaitem;
	private RecyclerView.Adapter newadapteritem;
	private RecyclerView newrecyclitem;
	/**
	 * Remaining countdown time, seeded from the payload and decremented by computeTime on each
	 * tick.
	 */
	private long mDay , mHour , mMin , mSecond;//天，小时，分钟，秒

	private String[] imageUrlLables;
	private String[] imageUrls;
	/**
	 * Holds the four countdown fields in the order day, hour, minute, second.
	 */
	private List<Integer> time = new ArrayList<>();
	/**
	 * Keeps the countdown thread looping; onDestroy sets it to false so the loop ends after its
	 * current sleep.
	 */
	private boolean isRun = true;

	/**
	 * Created on the activity's thread, so the UI updates below run there even though the
	 * countdown thread sends the messages.
	 */
	private Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 is the per-second tick: advance the countdown, then show the four fields.
			if (msg.what == 1) {
				MainNewActivity.this.computeTime();
				limit_day.setText("" + mDay);
				limit_hour.setText("" + mHour);
				limit_min.setText("" + mMin);
				limit_second.setText("" + mSecond);
				// The row disappears on the first tick that finds all fields at zero, and stays
				// hidden because computeTime no longer changes them.
				if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {
					newrecycl.setVisibility(View.GONE);
				}
			} else if (msg.what == 2) {
				if (cartDialog != null) {
					cartDialog.dismiss();
					// Clearing the reference makes the next add-to-cart create a new dialog.
					cartDialog = null;
				}
			}
		}
	};
	private LinearLayout layout;
	private CartDialog cartDialog;
	private TextView home_remind;
	private SharedPreferences fileNameAli;
	private ImageView imgsearch;
	/**
	 * Session id read from the "sid" preference; an empty value is treated as not logged in.
	 */
	private String sId = "";
	private LocationManager locationManager;
	private String provider;
	private TextView location_name;

	/**
	 * 倒计时计算
	 */
	private void computeTime() {
		// 到0后停在0
		if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {
			// Returning here keeps the countdown from going negative once it reaches zero.
			return;
		}
		// Borrows from the larger units like a clock: 1 day 0:00:00 becomes seconds -1, which is
		// reset to 59 and borrows a minute; minutes -1 become 59 and borrow an hour; hours -1
		// become 23 and take a day, giving 0 days 23:59:59.
		mSecond--;
		if (mSecond < 0) {
			mMin--;
			mSecond = 59;
			if (mMin < 0) {
				mMin = 59;
				mHour--;
				if (mHour < 0) {
					mHour = 23;
					mDay--;
				}
			}
		}
	}

	/**
	 * 开启倒计时
	 */
	private void startRun() {
		// Each one-second sleep is followed by a message 1 to timeHandler; an interrupted sleep is
		// printed and the loop goes on while isRun is true.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isRun) {
					try {
						Thread.sleep(1000);
						Message message = Message.obtain();
						message.what = 1;
						timeHandler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Opens the "alisp" preferences, which getHomeList, the click handlers and the popup logic all
	 * read.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		mcontext = this;
		fileNameAli = getSharedPreferences("alisp", MODE_PRIVATE);
	}

	/**
	 * Handles the shared click listener for this screen; view ids pick the action.
	 */
	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
			case R.id.homesku_add:
				// Adapters attach the positions as view tags; a missing tag becomes the string
				// "null", fails to parse, and leaves the index at 0.
				int limit = 0;
				try {
					limit = Integer.valueOf("" + view.getTag(R.id.tag_home_limit));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				int home_new = 0;
				try {
					home_new = Integer.valueOf("" + view.getTag(R.id.tag_home_new));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				int home_item = 0;
				try {
					home_item = Integer.valueOf("" + view.getTag(R.id.tag_home_item));

				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				int isfrom = 0;
				try {
					isfrom = Integer.valueOf("" + view.getTag(R.id.tag_home_isfrom));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// An isfrom tag of 1 marks a product from a layer row, addressed by layer index
				// home_item and product index home_new; any other value means the time-limited
				// row, addressed by limit.
				if (isfrom==1) {
					// The session id is read again on every tap, so a login made since the screen
					// loaded is picked up.
					sId = fileNameAli.getString("sid", "");
					Log.e("isfrom", "普通栏目");
					Log.e("home_item","第几个栏目："+home_item);
					Log.e("home_new","第几个item："+home_new);
					if ("".equals(sId)) {
						startActivity(new Intent(this, LoginActivity.class));
					} else {
						// Adds one unit of the tapped product's sku code to the cart; the reply is
						// handled in the /cart/addToCart branch of processData.
						RequestVo reqVoCar = mReqParams.getCartAdd("", sId, newhomeList.getAppHomeLayer().get(home_item).getSkuInfoDtoList().get(home_new).getSkuCode(), "1");
						super.getDataFromServer(reqVoCar, this);
					}
				}else {
					sId = fileNameAli.getString("sid", "");
					Log.e("isfrom", "限时特价");
					Log.e("limit","第几个item："+limit);
					if ("".equals(sId)) {
						startActivity(new Intent(this, LoginActivity.class));
					} else {
						RequestVo reqVoCar = mReqParams.getCartAdd("", sId, newhomeList.getSkuTimelimit().getSkuInfoList().get(limit).getSkuCode(), "1");
						super.getDataFromServer(reqVoCar, this);
					}
				}


				break;
			// The six tile images map to block indexes 0 to 5 in on-screen order.
			case R.id.home_block_img_1:
				chosetypr(0,newblock);
				break;
			case R.id.home_block_img_2:
				chosetypr(1,newblock);
				break;
			case R.id.home_block_img_3:
				chosetypr(2,newblock);
				break;
			case R.id.home_block_img_4:
				chosetypr(3,newblock);
				break;
			case R.id.home_block_img_5:
				chosetypr(4,newblock);
				break;
			case R.id.home_block_img_6:
				chosetypr(5,newblock);
				break;
			case R.id.home_limit_more_btn:
				Intent intent = new Intent(this, IntroduceActivity.class);
				intent.putExtra("eventUrl", newhomeList.getSkuTimelimit().getSkuTimelimitDetailUrl());
				startActivity(intent);
				break;
			// The tag is the layer index that addview stored on the header image.
			case R.id.home_conment_itemimg:
				int tag = Integer.valueOf("" + view.getTag());
				String Tag = newhomeList.getAppHomeLayer().get(tag).getType();
				// For both types the path segment after "goToGoodsList/" is used; for example, a
				// URL ending in goToGoodsList/manjian opens the list with fullcutFlag "1", and any
				// other segment is passed as type_code.
				if ("2".equals(Tag)) {
					String skuCode = newhomeList.getAppHomeLayer().get(tag).getUrl().split("goToGoodsList/")[1].toString();
					if ("manjian".equals(skuCode)) {
						Intent intent1 = new Intent(this, SkuTypeListSearchActivity.class);
						intent1.putExtra("fullcutFlag", "1");
						startActivity(intent1);
					} else {
						Intent intent1 = new Intent(this, SkuTypeListSearchActivity.class);
						intent1.putExtra("type_code", skuCode);
						startActivity(intent1);
					}
				} else if ("1".equals(Tag)) {
					// Type "1" passes that segment straight through as the fullcutFlag.
					String fullcutFlag = newhomeList.getAppHomeLayer().get(tag).getUrl().split("goToGoodsList/")[1].toString();
					Intent intent1 = new Intent(this, SkuTypeListSearchActivity.class);
					intent1.putExtra("fullcutFlag", fullcutFlag);
					startActivity(intent1);
				}
				break;
			case R.id.home_title_inform:
				startActivity(new Intent(this, XiaoxiActivity.class));
				break;

		}

	}

	private void addcart(int position) {
		RequestVo reqVoCar = null;
		if ("".equals(sId)) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			super.getDataFromServer(reqVoCar, this);
		}

	}

	/**
	 * Routes a tile tap by the text found in its link URL; the checks run in order and the first
	 * match wins, and a link that matches none does nothing.
	 */
	private void chosetypr(int i, ArrayList<HomeBean.BlockBean> newblock) {
		if (newblock!=null) {

			if (newblock.get(i).getLinkUrl().contains("category/")) {
				// Drops the first nine characters, which is the length of "category/"; a link
				// "category/A01" yields type code "A01".
				String name = newblock.get(i).getLinkUrl().substring(9);
				Intent intent =new Intent(this,SkuTypeListSearchActivity.class);
				intent.putExtra("type_code",name);
				intent.putExtra("title",newblock.get(i).getName());
				startActivity(intent);
			}else if(newblock.get(i).getLinkUrl().contains("orderList")) {
				Intent mIntent = new Intent(this, AllOrderActivity.class);
				mIntent.putExtra("allOrderFirst", 0);
				startActivity(mIntent);
			}else if(newblock.get(i).getLinkUrl().contains("addressList")) {
				startActivity(new Intent(this, ListAddressActivity.class));
			}else if(newblock.get(i).getLinkUrl().contains("www.")) {
				Intent intent = new Intent(  this, IntroduceActivity.class);
				intent.putExtra("eventUrl", newblock.get(i).getLinkUrl());
				startActivity(intent);
			}
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_main_new);
	}

	/**
	 * Looks up every view the later steps use, so it must run before initListener and
	 * callbackHomeList touch them.
	 */
	@Override
	protected void initView() {

		newrecycl = (RecyclerView) findViewById(R.id.home_timelimt_rcy);

		// The two carousels are framework fragments defined in the layout, so they are found
		// through getFragmentManager rather than findViewById.
		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.viewpager_main);
		cycleLableViewPager = (CycleHtmlViewPager) getFragmentManager().findFragmentById(R.id.viewpager_lable);

		img_block_1 = (ImageView) findViewById(R.id.home_block_img_1);
		img_block_2 = (ImageView) findViewById(R.id.home_block_img_2);
		img_block_3 = (ImageView) findViewById(R.id.home_block_img_3);
		img_block_4 = (ImageView) findViewById(R.id.home_block_img_4);
		img_block_5 = (ImageView) findViewById(R.id.home_block_img_5);
		img_block_6 = (ImageView) findViewById(R.id.home_block_img_6);

		home_title_inform = (ImageView) findViewById(R.id.home_title_inform);

		textView_block_1 = (TextView) findViewById(R.id.home_block_text_1);
		location_name = (TextView) findViewById(R.id.home_title_name);
		textView_block_2 = (TextView) findViewById(R.id.home_block_text_2);
		textView_block_3 = (TextView) findViewById(R.id.home_block_text_3);
		textView_block_4 = (TextView) findViewById(R.id.home_block_text_4);
		textView_block_5 = (TextView) findViewById(R.id.home_block_text_5);
		textView_block_6 = (TextView) findViewById(R.id.home_block_text_6);

		home_limit_more_btn = (TextView) findViewById(R.id.home_limit_more_btn);
		home_remind = (TextView) findViewById(R.id.home_remind);

		layout = (LinearLayout) findViewById(R.id.home_itemview);
		newrecyclitem = (RecyclerView) findViewById(R.id.home_conment_item);
		limit_day = (TextView) findViewById(R.id.home_limit_day);
		limit_hour = (TextView) findViewById(R.id.home_limit_hour);
		limit_min = (TextView) findViewById(R.id.home_limit_min);
		limit_second = (TextView) findViewById(R.id.home_limit_second);
		imgsearch = (ImageView) findViewById(R.id.home_title_search);

		//定位位置
		initlocation();


		home_title_inform.setOnClickListener(this);
	}

	/**
	 * 定位并获取位置信息
	 */
	private void initlocation() {
		//获取定位服务
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		//获取当前可用的位置控制器
		List<String> list = locationManager.getProviders(true);

		// Prefers GPS when it is enabled, falls back to the network provider, and otherwise shows
		// a toast and leaves the title unchanged.
		if (list.contains(LocationManager.GPS_PROVIDER)) {
			//是否为GPS位置控制器
			provider = LocationManager.GPS_PROVIDER;
		} else if (list.contains(LocationManager.NETWORK_PROVIDER)) {
			//是否为网络位置控制器
			provider = LocationManager.NETWORK_PROVIDER;
		} else {
			Toast.makeText(this, "请检查网络或GPS是否打开",
					Toast.LENGTH_LONG).show();
			return;
		}
		// A null last-known location, or a refused permission, throws inside this try and is only
		// printed, so the title keeps its layout text.
		try {
			Location location = locationManager.getLastKnownLocation(provider);
			Log.e("经度", "" + location.getLatitude());
			Log.e("纬度", "" + location.getLongitude());
			// Only a fixed box of latitude 30.9 to 31.8 and longitude 121.1 to 121.76 gets the 上海
			// title; any point outside the box gets 其他 plus the no-delivery dialog.
			if (30.9 <= location.getLatitude() && location.getLatitude() <= 31.8) {
				if (121.1 <= location.getLongitude() && location.getLongitude() <= 121.76) {
					location_name.setText("上海");
				} else {
					location_name.setText("其他");
					gotodilog();
				}
			} else {
				location_name.setText("其他");
				gotodilog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 经纬度提示对话框
	 */
	private void gotodilog() {
		// Shows a one-button notice; the button only dismisses the dialog.
		new AlertDialog.Builder(this).setMessage("当前所在区域不支持配送!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
	}

	/**
	 * Static so the search screen gets the latest keywords from the home payload; it stays null
	 * until the first successful home load.
	 */
	public static String searchKeywords[];
	@Override
	protected void initListener() {
		// The search icon forwards the current keyword array to SearchActivity.
		imgsearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MainNewActivity.this,SearchActivity.class);
				intent.putExtra("searchKeywords",searchKeywords);
				startActivity(intent);
			}
		});
		// The tiles and the more button share this activity's onClickEvent; the header images of
		// the layers are wired in addview instead.
		img_block_1.setOnClickListener(this);
		img_block_2.setOnClickListener(this);
		img_block_3.setOnClickListener(this);
		img_block_4.setOnClickListener(this);
		img_block_5.setOnClickListener(this);
		img_block_6.setOnClickListener(this);
		home_limit_more_btn.setOnClickListener(this);
	}

	/**
	 * The request and format helpers must exist before getHomeList, because both it and
	 * processData use them.
	 */
	@Override
	protected void processLogic() {
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
		getHomeList();
	}

	/**
	 * Asks for the home payload with the stored session id; any exception while reading it falls
	 * back to a request with an empty id.
	 */
	public void getHomeList() {
		//获取用户id不为空时，提交id
		try {
			sId = fileNameAli.getString("sid", "");
			if ("".equals(sId) && sId == null) {
				RequestVo reqVo = mReqParams.getHomeList("");
				super.getDataFromServer(reqVo, this);
			} else {
				RequestVo reqVo = mReqParams.getHomeList(sId);
				super.getDataFromServer(reqVo, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			RequestVo reqVo = mReqParams.getHomeList("");
			super.getDataFromServer(reqVo, this);
		}
	}

	@Override
	public void processData(RequestVo reqVo, boolean status) {
		// Every reply is first turned into a Result carrying a response code, message and data,
		// whatever URL it came from.
		Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
		Log.e("result", result.toString());
		// The URL strings must match those set by the request builder exactly, including the
		// trailing "?", or the reply falls to default and is ignored.
		switch (reqVo.requestUrl) {
			case "/home/homeList.do?":
				if (result.responseCode == ResponseCode.SUCCESS) {
					callbackHomeList(result.data.toString());
					// The cart count is fetched only after the home page is built, and only for a
					// logged-in user.
					sId = fileNameAli.getString("sid", "");
					if (!"".equals(sId)) {
						RequestVo reqVo1 = mReqParams.getCartSkuCount("", sId, "");
						super.getDataFromServer(reqVo1, this);
					}
				} else {
					ToastUtil.MyToast(this, result.msg);
				}
				break;
			case "/cart/addToCart?":
				// On success the shared cart count is bumped locally, the tab badge is updated,
				// and a message 2 closes the dialog two seconds later.
				if (result.responseCode == ResponseCode.SUCCESS) {
					if (cartDialog == null) {
						cartDialog = new CartDialog(this);
					}
					cartDialog.show();
					Constant.numcart++;
					MainTabActivity.setCartNumberText("" + Constant.numcart);
					timeHandler.sendEmptyMessageDelayed(2, 2 * 1000);

				}
			case "/cart/cartSkuCount?":
				// Replaces the local count with the server's value and refreshes the tab badge; an
				// empty data string leaves both unchanged.
				if (!VerifyUtil.isEmpyty(result.data.toString())) {
					// 获取购物车数量
					String pnumTotal = result.data.toString();
					Constant.numcart = Integer.parseInt(pnumTotal);
					MainTabActivity.setCartNumberText("" + Constant.numcart);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the whole page from one payload string; the steps below read the new newhomeList, so
	 * it is assigned first.
	 */
	public void callbackHomeList(String obj) {
		newhomeList = mResFormat.formatNewHomeList(obj);

		newmbanner = new ArrayList<HomeBean.BannerBean>();
		labelBeenbanner = new ArrayList<>();
		newblock = new ArrayList<>();
		newmbanner.addAll(newhomeList.getBanner());
		int bannercount = newhomeList.getBanner().size();
		// The reminder bar is shown only for non-empty text; an empty reminder leaves it at its
		// layout visibility.
		if (!"".equals(newhomeList.getRemind())) {
			home_remind.setVisibility(View.VISIBLE);
			home_remind.setText(newhomeList.getRemind());
		}
		if (bannercount == 0) {
			LogUtil.e("newhome", "homeList.banner是空的");
		}
		labelBeenbanner.addAll(newhomeList.getActity());

		// intblockview reads indexes 0 to 5 at once, so the payload must carry at least six
		// blocks.
		newblock.addAll(newhomeList.getBlock());
		intblockview();


		// Both URL arrays are sized from the copied lists, so an empty banner or activity list
		// gives a zero-length array and its carousel is skipped.
		imageUrls = new String[newmbanner.size()];
		imageUrlLables = new String[labelBeenbanner.size()];
		for (int i = 0; i < newmbanner.size(); i++) {
			String url = newhomeList.getBanner().get(i).getPicturePath().toString();
			imageUrls[i] = url;
		}

		// Rebuilt on every load, so the search screen always sees the keywords of the newest
		// payload.
		searchKeywords = new String[newhomeList.getSearchKeywords().size()];
		for (int i = 0;i<newhomeList.getSearchKeywords().size();i++){
			String words = newhomeList.getSearchKeywords().get(i).toString();
			searchKeywords[i] = words;
		}
		if (imageUrls.length > 0) {
			SetBannerImage();
		}
		for (int i = 0; i < labelBeenbanner.size(); i++) {
			String url = newhomeList.getActity().get(i).getPicturePath().toString();
			imageUrlLables[i] = url;
		}
		if (imageUrlLables.length > 0) {
			initializelable();
		}

		// The time-limited row scrolls sideways and is filled by HomeNewItemAdapter from the sku
		// list.
		newlayoutma = new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false);
		newadapter = new HomeNewItemAdapter(newhomeList.getSkuTimelimit().getSkuInfoList(), mcontext);
		newrecycl.setLayoutManager(newlayoutma);
		newrecycl.setAdapter(newadapter);

		//循环添加布局
		for (int i = 0;i<newhomeList.getAppHomeLayer().size();i++){
			// Each layer becomes one inflated row appended to the container, and its index is
			// passed so the header image and the add buttons can find the layer again.
			layout.addView(addview(newhomeList.getAppHomeLayer().get(i).getSkuInfoDtoList(),i));
		}
		// Indexes 0 to 3 fill day, hour, minute and second, so the list needs at least four
		// entries.
		time = newhomeList.getSkuTimelimit().getSkuTimelimitTime();
		mDay = time.get(0);
		mHour = time.get(1);
		mMin = time.get(2);
		mSecond = time.get(3);
		// The countdown thread starts only after the fields are seeded, so the first tick counts
		// down from the server's value.
		startRun();

		// A non-empty message count switches the notice icon to its active image.
		if (!"".equals(newhomeList.getMessageNum()) && newhomeList.getMessageNum() != null) {
			home_title_inform.setImageResource(R.drawable.notice_active_have);
		}


	}

	/**
	 * 每个recylerview的view
     */
	private View addview(List<HomeBean.AppHomeLayerBean.SkuInfoDtoListBean> skuInfoDtoList,int position) {
		// Builds one layer row: a header image that opens the layer's list and a horizontal
		// product list.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Copies the layer's products into a new list that the row's adapter owns.
		ArrayList<HomeBean.AppHomeLayerBean.SkuInfoDtoListBean> itembean = new ArrayList<>();
		View itemvie = LayoutInflater.from(this).inflate(R.layout.home_conment_itemview, null);
		for (int i = 0; i < skuInfoDtoList.size(); i++) {
			HomeBean.AppHomeLayerBean.SkuInfoDtoListBean bean = skuInfoDtoList.get(i);
			itembean.add(bean);
		}
		ImageView imgname = (ImageView) itemvie.findViewById(R.id.home_conment_itemimg);
		// The shared newrecyclitem field is pointed at this row's list, so after the loop it
		// refers to the last row.
		newrecyclitem = (RecyclerView) itemvie.findViewById(R.id.home_conment_item);
		Glide.with(this).load(newhomeList.getAppHomeLayer().get(position).getLayerImgUrl()).into(imgname);
		imgname.setOnClickListener(this);
		// The tag is the layer index that onClickEvent reads back for home_conment_itemimg.
		imgname.setTag(position);
		newlayoutmaitem = new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false);
		// The position goes to the adapter as well, to support add-to-cart taps that carry the
		// layer index.
		newadapteritem = new HomeNewItemDownAdapter(itembean, this,position);
		newrecyclitem.setLayoutManager(newlayoutmaitem);
		newrecyclitem.setAdapter(newadapteritem);
		itemvie.setLayoutParams(lp);
		return itemvie;

	}

	/**
	 * 设置image和text文件名
	 */
	private void intblockview() {
		// Loads icons and names in fixed slot order, so block i always drives tile i+1.
		Glide.with(this).load(newblock.get(0).getIcon()).into(img_block_1);
		Glide.with(this).load(newblock.get(1).getIcon()).into(img_block_2);
		Glide.with(this).load(newblock.get(2).getIcon()).into(img_block_3);
		Glide.with(this).load(newblock.get(3).getIcon()).into(img_block_4);
		Glide.with(this).load(newblock.get(4).getIcon()).into(img_block_5);
		Glide.with(this).load(newblock.get(5).getIcon()).into(img_block_6);
		textView_block_1.setText(newblock.get(0).getName());
		textView_block_2.setText(newblock.get(1).getName());
		textView_block_3.setText(newblock.get(2).getName());
		textView_block_4.setText(newblock.get(3).getName());
		textView_block_5.setText(newblock.get(4).getName());
		textView_block_6.setText(newblock.get(5).getName());
	}

	/**
	 * 界面加载页面
	 */
	private void initializelable() {
		// Clearing first keeps a reload from adding to the previous carousel's items.
		infos.clear();
		views.clear();
		for (int i = 0; i < imageUrlLables.length; i++) {
			HomeBean.ActityBean info = new HomeBean.ActityBean();
			info.setPicturePath(imageUrlLables[i]);
			infos.add(info);
		}
		// Puts a copy of the last image in front of the real items and a copy of the first after
		// them; for images A, B, C the pages are C, A, B, C, A.
		views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getPicturePath()));
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(this, infos.get(i).getPicturePath()));
		}
		views.add(ViewFactory.getImageView(this, infos.get(0).getPicturePath()));
		cycleLableViewPager.setCycle(true);
		cycleLableViewPager.setData(views, infos, HtmlListener);
		cycleLableViewPager.setWheel(true);
		cycleLableViewPager.setTime(5000);
	}

	/**
	 * 监听the listener of CycleHtmlViewPager
	 */
	private CycleHtmlViewPager.FragHtmlListener HtmlListener = new CycleHtmlViewPager.FragHtmlListener() {

		// With looping on, page 1 is the first real item, so the listener subtracts one before
		// indexing labelBeenbanner.
		@Override
		public void onImageClick(HomeBean.ActityBean info, int position, View imageView) {
			if (cycleLableViewPager.isCycle()) {
				position = position - 1;
				HomeBean.ActityBean viewPagerImage = null;
				// The target URL comes from the original bean; a missing or empty URL makes the
				// tap do nothing.
				if (labelBeenbanner != null) {
					viewPagerImage = labelBeenbanner.get(position);
				}
				if (viewPagerImage == null || viewPagerImage.getUrl() == null
						|| "".equals(viewPagerImage.getUrl())) {
					return;
				} else {
					Intent intent = new Intent(MainNewActivity.this, IntroduceActivity.class);
					intent.putExtra("eventUrl", viewPagerImage.getUrl());
					startActivity(intent);
				}
			}
		}
	};

	/**
	 * 首页banner图片
	 */
	public void SetBannerImage() {
		// Delegates to initialize, which callbackHomeList calls only when there is at least one
		// banner URL.
		initialize();
	}

	/**
	 * 设置广告栏图片点击事件
	 */
	private void initialize() {
		// Clearing first keeps a reload from adding to the previous banner's pages.
		mAdCycleInfos.clear();
		mAdCycleViews.clear();
		for (int i = 0; i < imageUrls.length; i++) {
			HomeBean.BannerBean info = new HomeBean.BannerBean();
			// The new beans carry the picture path in url, so clicks must look up the link in
			// newmbanner instead.
			info.setUrl(imageUrls[i]);
			info.setTitle("图片-->" + i);
			mAdCycleInfos.add(info);
		}
		// 将最后一个ImageView添加进来
		mAdCycleViews.add(ViewFactory.getImageView(this, mAdCycleInfos.get(mAdCycleInfos.size() - 1).getUrl()));
		// 将所有的ImageView添加进来
		for (int i = 0; i < mAdCycleInfos.size(); i++) {
			// Uses the same wraparound padding as the label carousel: pages are the last item,
			// every item in order, then the first item.
			mAdCycleViews.add(ViewFactory.getImageView(this, mAdCycleInfos.get(i).getUrl()));
			LogUtil.e("url-->", mAdCycleInfos.get(i).getUrl());
		}
		mAdCycleViews.add(ViewFactory.getImageView(this, mAdCycleInfos.get(0).getUrl()));

		// 开始滚动
		cycleViewPager.setCycle(true);
		cycleViewPager.setData(mAdCycleViews, mAdCycleInfos, mAdCycleLableListener);
		cycleViewPager.setWheel(true);
		cycleViewPager.setTime(3000);
		cycleViewPager.setIndicatorCenter();
	}

	/**
	 * 监听the listener of CycleViewpager
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleLableListener = new CycleViewPager.ImageCycleViewListener() {
		// Subtracts one to remove the leading padding page, then reads the click target from the
		// original banner list by that index.
		@Override
		public void onImageClick(HomeBean.BannerBean info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {
				position = position - 1;
				HomeBean.BannerBean viewPagerImage = null;
				if (newmbanner != null) {
					viewPagerImage = newmbanner.get(position);
				}
				if (viewPagerImage == null || viewPagerImage.getUrl() == null
						|| "".equals(viewPagerImage.getUrl())) {
					return;
				} else {
					Intent intent = new Intent(MainNewActivity.this, IntroduceActivity.class);
					intent.putExtra("eventUrl", viewPagerImage.getUrl());
					startActivity(intent);
				}
			}
		}
	};

	/**
	 * 注册赠送提示弹窗
	 */
	@Override
	protected void onResume() {
		// Shows the new-registration coupon popup on every resume while the "newRegisteFlag"
		// preference is true.
		super.onResume();
		if (fileNameAli.getBoolean("newRegisteFlag", false)) {
			showpopwin();
		}
	}

	/**
	 * 设置弹窗内容
     */
	private void handleLogic(View view) {
		// Fills the popup with the coupon amount and a close button.
		TextView pop_title_money = (TextView) view.findViewById(R.id.pop_title_money);
		Button pop_btn_ok = (Button) view.findViewById(R.id.pop_btn_ok);
		pop_btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dissmiss();
			}
		});
		// Uses the stored "actCardAmount" value; when the key is absent, 15 is shown.
		pop_title_money.setText(fileNameAli.getInt("actCardAmount", 15) + "元优惠卷");
	}

	/**
	 * Kept as a field so the popup's own button can close it.
	 */
	private CustomPopWindow popWindow;

	public void showpopwin() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.home_newboy, null);
		handleLogic(contentView);
		// Anchored to the layer container at the screen centre, and a touch outside the popup also
		// closes it.
		popWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(contentView)
				.enableOutsideTouchableDissmiss(true).create().showAtLocation(layout, Gravity.CENTER, 0, 0);
	}

	/**
	 * Limits the focus-triggered popup to once per activity instance.
	 */
	private boolean IsShow = false;

	@Override
	protected void onDestroy() {
		// 结束倒计时线程
		isRun = false;
		// Lowering the flag before the superclass call lets the countdown thread exit on its next
		// check.
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!hasFocus) {
			return;
		} else {
			// Shows the popup the first time the window gains focus while the flag is set, then
			// sets IsShow so later focus changes do not show it again.
			if (!IsShow && fileNameAli.getBoolean("newRegisteFlag", false)) {
				showpopwin();
				IsShow = true;
			}
		}
	}
}
