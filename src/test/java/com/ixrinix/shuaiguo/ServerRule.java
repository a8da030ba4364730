// Test helper: JUnit rule that starts the replacement shop server (stubs/server) and points the app's RequestUrl hosts at it.
package com.ixrinix.shuaiguo;

import com.ixrinix.shuaiguo.common.request.requestUrl.RequestUrl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.ThreadPoolManager;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * before() points APP_HOME and APP_NHOME at the app URL and PAY_HOST at the pay URL, so requests
 * built afterwards reach the local ShopServer; after() does not restore the old hosts.
 */
public class ServerRule extends ExternalResource {
	public ShopServer server;

	@Override
	protected void before() throws Throwable {
		server = new ShopServer();
		server.start();
		RequestUrl.APP_HOME = server.appUrl();
		RequestUrl.APP_NHOME = server.appUrl();
		RequestUrl.PAY_HOST = server.payUrl();
	}

	@Override
	protected void after() {
		// replies still on their way would reach the next test's looper
		settle();
		server.stop();
	}

	/** Waits until the app's request threads are idle, then runs what they posted to the main looper. */
	public static void settle() {
		// mPool is fetched by field name through reflection, so renaming that field breaks this
		// helper at run time.
		ThreadPoolExecutor pool = ReflectionHelpers.getField(ThreadPoolManager.getInstance(), "mPool");
		// Idle means no running task and an empty queue; only then does idleMainLooper run the
		// callbacks they posted.
		waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		ShadowLooper.idleMainLooper();
	}

	/** Runs the main looper, its clock going on with real time, until cond holds (replies arrive on other threads); fails after 10 s. */
	public static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each pass moves the main looper's clock 20 ms so delayed posts fire, then checks
			// cond, then sleeps 20 ms for worker threads. The deadline test comes after the check,
			// so a pass that meets cond in time still succeeds.
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
