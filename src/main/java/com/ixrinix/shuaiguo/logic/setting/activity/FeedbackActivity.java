/*
 * Lets a logged-in user send feedback text to the server and handles the reply. processLogic
 * creates the request builder and result parser that submit and processData use, so a submit
 * before it runs would find them null. submit checks the stored login user, builds a request from
 * the trimmed text, session id and member id, and passes it to the base class with this activity
 * as the callback. processData then closes the screen on success, sends the user to login on
 * session timeout, or shows an error toast.
 */
package com.ixrinix.shuaiguo.logic.setting.activity;

import android.content.Intent;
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
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.logic.member.activity.LoginActivity;
import com.ixrinix.shuaiguo.logic.member.model.User;

/**
 * App意见反馈
 * 
 * @categroy Activity
 */
public class FeedbackActivity extends BaseActivity implements DataCallback<RequestVo> {
	private TextView mTvTitle;
	private Button mBtnBack;
	private Button mBtnSubmit;
	private EditText mEdFeedback;

	private RequestParams<RequestVo> mReqParams = null;
	private ResultFormat mResFormat = null;

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// 提交反馈
			submit();
			break;
		case R.id.title_btn_left:
			finish();
			break;
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_setting_suggest_feedback);
	}

	@Override
	protected void initView() {
		mTvTitle = (TextView) findViewById(R.id.title_textview);
		mBtnBack = (Button) findViewById(R.id.title_btn_left);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mEdFeedback = (EditText) findViewById(R.id.ed_feedback);
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
		mTvTitle.setText(R.string.setting_btn_feedback);
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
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
	 * 提交反馈
	 */
	private void submit() {
		// 判断是否已登录
		FramworkApplication app = (FramworkApplication) getApplication();
		User user = (User) app.getLoginUser();
		// A missing user, or a null or empty session id, counts as logged out: the login screen
		// opens and nothing is sent.
		if (user == null || user.sid == null || user.sid.equals("")) {
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		// The text is trimmed, so whitespace-only input is sent as an empty string; no length or
		// emptiness check is made here.
		RequestVo reqVo = mReqParams.getFeedback(mEdFeedback.getText().toString().trim(), user.sid, user.memberId);
		super.getDataFromServer(reqVo, this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void processData(RequestVo responseObj, boolean isSuccess) {
		// A false isSuccess means the request itself failed, so there is no result to parse and
		// only the network error toast is shown.
		if (!isSuccess) {
			ToastUtil.MyToast(this, R.string.net_error);// 网络异常
		} else {
			Result result = mResFormat.verfiyResponseCode(responseObj.resultStr);
			if (result.responseCode == ResponseCode.SUCCESS) {
				// 提交成功
				finish();
			} else {
				if (result.responseCode == ResponseCode.RESPONSE_CODE_LOGIN_TIMEOUT) {
					// 会话已过期，需要重新登录

					// 会话清空
					FramworkApplication app = (FramworkApplication) this.getApplication();
					// Clears the session by storing a fresh User; unlike the success branch, this
					// activity is not finished and stays behind the login screen.
					app.setUser(new User());

					// 跳转到登录页面。
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
				} else {
					// 操作失败
					ToastUtil.MyToast(this, result.msg);
				}
			}
		}
	}

}
