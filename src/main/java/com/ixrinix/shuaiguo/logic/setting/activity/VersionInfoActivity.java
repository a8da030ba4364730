/*
 * Displays the installed version name and a short service label taken from RequestUrl.APP_HOME,
 * with a back button that only closes the screen. The label text is computed once in processLogic
 * and not refreshed afterwards; onResume and onPause only report the analytics session.
 */
package com.ixrinix.shuaiguo.logic.setting.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.request.requestUrl.RequestUrl;
import com.ixrinix.shuaiguo.common.utils.systemutil.SystemInfo;

/**
 * 版本信息界面
 */
public class VersionInfoActivity extends BaseActivity{

	private TextView mTvVersionInfo;
	private TextView mTvTitle;
	private TextView tv_alading_service; 
	private Button mBtnBack;
	private SystemInfo mSystemInfo;
	private PackageInfo packageInfo;
	
	
	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_setting_version_info);
	}

	@Override
	protected void initView() {
		mTvVersionInfo = (TextView) findViewById(R.id.tv_alading_version_info);
		tv_alading_service = (TextView) findViewById(R.id.tv_alading_service);
		mTvTitle = (TextView) findViewById(R.id.title_textview);
		mBtnBack = (Button) findViewById(R.id.title_btn_left);
	}

	@Override
	protected void initListener() {
		mBtnBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mTvTitle.setText(R.string.version_title);
		mBtnBack.setBackgroundResource(R.drawable.btn_back);
		
		try {
			PackageManager manager = this.getPackageManager();
			// Looks up this app's own package with no extra flags; the catch only logs the error.
			packageInfo = manager.getPackageInfo(this.getPackageName(), 0);

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		mTvVersionInfo.setText("当前版本"+"  ："+packageInfo.versionName);
		// Takes the four characters at indices 7 through 10 of RequestUrl.APP_HOME. substring
		// throws if that string is shorter than 11 characters.
		String serviceName = RequestUrl.APP_HOME.substring(7, 11);
		tv_alading_service.setText("当前服务"+"  ："+serviceName);	
		
	}


	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session start, paired with the onPause below.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
