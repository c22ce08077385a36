/*
 * Starts other apps by package name or by package plus launcher class, checks whether a package is
 * installed, and hands an APK file to the system through the shared context from PcsInit. Every
 * method works through the PackageManager or startActivity, and no state is kept between calls.
 */
package com.solmevex.lib.lib_pcs_v3.control.tool;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.PcsInit;

import java.io.File;
import java.util.List;

/**
 * 工具类
 *
 */
public class AppTool {

	/**
	 * 打开指定应用，只需要包名，启动类在AndroidManifest.xml中已定义
	 * @param context
	 * @param packName 包名
	 */
	public static void openApp(Context context, String packName) {
		if (context == null || TextUtils.isEmpty(packName)) {
			return;
		}
		PackageManager packageManager = context.getPackageManager();
		// The launch intent is null when the package is not installed or has no launcher activity,
		// and the call then returns without starting anything.
		Intent intent = packageManager.getLaunchIntentForPackage(packName);
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}

	/**
	 * 打开指定应用
	 * 
	 * @param context
	 * @param packPath
	 *            包名
	 * @param lunachActivity
	 *            启动类名（相对包名）
	 */
	public static void openApp(Context context, String packPath, String lunachActivity) {
		// The class name is the package plus a dot plus the relative name, e.g. packPath "com.a"
		// and "Main" give "com.a.Main"; neither argument is checked for null here.
		ComponentName component = new ComponentName(packPath, packPath + "." + lunachActivity);
		Intent intent = new Intent();
		intent.setComponent(component);
		context.startActivity(intent);
	}

	/**
	 * 判断手机是否安装了该软件
	 * 
	 * @param context
	 * @param packPath
	 * @return
	 */
	public static boolean isInstalled(Context context, String packPath) {
		boolean b = false;
		if (TextUtils.isEmpty(packPath) || context == null) {
			return b;
		}
		PackageManager pManager = context.getPackageManager();
		List<PackageInfo> pinfo = pManager.getInstalledPackages(0);
		if (pinfo != null) {
			// Linear scan over every installed package with an exact, case-sensitive match; it
			// stops at the first hit.
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals(packPath)) {
					b = true;
					break;
				}
			}
		}
		return b;
	}

	/**
	 * 安装apk
	 * 
	 * @param file
	 */
	private void openIfAPK(File file) {
		// The suffix check is case-insensitive, so "APP.APK" also passes.
		if (file.getName().toLowerCase().endsWith(".apk")) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			// A file: URI with the package-archive MIME type hands the file to whatever activity
			// handles APK installs.
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			PcsInit.getInstance().getContext().startActivity(intent);
		}
	}
}
