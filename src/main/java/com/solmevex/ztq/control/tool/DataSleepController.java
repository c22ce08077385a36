package com.solmevex.ztq.control.tool;

/**
 * 数据休眠控制：屏幕关闭时休眠，休眠时不按分钟刷新Widget
 */
public class DataSleepController {

	private static DataSleepController instance = null;

	private volatile boolean mSleep = false;

	private DataSleepController() {
	}

	public static DataSleepController getInstance() {
		if (instance == null) {
			instance = new DataSleepController();
		}
		return instance;
	}

	public void setSleep(boolean sleep) {
		mSleep = sleep;
	}

	public boolean isSleep() {
		return mSleep;
	}
}
