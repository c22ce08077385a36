package com.solmevex.lib.lib_ztq.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs.net.main.PcsProgressListener;
import com.solmevex.lib.lib_ztq.R;
import com.solmevex.lib.lib_ztq.tools.SpeechManager;
import com.solmevex.lib.lib_ztq.tools.ZipUtil;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 语音包下载器
 */
public class ZtqYuyinDownload extends Service {

	private String url, path;
	private static final int NOTIFY_ID = 80;
	private long mFileSize;
	private RemoteViews contentView; // 通知栏显示view
	private int mPrecent;
	public static boolean serviceLock = false; // 服务锁 保证同时只有一个下载任务执行
	private DecimalFormat df = new DecimalFormat("#.#");

	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private Context mContext = this;
	private MyReseiver mReseiver;

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		System.out.println("开启服务");
		if (serviceLock) {
			Toast.makeText(this, "已有文件正在下载，请稍等...", Toast.LENGTH_SHORT).show();
		} else if (intent != null) {
			serviceLock = true;
			mPrecent = 0;
			mFileSize = intent.getLongExtra("size", 0l);
			if (mFileSize != 0) {
				path = intent.getStringExtra("path");
				url = intent.getStringExtra("url");
				intent.getStringExtra("version");
				// 显示通知栏
				mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				int icon = R.drawable.icon_downloading;
				CharSequence tickerText = "开始下载";
				long when = System.currentTimeMillis();
				mNotification = new Notification(icon, tickerText, when);
				mNotification.flags = Notification.FLAG_NO_CLEAR;
				contentView = new RemoteViews(mContext.getPackageName(),
						R.layout.download_notification_layout);
				contentView.setTextViewText(R.id.fileName, "语音包");
				mNotification.contentView = contentView;
				PendingIntent contentIntent = PendingIntent.getActivity(
						mContext, 0,
						new Intent(mContext, mContext.getClass()), 0);
				mNotification.contentIntent = contentIntent;
				mNotificationManager.notify(NOTIFY_ID, mNotification);
				startDownload();
			}
		}
	}

	// 开始下载
	private void startDownload() {
		ZtqNetManager.getInstance().reqFile(netListener, path, url, mFileSize,
				null, proListener);
	}

	// 下载结果监听
	private ZtqNetListener netListener = new ZtqNetListener() {

		@Override
		public void norResult(int reqID, CustomParams param) {
		}

		@Override
		public void fileResult(int reqID, String filePath) {
			System.out.println("结果返回");
			File file = new File(path);
			System.out.println("file.length()=" + file.length() + "fileSize="
					+ mFileSize);
			if (file.length() == mFileSize) {
				FileInputStream fis = null;
				String filePath2 = Environment.getExternalStorageDirectory()
						+ "/.pcs_weather/";
				try {
					fis = new FileInputStream(new File(path));
					if (ZipUtil.unZip(fis, filePath2)) {
						RemoteViews contentView = mNotification.contentView;
						contentView.setTextViewText(R.id.rate, "100%");
						contentView.setProgressBar(R.id.progress, 100, 100,
								false);
						DecimalFormat df = new DecimalFormat("0.00");
						contentView.setTextViewText(R.id.size, df
								.format((double) mFileSize / 1024 / 1024)
								+ "M" + "/"
								+ df.format((double) mFileSize / 1024 / 1024)
								+ "M");
						mNotificationManager
								.notify(NOTIFY_ID, mNotification);
						SpeechManager.getInstance().init();
						Toast.makeText(getApplicationContext(), "语音包下载成功",
								Toast.LENGTH_SHORT).show();
						serviceLock = false;
						mNotificationManager.cancel(NOTIFY_ID);
						stopSelf();
					} else {
						downloadFail();
					}
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
					downloadFail();
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				downloadFail();
			}
		}

		@Override
		public void errResult(int reqID, int errCode) {
			ZtqToast.showNetErr(reqID);
			downloadFail();
		}
	};

	private PcsProgressListener proListener = new PcsProgressListener() {

		@Override
		public void progress(double p) {
			mPrecent = (int) (p * 100);
			RemoteViews contentView = mNotification.contentView;
			contentView.setTextViewText(R.id.rate, mPrecent + "%");
			contentView.setProgressBar(R.id.progress, 100, mPrecent, false);
			DecimalFormat df = new DecimalFormat("0.00");
			contentView.setTextViewText(R.id.size, df.format((double) mFileSize
					* mPrecent / 100 / 1024 / 1024)
					+ "M" + "/" + df.format((double) mFileSize / 1024 / 1024)
					+ "M");
			mNotificationManager.notify(NOTIFY_ID, mNotification);
		}
	};

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	public void update(String filePath, long fileSize) {
		// 取得更新的文件路径
		File file = new File(filePath);
		// 存在更新文件?
		if (!file.exists()) {
			// 文件不存在,提示用户,更新失败
			Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
			serviceLock = false;
			mNotificationManager.cancel(NOTIFY_ID);
		} else {
			System.out.println("file.length()=" + file.length() + "fileSize="
					+ fileSize);
			if (file.length() != fileSize) {
				// 提示用户,由于文件不完整,更新失败
				Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
				serviceLock = false;
				mNotificationManager.cancel(NOTIFY_ID);
			} else {
				System.out.println("[SystemSetActivity] file path : "
						+ file.toString());
				// APK文件存在,then Install
				Intent in = new Intent(Intent.ACTION_VIEW);
				Uri data = Uri.fromFile(file);
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				String type = "application/vnd.android.package-archive";
				in.setDataAndType(data, type);
				mContext.startActivity(in);
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				mNotification.setLatestEventInfo(mContext, "下载完成", "文件已下载完毕",
						null);
				Toast.makeText(mContext, "下载完成", Toast.LENGTH_LONG).show();
				serviceLock = false;
			}
		}
	}

	private void downloadFail() {
		serviceLock = false;
		contentView.setTextViewText(R.id.size, "下载失败");
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		mNotificationManager.notify(NOTIFY_ID, mNotification);
		stopSelf();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		serviceLock = false;
		System.out.println("停止服务");
	}

	/**
	 * 监听手机网络变换
	 */
	class MyReseiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 监听网络变化
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState();
			NetworkInfo.State mobileState = connectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE).getState();

			if (wifiState != null
					&& mobileState != null
					&& NetworkInfo.State.CONNECTED != wifiState
					&& NetworkInfo.State.CONNECTED == mobileState) {
				System.out.println("手机网络连接成功");
			} else if (wifiState != null
					&& mobileState != null
					&& NetworkInfo.State.CONNECTED != wifiState
					&& NetworkInfo.State.CONNECTED != mobileState) {
				System.out.println("手机没有任何的网络");
			} else if (wifiState != null
					&& NetworkInfo.State.CONNECTED == wifiState) {
				System.out.println("无线网络连接成功");
			}
		}
	}
}
