/*
 * Shows the user's message list, fetched from the server with the sid stored in the "alisp"
 * SharedPreferences, and opens a screen chosen by a message's push type when it is tapped.
 * initView reads the sid (falling back to "" on error), processLogic builds the request helpers
 * and sends the list request, and processData passes a successful "/message/messagePageList?"
 * reply to setData. setData replaces the list and its adapter. onClickEvent looks up a tapped
 * message by the index stored in its view's tag.
 */
package com.ixrinix.shuaiguo.logic.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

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
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.logic.event.activity.IntroduceActivity;
import com.ixrinix.shuaiguo.logic.home.adapter.HomeXiaoxiItemAdapter;
import com.ixrinix.shuaiguo.logic.member.activity.ResetNewPwdActivity;
import com.ixrinix.shuaiguo.logic.orders.activity.AllOrderActivity;
import com.ixrinix.shuaiguo.logic.user.activity.MyCouponActivity;
import com.ixrinix.shuaiguo.logic.user.model.XiaoxiBean;

import java.util.ArrayList;

public class XiaoxiActivity extends BaseActivity implements DataCallback<RequestVo> {
	private TextView mTvTitle;
	private Button mBtnBack;
	/*请求服务器参数*/
	private RequestParams<RequestVo> mReqParams=null;
	/*返回接口数据格式化*/
	private ResultFormat mResFormat=null;
	private Context mcontext;
	/**
	 * Empty when no sid is stored or reading it failed; the message request is still sent with it.
	 */
	private String sId;
	private SharedPreferences fileNameAli;
	private Button rbtn;
	private ListView item_xiaoxi;
	private HomeXiaoxiItemAdapter adapter;
	private ArrayList<XiaoxiBean> xiaoxiBeanArrayList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
			// 返回
			case R.id.title_btn_left:
				this.finish();
				break;
			case R.id.title_btn_right:
				Intent intent=new Intent(XiaoxiActivity.this,ResetNewPwdActivity.class);
				startActivity(intent);
				break;
			case R.id.xiaoxi:
				// The tag holds the message's index, turned into a string and parsed. Type "1"
				// opens IntroduceActivity with pushUrl passed as "eventUrl"; type "2" treats
				// pushUrl as a keyword. For example, tag 3 with type "2" and pushUrl "goToOrder"
				// opens AllOrderActivity. Other types or keywords do nothing.
				if("1".equals(xiaoxiBeanArrayList.get(Integer.valueOf(""+paramView.getTag())).getPushUrlType())){
					Intent i = new Intent(XiaoxiActivity.this,IntroduceActivity.class);
					i.putExtra("eventUrl", xiaoxiBeanArrayList.get(Integer.valueOf(""+paramView.getTag())).getPushUrl());
					startActivity(i);
					}else if("2".equals(xiaoxiBeanArrayList.get(Integer.valueOf(""+paramView.getTag())).getPushUrlType())){
						// For "goToCart" no activity is started. Instead the third child (index 2)
						// of MainTabActivity.main_radio is checked, which switches the main tab.
						if("goToCoupon".equals(xiaoxiBeanArrayList.get(Integer.valueOf(""+paramView.getTag())).getPushUrl())){
							Intent mIntent = new Intent(XiaoxiActivity.this, MyCouponActivity.class);
							startActivity(mIntent);
						}else if("goToOrder".equals(xiaoxiBeanArrayList.get(Integer.valueOf(""+paramView.getTag())).getPushUrl())){
							Intent mIntent = new Intent(XiaoxiActivity.this, AllOrderActivity.class);
							mIntent.putExtra("allOrderFirst",0);
							startActivity(mIntent);
						}else if("goToCart".equals(xiaoxiBeanArrayList.get(Integer.valueOf(""+paramView.getTag())).getPushUrl())){
							((RadioButton) MainTabActivity.main_radio.getChildAt(2)).setChecked(true);
						}
					}
				break;
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_xiaoxi);
	}

	@Override
	protected void initView() {
		mTvTitle = (TextView) this.findViewById(R.id.title_textview);
		mBtnBack = (Button) this.findViewById(R.id.title_btn_left);
		rbtn= (Button) this.findViewById(R.id.title_btn_right);
		item_xiaoxi= (ListView) this.findViewById(R.id.item_xiaoxi);
		// Listeners are attached here, which is why initListener is empty.
		mBtnBack.setOnClickListener(this);
		rbtn.setOnClickListener(this);
		try{
			fileNameAli = getSharedPreferences("alisp", Context.MODE_PRIVATE);
			sId = fileNameAli.getString("sid", "");
		}
		catch (Exception e){
			e.printStackTrace();
			sId="";
		}
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void processLogic() {
		// These must exist before getData, which calls mReqParams, and before processData, which
		// calls mResFormat.
		mReqParams=new RequestParamsImpl(this);
		mResFormat=new ResultFormatImpl();
		mTvTitle.setText("消息列表");
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		// The right button gets the same drawable as the back button but opens
		// ResetNewPwdActivity.
		rbtn.setBackgroundResource(R.drawable.btn_back);
		getData();
	}

	/**
	 * Sends one request per screen start. Its reply arrives in processData under
	 * "/message/messagePageList?".
	 */
	private void getData() {
		/**获取消息列表接口*/
		RequestVo reqVo = mReqParams.getmessage(sId);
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
				// Only the message list URL is handled; other successful replies are ignored.
				switch (reqVo.requestUrl) {
					/**获取消息列表接口*/
					case "/message/messagePageList?":
						setData(result.data.toString());
						break;
				}
			}
		}
	}

	/**
	 * Builds a new list and adapter on each reply. onClickEvent indexes this list, so tag indices
	 * must match its order.
	 */
	private void setData(String string) {
		xiaoxiBeanArrayList=mResFormat.formatMessage(string);
		adapter=new HomeXiaoxiItemAdapter(this,xiaoxiBeanArrayList);
		item_xiaoxi.setAdapter(adapter);
	}
}
