/*
 * Gives every screen a fixed setup sequence and shared helpers for network requests, the loading
 * dialog and avatar images. onCreate records the context, the shared thread pool, the screen width
 * and the network state in fields and in SourceConstant before the subclass hooks run, so the
 * hooks and anything they start can read them. getDataFromServer runs a RequestVo as a MyTask on
 * the pool and hands results back through a MyHandler. verifyHttp turns a finished request's
 * status and response code into a boolean and shows a toast on failure. progressDialog is shared
 * by showProgressDialog, closeProgressDialog and the handler built for each request.
 */
package com.ixrinix.shuaiguo.common.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.CustomProgressDialog;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.NetUtil;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.ThreadPoolManager;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.common.utils.util.MyHandler;
import com.ixrinix.shuaiguo.common.utils.util.MyTask;
import com.ixrinix.shuaiguo.common.utils.util.ToastUtil;

/**
 * 基类Activity
 * onCreate 依次调用 initLayout、initView、initListener；processLogic 在子类 onCreate 执行完之后调用
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate and null before then.
	 */
	protected Context context;
	/** 屏幕宽度(px) */
	protected int mWindowWidth;
	protected CustomProgressDialog progressDialog;
	/**
	 * Assigned in onCreate, so getDataFromServer must not be called before super.onCreate has run.
	 */
	private ThreadPoolManager threadPoolManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		threadPoolManager = ThreadPoolManager.getInstance();
		// Chained assignment: the same pixel width goes into the field and into the global
		// SourceConstant.screenWidth, which every newly created activity overwrites.
		mWindowWidth = SourceConstant.screenWidth = getResources().getDisplayMetrics().widthPixels;
		SourceConstant.IS_NET_STATE = NetUtil.hasNetwork(this);
		initLayout();
		initView();
		initListener();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		processLogic();
	}

	/** 加载布局 */
	protected abstract void initLayout();

	/** 初始化控件 */
	protected abstract void initView();

	/** 设置监听 */
	protected abstract void initListener();

	/** 逻辑处理 */
	protected abstract void processLogic();

	/** 点击事件 */
	protected abstract void onClickEvent(View v);

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

	/**
	 * 发送网络请求，结果通过callBack回到主线程
	 */
	protected void getDataFromServer(RequestVo reqVo, DataCallback<RequestVo> callBack) {
		// The dialog is shown before the handler is built, so the handler receives the current
		// progressDialog; with hasDialog false and no dialog shown yet, it receives null.
		if (reqVo.hasDialog) {
			showProgressDialog();
		}
		MyHandler handler = new MyHandler(callBack, progressDialog);
		threadPoolManager.addTask(new MyTask(this, reqVo, handler));
	}

	/**
	 * 校验网络及返回码，成功返回true
	 */
	protected boolean verifyHttp(RequestVo reqVo, boolean status, int responseCode, String msg) {
		// A failed transport (status false) wins over any code. For example, status true with a
		// code other than ResponseCode.SUCCESS shows msg and returns false, and only status true
		// with SUCCESS returns true.
		boolean flag = false;
		if (!status) {
			ToastUtil.MyToast(this, R.string.net_error);
		} else if (responseCode != ResponseCode.SUCCESS) {
			ToastUtil.MyToast(this, msg);
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 设置头像
	 */
	protected void setImgHead(String url, ImageView imgView, int defaultRes) {
		// The default resource is applied before the load starts, so the view shows it at least
		// until MyImageLoader sets another image.
		imgView.setImageResource(defaultRes);
		MyImageLoader.displayImage(url, imgView);
	}

	protected void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new CustomProgressDialog(this);
		}
		progressDialog.show();
	}

	protected void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Dropping the reference means the next showProgressDialog builds a fresh dialog; when
			// no dialog exists, the call does nothing.
			progressDialog = null;
		}
	}
}
