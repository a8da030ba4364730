/*
 * Shows an open-shop web page in a WebView that has JavaScript enabled, and offers a share button
 * for that page. processLogic reads the "eventUrl" extra and loads it, or loads a fixed open-shop
 * address when the extra is absent or empty. It then attaches MyWebViewClient, so the page can
 * close this screen by navigating to a URL marked with "?method=backApp". The title's right button
 * opens a OnekeyShare panel whose texts and links are all fixed. Adaptive applies full-size layout
 * and zoom settings to the same WebView.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.store.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;

/**
 * Description:	申请开店界面
 */

@SuppressLint("SetJavaScriptEnabled")
public class ApplyOpenShopActivity extends BaseActivity {

    private TextView mTvTitle;
    private Button mbtnBack;
    private Button mbtnShare;
    private WebView wb_store_opened;
    private String url;

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {

            // Only the title's right button is registered with this listener in initListener, so
            // this is the one case handled.
            case R.id.title_btn_right: //分享
                shareOpenStore();
                break;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_apply_open_shop);
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.title_textview);

        wb_store_opened = (WebView) findViewById(R.id.wb_store_opened);
        mbtnShare = (Button) findViewById(R.id.title_btn_right);


        //设置WebView支持JavaScript
        wb_store_opened.getSettings().setJavaScriptEnabled(true);

    }

    @Override
    protected void initListener() {
        mbtnShare.setOnClickListener(this);
    }


    @Override
    protected void processLogic() {

        // SlideAladingHomeActivity puts a tapped banner's ad URL in this extra.
        url = getIntent().getStringExtra("eventUrl");
        if (url != null && !"".equals(url)) {
            wb_store_opened.loadUrl(url);
        } else {
            wb_store_opened.loadUrl("http://m.shop.example/store/toOpenShop");
        }

        //设置Web视图
        wb_store_opened.setWebViewClient(new MyWebViewClient());
        wb_store_opened.setWebChromeClient(new WebChromeClient());

    }

    /**
     * Decides per navigation: a close-marker URL finishes the activity and returns false, and any
     * other URL gets the default WebViewClient result, which lets the WebView load it.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            boolean nextHref;
            String strUrl = new String(url.toString());


            if (url != null) {

                if (strUrl.contains("?method=backApp")) {
                    finish();
                    nextHref = false;

                } else {
                    nextHref = super.shouldOverrideUrlLoading(view, url);
                }

            } else {
                nextHref = super.shouldOverrideUrlLoading(view, url);
            }

            return nextHref;


        }
    }

    /**
     * Stretches the WebView to fill its LinearLayout parent and sets up a zoomable wide viewport,
     * re-enabling JavaScript along the way.
     */
    public void Adaptive() {
        LinearLayout.LayoutParams mWebViewLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wb_store_opened.setLayoutParams(mWebViewLP);

        // The argument is a percentage, so the page first shows at 25 percent. The wide viewport
        // set below lets it be laid out wider than the screen.
        wb_store_opened.setInitialScale(25);

        WebSettings mWebSettings = wb_store_opened.getSettings();
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setJavaScriptEnabled(true);
    }

    /*** 分享开店 */
    private void shareOpenStore() {
        // Every shared link points to the fixed open-shop address, even when a different eventUrl
        // was loaded. show(this) then opens the share panel over this activity.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle("示例商城-申请开店");
        // 标题链接
        oks.setTitleUrl("http://m.shop.example/store/toOpenShop");
        // 分享文本
        oks.setText("加入示例商城，轻松创业当老板");
        // 网络图片的url
        oks.setImageUrl("");
        // 跳转链接
        oks.setUrl("http://m.shop.example/store/toOpenShop");
        // 对这条分享的评论
        oks.setComment("示例商城-网络连锁超市");
        // 分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // 分享此内容的网站地址
        oks.setSiteUrl("http://m.shop.example/store/toOpenShop");

        // 启动分享GUI
        oks.show(this);
    }

}
