package com.solmevex.ztq.control.tool;

import android.content.Context;

import com.solmevex.lib.lib_ztq.tools.Util;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

	/**
	 * 屏幕高度（像素）
	 */
	public static int getScreenHeight(Context context) {
		return Util.getScreenHeight(context);
	}
}
