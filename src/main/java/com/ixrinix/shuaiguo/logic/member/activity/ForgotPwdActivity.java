/*
 * Recovers a forgotten password in two steps: request a verification code for a phone number or
 * email, then submit that code. Both requests go through getDataFromServer and return in
 * processData, which branches on requestUrl. A successful code request stores the returned
 * forgetCode and starts a 60 s resend countdown. A successful check passes forgetCode and the
 * phone to ResetNewPwdActivity. The countdown start time is kept in the static
 * FramworkApplication.clickTime, so onResume can restore the remaining wait and onPause can stop
 * the timer.
 */
package com.ixrinix.shuaiguo.logic.member.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.app.FramworkApplication;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.systemutil.DialUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.SystemInfo;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;

/**
 * @ClassName: ForgotPwdActivity
 * @PackageName com.ixrinix.shuaiguo.logic.member.activity
 */
public class ForgotPwdActivity extends BaseActivity implements DataCallback<RequestVo> {

    private EditText mEdUsername;
    private Button mBtnNext;
    private Button mBtnBack;
    private Button mBtnGetCode;
    private EditText mEdSmsCode;
    private TextView tv_forgot_pwd_custom_service;
    private TextView mTvTitle;
    private String TAG;
    private String phone;
    /**
     * Replaced with a new timer on every successful code request and on every resume within the 60
     * s window.
     */
    private TimeCount mTimeCount;

    /**
     * 请求数据时参数的封装类
     */
    private RequestParams<RequestVo> mReqParams = null;

    /**
     * 数据返回时的解析类
     */
    private ResultFormat mResFormat = null;
    /**
     * Empty until a getSmsCode reply succeeds. It is sent with the check request and forwarded to
     * the next screen.
     */
    private String forgetCode = "";
    /**
     * Recomputed on every verify call, and it selects whether "y" or "n" is sent as isphone.
     */
    private boolean mobileNO = true;

