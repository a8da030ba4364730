/*
 * Runs a TimelimiThread on its own thread with one item and a main-looper handler. The test waits
 * for the first message, checks it carries the same list and a formatted countdown, then
 * interrupts the thread and expects it to end within two seconds.
 */
package com.ixrinix.shuaiguo.common.utils.httputils.thread;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.logic.home.model.SkuTimelimi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TimelimiThreadTest {

	@Test
	public void ticksReachTheHandlerAndAnInterruptEndsTheLoop() throws InterruptedException {
		SkuTimelimi sku = new SkuTimelimi();
		// 90061500 ms = 86400000 + 3600000 + 60000 + 1000 + 500, i.e. 1 day, 1 hour, 1 minute and
		// 1.5 seconds, so the minute still reads 1 if the first tick comes slightly late.
		sku.offshelvestime = System.currentTimeMillis() + 90061500L;
		ArrayList<SkuTimelimi> list = new ArrayList<>();
		list.add(sku);
		ArrayList<Object> got = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(msg.obj);
			}
		};
		Thread thread = new Thread(new TimelimiThread(list, handler));
		thread.start();
		ServerRule.waitFor(() -> !got.isEmpty());
		assertSame(list, got.get(0));
		assertTrue(sku.viewTime, sku.viewTime.startsWith("1天1小时1分"));
		thread.interrupt();
		thread.join(2000);
		assertFalse(thread.isAlive());
	}
}
