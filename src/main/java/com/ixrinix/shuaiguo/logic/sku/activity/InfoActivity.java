/*
 * Shows a SKU's video page and photo page in two WebViews, whose URLs come from the launching
 * intent's "video_url" and "web_url" extras. Each view is set up for JavaScript, zoom and
 * overview-mode fitting, and is made visible only when its URL is present. Links followed inside
 * either view load in that same view. The activity's resume and pause calls are passed on to the
 * video view.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;

public class InfoActivity extends BaseActivity{

	private WebView mWvVideo, mWvPhoto;

	@Override
	protected void onClickEvent(View v) {
		
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_sku_info);
	}

	@Override
	protected void initView() {
		mWvVideo = (WebView) findViewById(R.id.webview_video);
		mWvPhoto = (WebView) findViewById(R.id.webview_photo);
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void processLogic() {
		Bundle bundle = getIntent().getExtras();
		// Either extra may be missing. A missing extra reads as null, and init then skips that
		// view.
		String webUrl = bundle.getString("web_url");
		String videoUrl = bundle.getString("video_url");
		init(videoUrl, webUrl);
	}

	 @SuppressLint("SetJavaScriptEnabled")
	private void init(String videoUrl, String webUrl) {
		 mWvVideo.getSettings().setJavaScriptEnabled(true);
		 mWvPhoto.getSettings().setJavaScriptEnabled(true);
		 mWvPhoto.getSettings().setSupportZoom(true);
		 mWvVideo.getSettings().setSupportZoom(true);
		 mWvPhoto.getSettings().setBuiltInZoomControls(true);
		 mWvVideo.getSettings().setBuiltInZoomControls(true);
		 mWvPhoto.getSettings().setUseWideViewPort(true);
		 mWvVideo.getSettings().setUseWideViewPort(true);
		 mWvPhoto.getSettings().setLoadWithOverviewMode(true);
		 mWvVideo.getSettings().setLoadWithOverviewMode(true);

		 mWvVideo.setWebViewClient(new HelloWebViewClient());
		 mWvPhoto.setWebViewClient(new HelloWebViewClient());
		 // Both a real null and the literal text "null" count as no URL, so a value that was
		 // turned into a string upstream also leaves the view hidden.
		 if(videoUrl!=null && !videoUrl.equals("null")){
			 mWvVideo.loadUrl(videoUrl);
			 // The view becomes visible only after a URL has been loaded into it, so a view with
			 // no URL stays as the layout defines it.
			 mWvVideo.setVisibility(View.VISIBLE);
		 }
		 if(webUrl!=null && !webUrl.equals("null")){
			 mWvPhoto.loadUrl(webUrl);
			 mWvPhoto.setVisibility(View.VISIBLE);
		 }
		}

	/**
	 * 处理shouldOverrideUrlLoading事件
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The link is loaded into the same WebView, and returning true tells the framework
			// that this client has handled the navigation.
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWvVideo.onResume();	//恢复视频播放
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		mWvVideo.onPause();	//暂停视频播放
		MobclickAgent.onPause(this);
	}
}
