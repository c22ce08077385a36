package com.solmevex.ztq.control.manager;

import android.content.Context;

import com.solmevex.ztq.control.controller.ControlAppInit;

/**
 * App初始化：数据层、城市、推送、定位（ControlAppInit）
 */
public class AppInitializer {

	private static AppInitializer instance = null;

	/** 是否已初始化 */
	private boolean mInitialized = false;

	private AppInitializer() {
	}

	public static AppInitializer getInstance() {
		if (instance == null) {
			instance = new AppInitializer();
		}
		return instance;
	}

	/**
	 * 初始化；重复调用时ControlAppInit在下载已运行时跳过
	 */
	public void init(Context context) {
		ControlAppInit.getInstance().initApp(context.getApplicationContext());
		mInitialized = true;
	}

	/**
	 * 是否已初始化
	 */
	public boolean isInitialized() {
		return mInitialized;
	}
}
