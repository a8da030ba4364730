/*
 * Shows a red packet rules image taken from the banner list the server returns for the fixed code
 * "app_share_rule". processLogic creates the request and result helpers, sets the title and sends
 * the request. The reply reaches processData, which verifies it and has setData parse the banners
 * into bannerList. It then loads the first banner's image or falls back to a default drawable. The
 * back button is the only click handled.
 */
package com.ixrinix.shuaiguo.logic.redpackage.activity;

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
import com.ixrinix.shuaiguo.logic.home.model.Banner;

import java.util.ArrayList;

/**
 * 红包规则
 */
public class RedpacketRuleActivity extends BaseActivity implements DataCallback<RequestVo>{

    private TextView mTvTitle;
    private Button mBtnBack;

    private RequestParams<RequestVo> mReqParams = null;
    private ResultFormat mResFormat = null;
    private ImageView iv_redpacket_rule;
    /**
     * 广告代码
     */
    private String adCode;
    /**
     * 广告图片集合
     */
    private ArrayList<Banner> bannerList;

    private TextView tv_redpacket_txt;
    private TextView tv_redpacket_txt1;
    private JsonParser jsonParser;
    private JsonElement json;
    private static final String TAG = null;


    @Override
    protected void onClickEvent(View paramView) {
        // Only the back button is registered in initListener, so no other id reaches this switch.
        switch (paramView.getId()){
            case R.id.title_btn_left:
                finish();
                break;
        }

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_redpacket_rule);
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.title_textview);
        mBtnBack = (Button) findViewById(R.id.title_btn_left);
        iv_redpacket_rule = (ImageView) findViewById(R.id.iv_redpacket_rule);
    }

    @Override
    protected void initListener() {
        mBtnBack.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // The helpers are created here rather than in initLayout, and getData below needs
        // mReqParams to exist already.
        mReqParams = new  RequestParamsImpl(this);
        mResFormat = new ResultFormatImpl();
        mTvTitle.setText(R.string.red_packet_title);
        mBtnBack.setBackgroundResource(R.drawable.btn_back);
        getData(adCode);
    }

    /**
     * 获取数据
     */
    private void getData(String adCode) {
        // The banner code is the fixed "app_share_rule". Because this activity is passed as the
        // callback, the reply is delivered to processData.
        RequestVo reqVo = mReqParams.getBanner("app_share_rule");
        super.getDataFromServer(reqVo, this);
    }

    @Override
    public void processData(RequestVo reqVo, boolean status) {
        // On a failed request or a non-success code, only a toast is shown and the image is left
        // as the layout set it.
        if(!status){
            ToastUtil.MyToast(this, R.string.net_error);
        }else{
            Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);

            if(result.responseCode != ResponseCode.SUCCESS){
                ToastUtil.MyToast(this, result.msg);
            }else{
                // Replies for any path other than the banner path are ignored.
                switch(reqVo.requestUrl){
                    case "/home/getBanner.do?":
                        setData(result.data);
                        // Only the first banner's image is shown. No banner, or a null or empty
                        // path, falls back to the default drawable.
                        String imgUrl = bannerList.isEmpty() ? null : bannerList.get(0).picturePath;
                        if(imgUrl == null  || "".equals(imgUrl)){
                            iv_redpacket_rule.setBackgroundResource(R.drawable.defout_foot);
                        }else{
                            MyImageLoader.loadImage(imgUrl,iv_redpacket_rule);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 解析数据设置界面
     */
    private void setData(Object obj) {
        //解析数据
        jsonParser = new JsonParser();
        // The result is reparsed from its text form and must be a JSON array, or getAsJsonArray
        // throws. There is no catch here, so any parse failure ends processData before the image
        // is set.
        json = jsonParser.parse(obj.toString());
        JsonArray JsonImages = json.getAsJsonArray();
        bannerList = new ArrayList<Banner>();
        // An empty array yields an empty bannerList, which processData turns into the default
        // drawable.
        for(int i=0;i<JsonImages.size();i++){
            // A non-object element fails this cast and stops the loop, leaving bannerList only
            // partly filled.
            JsonObject oj = (JsonObject) JsonImages.get(i);
            Banner banner = new Banner();
            // A key absent from an element makes get return null, so getAsString throws and no
            // later banner is added.
            banner.picturePath = oj.get("picturePath").getAsString();
            banner.height = oj.get("height").getAsString();
            banner.url = oj.get("url").getAsString();
            bannerList.add(banner);
        }

    }
}
