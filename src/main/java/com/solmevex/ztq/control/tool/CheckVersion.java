/*
 * Checks for an app update and offers to download and install it. checkVersion either reconnects
 * to a download still in progress or schedules a comparison two seconds later. That comparison
 * reads the installed versionCode and the version pack cached under "gz_version", then
 * contrastVersion picks a forced-update, optional-update or already-latest dialog. Choosing update
 * now calls updateVersion, which shows a progress dialog and starts the shared file download.
 * downloadlistener updates that dialog and hands the saved package to the system installer.
 */
package com.solmevex.ztq.control.tool;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.control.file.PcsFileDownload;
import com.solmevex.lib.lib_pcs_v3.control.file.PcsFileDownloadListener;
import com.solmevex.lib.lib_pcs_v3.control.file.PcsGetPathValue;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.version.PackVersionDown;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.main.ActivityMain;
import com.solmevex.ztq.view.myview.MyDialog;

import java.io.File;

/**
 * 检查版本类
 * 
 */
@SuppressLint("InflateParams")
public class CheckVersion {

	/** 自动检查版本更新。 */
	public static final int MODE_AUTO = 0;
	/** 手动检查版本更新。 */
	public static final int MODE_MANUAL = 1;
	private static CheckVersion instance;
	private String TAG = "CheckVersion";
	private Context mContext;
	/**
	 * Static and forced back to MODE_AUTO by every getInstance call. In auto mode neither the
	 * checking progress dialog nor the already-latest notice is shown.
	 */
	private static int mode;
	private int localVersion;

	private ProgressDialog mProgressDialog;
	private PackVersionDown.VersionInfo versionInfo;
	private MyDialog confirmDialog;
	private MyDialog selectDialog;
	private MyDialog forceUpdateDialog;

	private MyDialog checkDialogdownload;
	/**
	 * The context the download dialog was built with. It is compared with mContext so that a check
	 * started from another screen builds a new dialog instead of reusing one tied to the old
	 * screen.
	 */
	private Context dialogContext;
	private ProgressBar progerssBar;
	private TextView desc_download;
	private PcsFileDownload downloadTool;

	private Handler mHandler;
	private static final int MESSAGE_CHECK_VERSION = 1;
	private int padding;

	public static final CheckVersion getInstance() {
		if (instance == null) {
			instance = new CheckVersion();
		}
		// Because of this reset, callers wanting a manual check must call setMode after
		// getInstance and before checkVersion.
		mode = MODE_AUTO;
		return instance;
	}

	private CheckVersion() {
	}

	public void setMode(int mode) {
		if (mode == MODE_AUTO || mode == MODE_MANUAL) {
			CheckVersion.mode = mode;
		}
	}

	public void checkVersion(Context context) {
		mContext = context;
		downloadTool = PcsFileDownload.getInstance();

		// A download left running by an earlier check gets the progress listener reattached and
		// its dialog shown again, and no new check starts. The hide button had detached the
		// listener.
		if (downloadTool.getIsRunning()) {
			downloadTool.setDownloadListener(downloadlistener);
			if (checkDialogdownload == null || dialogContext != mContext) {
				initDialog();
			}
			checkDialogdownload.show();
			return;
		}

		padding = mContext.getResources().getDimensionPixelSize(
				R.dimen.dimen16);
		if (mode == MODE_MANUAL) {
			showProgressDialog();
		}

		mHandler = getHandler();
		Message message = new Message();
		message.what = MESSAGE_CHECK_VERSION;
		// The comparison runs after a fixed 2000 ms delay and reads whatever version pack is
		// cached at that moment; no version request is issued here.
		mHandler.sendMessageDelayed(message, 2000);
	}

