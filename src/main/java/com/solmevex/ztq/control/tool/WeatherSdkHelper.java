package com.solmevex.ztq.control.tool;

import android.content.Context;

/**
 * 天气SDK初始化：保存App上下文和SDK标识
 */
public class WeatherSdkHelper {

	private static Context mContext = null;
	private static String mSdkKey = null;

	public static void init(Context context, String sdkKey) {
		mContext = context.getApplicationContext();
		mSdkKey = sdkKey;
	}

}
