/*
 * Builds Intents for the caller to start: a dial screen prefilled with a number, and an image crop
 * request.
 */
package com.ixrinix.shuaiguo.common.utils.systemutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨号、图片裁剪的Intent
 */
public class DialUtil {

	private Context mContext;

	public DialUtil(Context context) {
		mContext = context;
	}

	public Intent getTel(String phone) {
		// ACTION_DIAL opens the dialer without placing the call.
		return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
	}

	public Intent getPhotoShear(Uri uri, int aspectX, int aspectY, int outputX, int outputY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		// Asks the cropper to send the cropped bitmap back in the result Intent; outputX and
		// outputY set its size in pixels.
		intent.putExtra("return-data", true);
		return intent;
	}
}
