// Stand-in for ShareSDK's OnekeyShare (sharing service): show() shares nothing and reports onCancel to the callback on the main looper.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

	private static final int ACTION_SHARE = 9;

	private PlatformActionListener mCallback;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setCallback(PlatformActionListener callback) {
		mCallback = callback;
	}

	// Posted, so a callback set right after show() (as the app does) still hears of it.
	public void show(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mCallback != null) {
					// Always onCancel with a null platform; OnekeyShare shows a share menu and
					// reports the chosen platform's result instead.
					mCallback.onCancel(null, ACTION_SHARE);
				}
			}
		});
	}
}
