/*
 * Catches exceptions that no thread handled, writes the first one to the log file
 * PcsUncaughtException after deleting the old one, then kills the app process. init registers the
 * single instance as the default handler and enables it; cancel disables it.
 */
package com.solmevex.ztq.control.tool;

import android.content.Context;

import com.solmevex.lib.lib_pcs_v3.control.log.LogFile;

/**
 * 系统异常拦截
 *
 */
public class PcsUncaughtException implements Thread.UncaughtExceptionHandler {
	private final String FILE_NAME = "PcsUncaughtException";
	private boolean mIsProc = true; // 是否处理异常
	private Context mContext;
	private static PcsUncaughtException instance = null;

	private PcsUncaughtException() {
	}

	/** 单例模式 **/
	public static PcsUncaughtException getInstance() {
		if (instance == null) {
			instance = new PcsUncaughtException();
		}
		return instance;
	}

	/**
	 * init(注册为默认的未捕获异常处理器)
	 * 
	 */
	public void init(Context context) {
		mContext = context;
		Thread.setDefaultUncaughtExceptionHandler(this);
		mIsProc = true;
	}

	/**
	 * 取消异常监听
	 */
	public void cancel() {
		mIsProc = false;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The flag is cleared first, so only one exception is logged; once cleared, the handler
		// returns without logging or killing the process.
		if (mIsProc) {
			mIsProc = false;
		} else {
			return;
		}
		ex.printStackTrace();
		LogFile.deleteFile(FILE_NAME);
		LogFile.writeFile(mContext, ex, FILE_NAME);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
