package com.ixrinix.shuaiguo.logic.pay.base;

import android.app.Activity;
import android.widget.TextView;

import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;

/**
 * 支付界面基类: 银联插件的启动、支付出错与金额显示由子类实现
 */
public abstract class BasePayActivity extends BaseActivity {

	/** 支付出错 */
	public abstract void payErrory(String str);

	/** 启动银联支付插件 */
	public abstract void doStartUnionPayPlugin(Activity activity, String tn, String mode);

	/** 刷新金额显示 */
	public abstract void updateTextView(TextView view);
}
