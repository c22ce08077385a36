package com.solmevex.ztq.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.ztq.R;

/**
 * 各界面的基类：标题栏（返回、标题、右侧按钮）、进度框、提示、图片加载、通知和网络检查
 */
public class BaseActivity extends FragmentActivityZtq {

	/** 默认内存缓存占可用内存的百分比 */
	private static final int MEM_PERCENT = 12;
	/** 图片加载，createImageFetcher后可用 */
	protected ImageFetcher imageFetcher = null;
	/** 标题栏 */
	protected View headLayout = null;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		headLayout = findViewById(R.id.head_layout);
	}

	public ImageButton getLeftButton() {
		return getLeftImage();
	}

	/**
	 * 右侧图片按钮，取用时显示
	 */
	public ImageButton getRightButton() {
		ImageButton button = (ImageButton) findViewById(R.id.btn_right);
		button.setVisibility(View.VISIBLE);
		return button;
	}

	/**
	 * 右侧文字按钮，取用时显示
	 */
	public Button getRightTextButton() {
		Button button = (Button) findViewById(R.id.btn_right_text);
		button.setVisibility(View.VISIBLE);
		return button;
	}

	public void setRightButton(int resId, View.OnClickListener listener) {
		ImageButton button = getRightButton();
		button.setBackgroundResource(resId);
		button.setOnClickListener(listener);
	}

	/**
	 * 界面背景
	 */
	public void setBackgroundImage(int resId) {
		findViewById(R.id.layout_base).setBackgroundResource(resId);
	}

	public void showTitleBar() {
		headLayout.setVisibility(View.VISIBLE);
	}

	public void initTitleBar() {
		showTitleBar();
	}

	public void setBtnBack() {
		getLeftButton().setVisibility(View.VISIBLE);
	}

	/**
	 * 状态栏透明，界面延伸到状态栏下
	 */
	public void setImmersiveStatusBar() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	public void createImageFetcher() {
		createImageFetcher(MEM_PERCENT);
		imageFetcher = mImageFetcher;
	}

	/**
	 * 是否WIFI网络
	 */
	public boolean isWifi() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 通知被关闭时，提示去设置里打开
	 */
	public void checkNotificationEnabled(final Context context) {
		if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
			return;
		}
		new AlertDialog.Builder(context)
				.setMessage(R.string.notification_disabled)
				.setPositiveButton(R.string.go_setting, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.parse("package:" + context.getPackageName()));
						context.startActivity(intent);
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}
}
