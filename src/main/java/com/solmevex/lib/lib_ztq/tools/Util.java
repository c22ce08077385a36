package com.solmevex.lib.lib_ztq.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import com.solmevex.lib.lib_pcs.tools.PcsUtilTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 通用工具类
 */
public class Util {

	/**
	 * 保存配置，commit 同步写入
	 */
	public static void SetValue(Context context, String table, String key,
			String value) {
		SharedPreferences sp = context.getSharedPreferences(table,
				Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}

	/**
	 * 读取配置，没有时返回 ""
	 */
	public static String GetValue(Context context, String table, String key) {
		SharedPreferences sp = context.getSharedPreferences(table,
				Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/** dip 转像素，四舍五入 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/** 屏幕宽度(像素) */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度(像素) */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 打开系统网络设置 */
	public static void goToSetNetwork(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	/** 解析XML，返回根节点 */
	public static Element parseXML(InputStream inStream)
			throws XmlPullParserException, IOException {
		return PcsUtilTools.getInstance().parseXML(inStream);
	}

	/** 用系统看图程序打开图片 */
	public static void showImage(Activity activity, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		activity.startActivity(intent);
	}

	/** 系统分享文字 */
	public static void sendShare4Text(Activity activity, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}

	/**
	 * 系统分享，imgPath 为空时只分享文字
	 */
	public static void sendShare(Activity activity, String title, String text,
			String imgPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (imgPath != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgPath)));
		} else {
			intent.setType("text/plain");
		}
		activity.startActivity(Intent.createChooser(intent, title));
	}

	/** 已安装程序的 versionCode，未安装时返回 -1 */
	public static int getAppVersionCode(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/** SD卡是否可用 */
	public static boolean SDCardExists() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * 空气质量等级对应的颜色，与 PmRankActivity 按数值分级的颜色相同
	 */
	public static String checkPmCol(String quality) {
		String col = "#00000000";
		if (quality.startsWith("优")) {
			col = "#65f002";
		} else if (quality.startsWith("良")) {
			col = "#fafa1c";
		} else if (quality.startsWith("轻度")) {
			col = "#fda40a";
		} else if (quality.startsWith("中度")) {
			col = "#ef0802";
		} else if (quality.startsWith("重度")) {
			col = "#a2005b";
		} else if (quality.startsWith("严重")) {
			col = "#8b0000";
		}
		return col;
	}
}
