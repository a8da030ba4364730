/*
 * Runs the phone-number registration screen: it checks the phone number, asks the server for an
 * SMS code, registers with or without an invite code, and then logs in on its own. Every request
 * goes through getDataFromServer with this activity as the callback, and processData picks the
 * next step from the request URL, so the chain is getSmsCode, then commit or checkInviteCode
 * followed by shareRegister, then login/enter. registerCode from the SMS response is sent with
 * every registration and invite check. isInvitationCode decides whether a successful login shows
 * the red packet dialog or closes the screen.
 */
package com.ixrinix.shuaiguo.logic.member.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixrinix.shuaiguo.common.utils.pullutil.JsonUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.ChangePwdStyleUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.CreateCodeUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.SystemInfo;
import com.ixrinix.shuaiguo.common.utils.util.Md5Utils;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.common.utils.util.VerifyUtil;
import com.ixrinix.shuaiguo.db.dao.UserDao;
import com.ixrinix.shuaiguo.logic.home.diloag.MidAutumnDialog;
import com.ixrinix.shuaiguo.logic.member.model.CheckPhoneCode;
import com.ixrinix.shuaiguo.logic.member.model.RegisterAddInviteDto;
import com.ixrinix.shuaiguo.logic.member.model.RegisterDto;
import com.ixrinix.shuaiguo.logic.member.model.User;
import com.ixrinix.shuaiguo.logic.redpackage.activity.MyredPacketActivity;
import com.ixrinix.shuaiguo.logic.redpackage.activity.RedpacketRuleActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机注册
 */
public class RegisterActivity extends BaseActivity implements DataCallback<RequestVo> {

	private static final String TAG = "RegisterActivity";
	private Button mBtnBack;
	private Button mBtnLogin;
	private TextView mTvTitle;

	private EditText ed_code_phone;
	/** 手机获取验证码 */
	private Button btn_get_code_phone;
	/** 手机号码密码注册 */
	private Button btn_phone_register;
	/** 用户名 */
	private EditText ed_username_phone;
	/** 用户密码 */
	private EditText ed_password_phone;
	/** 邀请码 */
	private EditText ed_regist_code;
	/** 邀请码提示信息 */
	private ImageView iv_regist_code;
	private FramworkApplication app;
	private UserDao dao;
	private CheckBox checkBox_phone;
	/** 转眼睛根据密码可见还是不可见 */
	private ImageView iv_changepwdstyle_phone;
	/** 根据密码可见还是不可见 */
	private boolean PwdIsVisiblePhone = false;
	// 验证码图片
	private CreateCodeUtil mCode;

	/** 手机号注册布局 */
	private LinearLayout ll_phone_register;
	/**
	 * Builds every outgoing RequestVo; created in initLayout, so no request can be made before
	 * that runs.
	 */
	private RequestParams<RequestVo> mReqParams = null;
	/**
	 * Turns a raw response string into a Result that carries responseCode, msg and data.
	 */
	private ResultFormat mResFormat = null;
	/**
	 * A new timer is created for each successful SMS code response, and onPause resets the button
	 * through it.
	 */
	private TimeCount mTimeCount;
	private User user;
	/** 注册码 */
	private String registerCode, username, password, sid;
	/**
	 * Preferences file "alisp", which holds storeVisitKey, sid, appAccount, isOpenAlabao and
	 * other_login.
	 */
	private SharedPreferences fileNameAli;
	/** 是否是邀请码页面 */
	private boolean isInvitationCode;
	/**
	 * Starts as null and is set only by the getVisitKey response handler.
	 */
	private String storeVisitKey;
	/**
	 * Event ids passed to MobclickAgent.onEvent when the matching buttons are clicked.
	 */
	private final String UMENG_BTN_REGISTER_FOR_PHONE = "UMENG_BTN_REGISTER_FOR_PHONE";
	private final String UMENG_BTN_REGISTER_FOR_PHONE_GET_CODE = "UMENG_BTN_REGISTER_FOR_PHONE_GET_CODE";
	private final String UMENG_BTN_REGISTER_TO_LOGIN = "UMENG_BTN_REGISTER_TO_LOGIN";
	private final String UMENG_BTN_REGISTER_FOR_EMAIL_GET_CODE = "UMENG_BTN_REGISTER_FOR_EMAIL_GET_CODE";

