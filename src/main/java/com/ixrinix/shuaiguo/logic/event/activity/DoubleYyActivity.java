/*
 * Shows a full-cut promotion page made of a rule image, a top banner and two product floors, wash
 * and food, each with a title image and a product grid. processLogic creates the request helpers
 * and asks the server for the page using the sid read in initView; the reply comes back through
 * processData, which checks the network status and response code and passes the data to
 * parserData. parserData builds Banner, Areas and Sku objects from the JSON, loads the images and
 * gives each grid its own DoubleYyAdapter. Tapping a grid item opens the product page for the
 * skuCode at that position, and the two more buttons open a discount list.
 */
package com.ixrinix.shuaiguo.logic.event.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.Constant;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.logic.event.adapter.DoubleYyAdapter;
import com.ixrinix.shuaiguo.logic.event.model.DoubleYyModel;
import com.ixrinix.shuaiguo.logic.home.model.Areas;
import com.ixrinix.shuaiguo.logic.home.model.Banner;
import com.ixrinix.shuaiguo.logic.sku.activity.SkuListDiscountActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.TabSkuActivity;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

import java.util.ArrayList;

/**
 * 双11活动
 */
public class DoubleYyActivity extends BaseActivity implements DataCallback<RequestVo>, AdapterView.OnItemClickListener {

	/**
	 * Both helpers are created in processLogic; getData and processData rely on them existing by
	 * then.
	 */
	private RequestParams<RequestVo> mReqParams = null;    //请求参数
	private ResultFormat mResFormat = null;    //返回数据

	private DoubleYyModel doubleYyModel;    //活动实体
	//视图控件
	private Button mBtnBack;    //返回按钮
	private TextView mTvTitle;    //标题栏
	/**
	 * Static, so one flag is shared by every instance of this page; while it is false, onResume
	 * finishes the page.
	 */
	public static boolean ffinsh = true;
	private String TAG = "DoubleYyActivity";

	private SharedPreferences fileNameAli;
	/**
	 * Empty when no sid is stored; it is sent as-is with the page request.
	 */
	private String sid;

