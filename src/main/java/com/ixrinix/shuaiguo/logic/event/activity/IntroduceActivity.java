package com.ixrinix.shuaiguo.logic.event.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;

/**
 * 活动/消息网页：显示 extra "eventUrl" 的网页
 */
public class IntroduceActivity extends BaseActivity {

	/** 为false时界面在onResume中关闭(购物车页面重置为true) */
	public static boolean ffinsh = true;

	private WebView mWebView;
	private Button mBtnBack;
	private TextView mTvTitle;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_introduce);
	}

	@Override
	protected void initView() {
		mWebView = (WebView) findViewById(R.id.wv_introduce);
		mBtnBack = (Button) findViewById(R.id.title_btn_left);
		mTvTitle = (TextView) findViewById(R.id.title_textview);
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				mTvTitle.setText(view.getTitle());
			}
		});
		String url = getIntent().getStringExtra("eventUrl");
		if (url != null && !"".equals(url)) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.title_btn_left:
				finish();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!ffinsh) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
