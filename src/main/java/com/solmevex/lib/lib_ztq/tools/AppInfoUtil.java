/*
 * Collects device and app details once into a lazily created singleton: the private constructor
 * reads the phone model, OS release, IMSI, IMEI, screen size and this package's version code and
 * name through the context held by ZtqInit, and the getters only return the stored strings.
 * Everything is read at the first getInstance call and never refreshed, so that call must come
 * after ZtqInit can supply a working context; otherwise the affected reads throw, are caught, and
 * their fields stay null. Among the fields left unset by the constructor, only telNum gets a value
 * in this class, through setTelNum.
 */
package com.solmevex.lib.lib_ztq.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 获取APP信息，手机信息类
 * 
 *
 */
public final class AppInfoUtil {
	
	/**
	 * Created on the first getInstance call and then reused, so the values captured by the
	 * constructor are the ones every caller sees.
	 */
	private static AppInfoUtil info;
	
	private String density;			// 分辨率
	private String imei;			// IMEI号
	private String imsi;			// IMSI号
	private String apn;				// APN号码
	private String telNum;			// 手机号码
	private String mobile;			// 手机型号
	private String version;			// 手机系统版本
	private String versionCode;		// APP版本
	private String versionName;		// APP版本名
	private String userID;			// 用户id
	
	public static AppInfoUtil getInstance(){
		if(info == null)
			info = new AppInfoUtil();
		return info;
	}
	/**
	 * The IMSI and IMEI reads each have their own try block; the other reads share one. If one of
	 * those steps throws, the fields after it keep their earlier value: null for the strings set in this block.
	 */
	private AppInfoUtil(){
		try {
			if(mobile == null)
			mobile = Build.MODEL; // 手机型号
			if(version == null)
			version = "android" + Build.VERSION.RELEASE; // 系统版本号
			if(imsi == null){
				try {
					TelephonyManager tm = (TelephonyManager) 
							ZtqInit.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
					imsi = tm.getSubscriberId();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(imei == null){
				try {
					TelephonyManager tm = (TelephonyManager) ZtqInit.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
					imei = tm.getDeviceId();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(density == null){
				DisplayMetrics dm = new DisplayMetrics();
				WindowManager mWm = (WindowManager) ZtqInit.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
				mWm.getDefaultDisplay().getMetrics(dm);
				// Holds the screen size in pixels as width "x" height rather than a density, for
				// example 1080 wide and 1920 high gives "1080x1920".
				density = dm.widthPixels + "x" + dm.heightPixels;
			}
			// getAppVersionCode returns 0 when the package lookup fails, so versionCode becomes
			// "0" rather than null; versionName becomes "" in the same case.
			versionCode = String.valueOf(getAppVersionCode());
			versionName = getAppVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取当前手机系统版本号
	 * 
	 */
	public String getMobileVersionInfo() {
		return version;
	}
	
	/**
	 * 获取手机型号
	 * 
	 */
	public String getMobileInfo(){
		return mobile;
	}

	public String getVersionCode() {
		return versionCode;
	}
	
	/**
	 * 获取imsi
	 * 
	 */
	public String getIMSI() {
		return imsi;
	}

	/**
	 * 获取分辨率
	 * 
	 */
	public String getDensity() {
		return density;
	}
	
	/**
	 * 获取imei
	 * 
	 */
	public String getIMEI() {
		return imei;
	}
	
	/**
	 * 获取用户id
	 * 
	 */
	public String getUserID(){
		return userID;
	}
	
	/**
	 * 获取APN
	 * 
	 */
	public String getApn(){
		return apn;
	}
	
	/**
	 * 获取APK版本名
	 * 
	 */
	public String getVersionName(){
		return versionName;
	}
	
	public String getTelNum() {
		return telNum;
	}
	
	/**
	 * 获取当前APK的版本名
	 * 
	 */
	private String getAppVersionName(){
		// Starts as "" so a failed package lookup returns an empty name instead of null.
		String versionName = "";
		try {
			try {
				// 版本名
				PackageManager pm = ZtqInit.getInstance().getContext().getPackageManager();
				PackageInfo pi = pm.getPackageInfo(ZtqInit.getInstance().getContext().getPackageName(), 0);
				versionName = pi.versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return versionName;
	}
	
	/**
	 * Stores whatever the caller passes, null included, and getTelNum returns it unchanged.
	 */
	public void setTelNum(String num){
		telNum = num;
	}
	
	/**
	 * 获得APK的版本号
	 * 
	 */
	private int getAppVersionCode() {
		int versionCode = 0;
		try {
			try {
				// 版本号
				PackageManager pm = ZtqInit.getInstance().getContext().getPackageManager();
				PackageInfo pi = pm.getPackageInfo(ZtqInit.getInstance().getContext().getPackageName(), 0);
				versionCode = pi.versionCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return versionCode;
	}
}
