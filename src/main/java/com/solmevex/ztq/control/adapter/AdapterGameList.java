/*
 * Lists downloadable games and lets the user download, open or update each one. The constructor
 * registers a data receiver and queues a PackGameUp request; when the "gz_game" pack arrives, the
 * receiver fills infoList, refreshes the list and unregisters itself. Each row's three buttons
 * share one MyOnClickListener bound to that row's GameInfo. Download and update both go through
 * downloadStart, which shows a single reusable progress dialog and hands a per-name listener to
 * the shared PcsFileDownload instance. That listener drives the dialog's progress views and, on
 * success, opens the package installer on the saved APK.
 */
package com.solmevex.ztq.control.adapter;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.control.file.PcsFileDownload;
import com.solmevex.lib.lib_pcs_v3.control.file.PcsFileDownloadListener;
import com.solmevex.lib.lib_pcs_v3.control.file.PcsGetPathValue;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.game.GameInfo;
import com.solmevex.lib_ztq_v3.model.net.game.PackGameDown;
import com.solmevex.lib_ztq_v3.model.net.game.PackGameUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.myview.MyDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class AdapterGameList extends BaseAdapter {

	private Context mContext;

	// 数据源
	private List<GameInfo> infoList;
	// 图片工具
	private ImageFetcher mImageFetcher;
	// 广播接收者
	private PcsDataBrocastReceiver mReceiver;
	// 进度弹框
	private MyDialog myDialog;
	// 下载工具
	private PcsFileDownload downloadTool;
	// 下载进度弹框更新显示的View
	private TextView tvHint;
	/**
	 * These views are assigned only in initMyDialog, so they exist only after the first
	 * showDialog; resetMyDialog and the download listener rely on that order.
	 */
	private ProgressBar mProgressBar;
	private TextView tvDownloadDes;
	// 每个游戏的下载监听
	private Map<String, PcsFileDownloadListener> listenerMap;

	/**
	 * The receiver is registered before the request is queued, so a reply that arrives any time
	 * after queuing finds it in place.
	 */
	public AdapterGameList(Context mContext, ImageFetcher mImageFetcher) {
		this.mContext = mContext;
		this.mImageFetcher = mImageFetcher;
		this.mReceiver = initReceiver();
		this.downloadTool = PcsFileDownload.getInstance();
		this.listenerMap = new HashMap<String, PcsFileDownloadListener>();
		// 注册监听
		PcsDataBrocastReceiver.registerReceiver(mContext, mReceiver);
		// 下载数据
		PcsDataDownload.addDownload(new PackGameUp());

	}

	@Override
	public int getCount() {
		// Stays 0 until the receiver assigns infoList, so getView is never asked for a row before
		// data exists.
		return infoList == null ? 0 : infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList == null ? null : infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_game_list, null);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvWord = (TextView) convertView.findViewById(R.id.tv_word);
			holder.tvDes = (TextView) convertView.findViewById(R.id.tv_des);
			holder.btnDown = (Button) convertView.findViewById(R.id.btn_down);
			holder.btnOpen = (Button) convertView.findViewById(R.id.btn_open);
			holder.btnUpdate = (Button) convertView
					.findViewById(R.id.btn_update);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		GameInfo info = infoList.get(position);
		mImageFetcher
				.loadImage(
						mContext.getString(R.string.file_url) + info.icoUrl,
						holder.ivIcon, ImageConstant.ImageShowType.SRC);
		holder.tvName.setText(info.name);
		holder.tvWord.setText(info.keyword);
		holder.tvDes.setText(info.des);
		// A new listener is made on every bind, so a recycled row's buttons always act on the
		// GameInfo currently shown.
		MyOnClickListener listener = new MyOnClickListener(info);
		holder.btnDown.setOnClickListener(listener);
		holder.btnOpen.setOnClickListener(listener);
		holder.btnUpdate.setOnClickListener(listener);
		// Three button states: not installed shows only download; installed with a versionCode
		// below info.version shows open and update; otherwise only open. For example, installed
		// versionCode 3 with info.version "5" shows open and update. Integer.valueOf throws
		// NumberFormatException if version is not numeric.
		if (!isAvilible(mContext, info.packageName)) {// 未安装
			holder.btnDown.setVisibility(View.VISIBLE);
			holder.btnOpen.setVisibility(View.GONE);
			holder.btnUpdate.setVisibility(View.GONE);
		} else if (!isNewest(mContext, info.packageName, Integer
				.valueOf(info.version))) {// 安装，未更新
			holder.btnDown.setVisibility(View.GONE);
			holder.btnOpen.setVisibility(View.VISIBLE);
			holder.btnUpdate.setVisibility(View.VISIBLE);
		} else {// 安装，已更新
			holder.btnDown.setVisibility(View.GONE);
			holder.btnOpen.setVisibility(View.VISIBLE);
			holder.btnUpdate.setVisibility(View.GONE);
		}
		// The separator is hidden only for the final position.
		if (position == infoList.size() - 1) {
			// 最后一个Item不显示分隔线
			holder.line.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class Holder {
		ImageView ivIcon;
		TextView tvName;
		TextView tvWord;
		TextView tvDes;
		Button btnDown;
		Button btnOpen;
		Button btnUpdate;
		View line;
	}

	/** 每个Item的点击事件 */
	private class MyOnClickListener implements View.OnClickListener {
		private GameInfo mInfo;

		public MyOnClickListener(GameInfo mInfo) {
			this.mInfo = mInfo;
		}

		@Override
		public void onClick(View v) {
			if (mInfo == null) {
				return;
			}
			// The clicked button's view id decides the action, since all three buttons share this
			// listener.
			switch (v.getId()) {
			case R.id.btn_down:
				clickDown(mInfo.name, mInfo.url);
				break;
			case R.id.btn_open:
				clickOpen(mInfo.packageName);
				break;
			case R.id.btn_update:
				clickUpdate(mInfo.name, mInfo.url);
				break;
			}
		}
	}

	/** 点击下载 */
	private void clickDown(String name, String url) {
		// An empty URL shows a toast and starts nothing.
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(mContext, "无效的下载路径！", Toast.LENGTH_SHORT).show();
			return;
		}
		downloadStart(name, url);
	}

	/** 点击打开 */
	private void clickOpen(String packageName) {
		// A fresh MAIN/LAUNCHER intent is built and only the component is copied from the
		// package's launch intent; if the package has no launchable activity, nothing happens.
		if (!TextUtils.isEmpty(packageName)) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			Intent launch = mContext.getPackageManager()
					.getLaunchIntentForPackage(packageName);
			if (launch == null) {
				return;
			}
			ComponentName cn = launch.getComponent();
			intent.setComponent(cn);
			// NEW_TASK is required when mContext is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			mContext.startActivity(intent);
		}
	}

	/** 点击更新 */
	private void clickUpdate(String name, String url) {
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(mContext, "无效的下载路径！", Toast.LENGTH_SHORT).show();
			return;
		}
		downloadStart(name, url);
	}

	/** 显示下载进度弹框 */
	private void showDialog(final String str) {
		// The first call builds the dialog and binds its views; later calls reuse it and reset the
		// text and progress.
		if (myDialog == null) {
			myDialog = initMyDialog(mContext, str);
		} else {
			resetMyDialog(mContext, str);
		}
		myDialog.show();
	}

	/** 隐藏下载进度弹框 */
	private void hideDialog() {
		if (myDialog != null || myDialog.isShowing()) {
			myDialog.dismiss();
		}
	}

	/**
	 * 开始下载
	 */
	private void downloadStart(String name, String url) {
		// Listeners are cached by game name, so repeated clicks on one game reuse one listener. If
		// the shared tool is already downloading, only the listener is swapped: the running file
		// keeps going and this URL is not fetched.
		if (!TextUtils.isEmpty(url)) {
			showDialog(name);
			PcsFileDownloadListener listener = listenerMap.get(name);
			if (listener == null) {
				listener = initDownloadListener();
				listenerMap.put(name, listener);
			}
			if (downloadTool.getIsRunning()) {
				downloadTool.setDownloadListener(listener);
			} else {
				// The saved file name is the last URL segment, e.g. "apk/game.apk" saves as
				// "game.apk" under the app path; downloadSucc rebuilds the same path.
				String[] appName = url.split("/");
				String s = mContext.getString(R.string.file_url) + url;
				downloadTool.downloadFile(
						listener,
						s,
						PcsGetPathValue.getInstance().getAppPath()
								+ appName[appName.length - 1]);
			}
		}
	}

	/** 下载->隐藏 */
	private void downloadHide() {
		// Detaching the listener stops progress updates and the install step, but the transfer
		// itself continues.
		hideDialog();
		downloadTool.setDownloadListener(null);
	}

	/** 下载->取消 */
	private void downloadCancel() {
		// Unlike downloadHide, this stops the transfer itself.
		hideDialog();
		downloadTool.cancel();
	}

	/** 初始化广播接收者 */
	private PcsDataBrocastReceiver initReceiver() {
		// Other pack names are ignored; the first "gz_game" reply is used once, after which the
		// receiver unregisters so later broadcasts cannot replace the list.
		PcsDataBrocastReceiver receiver = new PcsDataBrocastReceiver() {
			@Override
			public void onReceive(String nameStr, String errorStr) {
				if (nameStr.equals("gz_game")) {
					PackGameDown down = (PackGameDown) PcsDataManager
							.getInstance().getNetPack("gz_game");
					infoList = down.listGameInfo;
					notifyDataSetChanged();
					unregisterReceiver(mContext, mReceiver);
					mReceiver = null;
				}
			}
		};
		return receiver;
	}

	/**
	 * The hint is the game name followed by the game_down_content string. Buttons are told apart
	 * in click by comparing their label text.
	 */
	private MyDialog initMyDialog(Context context, final String str) {
		String content;
		if (TextUtils.isEmpty(str)) {
			content = context.getString(R.string.game_down_content);
		} else {
			content = str + context.getString(R.string.game_down_content);
		}
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_download, null);
		tvHint = (TextView) view.findViewById(R.id.tv_hint);
		tvHint.setText(content);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		tvDownloadDes = (TextView) view.findViewById(R.id.desc_download);
		final String hide = context.getString(R.string.game_down_hide);
		final String cancel = context.getString(R.string.game_down_cancel);
		MyDialog dialog = new MyDialog(context, view, hide, cancel,
				new MyDialog.DialogListener() {
					@Override
					public void click(String str) {

						if (str.equals(hide)) {
							downloadHide();
						} else if (str.equals(cancel)) {
							downloadCancel();
						}
					}
				});
		// Back and outside touches are disabled, so only the hide or cancel buttons close the
		// dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * Reuses the views bound in initMyDialog and resets the progress to zero with an "M/M"
	 * placeholder.
	 */
	private void resetMyDialog(Context context, final String str) {
		String content;
		if (TextUtils.isEmpty(str)) {
			content = context.getString(R.string.game_down_content);
		} else {
			content = str + context.getString(R.string.game_down_content);
		}
		tvHint.setText(content);
		mProgressBar.setProgress(0);
		tvDownloadDes.setText("M/M");
	}

	private PcsFileDownloadListener initDownloadListener() {
		PcsFileDownloadListener listener = new PcsFileDownloadListener() {

			@Override
			public void progress(String url, String fileName, long netSize,
					long downSize) {
				// Updates only while the dialog is showing. Sizes are shown in MB to one decimal
				// place: downSize 1572864 with netSize 10485760 gives "1.5M/10.0M".
				if (myDialog.isShowing()) {
					mProgressBar.setMax((int) netSize);
					mProgressBar.setProgress((int) downSize);
					tvDownloadDes.setText(String.format("%.1f",
							downSize / 1024f / 1024f)
							+ "M/"
							+ String.format("%.1f", netSize / 1024f / 1024f)
							+ "M");
				}
			}

			@Override
			public void downloadSucc(String url, String fileName) {
				try {
					if (myDialog.isShowing()) {
						myDialog.dismiss();
					}
					// Rebuilds the target path exactly as downloadStart did, from the last URL
					// segment.
					String[] appname = url.split("/");
					File file = new File(
							PcsGetPathValue.getInstance().getAppPath()
									+ appname[appname.length - 1]);
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					// A file Uri with the APK MIME type opens the system installer; any exception
					// here, including a failed startActivity, is only printed.
					intent.setDataAndType(Uri.fromFile(file),
							"application/vnd.android.package-archive");
					mContext.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void downloadErr(String url, String fileName, String errMsg) {
				// On error the dialog is closed without any message.
				if (myDialog.isShowing()) {
					myDialog.dismiss();
				}
			}
		};
		return listener;
	}

	/**
	 * 检查是否安装某程序
	 * 
	 * @param packageName
	 *            包名
	 */
	private boolean isAvilible(Context context, String packageName) {
		// 获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> packageInfos = packageManager
				.getInstalledPackages(0);
		// Scans every installed package and compares names case-insensitively.
		for (PackageInfo info : packageInfos) {
			if (info.packageName.equalsIgnoreCase(packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 检查是否为最新版
	 * 
	 * @param newestCode
	 *            最大版本号
	 */
	private boolean isNewest(Context context, String packageName, int newestCode) {
		// 获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> packageInfos = packageManager
				.getInstalledPackages(0);
		// Returns false only when a matching installed package has a versionCode below newestCode;
		// an equal or higher version, or no match at all, gives true.
		for (PackageInfo info : packageInfos) {
			if (info.packageName.equalsIgnoreCase(packageName)) {
				if (info.versionCode < newestCode) {
					return false;
				}
			}
		}
		return true;
	}
}
