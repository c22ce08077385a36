package com.solmevex.ztq.control.tool.about;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.control.file.PcsGetPathValue;
import com.solmevex.lib.lib_pcs_v3.control.tool.AppTool;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.ztq.R;

import java.io.File;

/**
 * 关于：应用名称和版本，联系方式（微博、邮件、电话），姊妹应用的安装、打开和下载，屏幕高度，清理缓存
 */
public class AboutManager {

	private static AboutManager instance = null;

	private AboutManager() {
	}

	public static AboutManager getInstance() {
		if (instance == null) {
			instance = new AboutManager();
		}
		return instance;
	}

	public static AboutManager getInstance(Context context) {
		return getInstance();
	}

	/**
	 * 版本名称，取不到时为空串
	 */
	public String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getAppName(Context context) {
		return context.getString(R.string.app_name);
	}

	/**
	 * 打开官方微博页面
	 */
	public void openWeibo(Context context) {
		open(context, new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.about_weibo_url))));
	}

	/**
	 * 给客服写邮件
	 */
	public void sendMail(Context context) {
		open(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.about_mail))));
	}

	/**
	 * 拨打客服电话（拨号界面，由用户确认拨出）
	 */
	public void callPhone(Context context) {
		open(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getString(R.string.about_phone))));
	}

	/**
	 * 姊妹应用是否已安装
	 */
	public boolean isZtqFjInstalled(Context context) {
		return AppTool.isInstalled(context, context.getString(R.string.ztqfj_package));
	}

	/**
	 * 打开已安装的姊妹应用
	 */
	public void openZtqFj(Context context) {
		AppTool.openApp(context, context.getString(R.string.ztqfj_package));
	}

	/**
	 * 下载姊妹应用：在浏览器里打开安装包地址
	 */
	public void downloadZtqFj(Context context) {
		open(context, new Intent(Intent.ACTION_VIEW,
				Uri.parse(context.getString(R.string.file_url) + context.getString(R.string.ztqfj_apk))));
	}

	/**
	 * 屏幕高度（像素）
	 */
	public int getScreenHeight(Context context) {
		return Util.getScreenHeight(context);
	}

	/**
	 * 清理缓存：应用缓存目录和图片目录下的文件
	 */
	public void clearCache(Context context) {
		deleteFiles(context.getCacheDir());
		deleteFiles(new File(PcsGetPathValue.getInstance().getImagePath()));
		Toast.makeText(context, R.string.clear_cache_done, Toast.LENGTH_SHORT).show();
	}

	private void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteFiles(file);
			}
			file.delete();
		}
	}

	private void open(Context context, Intent intent) {
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
