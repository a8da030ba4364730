/*
 * Finishes a login begun elsewhere: the user enters a phone number, requests an SMS code, then
 * submits a login that also carries the uid, storeVisitKey and registrationID received in the
 * launching Intent. processLogic must build mRequestParams and mResFormat before any click sends a
 * request. Both network replies come back through processData, which routes by request URL. A code
 * reply stores registerCode and starts a 60-second button lockout. A login reply stores the parsed
 * user in the application, UserDao and the "alisp" preferences, then closes the screen.
 */
package com.ixrinix.shuaiguo.logic.member.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.ixrinix.shuaiguo.common.utils.pullutil.JsonUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.SystemInfo;
import com.ixrinix.shuaiguo.common.utils.util.Md5Utils;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.db.dao.UserDao;
import com.ixrinix.shuaiguo.logic.member.model.CheckPhoneCode;
import com.ixrinix.shuaiguo.logic.member.model.User;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 *登录界面
 */
public class LoginwxActivity extends BaseActivity implements DataCallback<RequestVo> {

	private ResultFormat mResFormat = null;
	private RequestParams<RequestVo> mRequestParams = null;
	private EditText wxphone, ed_password_wx; // 输入手机号码,密码

	/**
	 * registerCode stays null until a code request succeeds, and the login click refuses to
	 * proceed while it is null or empty.
	 */
	private String registerCode, storeVisitKey,registrationID; // 获取验证码
	public String uid;
	private Button mBtnBack, btn_get_code_phone_new, btn_login_wx;
	private TimeCount mTimeCount;
	private FramworkApplication app;
	private TextView mTvTitle;
	private Button wxLogin;
	private SharedPreferences fileNameAli;
	/**
	 * Created only when a login request is sent; saveUserState relies on that same instance to
	 * write the returned user.
	 */
	private UserDao dao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent= getIntent();
		// These three extras may be absent, leaving the fields null; they are passed into the
		// login request as they are.
		uid=intent.getStringExtra("uid");
		storeVisitKey=intent.getStringExtra("storeVisitKey");
		registrationID=intent.getStringExtra("registrationID");

		app = (FramworkApplication) getApplication();
		fileNameAli = getSharedPreferences("alisp", MODE_PRIVATE);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_get_code_phone_new:
			verifyGetCode();
			break;
		case R.id.btn_login_wx:
			// A successful code request must come before any login attempt.
			if (registerCode == null || "".equals(registerCode)) {
				ToastUtil.MyToast(this, "请获取验证码");
			} else {
				String username = wxphone.getText().toString().trim();
				String password= ed_password_wx.getText().toString().trim();
				dao = new UserDao(this);
				// The stored user's visit_key is sent with the login request, so a user row must
				// already exist in the local database.
				String visitKey=dao.query().visit_key;
				getLoginEnter(username,password,visitKey);
			}
			break;

		case R.id.title_btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码按钮触发事件
	 */
	private void verifyGetCode() {
		String phone = wxphone.getText().toString().trim();
		// An empty field gets its own message before the format check.
		if ("".equals(phone)) {
			ToastUtil.MyToast(this, "请输入手机号");
		} else if (!isMobileNO(phone)) {
			ToastUtil.MyToast(this, "请输入正确手机号");
		} else {
			getData(phone);
		}
	}

	/**
	 * 验证码网络请求
	 *
	 * @param phone
	 */
	private void getData(String phone) {
		// The device MAC address travels with the phone number in the request entity.
		CheckPhoneCode chenck_phone_new = new CheckPhoneCode(
				phone, SystemInfo.getMacAddress(getApplicationContext()), "1");
		String entityToJson = JsonUtil.entityToJson(chenck_phone_new);
		// The signature value comes from the exact JSON string sent, so both must be built from
		// the same serialization.
		String mac = Md5Utils.getMac(entityToJson);
		RequestVo requestVo = mRequestParams.getRegisterSmsCode(entityToJson,
				mac);
		super.getDataFromServer(requestVo, this);
	}

