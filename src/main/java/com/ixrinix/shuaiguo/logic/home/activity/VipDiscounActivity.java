/*
 * Shows the VIP area: a banner image and a list of VIP categories, both built from one JSON object
 * that is cached in the "alisp" SharedPreferences under "vipListJson". processLogic parses the
 * cached copy when there is one and otherwise asks the server, and processData saves a successful
 * reply to that cache before parsing it. A click on iv_vip_pay adds the Sku held in the view's tag
 * to the cart, as the logged-in user (sid) or else as a guest (visitKey). Both requests come back
 * through processData, which tells them apart by request URL.
 */
package com.ixrinix.shuaiguo.logic.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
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
import com.ixrinix.shuaiguo.common.utils.pullutil.JsonUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.view.MyScrollListView;
import com.ixrinix.shuaiguo.logic.home.adapter.VipDiscounAdapter;
import com.ixrinix.shuaiguo.logic.home.adapter.VipDiscounSkuAdapter;
import com.ixrinix.shuaiguo.logic.home.model.Banner;
import com.ixrinix.shuaiguo.logic.home.model.VipCategorys;
import com.ixrinix.shuaiguo.logic.home.model.VipDiscounInfo;
import com.ixrinix.shuaiguo.logic.sku.activity.TabSkuActivity;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

import java.util.ArrayList;
import java.util.List;

/**
 *  会员特权
 *
 */
public class VipDiscounActivity extends BaseActivity implements DataCallback<RequestVo>, AdapterView.OnItemClickListener {
    /**
     * Checked in onResume, where false finishes the screen. Being static, it is shared by every
     * instance of this activity.
     */
    public static boolean ffinsh = true;
    /**
     * 标题
     * */
    private TextView mTvTitle;
    /**
     * 返回按钮
     * */
    private Button mBtnBack;
    /**
     * 会员专区jsonData数据
     * */
    private String vipData;
    /**
     * gsonElement
     * */
    private JsonElement json;
    /**
     * 超值兑换列表
     * */
    private ImageView iv_vip_banner,iv_vip_food,iv_vip_washing;
    private GridView gv_vip_washing,gv_vip_food;
    /**
     * Filled in parserData with a VipDiscounAdapter over the parsed categories.
     */
    private MyScrollListView lv_vip_home_list;
    /**
     * 更多按钮
     * */
    private Button btn_more_vip_washing,btn_more_vip_food;
    /**
     * 请求服务器参数
     * */
    private RequestParams<RequestVo> mReqParams = null;
    /**
     * 返回接口数据格式化
     * */
    private ResultFormat mResFormat = null;
    /**
     * 登录用户的sid，游客的visitKey
     * */
    private String sid, visitKey;
    /**
     * sp文件 用来存取sid
     * */
    private SharedPreferences fileNameAli;
    /**
     * vip页面的商品
     * */
    private ArrayList<Sku> skusList ;
    /**
     * VIP 适配器
     * */
    private VipDiscounSkuAdapter vipAdapter;
    /**
     * entity
     * */
    private VipDiscounInfo entity;
    private String TAG="VipDiscounActivity";
    private Banner banner2,banner;
    @Override
    protected void onClickEvent(View paramView) {
        switch (paramView.getId()) {
            case R.id.title_btn_left:
                finish();
                break;
            case R.id.iv_vip_pay:
                // Precondition: the clicked view's tag must be the Sku to add, since it is cast
                // directly.
                Sku paySku = (Sku) paramView.getTag();
                LogUtil.e(TAG,"sku:"+paySku.toString());
                addCart(paySku);
                break;
        }
    }

