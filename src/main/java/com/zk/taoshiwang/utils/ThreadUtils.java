/*
 * One helper runs a callback's work on a new background thread, then posts its UI step to an
 * activity's main thread. The other sleeps without throwing.
 */
package com.zk.taoshiwang.utils;

import android.app.Activity;

public class ThreadUtils {

	/**
	 * 一个UI编程的万能单线程计算
	 * 
	 * @param activity
	 * @param callback
	 */
	public static void SingleSubToUIThread(final Activity activity,
			final Callback callback) {
		// A new thread starts on each call. runOnMainThread is posted only after runOnSubThread
		// returns, and never if it throws.
		new Thread(new Runnable() {

			@Override
			public void run() {
				callback.runOnSubThread();
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						callback.runOnMainThread();
					}
				});
			}
		}).start();

	}

	/**
	 * 睡眠指定毫秒数，中断异常只打印不抛出
	 * 
	 * @param times
	 */
	public static void SleepQuiet(int times) {
		try {
			Thread.sleep(times);
		} catch (InterruptedException e) {
			// An interrupt ends the sleep early, and the caller gets no sign of it beyond the
			// printed trace.
			e.printStackTrace();
		}

	}

	/**
	 * 自定义的回调
	 */
	public interface Callback {
		/**
		 * 主线程回调,执行UI操作
		 */
		void runOnMainThread();

		/**
		 * 子线程执行耗时计算
		 */
		void runOnSubThread();
	}
}
