package com.solmevex.lib.lib_ztq.consts;

import android.os.Environment;

/**
 * 定义需要让客户端知道的一些超时设定
 * 
 */
// 1.定义抽象类，不让该类被实例化
// 2.定义一组不需要修改的常量，外部调用如：ZtqDefaultValue.OVER_TIME
// (该超时不仅仅用于某一个请求)
public abstract class ZtqDefaultValue {
	// 超时定义
	// 超时定义定义：单位毫秒。该超时不仅仅用于某一个请求。
	public static final long OVER_TIME = 30 * 1000;
	// app的基本文件存放盘符
	private static final String PATH_BASE = Environment
			.getExternalStorageDirectory() + "/";
	// 独立程序的缓存的绝对路径
	public static final String PATH_IMAGE = PATH_BASE + ".pcs_weather/img_cach/";
	// 独立程序的Application目录的绝对路径
	public static final String PATH_APP = PATH_BASE + ".pcs_weather/app";

}
