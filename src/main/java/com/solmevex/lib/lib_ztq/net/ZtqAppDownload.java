/*
 * Runs as a started Service that downloads one file, shows its progress in a notification and
 * opens the file when done. onStart reads size, name, tag, icon name and target path from the
 * Intent and gates the run through checkStatus. If a complete file is already on disk, it opens
 * that file instead of downloading. Otherwise it first fetches the icon when an icon name is
 * given, and netListener.fileResult then starts the main download. proListener updates the
 * notification, and fileResult or downloadFail ends the run; the static mIsRunning flag blocks a
 * second download until one of these paths clears it and calls stopSelf.
 */
package com.solmevex.lib.lib_ztq.net;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs.image.PcsImageMng;
import com.solmevex.lib.lib_pcs.net.main.PcsNetMng;
import com.solmevex.lib.lib_pcs.net.main.PcsProgressListener;
import com.solmevex.lib.lib_pcs.tools.PcsUtilTools;
import com.solmevex.lib.lib_pcs.ui.PcsServiceToast;
import com.solmevex.lib.lib_ztq.R;
import com.solmevex.lib.lib_ztq.consts.ZtqDefaultValue;
import com.solmevex.lib.lib_ztq.tools.ZtqInit;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用下载
 */
public class ZtqAppDownload extends Service {

	/**
	 * Every notify and cancel uses this one ID, so progress updates replace a single notification
	 * instead of stacking.
	 */
	private static final int NOTIFY_ID = 81;

	/**
	 * Static, so it is shared by all instances in the process; it is set only in checkStatus and
	 * cleared when an existing file is opened, on completion and on failure.
	 */
	private static boolean mIsRunning = false;

	private long mTotalSize = 0;  // 总大小，单位字节
	private String mFileName = null;
	private String mFileTag = null;
	private String mIconName = null;
	private Bitmap mBitMap = null;
	private String mFileAbsPath = null; // 本地完整地址
	private boolean mIsCancel = false; // 是否取消下载
	private Notification mNotification = null;

