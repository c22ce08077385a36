package com.solmevex.lib.lib_pcs.tools;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.solmevex.lib.lib_pcs.pack.PcsApnObject;

/**
 * 读取当前接入点(APN)
 */
public class PcsAPNManager {

	private static final Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");

	/**
	 * 当前接入点；读不到时返回 null。 自 Android 4.2 起读取 APN 需要系统权限，普通应用会得到 SecurityException，也返回 null。
	 */
	public static PcsApnObject getCurrentAPN() {
		Cursor cursor = null;
		try {
			cursor = PcsInit.getInstance().getContext().getContentResolver()
					.query(PREFERRED_APN_URI, new String[] { "apn", "proxy", "port" },
							null, null, null);
			if (cursor == null || !cursor.moveToFirst()) {
				return null;
			}
			PcsApnObject apn = new PcsApnObject();
			apn.apn = cursor.getString(0);
			apn.setProxy(cursor.getString(1));
			String port = cursor.getString(2);
			if (!TextUtils.isEmpty(port)) {
				apn.setPort(Integer.parseInt(port));
			}
			return apn;
		} catch (SecurityException e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
