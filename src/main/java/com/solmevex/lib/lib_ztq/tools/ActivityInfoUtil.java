/*
 * Scans installed packages whose names start with com.solmevex.ztq, groups the province packages
 * by display label with their activities split three ways, and collects activities by class-name
 * prefix. The single instance is made on the first getInstance call; its constructor fills
 * ztqPackagesList first because the province loader and two activity getters read it. Activity
 * lists are built lazily and then cached, while refreshProvinceNames rescans packages and
 * provinces only.
 */
package com.solmevex.lib.lib_ztq.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用程序的activity. 该类是单例模式
 * 
 */
public class ActivityInfoUtil {

	private Context mContext;
	private static ActivityInfoUtil util;
	private ArrayList<ActivityInfo> aList;
	/**
	 * One installed province package, its activities sorted by class-name prefix into three lists:
	 * package name plus .life, .weather or .other; activities matching none are dropped.
	 */
	public class Province {
		public String name;
		public String packageName;
		public PackageInfo packageInfo;
		public ArrayList<ActivityInfo> lifeList = new ArrayList<ActivityInfo>();
		public ArrayList<ActivityInfo> watherList = new ArrayList<ActivityInfo>();
		public ArrayList<ActivityInfo> otherList = new ArrayList<ActivityInfo>();

		public static final String TAG_LIFE = ".life";
		public static final String TAG_OTHER = ".other";
		public static final String TAG_WEATHER = ".weather";

		public void clear() {
			lifeList.clear();
			watherList.clear();
			otherList.clear();
		}
	}

	/**
	 * Keyed by display label, so two packages with the same label leave only the one read last.
	 */
	private HashMap<String, Province> provinceMap;
	private final String tag_province = "com.solmevex.ztq.province";
	private final String tag_ztq = "com.solmevex.ztq";
	/**
	 * Packages whose names start with tag_ztq; read by loadProvincePackages, getOtherAppActivities
	 * and getAllActivities.
	 */
	private ArrayList<PackageInfo> ztqPackagesList;
	private ArrayList<ActivityInfo> otherList;
	private ArrayList<ActivityInfo> ydqxzOtherList;

	public static ActivityInfoUtil getInstance(Context context) {
		if (util == null) {
			util = new ActivityInfoUtil(context);
		}
		return util;
	}

