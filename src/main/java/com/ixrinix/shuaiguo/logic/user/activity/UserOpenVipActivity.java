/*
 * Shows a VIP-membership sign-up page in a WebView. Both the title-bar back button and a separate
 * button simply finish the activity. initView looks up the views, reads other_login and isBind
 * from the "alisp" preferences and enables JavaScript. initListener registers the clicks and
 * starts the page load, and processLogic sets the title. Adaptive is an optional full-size,
 * zoomable layout for the WebView.
 */
package com.ixrinix.shuaiguo.logic.user.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;

/**
 * 用户开通VIP
 */
@SuppressLint("SetJavaScriptEnabled")
public class UserOpenVipActivity extends BaseActivity {

	private Button mbtnBack;
	private TextView mTvTitle;

	private Button btn_user_open_vip;
	private WebView wb_ruyibao_open_vip;
	private SharedPreferences fileNameAli;
	/**
	 * Defaults to 0 when the preference is absent; isBind defaults to an empty string.
	 */
	private int otherLogin;
	private String isBind;

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			this.finish();
			break;

		// Closes the screen just as the back button does; it sends no request of its own.
		case R.id.btn_user_open_vip:
			finish();
			break;
		}

	}

	@Override
	protected void initLayout() {

		setContentView(R.layout.activity_user_open_vip);
	}

	@Override
	protected void initView() {
		mbtnBack = (Button) findViewById(R.id.title_btn_left);
		mTvTitle = (TextView) findViewById(R.id.title_textview);
		fileNameAli = getSharedPreferences("alisp", Context.MODE_PRIVATE);
		otherLogin = fileNameAli.getInt("other_login", 0);
		isBind = fileNameAli.getString("isBind", "");

		btn_user_open_vip = (Button) findViewById(R.id.btn_user_open_vip);
		wb_ruyibao_open_vip = (WebView) findViewById(R.id.wb_ruyibao_open_vip);
		wb_ruyibao_open_vip.getSettings().setJavaScriptEnabled(true);

	}

	@Override
	protected void initListener() {
		mbtnBack.setOnClickListener(this);
		btn_user_open_vip.setOnClickListener(this);
		
		// The load starts here rather than in processLogic. wb_ruyibao_open_vip must therefore
		// already be set by initView, and JavaScript is already on for the first load.
		wb_ruyibao_open_vip.loadUrl("http://m.shop.example/app/toSpeRuyiApply");
	}

	@Override
	protected void processLogic() {
		mbtnBack.setBackgroundResource(R.drawable.btn_back);
		mTvTitle.setText("开通VIP会员");

	}

	/**
	 * Applies full-size LinearLayout params, a 25% initial scale and zoom support. The view's
	 * parent must be a LinearLayout for these params to fit, and the method must run after
	 * initView.
	 */
	public void Adaptive() {
		LinearLayout.LayoutParams mWebViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		wb_ruyibao_open_vip.setLayoutParams(mWebViewLP);
		wb_ruyibao_open_vip.setInitialScale(25);// 为25%，最小缩放等级
		WebSettings webSettings = wb_ruyibao_open_vip.getSettings();
		webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
		webSettings.setSupportZoom(true);// 设置出现缩放工具
		webSettings.setJavaScriptEnabled(true);// 允许执行脚本
	}
}
