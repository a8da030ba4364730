/*
 * Lets a logged-in user set a new password. The session id is read from the "alisp" preferences in
 * initView, and initListener checks it, so initView must run first. verify checks the trimmed
 * input and sends a change-password request through getDataFromServer. The reply arrives in
 * processData, the DataCallback for this screen. On success the new password is written into the
 * shared logged-in User and then into the local database.
 */
package com.ixrinix.shuaiguo.logic.member.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ixrinix.shuaiguo.common.utils.systemutil.ChangePwdStyleUtil;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.db.dao.UserDao;
import com.ixrinix.shuaiguo.logic.member.model.User;

/**
 * @ClassName: ChangePwdActivity
 * @PackageName com.ixrinix.shuaiguo.logic.member.activity
 */
public class ChangePwdActivity extends BaseActivity implements DataCallback<RequestVo> {
    private Button mBtnChangePwd;
    private Button mBtnBack;
    private EditText mEdPwdNew;
    private TextView mTvTitle;
    private ImageView iv_changepwdstyle;

    private SharedPreferences fileNameAli;
    private String sid;
    private User mUser;
    private FramworkApplication app;
    /**
     * Tracks whether the field shows plain text; it starts false to match the password
     * transformation that initView sets.
     */
    private boolean PwdIsVisible = false;

    /**
     * 请求数据时参数的封装类
     */
    private RequestParams<RequestVo> mReqParams = null;

    /**
     * 数据返回时的解析类
     */
    private ResultFormat mResFormat = null;

    @Override
    protected void onClickEvent(View paramView) {
        switch (paramView.getId()) {
            case R.id.title_btn_left:
                finish();
                break;
            case R.id.btn_change_pwd:
                String newPwd = mEdPwdNew.getText().toString().trim();
                verify(newPwd);
                break;
            case R.id.iv_changepwdstyle:
                // The flag is flipped only after the style and icon are switched, so each tap
                // alternates between the two branches. Either way the cursor is then moved to the
                // end of the text.
                if(PwdIsVisible) {
                    ChangePwdStyleUtil.setEditTextForPwd(mEdPwdNew);
                    iv_changepwdstyle.setImageResource(R.drawable.btn_default_ok_up);
                }else{
                    ChangePwdStyleUtil.setEditTextForText(mEdPwdNew);
                    iv_changepwdstyle.setImageResource(R.drawable.btn_default_ok_down);
                }
                PwdIsVisible = !PwdIsVisible;
                ChangePwdStyleUtil.setCursorForEnd(mEdPwdNew);
                break;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_change_pwd);
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.title_textview);
        mBtnBack = (Button) findViewById(R.id.title_btn_left);
        mBtnChangePwd = (Button) findViewById(R.id.btn_change_pwd);
        iv_changepwdstyle = (ImageView)findViewById(R.id.iv_changepwdstyle);
        mEdPwdNew = (EditText) findViewById(R.id.ed_password);
        //使输入的文字密文显示
        mEdPwdNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
        fileNameAli = getSharedPreferences("alisp", MODE_PRIVATE);
        // A missing "sid" comes back as an empty string, which initListener treats as not logged
        // in.
        sid = fileNameAli.getString("sid", "");
    }

    @Override
    protected void initListener() {
        // With no sid this screen finishes and opens LoginActivity. There is no return, so the
        // listeners below are still attached.
        if("".equals(sid)) {
            finish();
            startActivity(new Intent(this,LoginActivity.class));
        }
        mBtnBack.setOnClickListener(this);
        mBtnChangePwd.setOnClickListener(this);
        iv_changepwdstyle.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        mReqParams = new RequestParamsImpl(this);
        mResFormat = new ResultFormatImpl();
        mTvTitle.setText(R.string.change_pwd_title);
        mBtnBack.setBackgroundResource(R.drawable.btn_back);
        app = (FramworkApplication) getApplication();
        // This is the same object processData later changes and hands back to app.setUser.
        mUser = (User) app.getLoginUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 密码验证
     */
    private void verify(String newPwd) {
        // Input is already trimmed, so "  abc123 " counts as 6 characters and passes. Empty input
        // and input shorter than 6, such as "abc12", show the same toast and send nothing.
        if ("".equals(newPwd)) {
            ToastUtil.MyToast(this, R.string.reset_new_pwd_enter_new_pwd);
        } else {
            if (newPwd.length() < 6) {
                ToastUtil.MyToast(this, R.string.reset_new_pwd_enter_new_pwd);
                return;
            }
            // processData later reads the new password back from this request's map under
            // "password".
            RequestVo reqVo = mReqParams.getChangePassword(sid, newPwd);
            super.getDataFromServer(reqVo, this);
        }
    }

    @Override
    public void processData(RequestVo reqVo, boolean status) {
        // A false status means the request itself failed, so the body is never parsed. Otherwise
        // the parsed response code decides between the server's message and success.
        if (!status) {
            ToastUtil.MyToast(this, R.string.net_error);
        } else {
            Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
            if (result.responseCode != ResponseCode.SUCCESS) {
                ToastUtil.MyToast(this, result.msg);
            } else {
                ToastUtil.MyToast(this, "修改成功");
                //取出请求时Map中保存的新密码
                mUser.password = reqVo.requestDataMap.get("password");
                //保存登录信息
                app.setUser(mUser);
                //保存到数据库
                UserDao dao = new UserDao(this);
                // The in-memory user is updated first, then the same object is written to the
                // database before the screen closes.
                dao.update(mUser);
                finish();
            }
        }
    }
}
