package com.ixrinix.shuaiguo.logic.pay.base;

import android.app.Activity;
import android.widget.TextView;

import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;

/**
 * 支付界面的基类：银联插件、倒计时文字和支付失败由子类实现
 */
public abstract class BasePayActivity extends BaseActivity {

	/** 启动银联支付插件 */
	public abstract void doStartUnionPayPlugin(Activity activity, String tn, String mode);

	/** 更新界面上的文字 */
	public abstract void updateTextView(TextView textView);

	/** 支付失败 */
	public abstract void payErrory(String errMsg);
}
