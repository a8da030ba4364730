/*
 * Drives the splash screen. processLogic reads stored keys from the "alisp" preferences and loads
 * the saved User. It then sends a visit-key request, only when the user has no visit_key, and
 * always a version-check request. Each response reaches processData, which routes it by requestUrl
 * to status or failure. Both set one of the mFlag booleans and call start, which moves on only
 * once every flag is true. A newer server version instead shows an update dialog; choosing to
 * update downloads the apk on a worker thread that reports through mHandler and then opens the
 * installer.
 */
package com.ixrinix.shuaiguo.logic.loading.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.common.base.app.FramworkApplication;
import com.ixrinix.shuaiguo.common.base.app.SysApplication;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.systemutil.DialogUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.utils.systemutil.SystemInfo;
import com.ixrinix.shuaiguo.db.dao.UserDao;
import com.ixrinix.shuaiguo.logic.member.model.User;
import com.ixrinix.shuaiguo.logic.setting.model.Updata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 加载界面
 */
public class LoadingActivity extends BaseActivity implements
DataCallback<RequestVo>, DialogInterface.OnClickListener {

	// 启动流程完成标志
	private boolean mFlagVisitKey = false;
	/**
	 * Set true in both branches of processLogic, so start never waits on a login response.
	 */
	private boolean mFlagLogin = false;
	private boolean mFlagUpdate = false;
	/**
	 * mFlagImage and mFlagLoadTime start true and are never changed in this class, so start in
	 * effect waits only on the visit-key, login and update flags.
	 */
	private boolean mFlagImage = true;
	private boolean mFlagLoadTime = true;
	/**
	 * Parsed version-check response, filled in status. onClick, the download thread, mHandler and
	 * getApkFile all read it, so those paths run only after an update response has arrived.
	 */
	private Updata updata;
	private DialogUtil mDialgUtil;
	// 请求类
	private RequestParams<RequestVo> mReqParams = null;
	private ResultFormat mResFormat = null;

	private FramworkApplication app;

	/** 日志标签 */
	private static final String TAG = "LoadingActivity";
	/* 下载中 */
	private static final int DOWNLOAD = 1;
	/* 下载结束 */
	private static final int DOWNLOAD_FINISH = 2;
	/* 下载失败 */
	private static final int DOWNLOAD_FAILED = 3;

	private SystemInfo mSystemInfo;

	// 首次启动
	private boolean isFirstOpen;
	/**
	 * The "alisp" preferences, holding sid, visitKey and appIsFirstOpen.
	 */
	private SharedPreferences fileNameAli;

	private User mUser;

	private UserDao dao;
	private String sid;
	private String visitKey;

	// 所有流程完成后进入主页
	private void start() {
		// All five flags must be true. Each request path sets its own flag before calling start,
		// so whichever response finishes last triggers navigation, in any order.
		if (mFlagImage == true && mFlagLogin == true && mFlagUpdate == true
				&& mFlagVisitKey == true && mFlagLoadTime == true) {
			isFirstOpen();
		}
	}

	// 判断是否是首次启动
	public void isFirstOpen() {
		LogUtil.e(TAG, "判断是否是首次启动 true 为首次启动 ");
		if (isFirstOpen) {
			LogUtil.e(TAG, " true 为首次启动 ");
			// Clears the first-open flag before navigating, so the guide pages appear only on the
			// first launch; commit writes synchronously.
			fileNameAli.edit().putBoolean("appIsFirstOpen", false).commit();
			// A first launch waits 1000 ms and then opens the guide pages; later launches wait
			// 2000 ms and go straight to MainTabActivity.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					startActivity(new Intent(
							LoadingActivity.this,
							PilotActivity.class));
				}
			}, 1000);
		} else {
			LogUtil.e(TAG, "不是首次启动 ");
			new Handler().postDelayed(new Runnable() {
				public void run() {
					startActivity(new Intent(LoadingActivity.this,
							MainTabActivity.class));
				}
			}, 2000);
		}
	}

	public void setVisitKey(Object obj) {
		// Stores obj only when no visit key was loaded from preferences, so an existing key is
		// never overwritten.
		if ("".equals(visitKey)) {
			visitKey = obj.toString();
			SharedPreferences.Editor localEditor = fileNameAli.edit();
			localEditor.putString("visitKey", visitKey);
			localEditor.commit();
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_loading);
		MobclickAgent.setDebugMode(false);

		// 友盟在线参数
		MobclickAgent.updateOnlineConfig(this);

		// 对SDK发送数据加密
		AnalyticsConfig.enableEncrypt(true);

	}

	@Override
	protected void onClickEvent(View paramView) {

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void processLogic() {

		// Defaults are "" for sid and visitKey and true for appIsFirstOpen, so a fresh install
		// counts as a first open.
		fileNameAli = getSharedPreferences("alisp", MODE_PRIVATE);
		sid = fileNameAli.getString("sid", "");

		visitKey = fileNameAli.getString("visitKey", "");

		isFirstOpen = fileNameAli.getBoolean("appIsFirstOpen", true);

		FramworkApplication.setDebugMode(true);

		mReqParams = new RequestParamsImpl(this);

		mResFormat = new ResultFormatImpl();

		mDialgUtil = new DialogUtil(this);

		mSystemInfo = new SystemInfo(this);

		FramworkApplication app = (FramworkApplication)this.getApplication();
		dao = new UserDao(this);

		// 查询所有信息
		mUser = dao.query();
		
		
		// An empty visit_key means no key has been issued yet: a key is requested, and status or
		// failure later sets mFlagVisitKey. Otherwise the stored user is published to the
		// application and the visit-key step counts as done at once.
		if ("".equals(mUser.visit_key)) {
			LogUtil.e(TAG, "mUser.visit_key没有值，请求服务器生成visit_key");
			mFlagLogin = true;
			getUUID();
		} else {
			LogUtil.e(TAG, "mUser.visit_key有值："
					+ mUser.visit_key);
			mFlagVisitKey = true;
			app.setUser(mUser);
			mFlagLogin = true;
			start();
		}

		// The version check always runs alongside the visit-key request; start waits for both.
		versionUpdate();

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
		// Finishing on pause means the splash screen closes as soon as another activity covers it,
		// so back navigation never returns here.
		finish();
	}

	/**
	 * 获取UUID
	 *
	 * */
	private void getUUID() {
		RequestVo reqVo = mReqParams.getUUID();
		super.getDataFromServer(reqVo, this);
	}

	/**
	 * 登录
	 *
	 * */
	private void login() {
		LogUtil.e(TAG, "请求服务器 登录");
		LogUtil.e(TAG, "mUser：" + mUser.toString());
	}

	/**
	 * 版本更新
	 *
	 * */
	private void versionUpdate() {
		// Sends the installed version code as a string together with the stored sid.
		RequestVo reqVo = mReqParams.getVersionUpdata(mSystemInfo.getAppVersionCode() + "",
				sid);
		super.getDataFromServer(reqVo, this);
	}

	@Override
	public void processData(RequestVo reqVo, boolean status) {
		// A network failure (status false) and a response code other than SUCCESS both go to
		// failure, which still marks the step as done, so startup continues.
		if (!status) {
			failure(reqVo.requestUrl);
		} else {
			Result result = mResFormat.verfiyResponseCode(reqVo.resultStr);
			if (result.responseCode != ResponseCode.SUCCESS) {// 返回错误码不为0时，出错
				failure(reqVo.requestUrl);
			} else {
				status(reqVo, result);
			}
		}
	}

	/**
	 * 请求失败走的方法
	 *
	 * @param strUrl
	 *            请求url
	 */
	private void failure(String strUrl) {
		// Unknown URLs change no flag but still call start.
		switch (strUrl) {
			case "/cart/getVisitKey.do?":
				mFlagVisitKey = true;
				break;
			case "/login/enter.do?":// 登录
				mFlagLogin = true;
				break;
			// A failed version check is treated the same as "no update needed".
			case "/checkUpdate/updateApp.do?":// 检查更新
				mFlagUpdate = true;
				break;
			default:
				break;
		}
		start();

	}

	/**
	 * 请求成功走的方法
	 *
	 * @param reqVo
	 * @param data
	 */
	private void status(RequestVo reqVo, Result data) {
		switch (reqVo.requestUrl) {
			case "/cart/getVisitKey.do?":// UUID
				mFlagVisitKey = true;
				dataUUID(data);
				start();
				break;
			case "/login/enter.do?":// 登录
				mFlagLogin = true;
				dataLogin(data);
				start();
				break;
			case "/checkUpdate/updateApp.do?":// 检查更新
				updata = mResFormat.formatVersionUpdate(data.data.toString());
				LogUtil.e(TAG, "updata = " + updata.toString());
				// Only a strictly greater server version prompts. For example, with version 5
				// installed, a server version of 5 skips the prompt and 6 shows the dialog. While
				// the dialog is up, mFlagUpdate stays false, so start cannot navigate until
				// onClick resolves it.
				if (updata.version <= mSystemInfo.getAppVersionCode()) {// 不需要更新
					mFlagUpdate = true;
					start();
				} else {
					// The regex matches a literal backslash followed by n and turns that
					// two-character sequence in the server text into a real line break.
					String content = updata.content.replaceAll("\\\\n", "\n");
					mDialgUtil.upDataDialog(updata.isForce, content);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 保存UUID
	 *
	 * */
	private void dataUUID(Result result) {
		// Persists the new key to preferences, copies it into mUser, inserts the user row and
		// publishes mUser to the application.
		SharedPreferences fileNameAli = getSharedPreferences("alisp", MODE_PRIVATE);
		SharedPreferences.Editor localEditor = fileNameAli.edit();
		localEditor.putString("visitKey", result.data.toString());
		localEditor.commit();
		LogUtil.e(TAG , fileNameAli.getString("visitKey", ""));
		mUser.visit_key = result.data.toString();
		// 添加一条数据到user表
		dao.insert(mUser);
		// 保存user信息
		FramworkApplication app = (FramworkApplication)this.getApplication();
		app.setUser(mUser);
	}

	/**
	 * 登录 保存User数据
	 *
	 * */
	private void dataLogin(Result result) {
		// The parsed server user has no local credentials, so loginName, password and visit_key
		// are copied from mUser before the row is updated and published.
		User user = mResFormat.formatUser(result.data.toString());
		user.loginName = mUser.loginName;
		user.password = mUser.password;
		user.visit_key = mUser.visit_key;
		dao.update(user);
		FramworkApplication app = (FramworkApplication)this.getApplication();
		app.setUser(user);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:// 立即更新
				showDownloadDialog();
				dialog.dismiss();
				break;
			case DialogInterface.BUTTON_NEGATIVE:// 稍后更新
				// When isForce is 1, declining calls SysApplication exit, finishes and starts
				// MainTabActivity instead of continuing startup. Otherwise the update step is
				// marked done and startup resumes.
				if (updata.isForce == 1) {
					SysApplication.getInstance().exit();
					finish();
					startActivity(new Intent(this, MainTabActivity.class));
				} else {
					mFlagUpdate = true;
					dialog.dismiss();
					start();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * progress is written by the download thread and read by mHandler; cancelUpdate is set by the
	 * dismiss button and polled by the download loop between chunks.
	 */
	private Dialog mDownloadDialog;
	private SeekBar mProgress;
	private int progress;
	private String mSavePath;
	private boolean cancelUpdate = false;
	private TextView btnDismiss;
	private TextView tvNum;

	/**
	 * 显示软件下载对话框
	 */
	private void showDownloadDialog() {
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		mProgress = (SeekBar) v.findViewById(R.id.update_progress);
		btnDismiss = (TextView) v.findViewById(R.id.updata_version_dismiss);
		tvNum = (TextView) v.findViewById(R.id.tv_updata_version);
		builder.setView(v);
		// Max 100 matches the percentage the download thread computes.
		mProgress.setMax(100);
		// Dismissing closes the dialog, exits through SysApplication and sets cancelUpdate, so the
		// download loop stops after its current chunk.
		btnDismiss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDownloadDialog.dismiss();
				SysApplication.getInstance().exit();
				finish();
				// 设置取消状态
				cancelUpdate = true;
			}
		});

		mDownloadDialog = builder.create();
		// Touches outside are ignored; only the dismiss button or the download thread closes this
		// dialog.
		mDownloadDialog.setCanceledOnTouchOutside(false);// 设置点击周围是否可以取消
		mDownloadDialog.show();

		// 下载文件
		downloadApk();

	}

	private void downloadApk() {
		// 启动新线程下载软件
		new downloadApkThread().start();
	}

	/**
	 * 下载文件线程
	 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			// Becomes true only when end of stream is reached; it decides at the end whether a
			// failure is reported.
			boolean finished = false;
			try {
				// 判断SD卡是否存在，并且是否具有读写权限
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 获得存储卡的路径
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					mSavePath = sdpath + "download";
					File apkFile = getApkFile();
					// getApkFile returns null for a name that resolves outside the download
					// directory. Throwing here lands in the IOException catch, and so leads to the
					// failure message.
					if (apkFile == null) {
						throw new IOException("Invalid file name: " + updata.name);
					}
					URL url = new URL(updata.updateUrl);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						// mkdir creates only the last directory level.
						file.mkdir();
					}
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						// Each pass reads up to 1024 bytes, and a read of 0 or less ends the loop
						// as a finished download. Progress is a float percentage of the reported
						// length; for example, 512000 of 1024000 bytes gives 0.5 * 100 = 50.
						int numread = is.read(buf);
						count += numread;
						// 计算进度条的当前位置
						progress = (int) (((float) count / length) * 100);
						// 更新进度条
						mHandler.sendEmptyMessage(DOWNLOAD);
						if (numread <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							finished = true;
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.
					// Reached both at end of stream and when cancelUpdate stops the loop.
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 取消下载对话框显示
			mDownloadDialog.dismiss();
			// Failure is reported only when the download neither completed nor was cancelled by
			// the user. Missing external storage also ends here, and DOWNLOAD_FAILED shows the
			// update dialog again.
			if (!finished && !cancelUpdate) {
				mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
			}
		}
	}

	/**
	 * 调用系统下载
	 * 
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Hands the URL to whichever app handles ACTION_VIEW for it, rather than downloading
			// in this process.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	/**
	 * Created with the activity on the UI thread, so messages from the download thread are handled
	 * there, where the views may be touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 正在下载
				case DOWNLOAD:
					// 设置进度条位置
					mProgress.setProgress(progress);
					// With max 100 this equals progress; for example, 50 * 100 / 100 = 50.
					int nwProgress = (progress * 100) / mProgress.getMax();
					tvNum.setText(String.valueOf(nwProgress) + "%");
					break;
				case DOWNLOAD_FINISH:
					// 安装文件
					installApk();
					break;
				case DOWNLOAD_FAILED:
					// 下载失败（无SD卡、网络错误等），重新提示更新
					mDialgUtil.upDataDialog(updata.isForce, updata.content.replaceAll("\\\\n", "\n"));
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 安装下载好的apk
	 */
	private void installApk() {
		File apkfile = getApkFile();
		if (apkfile == null || !apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(
				Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		startActivity(i);
	}

	/**
	 * 获取下载目录中的apk文件，文件不在下载目录中时返回null
	 */
	private File getApkFile() {
		// Joins the download directory with updata.name and compares canonical paths, which
		// resolve ".." parts. For example, "app.apk" gives download/app.apk and is returned, while
		// "../x.apk" falls outside and yields null. It relies on mSavePath, which the download
		// thread sets first.
		File dir = new File(mSavePath);
		File apk = new File(dir, updata.name);
		try {
			String base = dir.getCanonicalPath() + File.separator;
			if (apk.getCanonicalPath().startsWith(base)) {
				return apk;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