	private ActivityInfoUtil(Context context) {
		mContext = context.getApplicationContext();
		// Has to come first: loadProvincePackages iterates ztqPackagesList, which is null before
		// this call.
		loadZtqPackages(context);
		// The exception is only printed; construction still completes and getInstance returns the
		// instance.
		try {
			loadProvincePackages();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取所有的ActivityInfo，如果已经加载过，直接返回，否则重新加载
	 */
	public ArrayList<ActivityInfo> getActivitys() {
		// Built from ztqPackagesList as it stands on the first call; packages installed later are
		// not picked up here.
		if (aList == null) {
			aList = getAllActivities(mContext);
		}
		return aList;
	}
	
	/**
	 * 获取其他应用的activity
	 * @return
	 */
	public ArrayList<ActivityInfo> getOtherAppActivitys() {
		if (otherList == null) {
			otherList = getOtherAppActivities(mContext);
		}
		return otherList;
	}
	
	/**
	 * 获取其他实用应用的activity
	 * @return
	 */
	public ArrayList<ActivityInfo> getYdqxzOtherAppActivitys() {
		if (ydqxzOtherList == null) {
			ydqxzOtherList = getYdqxzOtherAppActivities(mContext);
		}
		return ydqxzOtherList;
	}

	/**
	 * Province packages are a subset of ztqPackagesList, since "com.solmevex.ztq.province" starts with
	 * "com.solmevex.ztq". The map is replaced first, so a lookup failure midway leaves only the
	 * provinces read so far.
	 */
	private void loadProvincePackages() throws PackageManager.NameNotFoundException {
		ArrayList<PackageInfo> pInfo = ztqPackagesList;
		provinceMap = new HashMap<String, ActivityInfoUtil.Province>();
		PackageManager pm = mContext.getPackageManager();
		for (PackageInfo app : pInfo) {
			if (app.packageName.startsWith(tag_province)) {
				Province province = new Province();
				province.name = app.applicationInfo.loadLabel(pm).toString();
				province.packageName = app.packageName;
				province.packageInfo = app;
				// Fetched again with GET_ACTIVITIES because loadZtqPackages asked for flags 0,
				// whose entries carry no activity array.
				PackageInfo packageInfo = pm.getPackageInfo(app.packageName,
						PackageManager.GET_ACTIVITIES);
				// A package declaring no activities gives an empty array, so the province is still
				// added with three empty lists.
				ActivityInfo[] activitys = packageInfo.activities != null ? packageInfo.activities : new ActivityInfo[0];
				for (ActivityInfo activity : activitys) {
					// Tests run life, weather, other in turn and stop at the first match; for
					// package p, an activity p.life.Foo lands in lifeList only.
					if (activity.name.startsWith(province.packageName
							+ Province.TAG_LIFE)) {
						province.lifeList.add(activity);
					} else if (activity.name.startsWith(province.packageName
							+ Province.TAG_WEATHER)) {
						province.watherList.add(activity);
					} else if (activity.name.startsWith(province.packageName
							+ Province.TAG_OTHER)) {
						province.otherList.add(activity);
					}
				}
				provinceMap.put(province.name, province);
			}
		}

	}

	private void loadZtqPackages(Context mContext) {
		// Replaces the list instead of appending, so a refresh drops uninstalled packages and adds
		// no duplicates.
		ztqPackagesList = new ArrayList<PackageInfo>();
		PackageManager pm = mContext.getPackageManager();
		// Flags 0 return basic package data only; activities are fetched per package later.
		List<PackageInfo> appList = pm
				.getInstalledPackages(0);
		for (PackageInfo app : appList) {
			if (app.packageName.startsWith(tag_ztq)) {
				ztqPackagesList.add(app);
			}
		}
	}

	/**
	 * The context argument is unused; the answer reflects the map from construction or the last
	 * refresh.
	 */
	public boolean hasProvince(Context mContext, String provinceName) {
		return provinceMap.containsKey(provinceName);
	}

	public ArrayList<String> getAllProvinceNames() {
		ArrayList<String> provinces = new ArrayList<String>();
		for (Province province : provinceMap.values()) {
			provinces.add(province.name);
		}
		System.out.println("provinces=" + provinces);
		return provinces;
	}

	/**
	 * Rescans packages, then provinces, in that order, and returns the new labels; the cached
	 * activity lists keep their earlier contents.
	 */
	public ArrayList<String> refreshProvinceNames() {
		loadZtqPackages(mContext);
		try {
			loadProvincePackages();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		ArrayList<String> provinces = new ArrayList<String>();
		for (Province province : provinceMap.values()) {
			provinces.add(province.name);
		}
		System.out.println("provinces="+provinces);
		return provinces;
	}

	public Province getProvince(String provinceName) {
		return provinceMap.get(provinceName);
	}

	/**
	 * 加载非本身应用(使用本框架的应用)的activity,主要是作为使用该框架的应用间资源共享用
	 * 
	 * @param mContext
	 * @return
	 */
	private ArrayList<ActivityInfo> getOtherAppActivities(Context mContext) {
		PackageManager pm = mContext.getPackageManager();
		ArrayList<PackageInfo> pInfo = ztqPackagesList;
		ArrayList<ActivityInfo> aInfo = new ArrayList<ActivityInfo>();
		for (PackageInfo app : pInfo) {
			// Failures are caught per package, such as a package removed since the scan or a null
			// activity array, so the rest are still read.
			try {
				PackageInfo packageInfo = pm.getPackageInfo(app.packageName,
						PackageManager.GET_ACTIVITIES);
				ActivityInfo[] activitys = packageInfo.activities;
				for (ActivityInfo activity : activitys) {
					// Fixed prefix, not tied to the package being scanned.
					if (activity.name.startsWith("com.solmevex.ztq.otheractivity")) {
						aInfo.add(activity);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return aInfo;
	}
	
	/**
	 * 查询声明了 android.intent.category.othertool 类别的 MAIN activity
	 * 
	 * @param mContext
	 * @return
	 */
	private ArrayList<ActivityInfo> getYdqxzOtherAppActivities(Context mContext) {
		// Matches any installed app declaring this category on a MAIN filter, not only ztq
		// packages.
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory("android.intent.category.othertool");
		List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(
				mainIntent, 0);
		ArrayList<ActivityInfo> infos = new ArrayList<ActivityInfo>();
		if(list != null){
			int len = list.size();
			for(int i = 0; i<len; i++) {
				ResolveInfo info = list.get(i);
				infos.add(info.activityInfo);
			}
		}
		return infos;
	}


	/**
	 * 加载应用中的所有activity
	 * 
	 * @param mContext
	 * @return
	 */
	private ArrayList<ActivityInfo> getAllActivities(Context mContext) {
		PackageManager pm = mContext.getPackageManager();
		ArrayList<PackageInfo> pInfo = ztqPackagesList;
		ArrayList<ActivityInfo> aInfo = new ArrayList<ActivityInfo>();
		for (PackageInfo app : pInfo) {
			try {
				PackageInfo packageInfo = pm.getPackageInfo(app.packageName,
						PackageManager.GET_ACTIVITIES);
				ActivityInfo[] activitys = packageInfo.activities;
				for (ActivityInfo activity : activitys) {
					// Fixed prefix; other activities in these packages are skipped.
					if (activity.name.startsWith("com.solmevex.ztq.activity")) {
						aInfo.add(activity);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return aInfo;
	}
}
