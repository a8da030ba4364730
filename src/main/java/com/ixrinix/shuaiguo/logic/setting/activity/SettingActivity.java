/*
 * Shows the settings screen and handles its actions: version check and update download, cache
 * clearing, navigation to the password, feedback, about and version screens, and account logout.
 * Every button registers the activity itself as its click listener, and onClickEvent dispatches on
 * the view id. Network requests are built by mReqParams and sent through getDataFromServer with
 * this activity as the callback, so every response comes back to processData, which branches on
 * the request path. Login state lives in the "alisp" preferences; the "sid" key there decides
 * whether the logout button is visible, and it is re-read on every resume.
 */
package com.ixrinix.shuaiguo.logic.setting.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.common.base.app.FramworkApplication;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.util.CustomUtils;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;
import com.ixrinix.shuaiguo.db.dao.ConfigurationShardPreferences;
import com.ixrinix.shuaiguo.logic.member.activity.ChangePwdActivity;
import com.ixrinix.shuaiguo.logic.member.model.User;
import com.ixrinix.shuaiguo.logic.setting.model.Updata;

import java.io.File;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements DataCallback<RequestVo>{

	private Button mBtnVersionInfo;
	private Button mBtnChangePwd;
	private Button mBtnClear;
	private Button mBtnFeedback;
	private Button mBtnAboutUs;
	private Button mBtnServicProtocol;
	private Button mBtnLogout;
	private Button mBtnBack;
	private Button mBtnUpdata;
	private TextView mTvTitle;
	private FramworkApplication app;
	/** 洲际服务器的sid */
	private String sid;
	/**
	 * Second session token from the same "alisp" preferences. It is read only in initView and is
	 * used only by the logout dialog.
	 */
	private String alabaoSid;
	/** 阿拉宝 保存登录用户 分享信息 */
	private SharedPreferences fileNameAli;
	private int jpushStatus;
	private ConfigurationShardPreferences csp;
	private User mUser;
	
	/**
	 * Event ids sent to the analytics agent, one for each settings action handled in onClickEvent.
	 */
	private final String UMENG_SETTING_UPDATE ="UMENG_SETTING_UPDATE";
	private final String UMENG_SETTING_VERSIONINFO ="UMENG_SETTING_VERSIONINFO";
	private final String UMENG_SETTING_CLEAR ="UMENG_SETTING_CLEAR";
	private final String UMENG_SETTING_CHANGEPWD ="UMENG_SETTING_CHANGEPWD";
	private final String UMENG_SETTING_FEEDBACK ="UMENG_SETTING_FEEDBACK";
	private final String UMENG_SETTING_ABOUTUS ="UMENG_SETTING_ABOUTUS";
	private final String UMENG_SETTING_SERVICPROTOCOL ="UMENG_SETTING_SERVICPROTOCOL";
	private final String UMENG_SETTING_LOGOUT ="UMENG_SETTING_LOGOUT";

	/**
	 * Builds request objects and parses responses. Both fields stay null until processLogic runs,
	 * so every request and every response parse depends on it having run first.
	 */
	private RequestParams<RequestVo> mReqParams = null;
	private ResultFormat mResFormat = null;
	private String TAG = "SettingActivity";

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_setting);
	}

	@Override
	protected void initView() {
		mTvTitle = (TextView) findViewById(R.id.title_textview);
		mBtnBack = (Button) findViewById(R.id.title_btn_left);

		mBtnVersionInfo = (Button) findViewById(R.id.btn_version_information);
		mBtnChangePwd = (Button) findViewById(R.id.btn_change_pwd);
		mBtnAboutUs = (Button) findViewById(R.id.btn_about_us);
		mBtnServicProtocol = (Button) findViewById(R.id.btn_servic_protocol);
		mBtnLogout = (Button) findViewById(R.id.btn_logout_account);
		mBtnUpdata = (Button) findViewById(R.id.btn_updata);
		mBtnFeedback = (Button) findViewById(R.id.btn_feedback);
		mBtnClear = (Button) findViewById(R.id.btn_clear);

		app = (FramworkApplication) getApplication();
		// An empty string is the logged-out default for both keys. The logout button is shown only
		// when a non-empty "sid" is stored.
		fileNameAli = getSharedPreferences("alisp", Context.MODE_PRIVATE);// 获取阿拉宝登录保存的sp
		sid = fileNameAli.getString("sid", "");
		alabaoSid = fileNameAli.getString("alabaoSid", "");
		
		if ("".equals(sid)) {
			mBtnLogout.setVisibility(View.GONE);
		} else {
			mBtnLogout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
		mBtnUpdata.setOnClickListener(this);
		mBtnVersionInfo.setOnClickListener(this);
		mBtnClear.setOnClickListener(this);
		mBtnChangePwd.setOnClickListener(this);
		mBtnFeedback.setOnClickListener(this);
		mBtnAboutUs.setOnClickListener(this);
		mBtnServicProtocol.setOnClickListener(this);
		mBtnLogout.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mTvTitle.setText(R.string.setting_title);
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		mReqParams = new RequestParamsImpl(this);
		mResFormat = new ResultFormatImpl();
	}

	@Override
	protected void onClickEvent(View v) {

		switch (v.getId()) {
		case R.id.btn_updata:
			MobclickAgent.onEvent(this, UMENG_SETTING_UPDATE);
			versionUpdate();
			break;
		case R.id.btn_version_information:
			MobclickAgent.onEvent(this, UMENG_SETTING_VERSIONINFO);
			Intent intent = new Intent(SettingActivity.this,
					VersionInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_clear:
			MobclickAgent.onEvent(this, UMENG_SETTING_CLEAR);
			// Deleting the image cache runs on a background thread, which keeps file I/O off the
			// UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					LogUtil.e(TAG, "进了子线程");
					// 清除该应用的缓存
					CustomUtils.clearCache(new File(CustomUtils.cacheImg));
				}
			}).start();

			ToastUtil.MyToast(this, "已成功清除缓存!");
			break;
		case R.id.btn_change_pwd:
			MobclickAgent.onEvent(this, UMENG_SETTING_CHANGEPWD);
			startActivity(new Intent(SettingActivity.this,
					ChangePwdActivity.class));
			break;
		case R.id.btn_feedback:
			MobclickAgent.onEvent(this, UMENG_SETTING_FEEDBACK);
			startActivity(new Intent(SettingActivity.this,
					FeedbackActivity.class));
			break;
		case R.id.btn_about_us:
			MobclickAgent.onEvent(this, UMENG_SETTING_ABOUTUS);
			startActivity(new Intent(SettingActivity.this,
					AboutUsActivity.class));
			break;
		case R.id.btn_logout_account:// 应用注销,退出自动登录
			MobclickAgent.onEvent(this, UMENG_SETTING_LOGOUT);
			logoutDialog();
			break;
		case R.id.title_btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 注销当前账号
	 * @param sid
	 */
	private void unregisterUser(String sid) {

        RequestVo reqVo = mReqParams.getUnregisterUser(sid);
        // The reply arrives in processData, which this activity implements as the DataCallback.
        super.getDataFromServer(reqVo, this);
}
	
	/**
	 * 注销当前阿拉宝账号
	 * @param sid
	 */
	private void unregisterAlabaoUser(String sid) {

        RequestVo reqVo = mReqParams.getUnregisterUser(sid);
        super.getDataFromServer(reqVo, this);
	}
	
	/**
	 * 获取更新的后台数据
	 */
	private void versionUpdate() {
		// Sends the installed versionCode as text, for example 12 becomes "12", together with the
		// current sid.
		RequestVo reqVo = mReqParams.getVersionUpdata(getVersion() + "", sid);
		super.getDataFromServer(reqVo, this);
	}

	/**
	 * 处理请求返回的数据
	 */
	@Override
	public void processData(RequestVo vo, boolean result) {
		// A false result means the request itself failed. Otherwise the body is first checked for
		// ResponseCode.SUCCESS, and only then is its data parsed per request.
		if (!result) {
			ToastUtil.MyToast(this, R.string.net_error);
		} else {
			Result res = mResFormat.verfiyResponseCode(vo.resultStr);
			if (res.responseCode != ResponseCode.SUCCESS) { // 错误返回信息
				ToastUtil.MyToast(this, res.msg);
			} else {// 数据正常执行
				// Branching is by exact match on the request path string, so these literals must
				// equal the requestUrl set by RequestParams. Paths that don't match, including any
				// unregister path that differs from "/login/logout.do?", are ignored.
				switch (vo.requestUrl) {
				case "/checkUpdate/updateApp.do?":
					Updata updata = mResFormat.formatVersionUpdate(res.data
							.toString());
					LogUtil.e(TAG, "服务器返回的应用的版本号:" + updata.version);

					// If the server returns 12 and the installed version is 12, the user only gets
					// a toast; 13 opens the update dialog. If the local lookup fails, getVersion
					// returns 1, so any server version above 1 then prompts for an update.
					if (updata.version <= getVersion()) {
						ToastUtil.MyToast(this,
								"当前已是最新版本,无需更新!");
					} else {
						upDataDialog(updata.updateUrl, updata.isForce);
					}
					break;
				case "/login/logout.do?":
					finish();
					break;
				default:
					break;
				}
			}
		}

	}
	/**
	 * 注销dialog
	 */
	private void logoutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("您是否退出当前帐号?");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Reads "other_login" with -1 as the not-set value; other values reach only the
				// switch below.
				int Otherlogin = fileNameAli.getInt("other_login", -1);
				if (Otherlogin != -1) {// 判断是否为三方登录
					switch (Otherlogin) {
					default:
						break;
					}
				}

				
				// Both blocks can run when both tokens are stored. Each one sends its own
				// unregister request, clears its keys with a synchronous commit, and calls finish.
				// The in-memory sid and alabaoSid fields are not reset here.
				if (!"".equals(sid)) {// 判断是否为洲际登陆方式
					unregisterUser(sid);
	
					SharedPreferences.Editor editor = fileNameAli.edit(); // 获取编辑器
					editor.putString("sid", "");
					editor.putString("appAccount", "");
					editor.commit();
					// Replaces the application's current user with an empty User, so other screens
					// see a logged-out state.
					app.setUser(new User());
					LogUtil.e(TAG, "app.getUser:==="+app.getLoginUser()+"sid："+"==="+("".equals(sid) ? "" : "***"));
					finish();
				}
				if (!"".equals(alabaoSid)) { // 判断是否为阿拉宝的登录方式
					unregisterAlabaoUser(alabaoSid);
					
					SharedPreferences.Editor editor = fileNameAli.edit(); // 获取编辑器
					editor.putString("sid", "");
					editor.putString("appAccount", "");
					editor.putString("alabaoSid", "");
					editor.putString("account", "");
					editor.putString("trueName", "");
					editor.commit();
					finish();
				}
			}
		});
		// Declining only closes the dialog and leaves every stored key untouched.
		builder.setNegativeButton("否",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create();
		builder.show();

	}
	/**
	 * 获取应用的版本号
	 */
	public int getVersion() {
		// Falls back to 1 when the package lookup throws, which also makes the comparison in
		// processData treat the app as very old.
		int verCode = 1;
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			verCode = info.versionCode; // 获取应用中定义的版本号
			LogUtil.e(TAG, "当前应用的版本号:" + verCode);
		} catch (Exception e) {
			e.printStackTrace();
			verCode = 1;
		}
		return verCode;

	}

	public String getVersionName() {
		// Returns the package's versionName, or an empty string if the lookup throws.
		String verName = "";
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			verName = info.versionName; // 获取应用中定义的名称版本号

		} catch (Exception e) {
			e.printStackTrace();
		}
		return verName;

	}

	/**
	 * 选择更新门的对话框
	 * 
	 * @param updaaUrl
	 * @param isForce
	 */
	private void upDataDialog(final String updaaUrl, int isForce) {
		// Offers to open the update URL. Because the back key is consumed and cancel is disabled
		// below, only one of the two buttons can close it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		builder.setMessage("有新的版本是否更新?");
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.out.println("which = " + which);
				// A WebView that is never attached to a layout loads the update address. When the
				// page starts a download, MyWebViewDownLoadListener takes it over.
				WebView wv = new WebView(SettingActivity.this);
				wv.setDownloadListener(new MyWebViewDownLoadListener());
				wv.loadUrl(updaaUrl);// 链接到下载地址
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("稍后再说",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						System.out.println("which = " + which);
						// Closes settings and then selects the first tab through the static radio
						// group on MainTabActivity, which must already exist when this runs.
						SettingActivity.this.finish();
						// 回到首页
						((RadioButton) MainTabActivity.main_radio.getChildAt(0))
								.setChecked(true);
					}

				});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				/**
				 * 屏蔽掉返回键
				 */
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Returning true consumes the back key, so the dialog can't be dismissed
					// without choosing an answer.
					return true;
				}
				return false;
			}
		});
		builder.setCancelable(false);
		builder.create();
		builder.show();

	}
	
    /**
     * 自制的DownLoadListener,为了让网页可以自动点击下载新的apk 更新应用
     *
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                String contentDisposition, String mimetype, long contentLength) {
            // Passes the download URL to whatever app handles ACTION_VIEW instead of downloading
            // inside the WebView.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		// Coming back from another screen, for example after a login elsewhere, re-reads only
		// "sid" so the logout button matches the stored state. alabaoSid keeps the value read in
		// initView.
		app = (FramworkApplication) getApplication();
		fileNameAli = getSharedPreferences("alisp", Context.MODE_PRIVATE);
		sid = fileNameAli.getString("sid", "");
		if ("".equals(sid)) {
			mBtnLogout.setVisibility(View.GONE);
		} else {
			mBtnLogout.setVisibility(View.VISIBLE);
		}
		
		super.onRestart();
	}

	@Override
	protected void onResume() {
		 // Repeats the same refresh on every resume, because onResume also runs on first display
		 // and after onRestart.
		 app = (FramworkApplication) getApplication();
		 fileNameAli = getSharedPreferences("alisp",
									Context.MODE_PRIVATE);
		 sid = fileNameAli.getString("sid", "");
		 LogUtil.e(TAG,"sid====="+("".equals(sid) ? "" : "***"));
		 
			if ("".equals(sid)) {
				mBtnLogout.setVisibility(View.GONE);
			} else {
				mBtnLogout.setVisibility(View.VISIBLE);
			}
		super.onResume();
		// Opens an analytics session for this screen, which onPause closes.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
