/*
 * Shows a web page whose title and address come from the intent extras "web_title" and "eventUrl",
 * with a back button that closes the screen. initView turns JavaScript on, and processLogic sets
 * the title, loads the URL and then calls Adaptive to size the WebView and set its zoom and
 * viewport options.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;

@SuppressLint("SetJavaScriptEnabled")
public class WebIntroduceActivity extends BaseActivity {
	private Button mBtnBack;

	private TextView mTvTitle;

	private WebView wv_introduce;

	private String url;

	private String title;

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		default:
		    break;
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_web_introduce);
	}

	@Override
	protected void initView() {
		mTvTitle = (TextView) findViewById(R.id.title_textview);
		mBtnBack = (Button) findViewById(R.id.title_btn_left);
		wv_introduce = (WebView) findViewById(R.id.wv_introduce);
		// 与js交互
		wv_introduce.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		Intent it = this.getIntent();
		title = it.getStringExtra("web_title");
		url = it.getStringExtra("eventUrl");
		mTvTitle.setText(title);
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		// Adaptive runs after loadUrl, so its scale and viewport settings are applied while the
		// page is loading.
		wv_introduce.loadUrl(url);
		Adaptive();
	}

	public void Adaptive() {
		
		// 充满全屏
		LinearLayout.LayoutParams mWebViewLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		wv_introduce.setLayoutParams(mWebViewLP);
		// The initial scale is a percentage, so 25 starts the page at a quarter of its size;
		// together with wide viewport mode, the page's own viewport width is used for layout, and
		// the user can zoom in.
		wv_introduce.setInitialScale(25);
		WebSettings webSettings = wv_introduce.getSettings();
		// 开启进行自适应方式：
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
	}

}