	private GridView mGv;
	private GridView mGv2;
	private DoubleYyAdapter mAdapter;
	private ArrayList<Banner> bannerList;
	private ArrayList<Areas> areasList;
	/**
	 * Replaced with a new list for each area while parsing, so every Areas keeps its own list and
	 * this field ends up holding the last area's list.
	 */
	private ArrayList<Sku> skusList;
	private JsonElement json;
	private Banner banner;    //顶部规则图
	/**
	 * Overwritten for each area, so after parsing it holds the title banner of the last area.
	 */
	private Banner banner2;    //楼层标题图
	/**
	 * 控件
	 */
	private ImageView iv_double_banner;    //顶部广告位
	private ImageView iv_double_wash;    //洗涤楼层标题图
	private ImageView iv_double_food;    //生鲜楼层标题图
	private ImageView iv_check_more;    //查看更多（洗涤）
	private ImageView iv_check_more_2;    //查看更多（生鲜）
	private ImageView iv_double_rule;    //活动规则图

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {

			case R.id.title_btn_left:    //点击返回按钮
				finish();
				break;
			// Both more buttons open SkuListDiscountActivity and differ only in the pageCategory
			// extra they pass, 4 for wash and 5 for food.
			case R.id.iv_check_more:    //点击查看更多（洗涤）
				Intent sIntent = new Intent(this, SkuListDiscountActivity.class);
				sIntent.putExtra(Constant.pageCategory, 4);
				startActivity(sIntent);
				break;
			case R.id.iv_check_more_2:    //点击查看更多（生鲜）
				Intent mIntent = new Intent(this, SkuListDiscountActivity.class);
				mIntent.putExtra(Constant.pageCategory, 5);
				startActivity(mIntent);
				break;
			default:
				break;
		}
	}

	/**
	 * 设置页面布局
	 */
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_double_yy);
	}

	/**
	 * 加载视图
	 */
	@Override
	protected void initView() {
		mTvTitle = (TextView) findViewById(R.id.title_textview);    //主标题
		mBtnBack = (Button) findViewById(R.id.title_btn_left);

		// sid is read here, so the request built in getData depends on initView having run before
		// processLogic.
		fileNameAli = getSharedPreferences("alisp", MODE_PRIVATE);    //用户信息
		sid = fileNameAli.getString("sid", "");

		mGv = (GridView) findViewById(R.id.gv_double_wash);
		mGv2 = (GridView) findViewById(R.id.gv_double_food);

		iv_double_banner = (ImageView) findViewById(R.id.iv_double_banner);    //顶部广告位
		iv_double_wash = (ImageView) findViewById(R.id.iv_double_wash);    //洗涤楼层标题图
		iv_double_food = (ImageView) findViewById(R.id.iv_double_food);    //生鲜楼层标题图
		iv_check_more = (ImageView) findViewById(R.id.iv_check_more);    //查看更多
		iv_check_more_2 = (ImageView) findViewById(R.id.iv_check_more_2);    //查看更多
		iv_double_rule = (ImageView) findViewById(R.id.iv_double_rule);    //活动规则图

	}

	/**
	 * 给控件添加监听事件
	 */
	@Override
	protected void initListener() {
		// The activity itself is the click and item-click listener; onClickEvent switches on the
		// clicked view's id and onItemClick on the grid's id.
		mBtnBack.setOnClickListener(this);
		iv_check_more.setOnClickListener(this);
		iv_check_more_2.setOnClickListener(this);
		mGv.setOnItemClickListener(this);
		mGv2.setOnItemClickListener(this);
	}

	/**
	 * 业务初始化
	 */
	@Override
	protected void processLogic() {
		mTvTitle.setText(R.string.double_yy_activity);    //标题
		mBtnBack.setBackgroundResource(R.drawable.btn_back);

		// These must be set before getData, which uses mReqParams at once.
		mReqParams = new RequestParamsImpl(this);    //请求参数
		mResFormat = new ResultFormatImpl();    //返回数据

		getData();    //获取数据
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		RequestVo reqVo = mReqParams.getDoubleYyActivity(sid);    //请求参数
		// The result, success or failure, is delivered to processData together with this
		// RequestVo.
		super.getDataFromServer(reqVo, this);
	}

	/**
	 * 获取结果
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void processData(RequestVo reqVo, boolean status) {
		// status false means the request itself failed and gets the generic network error; a reply
		// that arrives with a non-success responseCode shows the server's msg instead.
		if (!status) {
			ToastUtil.MyToast(this, R.string.net_error);
		} else {
			Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
			if (result.responseCode != ResponseCode.SUCCESS) {
				ToastUtil.MyToast(this, result.msg);
			} else {
				// Only the full-cut index reply is parsed; replies for any other request URL are
				// ignored.
				switch (reqVo.requestUrl) {
					case "/activity/fullCut/index?":        //双十一活动
						parserData(result.data);
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * 结果解析
	 *
	 * @param obj
	 */
	private void parserData(Object obj) {
		// A reply that cannot be read (bad JSON, a missing key or a null value) is caught below and
		// leaves the page as it is.
		try {
			doubleYyModel = new DoubleYyModel();
			JsonParser jsonParser = new JsonParser();
			// The data is expected to be a JSON object holding rule, banner and areas.
			json = jsonParser.parse(obj.toString());
			JsonObject asJsonObject = json.getAsJsonObject();
			JsonObject oj = asJsonObject.get("rule").getAsJsonObject();    //双十一活动规则

			banner = new Banner();    //绑定活动规则图实体
			banner.picturePath = oj.get("picturePath").getAsString();    //活动规则图片链接
			LogUtil.e("rule===", "rule ==-=" + banner.picturePath);    //活动规则图片链接
			banner.height = oj.get("height").getAsString();
			banner.url = oj.get("url").getAsString();

			JsonObject oj1 = asJsonObject.get("banner").getAsJsonObject();    //双十一活动
			Banner banner1 = new Banner();    //绑定顶部广告位实体
			banner1.picturePath = oj1.get("picturePath").getAsString();    //顶部广告位图片链接
			LogUtil.e("rule===", "banner ===" + banner1.picturePath);    //顶部广告位图片链接
			banner1.height = oj1.get("height").getAsString();
			banner1.url = oj1.get("url").getAsString();

			JsonArray ja = asJsonObject.get("areas").getAsJsonArray();    //楼层主分类
			areasList = new ArrayList<Areas>();    //楼层主分类

			// Each element of areas becomes one Areas with its labelBanner and its own skuList, in
			// server order.
			for (int i = 0; i < ja.size(); i++) {
				Areas areas2 = new Areas();    //楼层主分类
				JsonObject oj2 = ja.get(i).getAsJsonObject();

				JsonObject oj3 = oj2.get("labelBanner").getAsJsonObject();
				banner2 = new Banner();    //绑定楼层标题图实体
				banner2.picturePath = oj3.get("picturePath").getAsString();    //楼层标题图片链接
				banner2.height = oj3.get("height").getAsString();    //高度
				banner2.url = oj3.get("url").getAsString();    //商品列表地址
				//楼层商品列表
				JsonArray JsonSkuList = oj2.get("skuList").getAsJsonArray();
				LogUtil.e(TAG, "=============JsonSkuList:" + JsonSkuList.size());
				skusList = new ArrayList<Sku>();
				//楼层解析
				for (int j = 0; j < JsonSkuList.size(); j++) {
					JsonObject oj4 = JsonSkuList.get(j).getAsJsonObject();

					//楼层商品实体
					Sku skuAttr = new Sku();
					skuAttr.name = oj4.get("name").getAsString();    //名称
					skuAttr.skuCode = oj4.get("skuCode").getAsString();
					skuAttr.imgPath = oj4.get("imgPath").getAsString();    //图片
					skuAttr.priceNew = oj4.get("priceNew").getAsString();
					skuAttr.color = oj4.get("color").getAsString();    //颜色
					skuAttr.size = oj4.get("size").getAsString();    //尺寸
					skuAttr.hasGift = oj4.get("hasGift").getAsString();    //是否有赠品
					skuAttr.commentCount = oj4.get("commentCount").getAsInt();    //评论数量
					skuAttr.productCode = oj4.get("productCode").getAsString();    //商品编码

					skusList.add(skuAttr);
				}
				areas2.labelBanner = banner2;
				areas2.skuList = skusList;

				areasList.add(areas2);
			}

			LogUtil.e(TAG, "areasList:" + areasList.size());

			//顶部规则图
			String imgUrl;
			// The rule image, banner and floor titles share one rule: a null or empty path shows
			// the defout_foot drawable as background, otherwise MyImageLoader loads the URL into
			// the view.
			imgUrl = banner.picturePath;
			if (imgUrl == null || "".equals(imgUrl)) {
				iv_double_rule.setBackgroundResource(R.drawable.defout_foot);
			} else {
				MyImageLoader.loadImage(imgUrl, iv_double_rule);    //图片
			}
			//顶部广告位
			imgUrl = banner1.picturePath;
			if (imgUrl == null || "".equals(imgUrl)) {
				iv_double_banner.setBackgroundResource(R.drawable.defout_foot);
			} else {
				MyImageLoader.loadImage(imgUrl, iv_double_banner);    //图片
			}

			//洗涤
			Banner labelBanner=areasList.get(0).labelBanner;
			imgUrl = labelBanner.picturePath;
			if (imgUrl == null || "".equals(imgUrl)) {
				iv_double_wash.setBackgroundResource(R.drawable.defout_foot);
			} else {
				MyImageLoader.loadImage(imgUrl, iv_double_wash);
			}
			ArrayList<Sku> skuWashList=areasList.get(0).skuList;
			LogUtil.e(TAG, "skuWashList====" + skuWashList);
			// The wash grid gets a new adapter over the first area's skuList, built with
			// mWindowWidth; mAdapter keeps a reference to it.
			mAdapter = new DoubleYyAdapter(this, skuWashList, mWindowWidth);
			mGv.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();

			//生鲜
			Banner labelBanner1=areasList.get(1).labelBanner;
			imgUrl = labelBanner1.picturePath;
			if (imgUrl == null || "".equals(imgUrl)) {
				iv_double_food.setBackgroundResource(R.drawable.defout_foot);
			} else {
				MyImageLoader.loadImage(imgUrl, iv_double_food);    //图片
			}
			ArrayList<Sku> skuFoodList=areasList.get(1).skuList;
			LogUtil.e(TAG, "skuFoodList====" + skuFoodList);
			// The food adapter is held only by this local and by the grid.
			DoubleYyAdapter commodityAdapter = new DoubleYyAdapter(this, skuFoodList, mWindowWidth);
			mGv2.setAdapter(commodityAdapter);
			commodityAdapter.notifyDataSetChanged();


			// The more icons are set here only, after every step above has gone through without an
			// exception.
			iv_check_more.setBackgroundResource(R.drawable.icon_check_more);
			iv_check_more_2.setBackgroundResource(R.drawable.icon_check_more);

		} catch (JsonSyntaxException | IllegalStateException | UnsupportedOperationException | NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position indexes the same skuList the tapped grid's adapter was built from, so grid item
		// i opens skuList.get(i).
		Intent intent = new Intent(this, TabSkuActivity.class);
		switch (parent.getId()) {
			case R.id.gv_double_wash:    //点击商品（洗涤）
				// String.valueOf turns a null skuCode into the text "null" rather than omitting
				// the extra.
				intent.putExtra("skuCode", String.valueOf(areasList.get(0).skuList.get(position).skuCode));
				startActivity(intent);
				break;
			case R.id.gv_double_food:    //点击商品（生鲜）
				intent.putExtra("skuCode", String.valueOf(areasList.get(1).skuList.get(position).skuCode));
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		// Checked before the rest of onResume, so a page with ffinsh false closes as soon as it
		// comes back to the front.
		if (!ffinsh) {
			finish();
		}
		super.onResume();
		// The Umeng session call here is paired with MobclickAgent.onPause in onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
