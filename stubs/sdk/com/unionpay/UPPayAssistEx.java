// Stand-in for the UnionPay plugin's UPPayAssistEx (billing): starts the stand-in PayActivity for result (request code 10), which answers "cancel" unless a test sets PayActivity.nextResult.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, 10);
	}
}
