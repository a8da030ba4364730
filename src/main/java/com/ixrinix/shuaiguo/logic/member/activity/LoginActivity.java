/*
 * Runs the login screen, which signs a user in with a phone number and SMS code or through WeChat
 * or Weibo authorization, and also opens registration or password recovery. Button clicks in
 * onClickEvent build RequestVo objects and send them through getDataFromServer with this activity
 * as the callback. Every reply comes back to processData, which picks a branch by the request URL.
 * Third-party callbacks are passed through a Handler to handleMessage. Successful logins end in
 * saveUserState, which stores the user in the application, UserDao and the "alisp" preferences,
 * then closes the screen.
 */
package com.ixrinix.shuaiguo.logic.member.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.common.base.app.FramworkApplication;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requestUrl.RequestUrl;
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
import com.ixrinix.shuaiguo.common.utils.util.VerifyUtil;
import com.ixrinix.shuaiguo.db.dao.UserDao;
import com.ixrinix.shuaiguo.logic.member.model.CheckPhoneCode;
import com.ixrinix.shuaiguo.logic.member.model.User;
import com.ixrinix.shuaiguo.logic.member.model.UsersInfo;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户登陆类
 */
public class LoginActivity extends BaseActivity implements DataCallback<RequestVo>,PlatformActionListener, Handler.Callback {
	private EditText mEdUsername;
	private EditText mEdPassword;
	private Button mBtnForgotPwd;
	private Button mBtnLogin;
	private TextView mTvTitle;
	private Button mBtnBack;
	/**
	 * Both are only created in processLogic, so every method that builds a request through
	 * mRequestParams or reads replies through mResFormat runs after that step.
	 */
	private ResultFormat mResFormat = null;
	private RequestParams<RequestVo> mRequestParams = null;
	private String TAG = "LoginActivity";
	/**
	 * The "alisp" preferences file, opened in initView. Before login it supplies visitKey,
	 * storeVisitKey and registrationID; after a successful login saveUserState writes the session
	 * fields into it.
	 */
	private SharedPreferences fileNameAli;
	// 友盟事件统计
	final private String UMENG_TO_LOGIN_UMBER = "UMENG_TO_LOGIN_UMBER";
	final private String UMENG_TO_REGISTER_FORM_LOGIN_UMBER = "UMENG_TO_REGISTER_FORM_LOGIN_UMBER";
	final private String UMENG_BTN_FORGOT_PASSWORDUMBER = "UMENG_BTN_FORGOT_PASSWORDUMBER";
	private String visitKey;
	/**
	 * Read from preferences, with "" as the default. An empty storeVisitKey makes getData send a
	 * different request before the login request.
	 */
	private String storeVisitKey;
	private String userName; 
	private String userId;
	private String icon;
	private String gender;
	/**
	 * Picks where the random code goes in processData: true opens RegisterActivity and false opens
	 * ForgotPwdActivity. The title's right button sets it true and the forgot-password button sets
	 * it false.
	 */
	private boolean flagForget = true; 
	/**
	 * The chosen login channel: -1 none, 1 QQ, 2 WeChat, 3 Weibo. handleMessage acts only on 2 and
	 * 3.
	 */
	private int Otherlogin=-1;
	private FramworkApplication app;
	private UserDao dao;
	/**
	 * Set from a successful /register/getSmsCode.do? reply. While it is empty, getData shows a
	 * prompt instead of logging in.
	 */
	private String registerCode;
	private HashMap<String, String> LoginTypeMap = new HashMap<String, String>();
	private String registrationID;
	private JsonParser jsonParser;
	private JsonElement json;

