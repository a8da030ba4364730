/*
 * Shows an about page in a WebView under a title bar whose only handled button closes the screen.
 * initView finds the views, and processLogic sets the title, starts loading the page, then calls
 * Adaptive to size and scale it. processLogic therefore needs initView to have run first. Resume
 * and pause are reported to the analytics agent.
 */
package com.ixrinix.shuaiguo.logic.setting.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;

/**
 * “关于我们”
 */
@SuppressLint("SetJavaScriptEnabled")
public class AboutUsActivity extends BaseActivity {

    private TextView mTvTitle;
    private Button mBtnBack;

    private WebView wv_about_us;//显示“关于我们”内容的webview

    /**
     * Only the back button id is handled; clicks from any other view fall through the switch and
     * do nothing.
     */
    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
        case R.id.title_btn_left:
            finish();
            break;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_setting_about_us);
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.title_textview);
        mBtnBack = (Button) findViewById(R.id.title_btn_left);
        wv_about_us= (WebView) findViewById(R.id.wv_about_us);
        wv_about_us.getSettings().setJavaScriptEnabled(true);

    }

    @Override
    protected void initListener() {
        mBtnBack.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        mTvTitle.setText(R.string.about_title);
        mBtnBack.setBackgroundResource(R.drawable.btn_back);

        wv_about_us.loadUrl("http://m.shop.example/static/app-soft/about.html");

        Adaptive();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the onPause call below so the analytics agent can time this page; keep both
        // calls or neither.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }



    public void Adaptive() {
        //设置布局
        LinearLayout.LayoutParams mWebViewLP =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Makes the WebView fill its parent in both directions, overriding the size given in the
        // layout file.
        wv_about_us.setLayoutParams(mWebViewLP);

        //设置初始缩放比例
        wv_about_us.setInitialScale(25);
//          设置WebView宽度适应屏幕大小
        WebSettings settings = wv_about_us.getSettings();
        // A wide viewport lets the page use its own viewport width, and with the 25 percent
        // initial scale set above, the page starts zoomed out; zoom support lets the user enlarge
        // it.
        settings.setUseWideViewPort(true);
//                设置WebView的WebSettings，支持缩放
        settings.setSupportZoom(true);
//                启用JavaScript
        settings.setJavaScriptEnabled(true);
    }
}