	/**
	 * 判断手机号
	 *
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits starting with 1: "13812345678" matches, while "2381234567" or
		// "138123456789" does not.
		Pattern p = Pattern.compile("^1\\d{10}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 计时器
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_get_code_phone_new.setText("获取验证码");
			btn_get_code_phone_new.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates seconds: 59999 ms left shows "59秒重新获取".
			btn_get_code_phone_new.setClickable(false);
			btn_get_code_phone_new.setText(millisUntilFinished / 1000 + "秒重新获取");
		}

	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_loginwx);
	}

	@Override
	protected void initView() {
		mTvTitle = (TextView) findViewById(R.id.title_textview); // title
		mBtnBack = (Button) findViewById(R.id.title_btn_left);
		btn_get_code_phone_new = (Button) findViewById(R.id.btn_get_code_phone_new);
		btn_login_wx = (Button) findViewById(R.id.btn_login_wx);
		wxphone = (EditText) findViewById(R.id.wx_phone);
		ed_password_wx = (EditText) findViewById(R.id.ed_password_wx);
		wxLogin=(Button) findViewById(R.id.btn_login_wx);

		mTvTitle.setText("继续完善信息");
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
		btn_login_wx.setOnClickListener(this);
		btn_get_code_phone_new.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mResFormat = new ResultFormatImpl();
		mRequestParams = new RequestParamsImpl(context);
	}

	@Override
	public void processData(RequestVo baseVo, boolean isSuccess) {
		// Transport failures stop here, so neither request branch runs without a server reply.
		if (!isSuccess) {
			ToastUtil.MyToast(this, "网络错误");
			return;
		}

		Result result = mResFormat.verfiyResponseCode(baseVo.resultStr);
		boolean success = result.responseCode == ResponseCode.SUCCESS;
		String requestUrl = baseVo.requestUrl;
		// Routing compares the exact URL string, and any other URL falls through with no action.
		switch (requestUrl) {
		// 获取验证码
		case "/register/getSmsCode.do?":
			if (result.responseCode == ResponseCode.SUCCESS) {
				// The returned data is kept and later sent with the login as the verification
				// code.
				registerCode = result.data.toString();
				// 以下是获取验证码注册
				mTimeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
				FramworkApplication.clickTime = System.currentTimeMillis();// 获取当前时间
				mTimeCount.start();
			} else {
				ToastUtil.MyToast(this, result.msg);
			}
			break;
		// 登陆接口
		case "/login/enter.do?":
			if (success) {
				// The value 2 is saved as the login method under "other_login".
				saveUserState(2, result.data.toString());
			} else {
				ToastUtil.MyToast(this, result.msg);
			}
			break;
		}
	}
	/**
	 * 保存用户数据
	 *
	 * @param result
	 *            请求的结果
	 */
	private void saveUserState(int Otherlogin, String result) {
		// Converts the JSON data into a User, which then goes to the application, the database and
		// the preferences.
		User muser = ResultFormatImpl.getJsonToBean(result.toString(), User.class);
		app.setUser(muser);
		dao.update(muser);

		SharedPreferences.Editor edit = fileNameAli.edit();
		edit.putString("sid", muser.sid);
		edit.putString("appAccount", muser.loginName);
		edit.putString("isOpenAlabao", muser.isOpenAlabao);
		edit.putString("alabaoSid", muser.alabaoSid);
		edit.putString("account", muser.account);
		edit.putString("isBind", muser.isBind);
		edit.putString("trueName", muser.trueName);
		edit.putString("isValidate", muser.isValidate);
		edit.putInt("other_login", Otherlogin);// 保存登录方式
		// commit writes synchronously, so the values are on disk before finish() runs.
		edit.commit();
		LogUtil.e("保存的登录方式=====", "Otherlogin==" + Otherlogin);
		finish();
	}

	/**
	 * 登陆请求
	 *
	 * @param username
	 * @param password
	 */
	private void getLoginEnter(String username,String password,String visitkey) {
		// Arguments are positional: the local visit key, then storeVisitKey, phone, password text,
		// "1", device MAC, uid, the received code and registrationID.
		RequestVo vo = mRequestParams.getLoginEnter(visitkey, storeVisitKey, username, password, "1", SystemInfo.getMacAddress(this), uid, registerCode, registrationID);
		super.getDataFromServer(vo, this);
	}



}
