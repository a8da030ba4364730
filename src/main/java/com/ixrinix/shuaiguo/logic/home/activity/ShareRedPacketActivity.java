/*
 * Shows three banner images fetched with the app_share_index ad code and lets the user start a
 * red-packet share by tapping iv_share_redpacket. That tap either opens LoginActivity when the
 * stored sid is empty or sends a share request carrying the sid. Both replies return through
 * processData, which tells them apart by URL. The banner reply fills up to three image views in
 * array order, and the share reply supplies the link, title and text handed to the OnekeyShare
 * dialog.
 */
package com.ixrinix.shuaiguo.logic.home.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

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
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.utils.util.VerifyUtil;
import com.ixrinix.shuaiguo.logic.home.model.Banner;
import com.ixrinix.shuaiguo.logic.member.activity.LoginActivity;

import java.util.ArrayList;

/**
 * 
 * 功能描述：赚红包界面
 */
public class ShareRedPacketActivity extends BaseActivity implements DataCallback<RequestVo>{
    private JsonParser jsonParser;
	private JsonElement json;
	//当前类
	private ArrayList<Banner> bannerList;
	//广告码
	private String adCode;
	//声明轮播图   
	private ImageView iv_share_redpacket,iv_share_redpacket_picture,iv_share_redpacket_rule;
	private Banner banner;
  
	private SharedPreferences fileNameAli;
	private String sId;
	
	//返回键
	private Button mBtnBack;
	//标题
	private TextView mTvTitle;
	//接口请求类
	private RequestParams<RequestVo> mReqParams = null;
	//解析类
	private ResultFormat mResFormat = null;
	private String TAG;
	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.title_btn_left:
		    finish();
		    break;
		case R.id.iv_share_redpacket:
			// sId is loaded in onResume, which runs before any tap can arrive; a missing sid is
			// read as the empty string.
			if (VerifyUtil.isEmpyty(sId)) {
				Intent i=new Intent(this,LoginActivity.class);
				startActivity(i);
			} else {
				getShareRedPacket();
			}
		    break;
		
		}
		
	}
	/**
	 * 赚红包接口
	 */
	private void getShareRedPacket() {
		RequestVo  reqVo=mReqParams.getShareRedPacket(sId,"1");//红包接口
		super.getDataFromServer(reqVo, this);	
	}
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_share_red_packet);
		
	}


	@Override
	protected void initView() {
		mTvTitle=(TextView) findViewById(R.id.title_textview);
		mBtnBack=(Button) findViewById(R.id.title_btn_left);
		iv_share_redpacket=(ImageView) findViewById(R.id.iv_share_redpacket);
		iv_share_redpacket_picture=(ImageView) findViewById(R.id.iv_share_redpacket_picture);
		iv_share_redpacket_rule=(ImageView) findViewById(R.id.iv_share_redpacket_rule);
		// The request builder and parser are created here rather than in processLogic, so both the
		// banner fetch and a later share tap find them set.
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
		iv_share_redpacket.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mTvTitle.setText("赚红包");
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		getData(adCode);
	}
	private void getData(String adCode) {
		RequestVo reqVo = mReqParams.getBanner("app_share_index");//传的参数就是  一个广告码，其他的都是一样的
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
			if (result.responseCode != ResponseCode.SUCCESS) {
				ToastUtil.MyToast(this, result.msg);
			} else {				
				// One callback serves two requests, so the request URL decides whether the data is
				// a banner array or a share object.
				switch (reqVo.requestUrl) {
				case "/home/getBanner.do?":
					setData(result.data);					
					// Banners map by index: 0 to the picture, 1 to the tappable share image, 2 to
					// the rule image. Each index is guarded by the list size, so with two banners
					// the rule image stays as laid out.
					if (bannerList.size()>0) {
						String imgUrl=bannerList.get(0).picturePath;
						if (imgUrl==null||"".equals(imgUrl)) {
							iv_share_redpacket_picture.setBackgroundResource(R.drawable.defout_foot);
						} else {
							MyImageLoader.loadImage(imgUrl,iv_share_redpacket_picture);
						}		
					}
					if (bannerList.size()>1) {
						String imgUrl=bannerList.get(1).picturePath;
						if (imgUrl==null||"".equals(imgUrl)) {
							iv_share_redpacket.setBackgroundResource(R.drawable.defout_foot);
						} else {
							MyImageLoader.loadImage(imgUrl,iv_share_redpacket);
						}		
					}
					if (bannerList.size()>2) {
						String imgUrl=bannerList.get(2).picturePath;
						if (imgUrl==null||"".equals(imgUrl)) {
							iv_share_redpacket_rule.setBackgroundResource(R.drawable.defout_foot);
						} else {
							MyImageLoader.loadImage(imgUrl,iv_share_redpacket_rule);
						}		
					}
					
					break;
				case "/activity/share/go?":
					showShare(result.data);
					break;


				default:
					break;
				}
				
			}
		}	
	}
	
	private void setData(Object obj) {
		// Requires a JSON array of objects with string picturePath, height and url; Gson throws on
		// a non-array, a missing key or a JSON null, and bannerList is rebuilt on each reply.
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
	private void showShare(Object data) {
		// The share reply must be a JSON object with string shareUrl, title and text, or Gson
		// throws before the dialog opens. shareUrl fills the title link, the shared url and the
		// site url, while the image, comment and site name are fixed.
		jsonParser = new JsonParser();
		json = jsonParser.parse(data.toString());
		String shareUrl = json.getAsJsonObject().get("shareUrl").getAsString(); 
		String title = json.getAsJsonObject().get("title").getAsString(); 
		String text = json.getAsJsonObject().get("text").getAsString(); 
		LogUtil.e(TAG, "shareUrl:"+shareUrl+"title:"+title+"text:"+text);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle(title);
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl(shareUrl);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(text);
		// imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
		oks.setImageUrl("http://files.shop.example/download/APP_icon_launcher.png");
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(shareUrl);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment("示例商城-网络连锁超市");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(shareUrl);

		// 启动分享GUI
		oks.show(this);
	}
	@Override
	protected void onResume() {
		// Re-read on each resume rather than once at creation, so a sid stored while another page
		// was on top is picked up on return.
		fileNameAli=getSharedPreferences("alisp", MODE_PRIVATE);
		sId=fileNameAli.getString("sid","");//SP中取出id
		super.onResume();
	}
}
