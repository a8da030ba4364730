/*
 * Receives a finished request from MyTask on the main thread. It closes the loading dialog if one
 * is showing, then passes the RequestVo to processData. status is true only when MyTask found a
 * network (arg1 == 1) and resultStr is not "".
 */
package com.ixrinix.shuaiguo.common.utils.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.CustomProgressDialog;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;

/**
 * 在主线程关闭加载框并回调processData；无网络或无返回内容时status为false
 */
public class MyHandler extends Handler {

	private DataCallback<RequestVo> callBack;
	private CustomProgressDialog progressDialog;

	public MyHandler(DataCallback<RequestVo> callBack, CustomProgressDialog progressDialog) {
		// Binding to the main looper lets callbacks touch views, whichever thread created the
		// handler.
		super(Looper.getMainLooper());
		this.callBack = callBack;
		this.progressDialog = progressDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog may be null for requests that run without a spinner.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		RequestVo reqVo = (RequestVo) msg.obj;
		callBack.processData(reqVo, msg.arg1 == 1 && !"".equals(reqVo.resultStr));
	}
}
