/*
 * Opens a companion app from the settings fragment, or fetches its details from the server and
 * downloads its APK behind a progress dialog. clickAPP either reopens the dialog of a running
 * download or looks up the saved package name. An installed app is opened; otherwise a
 * PackAppInfoUp request is queued. mReceiver passes the first app in the reply to success, which
 * saves the package name and starts the download into the app folder. The fragment forwards
 * lifecycle calls, and onCreate must register mReceiver or replies are never seen.
 */
package com.solmevex.ztq.control.tool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.control.file.PcsFileDownload;
import com.solmevex.lib.lib_pcs_v3.control.file.PcsFileDownloadListener;
import com.solmevex.lib.lib_pcs_v3.control.file.PcsGetPathValue;
import com.solmevex.lib.lib_pcs_v3.control.log.Log;
import com.solmevex.lib.lib_pcs_v3.control.tool.AppTool;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.set.PackAppInfoDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackAppInfoUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.lifecycle.InterLifeCycleReceiver;
import com.solmevex.ztq.model.PushTag;
import com.solmevex.ztq.view.activity.main.ActivityMain;
import com.solmevex.ztq.view.fragment.right.RightFragementSet;
import com.solmevex.ztq.view.myview.MyDialog;

import java.io.File;
import java.io.IOException;

/**
 * 应用打开与下载
 */
public class SetDownLoadTool implements InterLifeCycleReceiver{
	/**
	 * Taken from the fragment at construction, so the fragment must already be attached to its
	 * activity.
	 */
	private ActivityMain activity;
	/**
	 * NULL_TYPE is set after a download ends; ANTHER is requested with app_type "4".
	 */
	public enum APPTYPE{
		ZTQFJ,ZHNY,ANTHER,NULL_TYPE
	}
	
	public SetDownLoadTool(RightFragementSet fragment){
		activity = (ActivityMain)fragment.getActivity();
		fragment.setLifeLifeCycleReceiver(this);
	}
	/**
	 * Non-null while a server request is pending; mReceiver ignores replies when it is null.
	 */
	private PackAppInfoUp appinfoUp;
	private APPTYPE currType;
	public void clickAPP(APPTYPE type){
		// Only one download at a time: while one runs, its dialog is shown again instead of
		// starting another.
		if(PcsFileDownload.getInstance().getIsRunning()){
			isDownLoading();
		}else{
			toDownLoad(type);
		}
	}
	
	private void toDownLoad(APPTYPE type) {
		currType = type;
		// Only ZHNY and ZTQFJ have saved package names, so other types do nothing here.
		if(type == APPTYPE.ZHNY){
			String packName = PushTag.getInstance().getPushTagString(activity, "zhny");
			startApp(packName,type);
		}else if(type == APPTYPE.ZTQFJ){
			String packName = PushTag.getInstance().getPushTagString(activity, "ztqfj");
			startApp(packName,type);
		}
		
	}
	
	private void isDownLoading() {
		if(checkDialogdownload != null && !checkDialogdownload.isShowing())
			checkDialogdownload.show();
		// Reattaching the listener sends progress for the running download to this dialog.
		PcsFileDownload.getInstance().setDownloadListener(downLoadListener);
		
	}

	/**启动某个列表内的app，没有从网上下载*/
	private void startApp(String packName,APPTYPE type){
		// An empty saved name and an app that is not installed both fall back to asking the
		// server.
		if(TextUtils.isEmpty(packName)){
			getServerAppInformation(type);
		}else{
			boolean isInstall = AppTool.isInstalled(activity, packName);
			if(isInstall){
				AppTool.openApp(activity, packName);
			}else{
				getServerAppInformation(type);
			}
		}
	}
	
	/**
	 * 从服务器获取app信息,返回后，调用方法success
	 */
	private void getServerAppInformation(APPTYPE type) {
		// Kept so mReceiver can find the reply by appinfoUp.getName().
		appinfoUp = new PackAppInfoUp();
		// 目前无法容忍数据过期
		appinfoUp.intervalMill = 0;
		activity.showProgressDialog();
		// Type codes sent to the server: ZHNY "3", ZTQFJ "2", anything else "4".
		if(type == APPTYPE.ZHNY){
			appinfoUp.app_type="3";
		}else if(type == APPTYPE.ZTQFJ){
			appinfoUp.app_type="2";
		}else{
			appinfoUp.app_type="4";
		}
		PcsDataDownload.addDownload(appinfoUp);
	}
	
	/**
	 * 从服务器获取APP后，进行打开APP或者下载
	 */
	private void success(PackAppInfoDown.SingleAppInfo packDown) {
			String packName = packDown.package_name;
			boolean isInstall = AppTool.isInstalled(activity, packName);
			if(isInstall){
				AppTool.openApp(activity, packName);
			}else{
				// The package name is saved so a later click can open the app once it is
				// installed.
				if(currType == APPTYPE.ZTQFJ){
					PushTag.getInstance().savePushTagString(activity, "ztqfj", packName);
				}else if(currType == APPTYPE.ZHNY){
					PushTag.getInstance().savePushTagString(activity, "zhny", packName);
				}
				String appFolder = PcsGetPathValue.getInstance().getAppPath();
				String dstPath = appFolder+"/"+packDown.name+".apk";
				// A target whose canonical path leaves the app folder, such as a server name
				// "../x", is refused and nothing is downloaded.
				if(!isInFolder(appFolder, dstPath)){
					Log.i("z", "获取数据失败！");
					return;
				}
				downFile(packDown.url,dstPath);//下载apk
			}
	}

