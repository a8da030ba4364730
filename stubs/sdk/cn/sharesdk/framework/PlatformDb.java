// Stand-in for the ShareSDK PlatformDb (sign-in service): holds no account, as no sign-in ever completes.
package cn.sharesdk.framework;

public class PlatformDb {

	/**
	 * Fixed here; ShareSDK gives the signed-in account's ID.
	 */
	public String getUserId() {
		return "";
	}

	public String getUserName() {
		return "";
	}
}
