// Stand-in for the ShareSDK Platform (sign-in service): no client is installed, so authorize and showUser report onError, never success.
package cn.sharesdk.framework;

public class Platform {

	public static final int ACTION_USER_INFOR = 8;
	private static final int ACTION_AUTHORIZING = 1;

	private final String mName;
	private final PlatformDb mDb = new PlatformDb();
	private PlatformActionListener mListener;

	protected Platform(String name) {
		mName = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	public void removeAccount(boolean removeCookie) {
	}

	public void SSOSetting(boolean disable) {
	}

	/**
	 * Reports onError every time here; in ShareSDK, authorize signs in through the platform and
	 * reports onComplete on success.
	 */
	public void authorize() {
		reportNotDone(ACTION_AUTHORIZING);
	}

	public void showUser(String account) {
		reportNotDone(ACTION_USER_INFOR);
	}

	public PlatformDb getDb() {
		return mDb;
	}

	private void reportNotDone(int action) {
		if (mListener != null) {
			mListener.onError(this, action, new IllegalStateException(mName + " client is not installed"));
		}
	}
}
