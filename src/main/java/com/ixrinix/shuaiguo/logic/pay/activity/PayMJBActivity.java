/*
 * Shows a recharge web page in a WebView with JavaScript and DOM storage on, and with caching off
 * so each load comes from the network. processLogic loads the fixed page, then sizes the view to
 * fill its parent and sets a 25% initial scale. The back key steps back through the page history
 * before it leaves the screen.
 */
package com.ixrinix.shuaiguo.logic.pay.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;

/**
 * 功能描述：网页充值;

 */
@SuppressLint("SetJavaScriptEnabled") 
public class PayMJBActivity extends BaseActivity {

	/**
 	* 要使用的webview
	 */
	private WebView webView;
	
	
	@Override
	protected void onClickEvent(View paramView) {
	}

	@Override
	protected void initLayout() {
		// 设置布局
		setContentView(R.layout.activity_pay_mjb);
	}

	@Override
	protected void initView() {
		webView = (WebView) findViewById(R.id.webView_mjbPay);
		
		 // 支持JavaScript
	    webView.getSettings().setJavaScriptEnabled(true);

		// 设置不用缓存，只从网络获取数据
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setUseWideViewPort(true);

		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webView.getSettings().setDomStorageEnabled(true);

		// 允许文件访问
		webView.getSettings().setAllowFileAccess(true);
	    webView.getSettings().setLoadWithOverviewMode(true);  
	    
	    
	  	// 1、设置WebViewClient，链接在当前WebView中打开
		webView.setWebViewClient(new MyWebViewClient());

		// 2、设置WebChromeClient
		webView.setWebChromeClient(new MyWebChromeClient());
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void processLogic() {
		webView.loadUrl("https://www.payportal.example?r=MjApi/portal");
		Adaptive();
	}
	
	 @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
       // Returns true after stepping back in the WebView history. When there is no history, or the
       // key is not back, the activity's default key handling decides the result.
       boolean iskeyCodeBack = false;
        // 点击返回键的时候  
        if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){  
            // WebView返回上一页
              webView.goBack();  
            iskeyCodeBack = true;
        } else {  
            iskeyCodeBack = super.onKeyDown(keyCode, event);  
        }  
        return iskeyCodeBack;
    } 
	 
	/**
	 * 功能描述：对于webwiev支持的自动缩放
	 */
	public void Adaptive() {
		FrameLayout.LayoutParams mWebViewLP = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(mWebViewLP);
		// setInitialScale takes a percentage, so 25 starts the page at a quarter of its size.
		webView.setInitialScale(25);// 为25%
		webView.getSettings().setUseWideViewPort(true);

	}
	/**
	 * Neither client subclass overrides anything, so both keep the platform's default behaviour.
	 */
	class MyWebChromeClient extends WebChromeClient {
	}

	private class MyWebViewClient extends WebViewClient {
	}

}