	private NotificationManager notifyMng;
	private RemoteViews contentView;
	private int mPrecent = 0; // 进度百分比
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// A null Intent is ignored entirely without touching mIsRunning.
		if (intent != null) {
			System.out.println(this.toString());
			super.onStart(intent, startId);
			// checkStatus sets mIsRunning on success, so every later exit path must reset it.
			if (!checkStatus()) {
				return;
			}
			mTotalSize = intent.getLongExtra("size", 0);
			mFileName = intent.getStringExtra("fileName");
			mFileTag = intent.getStringExtra("fileTag");
			mIconName = intent.getStringExtra("iconPath");
			mFileAbsPath = intent.getStringExtra("path");
			if (mFileTag == null) {
				mFileTag = "下载中";
			}
			// 如果存在了该文件，则直接打开
			if (fileExists(mFileAbsPath, mTotalSize)) {
				PcsUtilTools.getInstance().openApp(mFileAbsPath);
				mIsRunning = false;
				mIsCancel = false;
				stopSelf();
			} else {
				// 有图标名则先下载图标，否则使用应用图标
				if (mIconName != null) {
					// The icon is requested under ZtqDefaultValue.PATH_IMAGE, and fileResult uses
					// that prefix to tell the icon apart from the main file before calling
					// beginDownload.
					ZtqNetManager.getInstance().reqImage(netListener,
							ZtqDefaultValue.PATH_IMAGE + mIconName,
							mIconName, -1, null, proListener);
				} else {
					mBitMap = ZtqInit.getInstance().getAppIcon();
					beginDownload();
				}
			}
		}
	}

	/**
	 * 判断指定文件是否存在并且相关信息是否相符
	 */
	private boolean fileExists(String fileFullName, long fileSize) {
		// fileFullName must not be null, since the File constructor throws NullPointerException
		// for null.
		File file = new File(fileFullName);
		if (file.exists()) {
			if (file.isFile() && file.length() == fileSize) {
				return true;
			}
		}
		return false;
	}
	
	private void beginDownload(){
		// The notification must exist before the request, because proListener and fileResult write
		// into mNotification and notifyMng.
		createNotify(this);
		ZtqNetManager.getInstance().reqFile(netListener, mFileAbsPath, mFileName, mTotalSize, null, proListener);
	}
	
	/**
	 * 添加服务提示
	 */
	private void createNotify(Context context) {
		int icon = R.drawable.icon_downloading;
		CharSequence tickerText = "开始下载";
		long when = System.currentTimeMillis();
		mNotification = new Notification(icon, tickerText, when);
		// FLAG_NO_CLEAR keeps the notice from being dismissed during the download; downloadFail
		// switches it to FLAG_AUTO_CANCEL.
		mNotification .flags = Notification.FLAG_NO_CLEAR;
		mNotification.contentView = new RemoteViews(context.getPackageName(), R.layout.download_notification_layout);
		mNotification.contentView.setImageViewBitmap(R.id.imageView,mBitMap);
		
		Intent notificationIntent = new Intent(context, context.getClass());
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		mNotification.contentIntent = contentIntent;
		notifyMng = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notifyMng.notify(NOTIFY_ID, mNotification);
	}
	

	/**
	 * 检测当前下载状态
	 */
	private boolean checkStatus() {
		System.out.println("mIsRunning="+mIsRunning);
		// Checks run in order: already running, no network, then mobile network. Each refusal
		// returns before mIsRunning is set.
		if (mIsRunning) {
			PcsServiceToast.showText(this, getString(R.string.file_downloading), Toast.LENGTH_SHORT);
			return false;
		} else if (!PcsNetMng.getInstance().isNetWorkStatus()) {
			PcsServiceToast.showText(this, getString(R.string.net_none), Toast.LENGTH_SHORT);
			return false;
		} else if (PcsNetMng.getInstance().isMobileNetwork()) {
			showDialog(R.string.mobile_net);
			if (mIsCancel) {
				return false;
			}
		}
		mIsRunning = true;
		return true;
	}

	/**
	 * 构建非Wifi环境提示框（未显示）
	 */
	private void showDialog(int rID) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(rID);
		builder.setPositiveButton(R.string.continue_s, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
		builder.setNegativeButton(R.string.cancel_s, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mIsCancel = true;
					}
				});
	}

	/**
	 * Reads the Wi-Fi and mobile states and calls downloadFail only when both are known and
	 * neither is connected.
	 */
	class MyReseiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService (Context.CONNECTIVITY_SERVICE);
			State wifi = connectMgr.getNetworkInfo (ConnectivityManager.TYPE_WIFI ).getState();
			State mobile = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
			// 无任何网络连接时判定下载失败
			if (null != wifi && null != mobile && State.CONNECTED != wifi
					&& State.CONNECTED == mobile) {
				System.out.println("手机网络连接成功");
			} else if (null != wifi && null != mobile && State.CONNECTED != wifi
					&& State.CONNECTED != mobile) {
				System.out.println("手机没有任何的网络");
				downloadFail();
			} else if (null != wifi && State.CONNECTED == wifi) {
				System.out.println("无线网络连接成功");
			}
		}

	}

	/**
	 * 业务数据监听
	 */
	private ZtqNetListener netListener = new ZtqNetListener() {

		@Override
		public void norResult(int reqId, CustomParams customParams) {
		}

		@Override
		public void errResult(int reqId, int errCode) {
			ZtqToast.showNetErrService(reqId);
			// Errors from the icon request arrive before createNotify, so downloadFail then skips
			// the notification and only resets state.
			downloadFail();
		}

		@Override
		public void fileResult(int reqId, String fileName) {
			// A path under PATH_IMAGE can only be the icon requested in onStart; any other path is
			// the finished main file.
			if (fileName.startsWith(ZtqDefaultValue.PATH_IMAGE)) {
				// 下载图片成功
				mBitMap = PcsImageMng.getInstance().getImgSD(fileName);
				// The icon is loaded before beginDownload because createNotify puts mBitMap into
				// the notification.
				beginDownload();
			} else {
				// 下载完成
				/**
				 * The DecimalFormat class is a concrete subclass of NumberFormat that formats 
				 * decimal numbers. It has a variety of features designed to make it possible to parse and format numbers
				 *  in any locale, including support for Western, Arabic, and Indic digits. It also supports different 
				 *  kinds of numbers, including integers (123), fixed-point numbers (123.4), scientific notation (1.23E4),
				 *   percentages (12%), and currency amounts ($123).
				 */
				contentView = mNotification.contentView;
				contentView.setTextViewText(R.id.rate, "100%");
				contentView.setProgressBar(R.id.progress, 100, 100, false);
				DecimalFormat df = new DecimalFormat("0.00");
				// Shows the total on both sides; for example, 5,242,880 bytes gives "5.00M/5.00M".
				contentView.setTextViewText(R.id.size, df.format(mTotalSize/1024.0/1024.0)+"M"+"/"+df.format(mTotalSize/1024.0/1024.0)+"M");
				notifyMng.notify(NOTIFY_ID, mNotification);
				PcsUtilTools.getInstance().openApp(fileName);
				// The finished notice is cancelled right after the file is opened, and both flags
				// are reset so the next start is not blocked.
				notifyMng.cancel(NOTIFY_ID);
				mIsRunning = false;
				mIsCancel = false;
				stopSelf();
			}
		}
	};
	
	/**
	 * 下载失败
	 */
	private void downloadFail(){
		// 下载出错
		if (mNotification != null && notifyMng != null) {
			contentView = mNotification.contentView;
			contentView.setTextViewText(R.id.size, "下载失败");
			mNotification .flags = Notification.FLAG_AUTO_CANCEL;
			notifyMng.notify(NOTIFY_ID, mNotification);
		}
		mIsRunning = false;
		mIsCancel = false;
		stopSelf();
	}

	/**
	 * 数据下载进度监听
	 */
	private PcsProgressListener proListener = new PcsProgressListener() {

		@Override
		public void progress(double percent) {
			System.out.println(percent);
			// percent is taken as a fraction and truncated; for example, 0.456 becomes 45.
			mPrecent = (int) (percent * 100);
			// Progress from the icon request can arrive before the notification exists, so those
			// updates are dropped.
			if (mNotification == null) {
				return;
			}
			contentView = mNotification.contentView;  
			contentView.setTextViewText(R.id.rate, mPrecent+"%");
			contentView.setProgressBar(R.id.progress, 100, mPrecent, false);
			DecimalFormat df = new DecimalFormat("0.00");
			// The downloaded amount is estimated from the truncated percent, not from bytes
			// received; for example, 10,485,760 bytes at 45% shows "4.50M/10.00M".
			contentView.setTextViewText(R.id.size, df.format((double) mTotalSize*mPrecent/100.0/1024.0/1024.0)+"M"+"/"+df.format(mTotalSize/1024.0/1024.0)+"M");
			notifyMng.notify(NOTIFY_ID, mNotification);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
