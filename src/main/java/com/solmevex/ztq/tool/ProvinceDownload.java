/*
 * Shows a confirmation dialog describing a province plug-in package and, when the positive button
 * is pressed, starts the ZtqAppDownload service with that package's size, file name, icon and
 * target path. The target path under external storage is checked to lie inside the app folder
 * before the service starts. Only one dialog from this instance is shown at a time.
 */
package com.solmevex.ztq.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.solmevex.lib.lib_ztq.net.ZtqAppDownload;
import com.solmevex.lib.lib_ztq.pack.ZtqPackProvincePlugInfo;
import com.solmevex.ztq.R;

import java.io.File;
import java.io.IOException;

public class ProvinceDownload {

	/** 对话框 **/
	private AlertDialog mDialog = null;

	/**
	 * 下载
	 * 
	 * @param context
	 * @param packInfo
	 */
	private void downloadProvince(final Context context,
			ZtqPackProvincePlugInfo packInfo) {
		String fileName = packInfo.file;
		String folder = Environment.getExternalStorageDirectory()
				+ "/.pcs_weather";
		// No separator is inserted, so file must begin with one; "/x.apk" gives
		// ".pcs_weather/x.apk" while "x.apk" gives ".pcs_weatherx.apk", which the check below
		// rejects.
		String path = folder + fileName;
		if (!isInsideFolder(folder, path)) {
			return;
		}
		// Long.valueOf throws NumberFormatException if file_size is not a decimal number.
		long size = Long.valueOf(packInfo.file_size);
		String appName = packInfo.name;
		String iconPath = packInfo.ico;
		Intent intent = new Intent(context, ZtqAppDownload.class);
		intent.putExtra("size", size);
		intent.putExtra("fileName", fileName);
		intent.putExtra("iconPath", iconPath);
		intent.putExtra("path", path);
		context.startService(intent);
	}

	/**
	 * Canonical paths resolve "..", so a name like "/../x" resolves outside the folder and is
	 * rejected; the folder itself does not count as inside.
	 */
	private static boolean isInsideFolder(String folder, String path) {
		try {
			String base = new File(folder).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 显示需要下载的模块详细信息
	 * 
	 * @param context
	 * @param packInfo
	 * @param posStr
	 */
	public void showProvinceDetail(final Context context,
			final ZtqPackProvincePlugInfo packInfo, String posStr) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(packInfo.des);

		builder.setNegativeButton(context.getString(R.string.cancel), null);
		// 下载或者更新
		builder.setPositiveButton(posStr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downloadProvince(context, packInfo);
			}
		});
		builder.setCancelable(false);
		// 关闭已显示的对话框
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.cancel();
			mDialog.dismiss();
		}
		mDialog = builder.create();
		mDialog.show();
	}
}