	private EditText wxphone;
	private LinearLayout user;//手机号登陆
	private LinearLayout userwx;//微信绑定手机登陆
	private Button  wxLogin;
	/**
	 * Set by the /common/getRandomNum.do? reply. Once it is held, the register and forgot-password
	 * buttons send no further request.
	 */
	private String  randomCode; 
	private Platform platform;
	private Handler handler;
	/**
	 * Kept in fields rather than only passed as arguments, because setVisitKey resumes the login
	 * after an asynchronous reply and reads them from here.
	 */
	private String username;
	private String password;
	private Button btn_get_code_phone; //旧的获取验证码按钮
	private Button btn_get_code_phone_new; //新的获取验证码按钮
	private TimeCount mTimeCount;
	/**
	 * The visit_key of the user returned by UserDao.query(). getData and handleMessage refresh it
	 * before each login attempt.
	 */
	private String visitkey2;
	/**
	 * Stays "" until a WeChat or Weibo authorization completes. When it is non-empty, it is sent
	 * as uuid and makes saveUserState record other_login as 2 instead of -1.
	 */
	private String uid = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created in onCreate on the activity's thread, so authorization callbacks posted to it
		// run there, where Toasts and views can be used.
		handler = new Handler(this);
		super.onCreate(savedInstanceState);
		// The push registration ID is stored globally and later sent as macAddr and as a login
		// parameter.
		SourceConstant.macregistid = JPushInterface.getRegistrationID(this);
	}

	// 获取随机码
	public void getRandomCode() {
		// The reply comes back through processData as the /common/getRandomNum.do? branch.
		RequestVo reqVoForgotCode = mRequestParams.getRandomCode();
		super.getDataFromServer(reqVoForgotCode, this);
	}
 
	@Override
	protected void initLayout() {
		this.setContentView(R.layout.activity_login);
		app=(FramworkApplication) getApplication();
		context=this;
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_login:// 用户登陆
			// Each login button logs an analytics event, with login_type recording the channel
			// used.
			LoginTypeMap.put("login_type", "普通账号");
			MobclickAgent.onEvent(this, UMENG_TO_LOGIN_UMBER, LoginTypeMap);
			login();
			break;
		case R.id.btn_get_code_phone: //手机验证码登陆获取验证码
			verifyGetCode();
		    break;
		    
		case R.id.btn_forgot_password:// 忘记密码
			// A random code is requested only if none is held yet. Its reply opens
			// ForgotPwdActivity because this flag is false.
			flagForget = false;
			MobclickAgent.onEvent(this, UMENG_BTN_FORGOT_PASSWORDUMBER);
			if (VerifyUtil.isEmpyty(randomCode)) {
				getRandomCode();
			}
			break;
		case R.id.btn_qq:
			LoginTypeMap.put("login_type", "第三方qq登录");
			MobclickAgent.onEvent(this, UMENG_TO_LOGIN_UMBER, LoginTypeMap);
			Otherlogin=1;
			break;
		case R.id.btn_wx:
			LoginTypeMap.put("login_type", "第三方微信登录");
			MobclickAgent.onEvent(this, UMENG_TO_LOGIN_UMBER, LoginTypeMap);
			Otherlogin=2;
			// removeAccount(true) drops any cached WeChat authorization, so the user authorizes
			// again. showUser then requests the profile, and its outcome arrives in onComplete,
			// onCancel or onError with ACTION_USER_INFOR.
			platform=ShareSDK.getPlatform(Wechat.NAME);
			platform.removeAccount(true);
			this.platform.setPlatformActionListener(this);
            platform.authorize();
            platform.showUser(null);
            platform.SSOSetting(false);
            
			  
             break;
		case R.id.btn_sina :
			LoginTypeMap.put("login_type", "第三方微博登录");
			MobclickAgent.onEvent(this, UMENG_TO_LOGIN_UMBER, LoginTypeMap);
			Otherlogin = 3;
			break;
		case R.id.btn_ali:
			getUserInfo();
			break;
		case R.id.btn_get_code_phone_new: //手机验证码登陆获取验证码 new
		    verifyGetCode();
	    	break;
		case R.id.btn_login_wx:                            //手机验证码登陆
			// Requires a non-empty phone, then reloads both visit keys from preferences.
			String phone = wxphone.getText().toString().trim();
			if ("".equals(phone)) {
				ToastUtil.MyToast(this, R.string.ruyibao_hint_userphone);
				return;
			}
			UsersInfo mInfo = new UsersInfo(userId, userName);
			visitKey = fileNameAli.getString("visitKey", "");
			storeVisitKey = fileNameAli.getString("storeVisitKey", "");
			break;
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.title_btn_right:
			flagForget = true;
			MobclickAgent.onEvent(this, UMENG_TO_REGISTER_FORM_LOGIN_UMBER);
			if (VerifyUtil.isEmpyty(randomCode)) {
				getRandomCode();
			}
			break;
		default:
			break;
		}
	}
	
	// 验证用户输入
		private void verifyGetCode() {
			// Checks for an empty field first, then the format, then sends the SMS request; each
			// failure shows its own message and stops.
			String phone = mEdUsername.getText().toString().trim();
			if ("".equals(phone)) {
				ToastUtil.MyToast(this, R.string.ruyibao_hint_userphone);
				return;
			}
			if(!isMobileNO(phone)){
				// 手机号是否合法验证
				ToastUtil.MyToast(this, R.string.login_tip_illegal_phone);
				return;
			}
			
			// 验证通过，请求短信验证码
			getData(phone);
		}
		
		// 验证当前手机是否合法
		public static boolean isMobileNO(String mobiles) {
			// 以1开头，共11位数字
			Pattern p = Pattern.compile("^1\\d{10}$");
			// Matches only a 1 followed by exactly ten digits. An 11-digit string starting with 1
			// passes; a 10-digit one, or one starting with 2, fails.
			Matcher m = p.matcher(mobiles);
			return m.matches();
		}
		
	private void authorize(Platform plat) {  
		// Only registers this activity as the platform listener. A null platform is ignored.
		if (plat != null) {  		
			plat.setPlatformActionListener(this);  
		}  
	}
	
	private void login(String userName, String userId, String url) {  
		// Posts the third-party profile as "userjson", together with the stored visit keys, source
		// "1" and the push ID, to the given URL. handleMessage uses it for Weibo, and processData
		// routes the reply as the loginAsSina branch.
		UsersInfo mInfo = new UsersInfo(userId, userName);
		visitKey = fileNameAli.getString("visitKey", "");
		storeVisitKey = fileNameAli.getString("storeVisitKey", "");
		RequestVo reqVo=new RequestVo();
		reqVo.context=this;
		reqVo.type=1;
		reqVo.apphoust = RequestUrl.APP_HOME;
		reqVo.requestUrl = url;
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("userjson", JsonUtil.entityToJson(mInfo));
		map.put("visitKey", visitKey);
		map.put("storeVisitKey", storeVisitKey);
		map.put("source", "1");
		map.put("macAddr", SourceConstant.macregistid);
		reqVo.requestDataMap = map;
		super.getDataFromServer(reqVo, this);
	}  
		
	
	// 用户登陆方法
	private void login() {
		// Trimmed input is kept in the fields, so a login resumed from setVisitKey sends the same
		// values.
		username = mEdUsername.getText().toString().trim();
		password = mEdPassword.getText().toString().trim();
		getData(username,password);
	}
	
	//获取短信验证码
	private void getData(String phone) {
		// The phone number, device MAC address and "1" are serialized to JSON and signed with
		// Md5Utils.getMac. The JSON and its signature form the SMS-code request, whose reply sets
		// registerCode in processData.
		CheckPhoneCode phoneCode = new CheckPhoneCode(phone , SystemInfo.getMacAddress(getApplicationContext()) , "1");
		String json = JsonUtil.entityToJson(phoneCode);
		String mac =  Md5Utils.getMac(json);
		RequestVo reqVo = mRequestParams.getRegisterSmsCode(json , mac);
		super.getDataFromServer(reqVo, this);
	}
	
	private void getData(String username,String password) {
			// Reloads visitkey2 from the stored user each time. No request is sent until an SMS
			// code has arrived.
			dao = new UserDao(this);
			visitkey2 = dao.query().visit_key;
			if (VerifyUtil.isEmpyty(registerCode)) {
				ToastUtil.MyToast(this, "请获取验证码");
				return; 
			}
			// Without a store visit key, another request is sent first. Its /cart/getVisitKey.do?
			// reply reaches setVisitKey, which then carries on with getLoginEnter.
			if ("".equals(storeVisitKey)) {
				RequestVo reqVo = mRequestParams.getUUID();
				super.getDataFromServer(reqVo, this);
			} else {
				getLoginEnter(username, password,visitkey2);
			}
	}
	
	//手机验证码登录方式
	private void getLoginEnter(String username, String password,String visitkey) {
		String uuid = "";
			// A uid from a finished third-party authorization is sent along, so the phone login
			// can be linked to that account.
			if (!"".equals(uid)) {
				uuid = uid;
			}
			RequestVo reqVo = mRequestParams.getLoginEnter(visitkey, storeVisitKey, username, password, "1", SourceConstant.macregistid, uuid , registerCode,registrationID);
			super.getDataFromServer(reqVo, this);
	}
	
	private void getLoginEnterwx(String visitkey) {
		// Sends only after an authorization has set uid. Username, password and SMS code are
		// empty, so the server identifies the user by uid.
		if (!"".equals(uid)) {
			RequestVo reqVo = mRequestParams.getLoginEnter(visitkey, storeVisitKey, "", "", "1", SourceConstant.macregistid, uid, "",registrationID);
			super.getDataFromServer(reqVo, this);
		}
	
	}
	
	// 获取第三方用户信息
	private String getUserInfo() {		
		RequestVo reqVo=new RequestVo();
		reqVo.context=this;
		reqVo.type=1;
		reqVo.apphoust = RequestUrl.APP_HOME;
		reqVo.requestUrl = "/login/getUserInfo.do?";
		HashMap<String,String> map = new HashMap<String, String>();
		// The userId parameter is always sent as "".
		map.put("userId", "");
		reqVo.requestDataMap = map;
		super.getDataFromServer(reqVo, this);
		return "";
	}

	@Override
	protected void initView() {
		this.mTvTitle = (TextView) this.findViewById(R.id.title_textview);
		this.mBtnBack = (Button) this.findViewById(R.id.title_btn_left);
		this.mEdUsername = (EditText) this.findViewById(R.id.ed_username);
		this.mEdPassword = (EditText) this.findViewById(R.id.ed_password);
		this.wxphone = (EditText) this.findViewById(R.id.wx_phone);
		this.btn_get_code_phone = (Button) this.findViewById(R.id.btn_get_code_phone);
		this.btn_get_code_phone_new = (Button) this.findViewById(R.id.btn_get_code_phone_new);
		this.mBtnForgotPwd = (Button) this.findViewById(R.id.btn_forgot_password);
		this.mBtnLogin = (Button) this.findViewById(R.id.btn_login);
		this.wxLogin = (Button) this.findViewById(R.id.btn_login_wx);
		this.user = (LinearLayout) this.findViewById(R.id.user_login);
		this.userwx = (LinearLayout) this.findViewById(R.id.user_login_wx);
		// Visit keys and registrationID are loaded here, so they are ready before any click
		// handler runs.
		fileNameAli = getSharedPreferences("alisp", MODE_PRIVATE);
		dao = new UserDao(this);
		visitKey = fileNameAli.getString("visitKey", "");
		storeVisitKey = fileNameAli.getString("storeVisitKey", "");
		registrationID = fileNameAli.getString("registrationID", "");
		// Starts with the phone login form visible and the WeChat bind form hidden.
		user.setVisibility(LinearLayout.VISIBLE);
		userwx.setVisibility(LinearLayout.GONE);
	}

	@Override
	protected void initListener() {
		this.mBtnBack.setOnClickListener(this);
		this.btn_get_code_phone.setOnClickListener(this);
		this.btn_get_code_phone_new.setOnClickListener(this);
		this.mBtnForgotPwd.setOnClickListener(this);
		this.mBtnLogin.setOnClickListener(this);
		this.wxLogin.setOnClickListener(this);
		this.findViewById(R.id.btn_wx).setOnClickListener(this);
		this.findViewById(R.id.btn_qq).setOnClickListener(this);
		this.findViewById(R.id.btn_sina).setOnClickListener(this);
		this.findViewById(R.id.title_btn_right).setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mResFormat = new ResultFormatImpl();
		mRequestParams = new RequestParamsImpl(context);
		this.mTvTitle.setText(R.string.login_title);
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 友盟统计
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // 友盟统计
	}

	@Override
	public void processData(RequestVo reqVo, boolean status) {
		// A false status means the transport failed, so no reply is parsed.
		if (!status) {
			ToastUtil.MyToast(this, R.string.net_error);
		} else {
			Intent intent = new Intent();
			Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
			// True only when the parsed reply code equals ResponseCode.SUCCESS.
			boolean responseCodeFlag = result.responseCode ==ResponseCode.SUCCESS ? true : false;
			int requestFlag=-1;
			// Maps the request URL to a small flag. An unlisted URL leaves -1, and the second
			// switch then ignores it.
			switch (reqVo.requestUrl) {
			case "/common/getRandomNum.do?":
				requestFlag = 1;
				break;
			case "/login/enter.do?":
				requestFlag = 2;
				break;
			case "/login/loginAsQQ.do?":
				requestFlag = 3;
				break;
			case "/login/loginAsWeiXin.do?":
				requestFlag = 4;
				break;
			case "/login/loginAsSina.do?":
				requestFlag = 5;
				break;
			case "/cart/getVisitKey.do?":
				requestFlag=6;
				break;
			case "/register/getSmsCode.do?":
				requestFlag = 7;
				break;
			}
			switch (requestFlag) {
			case 1:     //获取随机码
				if (!responseCodeFlag) {
					ToastUtil.MyToast(this, result.msg);
					break;
				}
				// The code is handed to the next screen as an extra. This activity then finishes,
				// so the login screen does not stay underneath.
				randomCode = result.data.toString();
				LogUtil.e(TAG,"randomCode=================" + randomCode);
				if (flagForget) {
					intent = new Intent(this, RegisterActivity.class);
					intent.putExtra(SourceConstant.randomCode, randomCode);
					startActivity(intent);
				} else {
					intent = new Intent(this, ForgotPwdActivity.class);
					intent.putExtra(SourceConstant.randomCode, randomCode);
					startActivity(intent);
				}
				finish();
				break;
			case 2:    //手机号验证码登陆
				LogUtil.e("log----++++++", result.data.toString());
				// Checked before success: responseCode 1 means the account must bind a phone.
				// LoginwxActivity receives uid, storeVisitKey and registrationID.
				if (result.responseCode == 1) {
					// 绑定手机
					intent = new Intent(this, LoginwxActivity.class);
					intent.putExtra("uid", uid);
					intent.putExtra("storeVisitKey", storeVisitKey);
					intent.putExtra("registrationID", registrationID);
					startActivity(intent);
					finish();
					
				} else if (responseCodeFlag) {
					// The stored login mode is -1 for a plain phone login and 2 when a WeChat uid
					// came with it.
					saveUserState("".equals(uid) ? -1 : 2, result.data.toString());
				} else {
					ToastUtil.MyToast(this, result.msg);
				}
				break;
			case 3:  //qq登录
				if (responseCodeFlag) {
					// All three third-party branches set IS_APP_PAY to 2 before saving the user.
					SourceConstant.IS_APP_PAY = 2;
					saveUserState(1, result.data.toString());
				} else {
					ToastUtil.MyToast(this, result.msg);
				}
				break;
			case 4: // 微信登陆
				if (responseCodeFlag) {
					SourceConstant.IS_APP_PAY = 2;
					saveUserState(2, result.data.toString());
				} else {
					ToastUtil.MyToast(this, result.msg);
				}
				break;
			case 5: //微博登陆
				if (responseCodeFlag) { 
					SourceConstant.IS_APP_PAY = 2;
					saveUserState(3, result.data.toString());
				} else {
					ToastUtil.MyToast(this, result.msg);
				}
				break;
			case 6:
				// The reply data becomes the new store visit key; setVisitKey saves it and then
				// continues the login.
				setVisitKey(result.data);
				break;
			case 7:   //手机验证码登录时，获取短信验证码
				if (result.responseCode==ResponseCode.SUCCESS) {
					registerCode = result.data.toString();
					LogUtil.e(TAG, "registerCode received");
					// A 60000 ms countdown ticking every 1000 ms disables the code button for
					// about a minute. The start time is recorded in FramworkApplication.clickTime.
					mTimeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
					FramworkApplication.clickTime = System.currentTimeMillis();
					mTimeCount.start();
				} else {
					ToastUtil.MyToast(this, result.msg);
				}
				break;
			}
		}
	}
	
	private void setVisitKey(Object data) {
		// The key is saved with commit() before the login continues, so later launches skip this
		// request.
		storeVisitKey = data.toString();
		SharedPreferences.Editor editotr = fileNameAli.edit();
		editotr.putString("storeVisitKey", storeVisitKey);
		editotr.commit();
		// If no SMS code is held, the user is prompted and no login request is sent.
		if ("".equals(registerCode)) {
			ToastUtil.MyToast(this, "请获取验证码");
			return; 
		} else {
			getLoginEnter(username, password,visitkey2);
			}
		}
	
	private void saveUserState(int Otherlogin,String data) {
		// Parses the reply into a User and stores it in three places: the application object, the
		// UserDao table and the preferences below.
		User muser = ResultFormatImpl.getJsonToBean(data.toString(), User.class);
		app.setUser(muser);
		dao.update(muser);
		SharedPreferences.Editor editotr = fileNameAli.edit();
		LogUtil.e(TAG,"muser.sid saved");
		editotr.putString("sid", muser.sid);
		editotr.putString("appAccount", muser.loginName);
		LogUtil.e(TAG,"muser.isOpenAlabao===========" + muser.isOpenAlabao);
		editotr.putString("isOpenAlabao", muser.isOpenAlabao);
		editotr.putString("alabaoSid", muser.alabaoSid);
		editotr.putString("account", muser.account);
		editotr.putString("isBind", muser.isBind);
		editotr.putString("trueName", muser.trueName);
		editotr.putString("isValidate", muser.isValidate);
		editotr.putBoolean("newRegisteFlag", muser.newRegisteFlag);//注册标识
		editotr.putInt("actCardNum", muser.actCardNum);
		editotr.putInt("actCardAmount", muser.actCardAmount);
		// Saved under other_login: 1 QQ, 2 WeChat or a WeChat-linked phone login, 3 Weibo, -1
		// plain phone login.
		editotr.putInt("other_login", Otherlogin);
		editotr.commit();
		LogUtil.e("保存的登录方式=====", "Otherlogin==" + Otherlogin+"");
		if(muser.newRegisteFlag){
		// For a newly registered user, the first tab of MainTabActivity is selected before
		// closing. Both branches finish the activity.
		RadioButton radioButton = (RadioButton) MainTabActivity.main_radio.getChildAt(0);
		radioButton.setChecked(true);
		this.finish();
		}else{
		this.finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any screen started for a result that returns RESULT_OK also closes the login screen.
		if (resultCode == RESULT_OK) {
			finish();				
		}
	}

	


	@Override
	public void onCancel(Platform plat, int action) {
		// Only user-info actions are reported, matching the showUser call made after WeChat
		// authorization.
		if (action == Platform.ACTION_USER_INFOR) {
		      // 取消授权通知
		      handler.sendEmptyMessage(MSG_AUTH_CANCEL);
		    }
	}



	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
		      // 成功授权
		      Message msg = new Message();
		      // The Platform rides in msg.obj, so handleMessage can read the user ID and name from
		      // its database.
		      msg.what = MSG_AUTH_COMPLETE;
		      msg.obj = plat;
		      handler.sendMessage(msg);
		    }
	}



	@Override
	public void onError(Platform arg0, int action, Throwable arg2) {
		 if (action == Platform.ACTION_USER_INFOR) {
			      // 授权报错
				 LogUtil.e(TAG, "报错了==========" + arg2);
			      // The error is logged and posted to the handler, which shows the auth_error
			      // Toast.
			      handler.sendEmptyMessage(MSG_AUTH_ERROR);
			    }
	}
	 /** 消息页面消息 */
    private static final int MSG_SMSSDK_CALLBACK = 1;
    /** 请求错误消息 */
    private static final int MSG_AUTH_ERROR = 3;
    /** 取消请求消息 */
    private static final int MSG_AUTH_CANCEL = 2;
    /** 授权成功消息 */
    private static final int MSG_AUTH_COMPLETE = 4;

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		  case MSG_AUTH_ERROR: {
			      // 授权错误
			      Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
			    }
			    break;
			  case MSG_AUTH_COMPLETE: {
			      // 授权成功
				Platform plat = (Platform) msg.obj;
			      // uid is set before the branch below, and getLoginEnterwx sends only when it is
			      // non-empty.
			      uid = plat.getDb().getUserId();
			      String userName1 = plat.getDb().getUserName();
			      // For WeChat (2), the stored visit key is refreshed and a uid-based login is
			      // sent. For Weibo (3), the profile is posted to loginAsSina. Other channels do
			      // nothing here.
			      switch (Otherlogin) {
				
				case 2:
					dao = new UserDao(this);
					visitkey2 = dao.query().visit_key;
					getLoginEnterwx(visitkey2);
					LogUtil.e("name", "-----------" + uid);
					break;
					case 3:
					login(userName1, uid, "/login/loginAsSina.do?");
					break;
				} 
			    }
			    break;
			  default:
			    break;
			  }

		// Returning false lets the Handler also run its own handleMessage after this one.
		return false;
	}
	
	  class TimeCount extends CountDownTimer {
			public TimeCount(long millisInFuture, long countDownInterval) {
				// Counts down from millisInFuture, calling onTick every countDownInterval and
				// onFinish at the end.
				super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			}

			@Override
			public void onFinish() {// 计时完毕时触发
				// Restores the old code button's label and makes it clickable again when the
				// countdown ends.
				btn_get_code_phone.setText("获取验证码");
				btn_get_code_phone.setClickable(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {// 计时过程显示
				btn_get_code_phone.setClickable(false);
				// Shows whole seconds left. For example, 59400 ms remaining gives 59400 / 1000 =
				// 59, shown as "59秒重新获取".
				btn_get_code_phone.setText(millisUntilFinished / 1000 + "秒重新获取");
			}
		}

}
