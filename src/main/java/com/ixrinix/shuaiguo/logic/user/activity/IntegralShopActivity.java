/*
 * Hosts a points-shop web page in a WebView. initView reads the stored "sid" preference, turns on
 * JavaScript, turns off caching, applies the fit-to-screen setup in Adaptive and installs
 * MyWebViewClient. processLogic loads the "eventUrl" extra and appends sid when
 * SourceConstant.IS_XXX is 6. The back key walks back through the WebView history before it leaves
 * the screen. A page link containing "?method=backApp" closes the activity. A progress bar shows
 * while each page loads and hides when the page finishes or fails.
 */
package com.ixrinix.shuaiguo.logic.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;

@SuppressLint("SetJavaScriptEnabled")
public class IntegralShopActivity extends BaseActivity {

    private TextView mTvTitle = null;
    private Button mBtnBack = null;
    private WebView wv_intergral_shop;
    private ProgressBar progressBar;
    private String eventUrl = null;
    private SharedPreferences fileNameAli;
    /**
     * Defaults to "" when nothing is stored, so appending it then leaves eventUrl unchanged.
     */
    private String sid;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_intergral_shop);
    }

    @Override
    protected void initView() {
        fileNameAli = getSharedPreferences("alisp",
                Activity.MODE_PRIVATE);
        sid = fileNameAli.getString("sid", "");
        wv_intergral_shop = (WebView) findViewById(R.id.wv_intergral_shop);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        wv_intergral_shop.getSettings().setJavaScriptEnabled(true);
        wv_intergral_shop.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式,不加载缓存
        wv_intergral_shop.getSettings().setAppCacheEnabled(false);//设置是否开启H5缓存
        // Adaptive must run after the WebView is found, because it replaces the WebView's layout
        // params and settings.
        Adaptive();
        wv_intergral_shop.setWebViewClient(new MyWebViewClient());
        wv_intergral_shop.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void processLogic() {
        eventUrl = getIntent().getStringExtra("eventUrl");
        if (SourceConstant.IS_XXX == 6) {
            // sid is appended directly with no separator, so an eventUrl of "x?sid=" plus "abc"
            // loads "x?sid=abc".
            wv_intergral_shop.loadUrl(eventUrl + sid);
        } else {
            wv_intergral_shop.loadUrl(eventUrl);
        }
    }

    @Override
    protected void onClickEvent(View v) {

    }

    // 设置回退
// 覆写back键在webview中后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key and keeps the activity open. When there is no page
        // history, the default handling runs and back closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_intergral_shop.canGoBack()) {
            wv_intergral_shop.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void Adaptive() {
        FrameLayout.LayoutParams mWebViewLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        wv_intergral_shop.setLayoutParams(mWebViewLP);
        // Zooming is turned off below, so the displayed size comes from this initial scale
        // together with the wide viewport and overview mode settings.
        wv_intergral_shop.setInitialScale(25); //WebView缩放至 25%

        WebSettings settings = wv_intergral_shop.getSettings();
        settings.setUseWideViewPort(true); //使用宽视口
        settings.setSupportZoom(false); //不支持缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //设置HTML的排版算法
        settings.setLoadWithOverviewMode(true); //设置是否为概览模式
        settings.setBuiltInZoomControls(false); //关闭内置缩放控件
    }


    /**
     * 处理网页跳转与加载进度
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 处理url地址="?method=backApp"的跳转
            if (url != null && url.contains("?method=backApp")) {
                finish();
                return false;
            } else {
                // 其他逻辑走原webviewClient处理
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript was already enabled in initView; this sets it again after every page.
            view.getSettings().setJavaScriptEnabled(true); //开启javascript
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // Only hides the progress bar; no message is shown to the user.
            progressBar.setVisibility(View.GONE);
        }
    }

}
