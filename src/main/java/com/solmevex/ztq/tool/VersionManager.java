/*
 * Runs the in-app update flow: checkUpdate asks ZtqNetManager for version info, the listener
 * compares the server version with the installed one and offers an update dialog, downloadFile
 * hands the chosen file to the ZtqAppDownload service, and update later opens the downloaded
 * package for install. State passes through fields. beAuto is set on each check. fileSize and
 * updatefilename come from the server reply. mPath is set only by downloadFile, so update reports
 * failure unless a download was started on the same instance.
 */
package com.solmevex.ztq.tool;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.solmevex.lib.lib_ztq.net.ZtqAppDownload;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackVersionInfo;
import com.solmevex.lib.lib_ztq.tools.AppInfoUtil;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;
import com.solmevex.ztq.R;

import java.io.File;
import java.io.IOException;

public class VersionManager {

	private Context mContext;
	private String updatefilename;
	private String mPath;
	/**
	 * Expected byte length from the server reply; update needs the downloaded file's length to
	 * equal it exactly.
	 */
	private long fileSize;
	private ProgressDialog proDialog;
	/**
	 * True for background checks: no wait dialog, no "already latest" notice, and an extra "don't
	 * remind again" button.
	 */
	private boolean beAuto;

	public VersionManager(Context context) {
		mContext = context;
		// One dialog is reused across checks; it is shown only for manual checks but cancelled on
		// every result or error.
		proDialog = new ProgressDialog(context);
		proDialog.setMessage(context.getString(R.string.please_wait));
	}

	/**
	 * 检查更新
	 *
	 * @param beAuto 是否为自动检查，手动检查时显示等待框
	 */
	public void checkUpdate(boolean beAuto) {
		this.beAuto = beAuto;
		if (!beAuto) {
			proDialog.show();
		}
		// The reply arrives later on ztqNetListener, where request ID 10033 carries the version
		// info.
		ZtqNetManager.getInstance().reqVersionManagerInfo(ztqNetListener);
	}

	/***
	 * 版本更新结果监听
	 */
	ZtqNetListener ztqNetListener = new ZtqNetListener() {

		@Override
		public void norResult(int reqID, ZtqNetListener.CustomParams param) {
			switch (reqID) {
				// Only this request ID is handled; any other ID falls through and does nothing.
				case 10033:// 版本更新
					proDialog.cancel();
					final ZtqPackVersionInfo pack = ZtqNetManager.getInstance().getVersionInfo();
					System.out.println("数据拦截——————————>版本更新");

					String nv = pack.nv;// 版本号
					// The size string must be numeric; otherwise Long.parseLong throws out of this
					// callback before any dialog is built.
					final long size = Long.parseLong(pack.size) ;
					fileSize = Long.valueOf(size) ;
					final String des = pack.des;// 更新描述
					final String file = pack.file;// 下载地址
					final String fileName = pack.file;// 文件名
					System.out.println(">>>>>>>>>>>>>>>>>>>>"+fileName);

					System.out.println(">>>>>>>>>>>>>>>>>>>>"+file);

					String  vesionCode = AppInfoUtil.getInstance().getVersionCode();
					// Only an exact string match counts as up to date; any other server value goes
					// on to the update prompt.
					if (vesionCode.equals(nv)) {
						if (!beAuto) {
							AlertDialog.Builder isLastBuilder = new AlertDialog.Builder(mContext);
							isLastBuilder.setMessage(mContext.getString(R.string.is_last_vesion));
							isLastBuilder.setNegativeButton("知道了", null);
							isLastBuilder.show();
						}
						break;
					}
					updatefilename = file;
					DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Values starting with http: open in an external viewer through
							// ACTION_VIEW; anything else is treated as a path under the
							// .pcs_weather storage folder and passed to the download service.
							if (file.startsWith("http:")) {
								Intent it = new Intent();
								it.setAction(Intent.ACTION_VIEW);
								it.setData(Uri.parse(file));
								mContext.startActivity(it);
							} else {
								downloadFile(file, size, fileName);
							}
						}
					};

					DialogInterface.OnCancelListener publishOnCancelListener = new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {

						}
					};

					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

					builder.setMessage(des);
					builder.setPositiveButton("更新", ocl);
					builder.setIcon(R.drawable.ic_launcher);
					builder.setOnCancelListener(publishOnCancelListener);
					builder.setNegativeButton("以后再说", null);

					if (beAuto) {
						builder.setNeutralButton("不再提醒",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										// Stores set_auto_update as false in the default
										// preferences, and commit writes it synchronously; this
										// class never reads the flag back.
										PreferenceManager
												.getDefaultSharedPreferences(
														mContext)
												.edit()
												.putBoolean(
														"set_auto_update",
														false)
												.commit();
									}
								});
					}

					builder.show();
					break;
			}
		}

		@Override
		public void fileResult(int reqID, String path) {
		}

		@Override
		public void errResult(int reqID, int errID) {
			// Errors cancel the wait dialog and show a network-error toast for every check,
			// automatic ones included.
			proDialog.cancel();
			ZtqToast.showNetErr(reqID);
		}
	};

	/**
	 * 下载文件
	 *
	 * @param url 地址
	 */
	public void downloadFile(String url, long size, String fileName) {
		// The server path is appended straight to the base folder, so /x.apk becomes
		// <storage>/.pcs_weather/x.apk.
		String filePath = Environment.getExternalStorageDirectory()
				+ "/.pcs_weather" + url;
		File baseDir = new File(Environment.getExternalStorageDirectory(),
				".pcs_weather");
		// Canonical paths resolve .. segments and symbolic links, so a url such as /../other.apk
		// lands outside the base folder and gets the failure toast instead of a download.
		if (!isInsideDir(baseDir, new File(filePath))) {
			Toast.makeText(mContext, "更新失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Recorded only after the check passes, so update never sees a rejected path.
		mPath = filePath;
		Intent i = new Intent(mContext, ZtqAppDownload.class);
		i.putExtra("size", size);
		i.putExtra("path", filePath);
		i.putExtra("fileName", fileName);
		mContext.startService(i);
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			// The trailing separator stops a sibling such as .pcs_weather2 from matching the
			// prefix, and it also makes the base folder itself fail the check; any IOException
			// counts as outside.
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	public void update() {
		String downloadPath = mPath;
		if (downloadPath == null) {
			Toast.makeText(mContext, "更新失败", Toast.LENGTH_SHORT).show();
			return;
		}
		File localFile = null;
		// If the recorded path equals the raw server file value, it is looked up in app-private
		// file storage through getFileStreamPath; otherwise it is used as a file path as it
		// stands.
		if (downloadPath.equals(updatefilename))
			localFile = mContext.getFileStreamPath(downloadPath);
		else
			localFile = new File(downloadPath);

		if (!localFile.exists()) {
			Toast.makeText(mContext, "更新失败", Toast.LENGTH_SHORT).show();
		} else {

			// The size must match exactly, so a partial or unfinished download shows the failure
			// toast instead of an install prompt.
			if (localFile.length() != fileSize) {
				Toast.makeText(mContext, "更新失败", Toast.LENGTH_SHORT).show();
			} else {
				System.out
						.println("[SystemSetActivity] file path : " + localFile.toString());

				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri data_uri = Uri.fromFile(localFile);
				// NEW_TASK lets this start from a non-Activity context, and the apk MIME type
				// routes the intent to the package installer.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				String type = "application/vnd.android.package-archive";
				intent.setDataAndType(data_uri, type);
				mContext.startActivity(intent);
				Toast.makeText(mContext, "下载完成。", Toast.LENGTH_LONG).show();

			}
		}
	}
}
