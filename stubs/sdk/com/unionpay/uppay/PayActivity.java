// Stand-in for the UnionPay plugin's PayActivity (billing): pays nothing; returns the "pay_result" extra "cancel" unless a test sets nextResult.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	public static final String CANCEL = "cancel";

	/** Test-only: the "pay_result" of the next payment ("success", "fail", "cancel"); reset to CANCEL once used. */
	public static volatile String nextResult = CANCEL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tn and mode extras are never read.
		String result = nextResult;
		nextResult = CANCEL;
		setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
		finish();
	}
}
