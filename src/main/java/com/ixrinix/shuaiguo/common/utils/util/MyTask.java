/*
 * A Runnable run on the pool: it checks connectivity and calls NetUtil.service on the RequestVo
 * only when a network exists. It then always posts the same RequestVo to MyHandler, with arg1 set
 * to 1 when online or 0 when offline.
 */
package com.ixrinix.shuaiguo.common.utils.util;

import android.content.Context;
import android.os.Message;

import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.NetUtil;

/**
 * 在线程池中执行网络请求，结果交给MyHandler
 */
public class MyTask implements Runnable {

	private Context context;
	private RequestVo reqVo;
	private MyHandler handler;

	public MyTask(Context context, RequestVo reqVo, MyHandler handler) {
		this.context = context;
		this.reqVo = reqVo;
		this.handler = handler;
	}

	@Override
	public void run() {
		boolean status = NetUtil.hasNetwork(context);
		if (status) {
			NetUtil.service(reqVo);
		}
		// The message is sent even when offline, so the dialog is always closed and the callback
		// always runs.
		Message msg = handler.obtainMessage(0, reqVo);
		msg.arg1 = status ? 1 : 0;
		handler.sendMessage(msg);
	}
}
