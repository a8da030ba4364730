// Stand-in for the WeChat SDK's BaseReq (sign-in and billing): the request type IWXAPI.sendReq takes.
package com.tencent.mm.sdk.modelbase;

/**
 * No fields or checkArgs, unlike the WeChat SDK's BaseReq.
 */
public abstract class BaseReq {
}
