/*
 * Obtains the pid that PcsDataDownload needs. It takes the pid from a cached "gz_init" pack when
 * one exists; otherwise it asks the server for one, sending device and app details. The reply
 * arrives later through MyReceiver, which reads the refreshed pack from PcsDataManager and passes
 * it to initSucc. isSucc turns true only after a non-empty pid has been handed to PcsDataDownload,
 * so getIsSucc stays false if the request fails. The constructor joins the loading activity's
 * lifecycle so that onDestroy can unregister the receiver.
 */
package com.solmevex.ztq.control.controller.loading;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.init.PackInitDown;
import com.solmevex.lib_ztq_v3.model.net.init.PackInitUp;
import com.solmevex.ztq.control.inter.InterInit;
import com.solmevex.ztq.control.inter.lifecycle.InterLifeCycleReceiver;
import com.solmevex.ztq.view.activity.loading.ActivityLoading;

public class ControlReqInit implements InterInit, InterLifeCycleReceiver {

	private Context mContext;
	private boolean isSucc = false;
	/** 接收请求广播 */
	private MyReceiver mReceiver = null;

	public ControlReqInit(Context context) {
		mContext = context;
		// 注册生命周期接收器
		ActivityLoading.getControlLifeCycle().addReceiver(this);
	}

	@Override
	public void beginInit() {

		PackInitDown packDown = (PackInitDown) PcsDataManager.getInstance().getNetPack("gz_init");
		// A cached pack with an empty pid counts as missing, so a new request is sent instead of
		// setting an empty pid.
		if (packDown == null || TextUtils.isEmpty(packDown.pid)) {

			// Registered before the request is queued, so it is already listening when the reply
			// is broadcast.
			mReceiver = new MyReceiver();
			PcsDataBrocastReceiver.registerReceiver(mContext, mReceiver);
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			PackInitUp packInitUp = new PackInitUp();
			packInitUp.app = "20001";// app id
			packInitUp.imei = tm.getDeviceId();
			
			try {
				PackageInfo packageInfo = mContext.getPackageManager()
						.getPackageInfo(mContext.getPackageName(), 0);
				// If the package lookup fails, sv is left unset and the request is still sent.
				packInitUp.sv = String.valueOf(packageInfo.versionCode);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			packInitUp.xh = Build.MODEL;// 手机型号
			packInitUp.sys = Build.VERSION.RELEASE;// 系统版本号
			packInitUp.sim = tm.getSimSerialNumber();
			PcsDataDownload.addDownload(packInitUp);
		} else {
			initSucc(packDown);
		}

	}

	/**
	 * 是否完成
	 * 
	 * @return
	 */
	@Override
	public boolean getIsSucc() {
		return isSucc;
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
		// mReceiver is set only when a request was sent; the cached-pid path registers nothing.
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
			// Broadcasts with no name, or carrying an error, are dropped and isSucc stays false.
			if (TextUtils.isEmpty(nameStr)) {
				return;
			}

			if (!TextUtils.isEmpty(errorStr)) {
				return;
			}

			// Only the gz_init reply is handled; other names fall through.
			if ("gz_init".equals(nameStr)) {

				PackInitDown packInit = (PackInitDown) PcsDataManager.getInstance().getNetPack("gz_init");
				// The reply is read back from the data manager rather than from the broadcast, and
				// an empty pid is rejected as in beginInit.
				if (packInit == null || TextUtils.isEmpty(packInit.pid)) {
					return;
				}
				initSucc(packInit);

			}
		}
	}
	private void initSucc(PackInitDown packDown)
	{
		// 设置pid
		PcsDataDownload.setP(packDown.pid);
		isSucc = true;
	}

}
