// Stand-in for the ShareSDK entry class (sharing and sign-in service): hands out the stand-in platforms.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

	public static Platform getPlatform(String name) {
		// Only Wechat is known here; ShareSDK returns any registered platform.
		return Wechat.NAME.equals(name) ? new Wechat() : null;
	}

	public static void removeCookieOnAuthorize(boolean remove) {
	}
}
