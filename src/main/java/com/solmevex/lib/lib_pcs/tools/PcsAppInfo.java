/*
 * Collects device and app details once and keeps them in a lazily created singleton: model, OS
 * release, IMSI, IMEI, screen size and package version. Only the context passed on the first
 * getInstance call is used; later contexts are ignored. The getters only return the cached
 * strings.
 */
package com.solmevex.lib.lib_pcs.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 获取应用程序的信息。
 *
 */
public final class PcsAppInfo {

	private static PcsAppInfo instance = null;
	private String osVersion;
	private String mobile;
	private String imsi;
	private String density;
	private String versionCode;
	private String versionName;
	private String imei;

	/**
	 * Not synchronized. The first caller's context fills every field for as long as the instance
	 * lives.
	 */
	public static PcsAppInfo getInstance(Context context) {
		if (instance == null) {
			instance = new PcsAppInfo(context);
		}

		return instance;
	}

	/**
	 * An exception stops the remaining steps and leaves their fields null; a missing telephony
	 * permission leaves only imsi or imei null.
	 */
	private PcsAppInfo(Context context) {
		Context mContext = context;
		try {
			TelephonyManager tm = null;
			if (mobile == null) {
				mobile = Build.MODEL;
			}
			if (osVersion == null) {
				osVersion = "android" + Build.VERSION.RELEASE;
			}
			if (imsi == null) {
				tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
				try {
					imsi = tm.getSubscriberId();
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			}
			if (imei == null) {
				tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
				try {
					imei = tm.getDeviceId();
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			}
			if (density == null) {
				DisplayMetrics dm = new DisplayMetrics();
				WindowManager mWm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
				mWm.getDefaultDisplay().getMetrics(dm);
				// Screen size in pixels written as width x height, e.g. 1080 and 1920 give
				// "1080x1920". It is not a dpi value.
				density = dm.widthPixels + "x" + dm.heightPixels;
			}
			// A failed package lookup gives "0" for versionCode and "" for versionName instead of
			// null.
			versionCode = String.valueOf(getAppVersionCode(mContext));
			versionName = getAppVersionName(mContext);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getMobileInfo() {
		return mobile;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getIMSI() {
		return imsi;
	}

	public String getDensity() {
		return density;
	}

	public String getIMEI() {
		return imei;
	}

	private String getAppVersionName(Context context) {
		PackageManager packageManager = null;
		PackageInfo packageInfo = null;
		String versionName = "";
		try {
			// The inner catch logs Exceptions and the outer one silently swallows Errors, so
			// version lookup never throws.
			try {
				packageManager = context.getPackageManager();
				packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				versionName = packageInfo.versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Throwable e) {
		}
		return versionName;
	}

	private int getAppVersionCode(Context context) {
		PackageManager packageManager = null;
		PackageInfo packageInfo = null;
		int versionCode = 0;
		try {
			try {
				packageManager = context.getPackageManager();
				packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				versionCode = packageInfo.versionCode;
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Throwable e) {
		}
		return versionCode;
	}

}
