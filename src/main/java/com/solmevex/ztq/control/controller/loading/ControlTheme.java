/*
 * Requests the theme data and, when it arrives, downloads the large index image to the path that
 * the theme pack gives. beginInit registers MyReceiver, queues the theme request and sets mIsSucc
 * at once, so loading does not wait for the theme or its image. The receiver stays registered
 * until the loading activity is destroyed: the constructor joins that activity's lifecycle, and
 * onDestroy unregisters the receiver.
 */
package com.solmevex.ztq.control.controller.loading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solmevex.lib.lib_pcs_v3.control.file.PcsFileDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.theme.PackThemeDown;
import com.solmevex.lib_ztq_v3.model.net.theme.PackThemeUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.InterInit;
import com.solmevex.ztq.control.inter.lifecycle.InterLifeCycleReceiver;
import com.solmevex.ztq.view.activity.loading.ActivityLoading;

/**
 * 处理初始化主题请求和加载图片的
 */
public class ControlTheme implements InterInit, InterLifeCycleReceiver {

	private final Context mContext;
	private boolean mIsSucc = false;
	private MyReceiver mReceiver = null;

	public ControlTheme(Context context) {
		mContext = context;
		// 注册生命周期接收器
		ActivityLoading.getControlLifeCycle().addReceiver(this);
	}

	@Override
	public void beginInit() {

		// Registered before the request is queued, so it is already listening when the theme reply
		// is broadcast.
		mReceiver = new MyReceiver();
		PcsDataBrocastReceiver.registerReceiver(mContext, mReceiver);

		// 请求主题
		PackThemeUp upPack = new PackThemeUp();
		upPack.phone_type = "A";
		PcsDataDownload.addDownload(upPack);

		mIsSucc = true;

	}

	/**
	 * 是否完成
	 * 
	 * @return
	 */
	@Override
	public boolean getIsSucc() {
		return mIsSucc;
	}

	/**
	 * 保存状态
	 * 
	 * @param outState
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * activity创建时执行
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	/**
	 * activity显示时执行
	 */
	@Override
	public void onResume() {
	}

	/**
	 * activity隐藏时执行
	 */
	@Override
	public void onPause() {
	}

	/**
	 * activity销毁时执行
	 */
	@Override
	public void onDestroy() {
		// Null when beginInit never ran.
		if (mReceiver != null) {
			PcsDataBrocastReceiver.unregisterReceiver(mContext, mReceiver);
		}
	}

	/**
	 * Activity回调执行
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * 广播接收器
	 * 
	 */
	private class MyReceiver extends PcsDataBrocastReceiver {

		@Override
		public void onReceive(String nameStr, String errorStr) {
			// Only the gz_wt_index_img reply triggers any work.
			if (nameStr.equals("gz_wt_index_img")) {
				// 主题数据已返回
				PackThemeDown packThemeDown = (PackThemeDown) PcsDataManager.getInstance().getNetPack("gz_wt_index_img");
				if (packThemeDown == null) {
					return;
				}
				// The download is skipped when the pack has no index image or its big image path
				// is empty; the full URL is the file_url resource followed by that path.
				if (packThemeDown.index_img != null && !packThemeDown.index_img.big_img_url.isEmpty()) {
					// 下载bigurl图片
					PcsFileDownload.getInstance().downloadFile(null, mContext.getString(R.string.file_url) + packThemeDown.index_img.big_img_url, packThemeDown.getSdPath());
				}
			}

		}
	}

}
