/*
 * Drives a countdown label for each item in a list that it shares with whoever owns the Handler.
 * Because no copy is made, the handler side receives the same instance this thread keeps mutating.
 */
package com.ixrinix.shuaiguo.common.utils.httputils.thread;

import android.os.Handler;
import android.os.Message;

import com.ixrinix.shuaiguo.logic.home.model.SkuTimelimi;

import java.util.ArrayList;

/**
 * Every 100 ms this rewrites viewTime for each item from its offshelvestime and sends the list to
 * the handler (what = 1). An interrupt ends the loop.
 */
public class TimelimiThread implements Runnable {

	private ArrayList<SkuTimelimi> list;
	private int listLength;
	private Handler handler;

	public TimelimiThread(ArrayList<SkuTimelimi> list, Handler handler) {
		this.list = list;
		this.handler = handler;
	}

	@Override
	public void run() {
		while (true) {
			try {
				Thread.sleep(100);
				// The size is read once per pass, and changeTime loops up to that stored count
				// rather than calling list.size() again.
				listLength = list.size();
				changeTime(list);
				Message message = new Message();
				message.what = 1;
				// The message carries the live list, not a snapshot, so the receiver sees later
				// rewrites too.
				message.obj = list;
				handler.sendMessage(message);

			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
	}

	/**
	 * 刷新时间
	 * 
	 * @param list
	 * @return
	 */
	private ArrayList<SkuTimelimi> changeTime(ArrayList<SkuTimelimi> list) {
		for (int i = 0; i < listLength; i++) {
			long end = list.get(i).offshelvestime;
			String timeText = ComputationDate(end);
			list.get(i).viewTime = timeText;
		}
		return list;
	}

	/**
	 * 时间转化，传入nMS毫秒，返回String类型时间。
	 * 
	 * @param nMS
	 * @return
	 */
	private String ComputationDate(long nMS) {
		// Shown once the deadline has passed, that is, when the remaining time is negative.
		String timeText = "抢完啦";
		long cycTimelong = nMS - System.currentTimeMillis();
		if (cycTimelong >= 0) {
			// These are long integer divisions, so each unit is already truncated before
			// Math.floor. For example, 90061500 ms gives 1 day, 25%24 = 1 hour, 1501%60 = 1
			// minute, 90061%60 = 1 second and 900615%10 = 5 tenths, shown as "1天1小时1分1.5秒".
			int myD = (int) Math.floor(cycTimelong / (1000 * 60 * 60 * 24));

			int myH = (int) Math.floor(cycTimelong / (1000 * 60 * 60))
					% (24);

			int myM = (int) Math.floor(cycTimelong / (1000 * 60))
					% (60);

			int myS = (int) Math.floor(cycTimelong / 1000) % (60);
			int myMS = (int) Math.floor(cycTimelong / 100) % (10);

			timeText = myD + "天" + myH + "小时" + myM + "分" + myS + "." + myMS
					+ "秒";
		}
		return timeText;
	}

}
