package com.solmevex.ztq.control.tool;

import android.content.Context;

/**
 * 天气SDK初始化；应用的天气数据都来自自己的服务器，这里无需设置
 */
public class WeatherSdkHelper {

	public static void init(Context context, String sdkKey) {
	}

}
