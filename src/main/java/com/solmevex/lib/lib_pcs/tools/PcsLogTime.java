/*
 * Static stopwatch that logs elapsed milliseconds under a tag at error level. begin resets the
 * start time and counter, check logs one interval, and total logs the time since begin. All state
 * is static and shared by every caller.
 */
package com.solmevex.lib.lib_pcs.tools;

import android.util.Log;

/**
 * 用于时间段使用的统计。
 *
 */
public class PcsLogTime {

	private static String mTag = null;
	private static long mBeginTime = 0;
	private static long mCheckTime = 0;
	private static int mCount = 0;

	public PcsLogTime() {
	}

	/**
	 * 开始计时。
	 * 
	 * @param tag
	 *            开始标记。
	 */
	public static void begin(String tag) {
		mBeginTime = System.currentTimeMillis();
		mCount = 0;
		mTag = tag;
	}

	/**
	 * 检查点。
	 * 
	 */
	public static void check() {
		long printTime = 0;

		// While mCount is 0 the interval runs from begin; otherwise it runs from the previous
		// check's time.
		if (mCount == 0) {
			printTime = System.currentTimeMillis() - mBeginTime;
		} else {
			printTime = System.currentTimeMillis() - mCheckTime;
		}
		mCheckTime = System.currentTimeMillis();
		Log.e(mTag, "计时器(" + String.valueOf(mCount) + ")：" + String.valueOf(printTime));
	}

	/**
	 * 总结点。
	 * 
	 */
	public static void total() {
		long printTime = 0;
		printTime = System.currentTimeMillis() - mBeginTime;
		Log.e(mTag, "计时器(end)：" + String.valueOf(printTime));
	}
}
