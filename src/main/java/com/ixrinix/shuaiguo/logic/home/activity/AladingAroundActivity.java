/*
 * Shows one banner image for the side_alading ad code, with a back button that closes the page.
 * processLogic builds the request and parsing helpers, then asks BaseActivity to fetch the banner
 * list. The reply comes back through processData, which checks the network status and server code,
 * turns the JSON array into Banner objects and loads the first one's picture.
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
import com.ixrinix.shuaiguo.logic.home.adapter.BannerAdapter;
import com.ixrinix.shuaiguo.logic.home.model.Banner;

import java.util.ArrayList;

/**
 * 周边页面
 */
public class AladingAroundActivity extends BaseActivity implements DataCallback<RequestVo> {
  
    private JsonParser jsonParser;
	private JsonElement json;
	private ArrayList<Banner> dataList;
	//当前类
	private ArrayList<Banner> bannerList;
	//广告码
	private String adCode;
	//声明轮播图   
	private ImageView iv_alading_around;
    private BannerAdapter mAdapter;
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
	protected void onClickEvent(View paramView)  {
		switch (paramView.getId()) {
		  case R.id.btn_title_back:
			  finish();
			  break;			 
		}		
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_alading_around);
	}

	@Override
	protected void initView() {
		mBtnBack=(Button) findViewById(R.id.btn_title_back);
		iv_alading_around=(ImageView) findViewById(R.id.iv_alading_around);

	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		//初始化数据
		initData();
		//获取数据
		getData(adCode);
	}
	
	//初始化数据
	private void initData() {
		// Runs before getData because the request builder and the result parser are null until
		// this point, and the fetch and its reply need both.
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
	}
	//获取数据
	private void getData(String adCode){
		RequestVo reqVo = mReqParams.getBanner("side_alading");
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
			// Any code other than SUCCESS shows the server's message and leaves the image as laid
			// out.
			if (result.responseCode != ResponseCode.SUCCESS) {
				ToastUtil.MyToast(this, result.msg);
			} else {				
				// Replies are told apart by request URL; only the banner URL is handled and any
				// other is ignored.
				switch (reqVo.requestUrl) {
				case "/home/getBanner.do?":					
					setData(result.data);
					// Only the first banner is shown, and an empty array leaves the image
					// unchanged; an empty picture path sets the default drawable as background
					// instead of loading.
					if (bannerList.size()>0) {
						String  imgUrl=bannerList.get(0).picturePath;
						if (imgUrl==null||"".equals(imgUrl)) {
							iv_alading_around.setBackgroundResource(R.drawable.defout_foot);
						}else {
						MyImageLoader.loadImage(imgUrl, iv_alading_around);
					}
					}		
					break;

				default:
					break;
				}
				
			}
		}	
	}
	//设置轮播图所需数据源
	private void setData(Object obj) {
		// Expects result.data to print as a JSON array of objects, each with picturePath, height
		// and url; Gson throws if the text is not an array or a key is missing or JSON null.
		// bannerList is rebuilt on each call, which drops any earlier list.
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
}
