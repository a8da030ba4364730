// Stand-in for the WeChat SDK's BaseResp (sign-in and billing): the answer type the app reads; none is ever sent, nothing is paid.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	/**
	 * Only errCode; WeChat's BaseResp also has errStr, transaction and openId.
	 */
	public int errCode;

	public abstract int getType();
}
