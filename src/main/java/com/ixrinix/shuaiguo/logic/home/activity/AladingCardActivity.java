/*
 * Shows a banner image for the alading_card ad code under a title from resources, with a back
 * button that closes the page and Umeng analytics calls on resume and pause. processLogic sets the
 * title, builds the request and parsing helpers, and asks BaseActivity to fetch the banners.
 * processData receives the reply, checks the network status and server code, parses the JSON array
 * into Banner objects and loads the first picture into the page's image.
 */
package com.ixrinix.shuaiguo.logic.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.logic.home.model.Banner;

import java.util.ArrayList;

/**
 * 
 * 功能描述：卡页面
 * 
 * 
 */
public class AladingCardActivity extends BaseActivity implements
		DataCallback<RequestVo> {
	private JsonParser jsonParser;
	private JsonElement json;
	//当前类
	private ArrayList<Banner> bannerList;
	//广告码
	private String adCode;
	//声明轮播图   
	private ImageView iv_alading_card;
    private ImageView iv_alading_cxzq;
	private Banner banner;
	//返回键
	private Button mBtnBack;
	//标题
	private TextView mTvTitle;
	//接口请求类
	private RequestParams<RequestVo> mReqParams = null;
	//解析类
	private ResultFormat mResFormat = null;
	
	
	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.title_btn_left:
			finish();
		    break;
		
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_alading_card);

	}

	@Override
	protected void initView() {
		iv_alading_card=(ImageView) findViewById(R.id.iv_alading_card);
		mTvTitle=(TextView) findViewById(R.id.title_textview);
		mBtnBack=(Button) findViewById(R.id.title_btn_left);
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mTvTitle.setText(R.string.btn_alading_card);
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		// initData has to come first: getData uses mReqParams, and processData later uses
		// mResFormat, and both are null before it.
		initData();
		getData(adCode);
	}

	private void initData() {
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
		
	}
	
	private void getData(String adCode) {
		
		RequestVo reqVo = mReqParams.getBanner("alading_card");//接口请求
		super.getDataFromServer(reqVo, this);
		}

	@Override
	public void processData(RequestVo reqVo, boolean status) {
		//网络异常或超时
		if (! status) {
			ToastUtil.MyToast(this, R.string.net_error);
		} else {
			//验证返回码
			Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
			// A non-SUCCESS code shows the server's message instead of touching the image.
			if (result.responseCode != ResponseCode.SUCCESS) {
				ToastUtil.MyToast(this, result.msg);
			} else {				
				switch (reqVo.requestUrl) {
				case "/home/getBanner.do?":					
					setData(result.data);
					// Only index 0 is displayed; with an empty list the image keeps its layout
					// state, and an empty path falls back to the default drawable.
					if (bannerList.size()>0) {
						String  imgUrl=bannerList.get(0).picturePath;
						if (imgUrl==null||"".equals(imgUrl)) {
							iv_alading_card.setBackgroundResource(R.drawable.defout_foot);
						}else {
						MyImageLoader.loadImage(imgUrl, iv_alading_card);
					}
					}		
					break;

				default:
					break;
				}
				
			}
		}
		
	}

	private void setData(Object obj) {
		// Each array element must be an object whose picturePath, height and url are strings; a
		// missing key or a JSON null makes Gson throw, and the list is replaced wholesale on each
		// call.
		jsonParser=new JsonParser();
		json =jsonParser.parse(obj.toString());
		JsonArray JsonImages=json.getAsJsonArray();
		bannerList=new ArrayList<Banner>();
			for (int i = 0; i < JsonImages.size(); i++) {
				JsonObject oj=JsonImages.get(i).getAsJsonObject();
				Banner banner=new Banner();
				banner.picturePath=oj.get("picturePath").getAsString();
				banner.height=oj.get("height").getAsString();
				banner.url=oj.get("url").getAsString();
				bannerList.add(banner);
				}	
	}
	/**
	 * MobclickAgent.onResume and onPause bracket the time this page is visible, so the two calls
	 * must stay paired with the super calls.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
