package com.solmevex.lib.lib_pcs_v3.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 进程工具
 */
public class ProcessUtil {

	/**
	 * 获取进程名
	 * @param context Context
	 * @param pid 进程id
	 * @return 进程名，找不到时为null
	 */
	public static String getProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo info : list) {
			if (info.pid == pid) {
				return info.processName;
			}
		}
		return null;
	}
}
