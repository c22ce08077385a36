/*
 * Lazily created singleton that caches the user ID, unique ID and FTP address read from the
 * "phoneinfo" shared preferences, plus the current APN or "wifi". Each setter writes the
 * preference first and then updates the cached field. The constructor reads PcsInit's context, so
 * PcsInit.init must have run before the first getInstance call.
 */
package com.solmevex.lib.lib_pcs.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmevex.lib.lib_pcs.net.main.PcsNetMng;

/**
 * 同客户端相关的信息。
 *
 */
public final class PcsClientInfo {

	private static PcsClientInfo info = null;

	private String userID;
	private String ftpAdrr;
	private String apn;
	private String UniqueID;

	public static PcsClientInfo getInstance() {
		if (info == null) {
			info = new PcsClientInfo();
		}

		return info;
	}

	private PcsClientInfo() {
		try {
			// A missing key reads as an empty string, not null. An exception stops the remaining
			// reads and leaves those fields null.
			userID = GetValue(PcsInit.getInstance().getContext(), "phoneinfo",
					"userID");
			UniqueID = GetValue(PcsInit.getInstance().getContext(), "phoneinfo",
					"uniqueID");
			ftpAdrr = GetValue(PcsInit.getInstance().getContext(), "phoneinfo",
					"ftpAdrr");
			// apn is fixed when the instance is created and has no setter.
			if (PcsNetMng.getInstance().isMobileNetwork()) {
				apn = PcsAPNManager.getCurrentAPN().apn;
			} else {
				apn = "wifi";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getUserID() {

		return userID;

	}

	public String getFtpAdrr() {

		return ftpAdrr;

	}

	public void setFtpAdrr(Context context, String ftp) {
		SetValue(context, "phoneinfo", "ftpAdrr", ftp);
		ftpAdrr = ftp;
	}

	public String getApn() {
		return apn;
	}

	public String getUniqueID() {
		return UniqueID;
	}

	public void setUniqueID(Context context, String uniqueID) {
		SetValue(context, "phoneinfo", "uniqueID", uniqueID);
		UniqueID = uniqueID;
	}

	public void setUser(Context context, String user) {
		SetValue(context, "phoneinfo", "userID", user);
		userID = user;
	}

	private static final void SetValue(Context context, final String XmlName,
			final String key, final String value) {
		SharedPreferences sharedatas = context.getSharedPreferences(XmlName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sharedatas.edit();
		sharedata.putString(key, value);
		// commit writes synchronously, so the preference is stored before the caller updates the
		// cached field.
		sharedata.commit();
	}

	private static final String GetValue(Context context, final String XmlName,
			final String key) {
		SharedPreferences sharedatas = context.getSharedPreferences(XmlName,
				Context.MODE_PRIVATE);
		return sharedatas.getString(key, "");
	}

}
