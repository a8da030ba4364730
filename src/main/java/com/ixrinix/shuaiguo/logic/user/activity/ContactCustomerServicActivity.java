/*
 * Shows a customer service screen with a back button and a button that opens the phone dialer for
 * the number stored in a string resource. Both buttons use the activity itself as their listener,
 * and onClickEvent tells them apart by view id. The payment callbacks that BasePayActivity
 * requires do nothing here. Resume and pause are forwarded to MobclickAgent for analytics.
 */
package com.ixrinix.shuaiguo.logic.user.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.utils.systemutil.DialUtil;
import com.ixrinix.shuaiguo.logic.pay.base.BasePayActivity;

/**
 *联系客服详情
 *
 */
public class ContactCustomerServicActivity extends BasePayActivity {

    private Button btn_custom_service_phone = null;
    private TextView mTvTitle = null;
    private Button mBtnBack = null;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_custom_service);
    }

    @Override
    protected void initView() {
        btn_custom_service_phone = (Button)findViewById(R.id.btn_custom_service_phone);
        mTvTitle = (TextView) findViewById(R.id.title_textview);
        mBtnBack = (Button) findViewById(R.id.title_btn_left);
    }

    @Override
    protected void initListener() {
        btn_custom_service_phone.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        mBtnBack.setBackgroundResource(R.drawable.btn_back);
        mTvTitle.setText("联系客服");

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_btn_left:
                finish();
                break;
            case R.id.btn_custom_service_phone:
                //拨打电话
                DialUtil dialUtil = new DialUtil(this);
                // DialUtil builds an Intent from the number read out of the string resource, and
                // startActivity hands that Intent to the system dialer.
                startActivity(dialUtil.getTel(getString(R.string.customer_service_phone)));
                break;
        }
    }

    /**
     * Empty because this screen starts no payment, so these pay callbacks required by
     * BasePayActivity have nothing to do.
     */
    @Override
    public void doStartUnionPayPlugin(Activity activity, String paramString1, String paramString2) {

    }

    @Override
    public void updateTextView(final TextView paramTextView) {

    }

    @Override
    public void payErrory(String errMsg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume is paired with MobclickAgent.onPause below, so the analytics SDK
        // sees the start and end of each visit to this screen.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

}
