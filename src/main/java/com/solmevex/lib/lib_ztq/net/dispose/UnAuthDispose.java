package com.solmevex.lib.lib_ztq.net.dispose;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.solmevex.lib.lib_pcs.net.dispose.PcsInterDispose;
import com.solmevex.lib.lib_pcs.pack.PcsJsonElement;

import org.json.JSONException;

/**
 * 没有权限认证导致的异常拦截处理
 */
public class UnAuthDispose implements PcsInterDispose {

	private Context cxt;

	private String AUTH_STOP = "AUTH_STOP";

	public UnAuthDispose(Context cxt) {
		this.cxt = cxt;
	}

	@Override
	public boolean dispose(PcsJsonElement json) throws JSONException {
		System.out.println("数据处理——————————>没有权限访问");
		String url = json.getElement("e").getString("url", null);
		String msg = json.getElement("e").getString("msg", null);
		json.getElement("e").getString("chanel_id", null);
		if (!TextUtils.isEmpty(msg)) {
		}
		if (!TextUtils.isEmpty(url)) {
			TelephonyManager tm = (TelephonyManager) cxt
					.getSystemService(Context.TELEPHONY_SERVICE);
			String IMEI = tm.getDeviceId();
			System.out.println("IMEI=" + IMEI);
			// 取不到有效IMEI时通知停止认证
			if (TextUtils.isEmpty(IMEI) || IMEI.length() < 6) {
				Intent it = new Intent(AUTH_STOP);
				cxt.sendBroadcast(it);
				return true;
			}
			Intent it = new Intent(cxt, AutherActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.putExtra("url", url);
			cxt.startActivity(it);
		}
		return true;
	}

}