	/**
	 * A Handler created without a Looper binds to the calling thread's Looper, so checkVersion
	 * must run on a thread that has one, normally the main thread.
	 */
	private Handler getHandler() {
		Handler handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				switch (msg.what) {
				case MESSAGE_CHECK_VERSION:
					hideProgressDialog();
					// 0 is the failure value of getLocalVersionCode, so a failed package lookup
					// ends the check without any dialog, even in manual mode.
					localVersion = getLocalVersionCode();

					if (localVersion <= 0) {
						Log.e(TAG, "Fail in get local version code.");
						break;
					}

					versionInfo = getLatestVersionCode();
					if (versionInfo == null
							|| versionInfo.lastestVersionCode == null
							|| TextUtils
									.isEmpty(versionInfo.lastestVersionCode)) {
						Log.e(TAG, "Lastest version code is null.");

						if (mode == MODE_MANUAL) {
							showConfirmDialog();
						}
						break;
					}

					// For example, a cached code "120" against an installed 118 shows an update
					// dialog. 118 against 118 shows the latest-version notice, but only in manual
					// mode.
					contrastVersion(
							Integer.valueOf(versionInfo.lastestVersionCode),
							localVersion);

					break;
				}
				return false;
			}
		});
		return handler;
	}

	/**
	 * 获取本地版本号。
	 * 
	 * @return 成功：版本号；失败：0
	 */
	private int getLocalVersionCode() {
		PackageManager packageManager = mContext.getPackageManager();

		int verCode = 0;

		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					mContext.getPackageName(), 0);
			verCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return verCode;
	}

	/**
	 * 获取最新版本号。
	 * 
	 */
	public PackVersionDown.VersionInfo getLatestVersionCode() {
		PcsDataManager mPcsDataManager = PcsDataManager.getInstance();

		PackVersionDown downPack = (PackVersionDown) mPcsDataManager
				.getNetPack("gz_version");

		// A missing pack and a pack without version data both give null, which the handler treats
		// the same as an empty version code.
		if (downPack == null || downPack.version == null) {
			Log.e(TAG, "Fail in get lastest version code.");
			return null;
		}
		return downPack.version;
	}

	/**
	 * 对比版本号
	 * 
	 * @param lastestCode
	 * @param localCode
	 */
	private void contrastVersion(int lastestCode, int localCode) {

		if (lastestCode > localCode) {
			// Level "4" selects the forced dialog, whose later button closes the activity. Any
			// other level, including null, gets the optional dialog.
			if ("4".equals(versionInfo.level)) {
				showForceUpdateDialog();
			} else {
				showSelectDialog();
			}
		} else {
			if (mode == MODE_MANUAL) {
				showConfirmDialog();
			}
		}
	}

	/**
	 * 显示进度框。
	 */
	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage(mContext
					.getString(R.string.check_version));
			mProgressDialog.setCancelable(true);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		mProgressDialog.show();
	}

	/**
	 * 隐藏进度框。
	 */
	private void hideProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// Cleared so that the next manual check builds a new dialog on the current context.
		mProgressDialog = null;
	}

	/**
	 * 显示确认框。
	 */
	private void showConfirmDialog() {

		if (mContext == null) {
			Log.d(TAG, "Context is null");
			return;
		}

		View view = structureView(mContext.getString(R.string.lastest_version));

		confirmDialog = new MyDialog(mContext, view,
				mContext.getString(R.string.confirm),
				new MyDialog.DialogListener() {

					@Override
					public void click(String str) {
						if (str.equals(mContext.getString(R.string.confirm))) {
							hideConfirmDialog();
						}
					}
				});
		confirmDialog.setCancelable(false);
		confirmDialog.setCanceledOnTouchOutside(false);
		if (mode == MODE_MANUAL) {
			confirmDialog.show();
		}
	}

	/**
	 * 隐藏确认框。
	 */
	private void hideConfirmDialog() {
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		confirmDialog = null;
	}

	/**
	 * 显示选择框。
	 */
	private void showSelectDialog() {
		if (mContext == null) {
			Log.e(TAG, "Context is null");
			return;
		}

		if (versionInfo == null) {
			Log.w(TAG, "Version info is null");
			return;
		}
		View view = structureView(versionInfo.des);
		selectDialog = new MyDialog(mContext, view,
				mContext.getString(R.string.update_now),
				mContext.getString(R.string.update_later),
				new MyDialog.DialogListener() {

					@Override
					public void click(String str) {
						if (str.equals(mContext
								.getString(R.string.update_now))) {
							hideSelectDialog();
							updateVersion();
						} else if (str
								.equals(mContext.getString(R.string.update_later))) {
							hideSelectDialog();
						}
					}
				});
		selectDialog.setCancelable(false);
		selectDialog.setCanceledOnTouchOutside(false);
		selectDialog.show();

	}

	/**
	 * 隐藏选择框。
	 */
	private void hideSelectDialog() {
		if (selectDialog != null && selectDialog.isShowing()) {
			selectDialog.dismiss();
		}
		selectDialog = null;
	}

	/**
	 * 显示强制升级。
	 */
	private void showForceUpdateDialog() {

		if (mContext == null) {
			Log.e(TAG, "Context is null");
			return;
		}

		if (versionInfo == null) {
			Log.w(TAG, "Version info is null");
			return;
		}

		View view = structureView(versionInfo.des);
		forceUpdateDialog = new MyDialog(mContext, view,
				mContext.getString(R.string.update_now),
				mContext.getString(R.string.update_later),
				new MyDialog.DialogListener() {

					@Override
					public void click(String str) {
						if (str.equals(mContext
								.getString(R.string.update_now))) {
							hideForceUpdateDialog();
							updateVersion();
						} else if (str
								.equals(mContext.getString(R.string.update_later))) {
							// Declining a forced update finishes the hosting activity, so this
							// path requires mContext to be an ActivityMain.
							hideForceUpdateDialog();
							((ActivityMain)mContext).finish();
						}
					}
				});
		forceUpdateDialog.setCancelable(false);
		forceUpdateDialog.setCanceledOnTouchOutside(false);
		forceUpdateDialog.show();
	}

	/**
	 * 隐藏强制升级。
	 */
	private void hideForceUpdateDialog() {
		if (forceUpdateDialog != null && forceUpdateDialog.isShowing()) {
			forceUpdateDialog.dismiss();
		}
		forceUpdateDialog = null;
	}

	private View structureView(String context) {

		View view = null;
		if (mContext != null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_check_version, null);
			TextView tv = (TextView) view.findViewById(R.id.tv);

			tv.setText(context);
		}
		return view;
	}

	/**
	 * 升级版本。
	 */
	private void updateVersion() {
		try {
			if (checkDialogdownload == null || dialogContext != mContext) {
				initDialog();
			}
			checkDialogdownload.show();
			// The saved file name is the last segment of versionInfo.file, so "a/b.apk" becomes
			// "b.apk" under the app path. downloadSucc rebuilds the same path to install it.
			String[] appName = versionInfo.file.split("/");

			downloadTool.downloadFile(
					downloadlistener,
					mContext.getString(R.string.file_url) + versionInfo.file,
					PcsGetPathValue.getInstance().getAppPath()
							+ appName[appName.length - 1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the download progress dialog. Cancel stops the transfer. Hide only detaches the
	 * listener, so the download keeps running and a later checkVersion picks it up again.
	 */
	private void initDialog() {
		View viewdownload = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_download, null);
		desc_download = (TextView) viewdownload
				.findViewById(R.id.desc_download);
		progerssBar = (ProgressBar) viewdownload
				.findViewById(R.id.progressbar);
		checkDialogdownload = new MyDialog(mContext, viewdownload,
				mContext.getString(R.string.cancel), mContext
						.getString(R.string.hide), new MyDialog.DialogListener() {

					@Override
					public void click(String str) {
						if (str.equals(mContext.getString(R.string.cancel))) {
							checkDialogdownload.dismiss();
							downloadTool.cancel();
						} else if (str
								.equals(mContext.getString(R.string.hide))) {
							downloadTool.setDownloadListener(null);
							checkDialogdownload.dismiss();
						}
					}
				});
		checkDialogdownload.setTitle(mContext.getString(R.string.downloading));
		dialogContext = mContext;
	}

	/**
	 * Shared by every download this class starts. It dereferences checkDialogdownload, so
	 * initDialog must have run before any callback arrives.
	 */
	PcsFileDownloadListener downloadlistener = new PcsFileDownloadListener() {

		@Override
		public void progress(String url, String siteid, long fileTotle,
				long fileNow) {

			// Progress is drawn only while the dialog is visible. Sizes are divided by 1048576 and
			// shown with one decimal, so 3145728 of 10485760 bytes reads "3.0M/10.0M".
			if (checkDialogdownload.isShowing()) {
				progerssBar.setMax((int) fileTotle);
				progerssBar.setProgress((int) fileNow);
				desc_download.setText(String.format("%.1f", fileNow / 1048576f)
						+ "M/" + String.format("%.1f", fileTotle / 1048576f)
						+ "M");
			}
		}

		@Override
		public void downloadSucc(String url, String savePath) {
			try {
				if (checkDialogdownload.isShowing()) {
					checkDialogdownload.dismiss();
				}

				// The install path is rebuilt from versionInfo.file rather than taken from
				// savePath, so versionInfo must still describe the file that was downloaded.
				String[] appName = versionInfo.file.split("/");

				File file = new File(PcsGetPathValue.getInstance()
						.getAppPath()
						+ appName[appName.length - 1]);
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				// ACTION_VIEW with the package-archive MIME type hands the file to the system
				// installer. FLAG_ACTIVITY_NEW_TASK lets the activity start even when mContext is
				// not an activity.
				intent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				mContext.startActivity(intent);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void downloadErr(String url, String savePath, String message) {

			// A failed download only closes the dialog; no message is shown to the user.
			if (checkDialogdownload.isShowing()) {
				checkDialogdownload.dismiss();
			}
		}
	};

}