    @Override
    protected void onClickEvent(View paramView) {
        switch (paramView.getId()) {
            case R.id.title_btn_left:
                finish();
                break;
            case R.id.btn_get_code:
                verifyCode();
                break;
            case R.id.btn_next:
                verify();
                break;
            case R.id.tv_forgot_pwd_custom_service:
                contactDia();
                break;
        }
    }
    /**
     * Builds a dialog from a custom layout. One button only dismisses it. The other dismisses it
     * and starts the dial intent that DialUtil builds from the customer_service_phone string
     * resource.
     */
    private void contactDia(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog notifyDia = builder.create();
        View view = getLayoutInflater().inflate(R.layout.dialog_notify_contact_boss, null);
        TextView tv_let_me_see = (TextView)view.findViewById(R.id.tv_let_me_see);
        TextView tv_notity_info_phone = (TextView)view.findViewById(R.id.tv_notity_info_phone);
        tv_notity_info_phone.setText("400-000-000");
        TextView tv_sure = (TextView)view.findViewById(R.id.tv_sure);
        tv_let_me_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDia.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDia.dismiss();
                DialUtil iu = new DialUtil(ForgotPwdActivity.this);
                startActivity(iu.getTel(getString(R.string.customer_service_phone)));
            }
        });
        // Zero spacing on all four sides lets the inflated layout fill the dialog.
        notifyDia.setView(view, 0, 0, 0, 0);
        notifyDia.show();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_forget_pwd);
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.title_textview);
        mBtnBack = (Button) findViewById(R.id.title_btn_left);
        mEdUsername = (EditText) findViewById(R.id.ed_username);
        mEdSmsCode = (EditText) findViewById(R.id.ed_code);
        tv_forgot_pwd_custom_service = (TextView)findViewById(R.id.tv_forgot_pwd_custom_service);

        mBtnGetCode = (Button) findViewById(R.id.btn_get_code);
        mBtnNext = (Button) findViewById(R.id.btn_next);

    }

    @Override
    protected void initListener() {
        mBtnBack.setOnClickListener(this);
        mBtnGetCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        tv_forgot_pwd_custom_service.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

        mReqParams = new RequestParamsImpl(this);
        mResFormat = new ResultFormatImpl();
        mBtnBack.setBackgroundResource(R.drawable.btn_back);
        mTvTitle.setText(R.string.forget_pwd_title);
    }

    /**
     * 先验证手机号或邮箱
     */
    private void verifyCode() {
        phone = mEdUsername.getText().toString().trim();
        if ("".equals(phone)) {
            ToastUtil.MyToast(this, R.string.login_tip_illegal_phone);
        } else {
            // Accepts any value that passes either RegisterActivity check. Anything else shows a
            // toast and sends no request.
            if (RegisterActivity.isMobileNO(phone) || RegisterActivity.isEmail(phone)) {
                getDataCode(phone);
            } else {
                ToastUtil.MyToast(this, R.string.login_tip_not_username);
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getDataCode(String phone) {
        // The code request carries the value entered and the device MAC address from SystemInfo.
        RequestVo reqVo = mReqParams.getSmsCode(phone, SystemInfo.getMacAddress(this.getApplicationContext()));
        super.getDataFromServer(reqVo, this);
    }

    private void verify() {
        String code = mEdSmsCode.getText().toString().trim();
        phone = mEdUsername.getText().toString().trim();
        mobileNO = RegisterActivity.isMobileNO(phone);

        // The mobile branch sends a request only when both phone and code are non-empty. The email
        // branch sends whenever the input passes isEmail, even with an empty code.
        if (mobileNO) {
            if ("".equals(phone)) {
                ToastUtil.MyToast(this, R.string.login_tip_null_username);
            } else {
                if ("".equals(code)) {
                    ToastUtil.MyToast(this, R.string.register_hint_code);
                } else {
                    if (!"".equals(phone) && !"".equals(code)) {
                        getData(phone, "y", code);
                    }
                }
            }

        } else {
            if ("".equals(phone)) {
                ToastUtil.MyToast(this, R.string.login_tip_null_username);
            } else {
                if (RegisterActivity.isEmail(phone)) {
                    if (!"".equals(phone)) {
                        getData(phone, "n", code);
                    }
                } else {
                    ToastUtil.MyToast(this, R.string.login_tip_illegal_email);
                }
            }
        }

    }

    private void getData(String phone, String isphone, String code) {
        // If no code was requested on this screen, forgetCode is still the empty string here.
        RequestVo reqVo = mReqParams.getcheckVerfiyCode(phone, code, isphone, forgetCode);
        super.getDataFromServer(reqVo, this);
    }

    @Override
    public void processData(RequestVo reqVo, boolean status) {
        if (!status) {
            ToastUtil.MyToast(this, R.string.net_error);
        } else {
            Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
            if (result.responseCode != ResponseCode.SUCCESS) {
                ToastUtil.MyToast(this, result.msg);
            } else {
                // The URL strings must match exactly the requestUrl values set on the request
                // objects. A reply for any other URL is ignored without a message.
                switch (reqVo.requestUrl) {
                    case "/login/getSmsCode.do?":
                        forgetCode = result.data.toString();
                        mTimeCount = new TimeCount(60000L, 1000L);
                        // clickTime is static, so the start of the countdown survives this
                        // activity being recreated and is read again in onResume.
                        FramworkApplication.clickTime = System.currentTimeMillis();
                        mTimeCount.start();
                        break;
                    case "/login/checkVerfiyCode.do?":
                        Intent intent = new Intent(this, ResetNewPwdActivity.class);
                        intent.putExtra("forgetCode", forgetCode);
                        // The phone comes from the map of the request that succeeded, not from the
                        // field, which may have changed since.
                        intent.putExtra("phone", reqVo.requestDataMap.get("phone"));
                        startActivity(intent);
                        finish();
                        break;
                }
            }
        }
    }

    /**
     * 处理返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 20 with RESULT_OK closes this screen; every other result is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 20:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restores the remaining wait. If 25000 ms have passed since the last code request, a new
        // 35000 ms timer starts. At 60000 ms or more no timer starts.
        long time = System.currentTimeMillis() - FramworkApplication.clickTime;
        if (time < 60000L) {
            mTimeCount = new TimeCount(60000L - time, 1000L);
            mTimeCount.start();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the timer and calling onFinish directly leaves the button enabled with its
        // default text while paused. onResume then restarts whatever wait remains.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount.onFinish();

        }
        MobclickAgent.onPause(this);
    }

    /**
     * Counts down in 1000 ms steps and drives the get-code button: it is disabled with a seconds
     * label while ticking and re-enabled when finished.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mBtnGetCode.setText("获取验证码");
            mBtnGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mBtnGetCode.setClickable(false);
            // Integer division gives whole seconds, so 59400 ms remaining shows as 59.
            mBtnGetCode.setText(millisUntilFinished / 1000 + "秒重新获取");
        }

    }
}
