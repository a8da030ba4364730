/*
 * Shows a two-field form. Its submit button copies the trimmed text of the first field into
 * RequestUrl.APP_HOME and RequestUrl.APP_NHOME and the second into RequestUrl.PAY_HOST, then shows
 * a toast and closes without contacting the server. processData is the DataCallback for a
 * set-new-password request that getData builds through RequestParams and sends with
 * getDataFromServer. mReqParams and mResFormat are created in processLogic and must exist before
 * any response arrives. onResume and onPause report the session to Umeng analytics.
 */
package com.ixrinix.shuaiguo.logic.member.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requestUrl.RequestUrl;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;

public class ResetNewPwdActivity extends BaseActivity implements DataCallback<RequestVo>{
	private TextView mTvTitle;
	private Button mBtnBack;
	
	private EditText mEdPassword;							//	就是第一输入框
	
	
	private EditText mEdPasswordReset;						//	就是第二个输入框
	
	private Button mBtnSubmit;
	
	private RequestParams<RequestVo> mReqParams = null;
	private ResultFormat mResFormat = null; 
	
	
	 
	/**
	 * Routes clicks from the two buttons registered in initListener by view id; any other id is
	 * ignored.
	 */
	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.btn_submit://密码确认修改 
			verify();
			break;
		case R.id.title_btn_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_reset_new_pwd);
	}

	@Override
	protected void initView() {
		mTvTitle=(TextView)findViewById(R.id.title_textview);
		mBtnBack=(Button)findViewById(R.id.title_btn_left);	
		mEdPassword=(EditText)findViewById(R.id.ed_password);
		mEdPasswordReset=(EditText)findViewById(R.id.ed_password_reset);
		mBtnSubmit=(Button)findViewById(R.id.btn_submit);
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);		
	}

	/**
	 * Depends on initView having run first, since it dereferences mTvTitle and mBtnBack; it also
	 * creates the request builder and the response parser that processData uses.
	 */
	@Override
	protected void processLogic() {				
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
		mTvTitle.setText(R.string.reset_new_pwd_title);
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
	 * Both fields are trimmed, so leading or trailing spaces never reach the static fields; an
	 * empty field is stored as an empty string, and the two values are not compared with each
	 * other.
	 */
	private void verify(){
		String strPwd = mEdPassword.getText().toString().trim();
		String strPwdReset = mEdPasswordReset.getText().toString().trim();
		RequestUrl.APP_HOME = strPwd;
		RequestUrl.APP_NHOME = strPwd;
		RequestUrl.PAY_HOST = strPwdReset;
		ToastUtil.MyToast(this, "更改成功，双击返回键，别大退！！！！");
		finish();
	}
	/**
	 * 重置密码访问接口
	 * @param phone
	 * @param password
	 * @param forgetCode
	 */
	private void getData(String phone, String password, String forgetCode){
		RequestVo reqVo = mReqParams.getSettingNewPwd(phone, password, forgetCode);
		super.getDataFromServer(reqVo, this);
	}
	/**
	 * On a transport failure only the network-error toast is shown. Otherwise the body is parsed,
	 * and a success code matters only for the "/login/setNewPwd.do?" URL, where it shows a toast
	 * and closes the screen; any non-success code shows the server's message instead.
	 */
	@Override
	public void processData(RequestVo reqVo, boolean status) {
		if(!status){
			ToastUtil.MyToast(this, R.string.net_error);
		}else{
			Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
			if(result.responseCode == ResponseCode.SUCCESS){
				switch (reqVo.requestUrl) {
				//重置密码
				case "/login/setNewPwd.do?":
					ToastUtil.MyToast(this, "密码修改成功");
					finish();
					break;
				default:
					break;
				}
			}else{
				ToastUtil.MyToast(this, result.msg);
			}
		}
	}
}
