/*
 * Application subclass that, on process start, registers itself as a static singleton and then
 * starts image loading (Fresco and MyImageLoader), JPush push, MobSDK, Baidu statistics and Bugly
 * crash reporting, copying the JPush registration ID into SourceConstant. It also keeps app-wide
 * state: a logged-in user object on the instance and a static unCode string. Static lookups return
 * null until onCreate has run.
 */
package com.ixrinix.shuaiguo.common.base.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixrinix.shuaiguo.common.constant.Constant;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;

/**
 * 基类application
 * @desc 主要进行jpush的初始化；例如：jpushID,registid等
 * 百度的初始化
 *
 *
 */
public class FramworkApplication extends Application {

	private Object user = null;
	private String TAG = FramworkApplication.class.getSimpleName() + "====";
	private SharedPreferences fileNameAli;

	private static FramworkApplication fa = null;
	private static boolean debugMode = false;

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static void setDebugMode(boolean debugMode) {
		FramworkApplication.debugMode = debugMode;
	}

	/**
	 * Static, so the instance getter and setter below read and write one value shared across the
	 * whole process.
	 */
	private static String unCode = "";

	public static long clickTime = 0;

	/**
	 * application的实例对象
	 */
	private static FramworkApplication mInstance = null;


	/**
	 * Returns the instance the system created (the one whose onCreate ran), like getInstancetwo;
	 * null before onCreate runs.
	 */
	public static FramworkApplication getInstance() {
		// Lazily copies mInstance into fa; since onCreate sets both, this branch only runs, and
		// then returns null, before onCreate.
		if (fa==null) {
			fa=mInstance;
		}
		return fa;
	}

	@Override
	public void onCreate() {

		super.onCreate();
		// Set before any SDK setup, so getInstance and getInstancetwo return this from here on.
		// Before onCreate runs they return null.
		mInstance = this;
		fa = this;

        //初始化图片
        Fresco.initialize(this);

		//jpush的初始化
        JPushInterface.setDebugMode(true);
        // init comes before getRegistrationID below, which reads the ID as JPush reports it at
        // that moment.
        JPushInterface.init(this);

		//mob的初始化
        MobSDK.init(this);

        //将生成的registration id放在SourceConstant类的get里
        SourceConstant.macregistid = JPushInterface.getRegistrationID(this);

        //百度sdk的开启
        // 设置关键appkey
        StatService.setAppKey("YOUR_BAIDU_APP_KEY");
        StatService.setOn(this, 1);

        StatService.setLogSenderDelayed(5);

        // 配置集合创建细节
        MyImageLoader.initImageLoader(this, Constant.cachePath);


        // APP_START 模式开启本次统计
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);

        // 是否开启debug开关 ,默认为false,提交代码时,请务必设置为false
        StatService.setDebugOn(false);

        // Bugly gets the application context and its debug flag set to true.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        LogUtil.e(TAG, "我是app的入口");


	}

	// application实例对象的访问方法
	public static FramworkApplication getInstancetwo() {
		return mInstance;
	}

	public Object getLoginUser() {
		return user;
	}

	public void setUser(Object user) {
		// Held only in memory; getLoginUser returns null until this is called, and again after the
		// process restarts.
		this.user = user;
	}

	public String getUnCode() {
		return unCode;
	}

	public void setUnCode(String unCode) {
		FramworkApplication.unCode = unCode;
	}

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only delegates to the framework; no app state here reacts to configuration changes.
        super.onConfigurationChanged(newConfig);
    }


}
