package com.solmevex.lib.lib_pcs_v3.control.log;

/**
 * 日志输出
 */
public class Log {

	/**
	 * 错误日志
	 * @param tag 标签
	 * @param msg 内容
	 */
	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	/**
	 * 信息日志
	 * @param tag 标签
	 * @param msg 内容
	 */
	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
