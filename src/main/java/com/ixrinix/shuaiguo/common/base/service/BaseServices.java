/*
 * Lets classes without a screen queue a request on the shared thread pool the way BaseActivity
 * does, but with no progress dialog.
 */
package com.ixrinix.shuaiguo.common.base.service;

import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.DataCallback;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.ThreadPoolManager;
import com.ixrinix.shuaiguo.common.utils.util.MyHandler;
import com.ixrinix.shuaiguo.common.utils.util.MyTask;

/**
 * 没有界面的业务类的基类，请求使用reqVo.context
 */
public class BaseServices {

	protected void getDataFromServer(RequestVo reqVo, DataCallback<RequestVo> callBack) {
		// The handler gets null for the dialog, and the task runs with reqVo.context, which must
		// be set beforehand; RequestParamsImpl fills it in for every request it builds.
		ThreadPoolManager.getInstance().addTask(new MyTask(reqVo.context, reqVo, new MyHandler(callBack, null)));
	}
}