    /**
     * 加入到购物车
     * */
    private void addCart(Sku sku) {
        // An empty sid means no logged-in user, so the guest visitKey goes in the first argument
        // instead. If both are empty, no request is sent and the user gets no message. The
        // quantity is always "1".
        RequestVo reqVoCar;
        if("".equals(sid)){
            if(!"".equals(visitKey)){
                reqVoCar = mReqParams.getCartAdd(visitKey, "", sku.skuCode, "1");
                getDataFromServer(reqVoCar, this);
            }
        }else{
            reqVoCar = mReqParams.getCartAdd("",sid,sku.skuCode, "1");
            getDataFromServer(reqVoCar, this);
        }


    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_vip_discoun);
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) this.findViewById(R.id.title_textview);
        mBtnBack = (Button) this.findViewById(R.id.title_btn_left);
        // An empty string is the default for both keys, and addCart reads it as absent. onResume
        // reads them again, so a login made on another screen takes effect here.
        fileNameAli = getSharedPreferences("alisp", Context.MODE_PRIVATE);
        sid = fileNameAli.getString("sid", "");
        visitKey = fileNameAli.getString("visitKey", "");
        iv_vip_banner= (ImageView) findViewById(R.id.iv_vip_banner);
        lv_vip_home_list= (MyScrollListView) findViewById(R.id.lv_vip_home_list);
    }

    @Override
    protected void initListener() {
        mBtnBack.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        mTvTitle.setText(R.string.user_btn_vip);
        mBtnBack.setBackgroundResource(R.drawable.btn_back);
        mReqParams = new RequestParamsImpl(this);
        mResFormat = new ResultFormatImpl();
        /**
         * 取出本地的缓存vipJon值
         * */
        vipData = fileNameAli.getString("vipListJson", "");
        // A cached copy of the VIP JSON takes priority. Once "vipListJson" holds data that can be
        // parsed, this screen shows it and never asks the server again.
        if(!"".equals(vipData)){
            LogUtil.e(TAG,"data有数据 没有请求网络===================");
            parserData(vipData);
        }else{
            getData();
        }

    }
    /**
     * 会员专区
     * */
    private void getData() {
        // Its reply comes back to processData under the URL "/vip/sku/index?".
        RequestVo reqVo = mReqParams.getVipPrefecture();
        super.getDataFromServer(reqVo, this);
    }
    @Override
    public void processData(RequestVo reqVo, boolean status) {
        if (!status) {
            ToastUtil.MyToast(this, R.string.net_error);
        } else {
            Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
            if (result.responseCode != ResponseCode.SUCCESS) {
                ToastUtil.MyToast(this, result.msg);
            } else {
                // Replies to any other URL are ignored after a successful response code.
                switch (reqVo.requestUrl) {
                    //会员特权数据
                    case "/vip/sku/index?":
                        //把数据存入sp
                        SharedPreferences.Editor editorVipList = fileNameAli.edit();
                        // commit() writes synchronously, so the cache is in place before parsing.
                        // A later visit then reads it in processLogic instead of calling the
                        // server.
                        editorVipList.putString("vipListJson", result.data.toString());
                        editorVipList.commit();
                        parserData(result.data.toString());
                        LogUtil.e(TAG,"data:"+result.data.toString());
                        break;
                    case "/cart/addToCart?":
                        // Only a successful add reaches this line. Failures show the server's msg
                        // or the network error toast above.
                        ToastUtil.MyToast(this, "已成功加入购物车!");
                        break;
                }
            }
        }
    }

    /**
     * On a parse failure of cached data, the cache entry is removed and the server is asked once.
     * vipData is cleared first, so if the fetched copy also fails to parse, the catch sees "" and
     * does not request again.
     */
    private void parserData(String obj) {
        try {
            entity= JsonUtil.jsonToEntity(obj,VipDiscounInfo.class);

            //banner 图
            banner=entity.getBanner();

            String imgUrl=banner.picturePath;
            // A null or empty picture path falls back to a bundled drawable instead of loading an
            // image.
            if (imgUrl == null || "".equals(imgUrl)) {
                iv_vip_banner.setBackgroundResource(R.drawable.defout_foot);
            } else {
                MyImageLoader.loadImage(imgUrl, iv_vip_banner);
            }

            List<VipCategorys> vipCategorys=entity.getVipCategorys();
            VipDiscounAdapter vipDiscounAdapter=new VipDiscounAdapter(this,vipCategorys);
            lv_vip_home_list.setAdapter(vipDiscounAdapter);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // 缓存的数据无法解析时删掉它，向服务器重新请求一次
            if (!"".equals(vipData)) {
                vipData = "";
                fileNameAli.edit().remove("vipListJson").commit();
                getData();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new Intent(this, TabSkuActivity.class);
        parent.getId();
    }
    @Override
    protected void onResume() {
        // finish() does not return from onResume, so the rest of this method still runs, including
        // the required super.onResume().
        if(!ffinsh)
            this.finish();
        sid = fileNameAli.getString("sid", "");
        visitKey = fileNameAli.getString("visitKey", "");
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