	@Override
	protected void onClickEvent(View view) {
		// Gets clicks from the views registered in initListener; checkBox_phone is registered but
		// has no case, so its clicks reach default and do nothing.
		switch (view.getId()) {
		// 手机注册获取验证码
		case R.id.btn_get_code_phone:

			MobclickAgent.onEvent(this, UMENG_BTN_REGISTER_FOR_PHONE_GET_CODE);
			verifyGetCode();

			break;
		// 密码是否可见
		case R.id.iv_changepwdstyle_phone:
			// Flips between showing plain text and hiding the password, and swaps the eye icon to
			// match the new state.
			if (!PwdIsVisiblePhone) {
				iv_changepwdstyle_phone.setImageResource(R.drawable.btn_default_ok_down);
				ChangePwdStyleUtil.setEditTextForText(ed_password_phone);
			} else {
				ChangePwdStyleUtil.setEditTextForPwd(ed_password_phone);
				iv_changepwdstyle_phone.setImageResource(R.drawable.btn_default_ok_up);
			}
			PwdIsVisiblePhone = !PwdIsVisiblePhone;
			// Runs after either branch so the caret stays at the end of the password once its
			// style changes.
			ChangePwdStyleUtil.setCursorForEnd(ed_password_phone);
			break;
		// 邀请码提示信息
		case R.id.iv_regist_code:
			startActivity(new Intent(this, RedpacketRuleActivity.class));
			break;
		// / 手机密码注册
		case R.id.btn_phone_register:
			MobclickAgent.onEvent(this, UMENG_BTN_REGISTER_FOR_PHONE);
			verify();
			break;
		/* ---------------左上角返回键-------------------- */
		case R.id.title_btn_left:
			finish();
			break;
		/* ---------------右上角登录键-------------------- */
		case R.id.title_btn_right:
			MobclickAgent.onEvent(this, UMENG_BTN_REGISTER_TO_LOGIN);
			// Finishing before the login screen starts removes this screen from the back stack.
			finish();
			startActivity(new Intent(this, LoginActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_register);
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
		app = (FramworkApplication) getApplication();
	}

	@Override
	protected void initView() {
		mTvTitle = ((TextView) findViewById(R.id.title_textview));
		mBtnBack = ((Button) findViewById(R.id.title_btn_left));
		mBtnLogin = ((Button) findViewById(R.id.title_btn_right));
		btn_get_code_phone = (Button) findViewById(R.id.btn_get_code_phone);//获取验证码
		btn_phone_register = (Button) findViewById(R.id.btn_phone_register);//手机注册按钮
		ed_username_phone = (EditText) findViewById(R.id.ed_username_phone);//手机号
		ed_password_phone = (EditText) findViewById(R.id.ed_password_phone);//密码
		ed_regist_code = (EditText) findViewById(R.id.ed_regist_code);
		iv_regist_code = (ImageView) findViewById(R.id.iv_regist_code);
		checkBox_phone = (CheckBox) findViewById(R.id.checkBox_phone);
		ed_code_phone = (EditText) findViewById(R.id.ed_code_phone);//验证码
		checkBox_phone = (CheckBox) findViewById(R.id.checkBox_phone);

		ll_phone_register = (LinearLayout) findViewById(R.id.ll_phone_register);
		iv_changepwdstyle_phone = (ImageView) findViewById(R.id.iv_changepwdstyle_phone);//眼睛图标
		// With the flag starting false, the icon starts as the "up" drawable, the same one the
		// click handler uses for a hidden password.
		if (!PwdIsVisiblePhone) {
			iv_changepwdstyle_phone.setImageResource(R.drawable.btn_default_ok_up);
		} else {
			iv_changepwdstyle_phone.setImageResource(R.drawable.btn_default_ok_down);
		}
		fileNameAli = getSharedPreferences("alisp", Context.MODE_PRIVATE);
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
		btn_get_code_phone.setOnClickListener(this);
		btn_phone_register.setOnClickListener(this);
		iv_changepwdstyle_phone.setOnClickListener(this);
		iv_regist_code.setOnClickListener(this);
		checkBox_phone.setOnClickListener(this);
		mBtnLogin.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {
		mTvTitle.setText(R.string.register_btn);
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		mBtnLogin.setText(R.string.login_title);
		// This UserDao is used by saveUserState; gotoLogin replaces it with a new instance.
		dao = new UserDao(this);
		LogUtil.e(TAG, "getMacAddress=== " + SystemInfo.getMacAddress(this));

	}

	/**
	 * 手机注册验证码验证处理
	 */
	private void verifyGetCode() {
		// The empty check comes first, so an empty field shows the "enter phone" hint rather than
		// the illegal phone toast.
		String phone = ed_username_phone.getText().toString().trim();

		if ("".equals(phone)) {
			ToastUtil.MyToast(this, R.string.ruyibao_hint_userphone);
		} else if (!isMobileNO(phone)) {
			ToastUtil.MyToast(this, R.string.login_tip_illegal_phone);
		} else {
			getData(phone);
		}
	}

	/**
	 * 手机注册点击注册逻辑处理
	 */
	private void verify() {
		// Checks run in order and stop at the first failure. Trimming means spaces around the
		// password are not counted, so "  12345 " fails the six-character minimum.
		String username = ed_username_phone.getText().toString().trim();
		String password = ed_password_phone.getText().toString().trim();
		String sms_code = ed_code_phone.getText().toString().trim();
		if ("".equals(username)) {
			ToastUtil.MyToast(this, R.string.ruyibao_hint_userphone);
		} else if (!isMobileNO(username)) {
			ToastUtil.MyToast(this, R.string.login_tip_illegal_phone);
		} else if ("".equals(sms_code)) {
			ToastUtil.MyToast(this, "请输入验证码");
		} else if (password.equals("")) {
			ToastUtil.MyToast(this, R.string.login_tip_null_password);
		} else if (password.length() < 6) {
			ToastUtil.MyToast(this, "请输入6-16位密码");
		} else {
			String inviteCode = ed_regist_code.getText().toString().trim();
			// An empty invite field (it is optional) goes straight to plain registration. Any code
			// typed in is first sent to checkInviteCode, and the outcome continues in processData.
			if (!VerifyUtil.isEmpyty(inviteCode)) {
				verifyRegisterCode(inviteCode);
			} else {
				getData(username, password, sms_code);
			}
		}
	}

	/**
	 * 获取随机数
	 */
	public void getRandomCode() {
		// Its response is handled in processData and also overwrites registerCode.
		RequestVo reqVoForgotCode = mReqParams.getRandomCode();
		super.getDataFromServer(reqVoForgotCode, RegisterActivity.this);
	}

	/**
	 * 短信验证码
	 */
	private void getData(String phone) {
		// The request body is this JSON, and the mac is computed from the same string, so data
		// must not change between these steps.
		CheckPhoneCode phoneCode = new CheckPhoneCode(phone, SystemInfo.getMacAddress(getApplicationContext()), "1");
		String data = JsonUtil.entityToJson(phoneCode);
		String mac = Md5Utils.getMac(data);
		RequestVo reqVo = mReqParams.getRegisterSmsCode(data, mac);
		super.getDataFromServer(reqVo, RegisterActivity.this);
	}

	/**
	 * 校验注册邀请码
	 * 
	 * @param inviteCode
	 */
	private void verifyRegisterCode(String inviteCode) {
		// Sends registerCode from the last SMS code response along with the typed invite code. On
		// failure processData shows inviteCodeDialog, and on success it calls the four-argument
		// getData.
		RequestVo reqVo = mReqParams.getCheckInvitecode(inviteCode, registerCode);
		super.getDataFromServer(reqVo, RegisterActivity.this);
	}

	/**
	 * 手机号密码注册
	 */
	private void getData(String phone, String password, String sms_code) {
		// Plain registration with no invite code; the reply arrives in processData under
		// "/register/commit.do?".
		RegisterDto registerDto = new RegisterDto(phone, password, sms_code, "1", registerCode, SystemInfo.getMacAddress(this));
		String data = JsonUtil.entityToJson(registerDto);
		String mac = Md5Utils.getMac(data);
		RequestVo reqVo = mReqParams.getRegister(data, mac);
		super.getDataFromServer(reqVo, RegisterActivity.this);
	}

	/**
	 * 邀请成功 回调的地方 分享注册
	 */
	private void getData(String phone, String password, String sms_code, String inviteCode) {
		// Same as plain registration plus the invite code; the reply arrives under
		// "/activity/share/shareRegister?".
		RegisterAddInviteDto registerAddInviteDto = new RegisterAddInviteDto(phone, password, sms_code, "1", inviteCode, registerCode, SystemInfo
				.getMacAddress(this));
		LogUtil.e("macAddress ====", "macAddress ===" + SystemInfo.getMacAddress(this));
		String data = JsonUtil.entityToJson(registerAddInviteDto);
		String mac = Md5Utils.getMac(data);
		RequestVo reqVo = mReqParams.getRegisterInvite(data, mac);
		super.getDataFromServer(reqVo, RegisterActivity.this);
	}

	@Override
	public void processData(RequestVo reqVo, boolean status) {
		// A transport failure shows only a network toast, so the chain stops and nothing after
		// this step is sent.
		if (!status) {
			ToastUtil.MyToast(this, R.string.net_error);
		} else {
			Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
			// Cases match the request URL exactly, trailing "?" included; an unmatched URL falls
			// through to default and does nothing.
			switch (reqVo.requestUrl) {
			case "/common/getRandomNum.do?":
				if (result.responseCode == ResponseCode.SUCCESS) {
					// 返回注册码
					registerCode = result.data.toString();
					LogUtil.e(TAG, "registerCode===" + registerCode);
				} else {
					ToastUtil.MyToast(this, result.msg);
				}
				break;
			case "/register/getSmsCode.do?":
				if (result.responseCode == ResponseCode.SUCCESS) {
					// 返回注册码
					registerCode = result.data.toString();
					LogUtil.e(TAG, "registerCode+===" + registerCode);
					// 开启倒计时
					mTimeCount = new TimeCount(60 * 1000, 1000);
					// onResume subtracts this stored time from the current time.
					FramworkApplication.clickTime = System.currentTimeMillis();
					mTimeCount.start();
				} else {
					ToastUtil.MyToast(this, result.msg);
				}
				break;
			case "/register/commit.do?":
				if (result.responseCode == ResponseCode.SUCCESS) {
					ToastUtil.MyToast(this, "注册成功");
					// Reads the fields again when the response arrives, so login uses whatever
					// they hold now.
					username = ed_username_phone.getText().toString().trim();
					password = ed_password_phone.getText().toString().trim();
					gotoLogin(username, password);
				} else {
					ToastUtil.MyToast(this, result.msg);
				}
				break;
			case "/activity/share/checkInviteCode?":
				// Reads the fields before the result check, which keeps username and password set
				// for the later shareRegister step.
				username = ed_username_phone.getText().toString().trim();
				password = ed_password_phone.getText().toString().trim();
				String sms_code = ed_code_phone.getText().toString().trim();
				String inviteCode = ed_regist_code.getText().toString().trim();
				if (result.responseCode != ResponseCode.SUCCESS) {
					// 弹出对话框
					inviteCodeDialog();
				} else {
					getData(username, password, sms_code, inviteCode);
				}

				break;
			case "/activity/share/shareRegister?":
				// Set only when the invite registration succeeded, so the login that follows this
				// response shows the red packet dialog instead of closing the screen.
				if (result.responseCode != ResponseCode.SUCCESS) {
					ToastUtil.MyToast(this, result.msg);
				} else {
					isInvitationCode = true;
					// 注册成功直接跳转到登陆界面
					gotoLogin(username, password);
				}
				break;
			// A failed login shows the server message, and break skips saving user state.
			case "/login/enter.do?":
				if (result.responseCode != ResponseCode.SUCCESS) {
					ToastUtil.MyToast(this, result.msg);
					break;
				}
				// 写入用户状态
				saveUserState(-1, result.data.toString());
				// 如果是分享链接注册会有红包提示
				if (isInvitationCode) {
					ShowRedPacketDilog();
					isInvitationCode = false;
				} else {
					finish();
				}

				break;
			case "/cart/getVisitKey.do?":
				// 设置获得访问key
				setVisitKey(result.data);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 设置访问key value
	 */
	private void setVisitKey(Object data) {
		// commit writes the value synchronously before returning.
		storeVisitKey = data.toString();
		SharedPreferences.Editor editor = fileNameAli.edit();
		editor.putString("storeVisitKey", storeVisitKey);
		editor.commit();

	}

	/**
	 * Parses the user JSON, puts the user on the application object and in the database, then
	 * writes sid, loginName, isOpenAlabao and the given login kind to preferences; this screen
	 * always passes -1.
	 */
	private void saveUserState(int Otherlogin, String data) {
		// 更新登录状态
		User muser = ResultFormatImpl.getJsonToBean(data.toString(), User.class);
		app.setUser(muser);
		dao.update(muser);
		SharedPreferences.Editor editor = fileNameAli.edit();
		LogUtil.e(TAG, "muser.sid set:" + (muser.sid != null));
		editor.putString("sid", muser.sid);
		editor.putString("appAccount", muser.loginName);
		LogUtil.e(TAG, "muser.isOpenAlabao===========" + muser.isOpenAlabao);
		editor.putString("isOpenAlabao", muser.isOpenAlabao);
		editor.putInt("other_login", Otherlogin);
		editor.commit();
	}

	/**
	 * 注册完成自动进入登录界面方法
	 */
	private void gotoLogin(String username, String password) {
		// The UUID request and the login request are both sent without waiting, so login uses
		// storeVisitKey as it stands at this moment, not the value a later getVisitKey reply would
		// set.
		dao = new UserDao(this);
		String visitkey = dao.query().visit_key;
		if ("".equals(storeVisitKey)) {
			// 获取uuid
			RequestVo reqVo = mReqParams.getUUID();
			super.getDataFromServer(reqVo, RegisterActivity.this);
		}

		RequestVo reqVo = mReqParams.getLoginEnter(visitkey, storeVisitKey, username, password, "", "", "", "", "");
		super.getDataFromServer(reqVo, RegisterActivity.this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		long l = System.currentTimeMillis();

		l = l - FramworkApplication.clickTime;

		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Calling onFinish directly resets the button text and makes it clickable; the timer
		// itself is not cancelled here.
		if (mTimeCount != null) {
			mTimeCount.onFinish();
		}
		MobclickAgent.onPause(this);
	}

	/**
	 * @desc 匹配手机号
	 */
	public static boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits starting with 1. "13800138000" matches; "23800138000" and
		// "1380013800" (10 digits) do not.
		Pattern p = Pattern.compile("^1\\d{10}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public void updatCodeImg(View view) {
		MobclickAgent.onEvent(this, UMENG_BTN_REGISTER_FOR_EMAIL_GET_CODE);
	}

	/**
	 * 匹配邮箱
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isEmail(String email) {
		// The part before "@" is 4 to 18 characters (one, then 2 to 16, then one), and must start
		// and end with a letter or digit.
		String emailPattern = "[a-zA-Z0-9][a-zA-Z0-9._-]{2,16}[a-zA-Z0-9]@[a-zA-Z0-9]+.[a-zA-Z0-9]+";
		boolean result = Pattern.matches(emailPattern, email);
		return result;

	}

	/**
	 * Inner class, so its callbacks update btn_get_code_phone on this activity directly.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_get_code_phone.setText("获取验证码");
			btn_get_code_phone.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Disables the button on each tick; only onFinish makes it clickable again.
			btn_get_code_phone.setClickable(false);
			btn_get_code_phone.setText(millisUntilFinished / 1000 + "秒重新获取");
		}
	}

	/**
	 * 提示信息框
	 */
	protected void inviteCodeDialog() {

		// Shown when the invite code check fails. One button registers without an invite code, the
		// other closes the dialog so the code can be typed again.
		final MidAutumnDialog inviteCodeDialog = new MidAutumnDialog(this, R.style.dialog, R.layout.invitecode_diloag);// 创建Dialog并设置样式主题
		inviteCodeDialog.show();
		inviteCodeDialog.setCanceledOnTouchOutside(false);
		inviteCodeDialog.getWindow().setWindowAnimations(R.style.dialogEnterOrExtWindowAnim);
		inviteCodeDialog.getWindow().findViewById(R.id.bt_no_code_register).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the fields at click time, so edits made while the dialog is open are used.
				String username = ed_username_phone.getText().toString().trim();
				String password = ed_password_phone.getText().toString().trim();
				String sms_code = ed_code_phone.getText().toString().trim();
				getData(username, password, sms_code);
				inviteCodeDialog.dismiss();
			}
		});
		inviteCodeDialog.getWindow().findViewById(R.id.bt_restart_write_code).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				inviteCodeDialog.dismiss();
			}
		});
	}

	/**
	 * 注册成功 redpacket_dilog 自定义dialog
	 */
	private void ShowRedPacketDilog() {

		// Sized to 90% of the screen width and the full screen height; on a screen 1080 px wide
		// the dialog is (int)(1080 * 0.9) = 972 px.
		final MidAutumnDialog midAutumnDialog = new MidAutumnDialog(this, R.style.dialog, R.layout.red_packet_dilog);// 创建Dialog并设置样式主题
		midAutumnDialog.show();
		WindowManager.LayoutParams params = midAutumnDialog.getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 设置宽度
		params.width = (int) (dm.widthPixels * 0.9);
		// 设置高度
		params.height = (int) (dm.heightPixels * 1);

		LogUtil.e("RegisterActivity", "====宽度" + dm.widthPixels);
		LogUtil.e("RegisterActivity", "====高度" + dm.heightPixels);
		midAutumnDialog.setCanceledOnTouchOutside(false);
		midAutumnDialog.getWindow().setWindowAnimations(R.style.dialogEnterOrExtWindowAnim);
		midAutumnDialog.getWindow().setAttributes(params);
		midAutumnDialog.getWindow().findViewById(R.id.bt_go_my_red_packet).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取登录状态
				sid = fileNameAli.getString("sid", "");
				if (!VerifyUtil.isEmpyty(sid)) {
					finish();
					midAutumnDialog.dismiss();
					// 去我的红包界面
					startActivity(new Intent(RegisterActivity.this, MyredPacketActivity.class));
				} else {
					// 去登录界面
					startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
				}
			}
		});
	}

}
