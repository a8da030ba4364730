// Stand-in for the Alipay SDK's PayTask (billing): answers unpaid (cancelled) unless a test sets nextResult.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** The answer of a user who left the payment: resultStatus 6001. */
	public static final String CANCELLED = "resultStatus={6001};memo={cancelled by user};result={}";

	/** Test-only: the answer of the next pay() call; reset to CANCELLED once used. */
	public static volatile String nextResult = CANCELLED;

	/**
	 * Activity ignored; Alipay's PayTask shows its payment screen with it.
	 */
	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		String result = nextResult;
		nextResult = CANCELLED;
		return result;
	}
}