	private static boolean isInFolder(String folder, String path) {
		try {
			// A separator is appended to the canonical folder so "/a/apps" does not match
			// "/a/apps2/x.apk"; any IOException gives false.
			String base = new File(folder + "/").getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return new File(path).getCanonicalPath().startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
	
	private MyDialog checkDialogdownload;
	private TextView desc_download;
	private ProgressBar progerssBar;
	private TextView tv_hint;
	/**
	 * 下载文件并显示下载进度对话框
	 */
	public void downFile(String netUrl, String dstPath) {
		String names[] = dstPath.split("/");
		// The last path segment is shown, e.g. ".../foo.apk" gives "foo.apk".
		String name = names[names.length - 1];
		String showInfo = name + "正在下载,请稍等";
		// The dialog is built once and reused; later calls only update the hint text.
		if (checkDialogdownload == null) {
			getDialog(showInfo);
		}
		if (!checkDialogdownload.isShowing()) {
			checkDialogdownload.show();
		}
		if (tv_hint != null) {
			tv_hint.setText(showInfo);
		}
		PcsFileDownload.getInstance().downloadFile(downLoadListener, netUrl, dstPath);
	}

	private void getDialog(String filename) {
		View viewdownload = LayoutInflater.from(activity).inflate(R.layout.dialog_download, null);
		desc_download = (TextView) viewdownload.findViewById(R.id.desc_download);
		progerssBar = (ProgressBar) viewdownload.findViewById(R.id.progressbar);
		tv_hint = (TextView) viewdownload.findViewById(R.id.tv_hint);
		
		checkDialogdownload = new MyDialog(activity, viewdownload, activity.getString(R.string.cancel),activity.getString(R.string.hide), new MyDialog.DialogListener() {
			@Override
			public void click(String result) {
				// 取消
				if (result.equals(activity.getString(R.string.cancel))) {
					PcsFileDownload.getInstance().cancel();
				}
				checkDialogdownload.dismiss();
			}
		});
		tv_hint.setText(filename);
		checkDialogdownload.setCanceledOnTouchOutside(false);
	}

	/**
	 * 下载监听事件
	 */
	private PcsFileDownloadListener downLoadListener = new PcsFileDownloadListener() {
		@Override
		public void progress(String url, String fileName, long netSize, long downSize) {
			// Updates only while the dialog is visible. The label is in MiB with one decimal, e.g.
			// downSize 1572864 of netSize 10485760 shows "1.5M/10.0M".
			if (checkDialogdownload != null && checkDialogdownload.isShowing()) {
				progerssBar.setMax((int) netSize);
				progerssBar.setProgress((int) downSize);

				desc_download.setText(String.format("%.1f", downSize / (1024f * 1024f)) + "M/" + String.format("%.1f", netSize / (1024f * 1024f)) + "M");
			}
		}
		@Override
		public void downloadSucc(String url, String fileName) {
			if (checkDialogdownload != null && checkDialogdownload.isShowing()) {
				checkDialogdownload.dismiss();
			}
			currType = APPTYPE.NULL_TYPE;
		}
		@Override
		public void downloadErr(String url, String fileName, String err) {
			if (checkDialogdownload != null && checkDialogdownload.isShowing()) {
				checkDialogdownload.dismiss();
			}
			currType = APPTYPE.NULL_TYPE;
		}
	};
	
	/***
	 * 数据返回通知
	 */
	private PcsDataBrocastReceiver mReceiver = new PcsDataBrocastReceiver() {
			@Override
			public void onReceive(String actionStr, String errorStr) {
				if (!TextUtils.isEmpty(actionStr)) {
					// An error dismisses the progress dialog but leaves appinfoUp set.
					if (!TextUtils.isEmpty(errorStr)) {// 失败
						activity.dismissProgressDialog();
					} else {
						if(appinfoUp != null){
							// Any successful broadcast during a pending request checks the cache
							// for its reply, but only "gz_hot_app" actions dismiss the progress
							// dialog.
							if(actionStr.startsWith("gz_hot_app")){
								activity.dismissProgressDialog();
							}
							PackAppInfoDown  packDown = (PackAppInfoDown) PcsDataManager.getInstance().getNetPack(appinfoUp.getName());
							// Only the first app in the list is used; a missing or empty reply is
							// logged and the request stays pending.
							if(packDown != null && packDown.appList.size() != 0){
								// Cleared before success so the same reply is not handled twice.
								appinfoUp = null;
								success(packDown.appList.get(0));
							}else{
								Log.i("z", "获取数据失败！");
							}
						}
					}
				}
			}
	};
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		PcsDataBrocastReceiver.registerReceiver(activity, mReceiver);
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onDestroy() {
		PcsDataBrocastReceiver.unregisterReceiver(activity, mReceiver);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
}
