/*
 * Opens an online customer-service chat page inside a WebView, with a title-bar back button that
 * finishes the activity. JavaScript is switched on in initView, before processLogic loads the
 * page. Adaptive is an optional layout and zoom setup for the same WebView.
 */
package com.ixrinix.shuaiguo.logic.user.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;

public class ServiceForOnlineActivity extends BaseActivity {
	private Button mBtnBack;
	private TextView mTvTitle;
	private WebView wb_service_for_online;

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_service_for_online);
	}

	@Override
	protected void initView() {
		mTvTitle = (TextView) findViewById(R.id.title_textview);
		mBtnBack = (Button) findViewById(R.id.title_btn_left);
		wb_service_for_online = (WebView) findViewById(R.id.wb_service_for_online);
		// Enabled here, before processLogic calls loadUrl, so the first load already runs with
		// scripts on.
		wb_service_for_online.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		mTvTitle.setText("在线客服");
		wb_service_for_online.loadUrl("http://chat16.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID");
	}

	/**
	 * Makes the WebView fill its parent, starts it at 25% scale and turns on wide-viewport and
	 * zoom support. The parent must be a LinearLayout to match these params, and initView must
	 * already have found the view.
	 */
	public void Adaptive() {
		LinearLayout.LayoutParams mWebViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		wb_service_for_online.setLayoutParams(mWebViewLP);
		wb_service_for_online.setInitialScale(25);// 为25%，最小缩放等级
		WebSettings webSettings = wb_service_for_online.getSettings();
		webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
		webSettings.setSupportZoom(true);// 设置出现缩放工具
		webSettings.setJavaScriptEnabled(true);// 允许执行脚本
	}
}
