/*
 * Creates launcher shortcuts by broadcasting the INSTALL_SHORTCUT action with a title, an explicit
 * launch intent for one activity, and either an icon resource or a bitmap. Overloads without a
 * PackageManager take one from the context and delegate to the full version; the proName variants
 * prefix the title. Separate helpers check, insert or delete the app's favorites rows through the
 * launcher's settings provider or its database file.
 */
package com.solmevex.lib.lib_ztq.tools;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;

public final class AddShortcutDesk {

	/**
	 * DUPLICATE 是否重复生产快捷键，false不重复生产 <br>
	 * LAUNCHER_SHORTCUT_ACTION 广播发送安装快捷键 <br>
	 * dbPath 手机中桌面数据库路径
	 */
	private static final String DUPLICATE = "duplicate";
	/**
	 * A broadcast no receiver listens for has no effect, so on launchers without this action no
	 * shortcut appears and no error is raised.
	 */
	private static final String LAUNCHER_SHORTCUT_ACTION = "com.android.launcher.action.INSTALL_SHORTCUT";
	/**
	 * Absolute path used by addShortCutToDb and delShortcut; opening it fails unless the process
	 * can access that file.
	 */
	private static final String dbPath = "/data/data/com.android.launcher/databases/launcher.db";
	/**
	 * Pixel edge length for getScaledBitmap; public and mutable, so a change applies to every
	 * later call.
	 */
	public static int SCALED_BITMAP_SIZE = 72;
	public static boolean IS_DUPLICATE=false;
	
	/**
	 * 
	 * @Title: addByResourceId
	 * @Description: 通过资源ID构建快捷键方式
	 * @param @param info
	 * @param @param context 上下文
	 * @return void
	 */
	public static void addByResourceId(ActivityInfo info, Context context,PackageManager pm) {

		// fromContext resolves this id through the context's own resources, so info has to be an
		// activity of the calling package.
		int appIcon = info.icon;// 快捷方式的图标
		String appName = info.loadLabel(pm).toString();// 获得快捷键的名称

		// 安装快捷方式的广播
		Intent shortcutIntent = new Intent(LAUNCHER_SHORTCUT_ACTION);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName); // 快捷方式的标题
		shortcutIntent.putExtra(DUPLICATE, false); // 是否允许重复创建
		// Explicit component, so the shortcut opens exactly this activity whatever its intent
		// filters are.
		ComponentName compName = new ComponentName(info.packageName, info.name);
		Intent startIntent = new Intent(Intent.ACTION_MAIN);
		startIntent.setComponent(compName);
		startIntent.setAction("android.intent.action.MAIN");
		startIntent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK lets the activity start in its own task when launched from the launcher.
		startIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				| Intent.FLAG_ACTIVITY_NEW_TASK);

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, // 快捷方式的动作
				startIntent);

		Parcelable iconRes = Intent.ShortcutIconResource.fromContext(context,
				appIcon);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);// 快捷方式的图标
		// No result comes back, so the caller cannot tell whether a shortcut was created.
		context.sendBroadcast(shortcutIntent);
	}
	
	/**
	 * 
	 * @Title: addByResourceId
	 * @Description: 通过资源ID构建快捷键方式
	 * @param @param info
	 * @param @param context 上下文
	 * @return void
	 */
	public static void addByResourceId(ActivityInfo info,Context context) {

		PackageManager pm = context.getPackageManager();
		addByResourceId(info,context,pm);
	}
	/**
	 * Fits a given bitmap to a suitable size.
	 * 
	 * @param sourceMap
	 * @return A bitmap resized to the correct dimensions.
	 */
	public static Bitmap getScaledBitmap(Bitmap sourceMap) {
		// Both sides go to SCALED_BITMAP_SIZE with filtering and no aspect-ratio preservation; a
		// 144x96 source becomes 72x72.
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceMap,
				SCALED_BITMAP_SIZE, SCALED_BITMAP_SIZE, true);// 缩放图像
		return scaledBitmap;
	}

	/**
	 * 
	 * @Title: addByBitmap
	 * @Description: 通过Bitmap创建快捷方式，推荐用这种
	 * @param @param info
	 * @param @param context
	 * @param @param sourceIcon
	 * @return void
	 */
	public static void addByBitmap(ActivityInfo info, Context context,PackageManager pm,
			Bitmap sourceIcon) {
		String appName = info.loadLabel(pm).toString();
		System.out.println("====>>>>> 添加快捷方式类：包名："+info.packageName+",类名："+info.name);
		ComponentName compName = new ComponentName(info.packageName, info.name);
		Intent startIntent = new Intent(Intent.ACTION_MAIN);
		startIntent.addCategory(Intent.CATEGORY_DEFAULT);
		startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Unlike addByResourceId, only NEW_TASK is set and no RESET_TASK_IF_NEEDED.
		startIntent.setComponent(compName);
		// 安装快捷方式的广播
		Intent shortcutIntent = new Intent(LAUNCHER_SHORTCUT_ACTION);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName); // 快捷方式的标题
		shortcutIntent.putExtra(DUPLICATE, false); // 是否允许重复创建

		// The bitmap travels inside the broadcast, so a large one enlarges it; getScaledBitmap can
		// shrink it first.
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, sourceIcon);// 快捷方式的位图
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, startIntent);// 快捷方式的动作

		context.sendBroadcast(shortcutIntent);
	}
	
	/**
	 * 
	 * @Title: addByBitmap
	 * @Description: 通过Bitmap创建快捷方式，推荐用这种
	 * @param @param info
	 * @param @param context
	 * @param @param sourceIcon
	 * @return void
	 */
	public static void addByBitmap(ActivityInfo info, Context context, Bitmap sourceIcon) {

		PackageManager pm = context.getPackageManager();
		addByBitmap(info,context,pm,sourceIcon);
	}
	
	/**
	 * 向数据库中写入插件数据
	 */
	protected static void addShortCutToDb(Context context,String packageName) {
		// Writes straight into the launcher's own database file; when the file is missing or
		// cannot be opened (an ordinary app has no rights to it), nothing is written.
		if (!isShotcutExist(context)) {
			// Stays null when the open throws, which the check below treats the same as a closed
			// database.
			SQLiteDatabase db = null;
			try {
				db = SQLiteDatabase.openDatabase(dbPath, null,
						SQLiteDatabase.OPEN_READWRITE);
			} catch (SQLiteException e) {
			}

			if (db != null && db.isOpen()) {// 写入数据
				ContentValues values = new ContentValues();
				// Only iconPackage is filled; other favorites columns get whatever the table
				// supplies by default.
				values.put("iconPackage", packageName);
				// A failed insert throws SQLException out of this method instead of reaching the
				// log lines.
				db.insertOrThrow("favorites", null, values);
				db.close();
				System.out.println("====>>>>> 写入桌面数据库成功");
			}else{
				System.out.println("======>>> 数据未打开");
			}
		}
		else {
			// Taken when isShotcutExist finds a row; that check looks up the context's package
			// name, not the packageName argument.
			System.out.println("======>>>> 数据库中已存在插件数据 ");
		}
	}


	

	/**
	 * 删除桌面快捷方式
	 */
	protected static void delShortcut(Activity context) {
		SQLiteDatabase db;
		try {
			// Unlike addShortCutToDb, an open failure returns at once with no log output.
			db = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException e) {
			return;
		}
		// Removes every favorites row whose iconPackage equals this application's package name, so
		// all of its shortcuts go in one call.
		db.delete("favorites", "iconPackage=?", new String[] { context
				.getApplication().getPackageName() });
		db.close();
	}
	
	protected static boolean isShotcutExist(Context context){
		
		String AUTHORITY = "com.android.launcher.settings";
		boolean isInstallShortcut = false;
		final ContentResolver cr = context.getContentResolver();
		final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
				+ "/favorites?notify=true");
		// Queries the launcher's settings provider for rows matching this app's package; a null
		// cursor, as when no such provider is installed, counts as not installed.
		Cursor c = cr.query(CONTENT_URI, new String[] { "iconPackage" },
				"iconPackage=?", new String[] { context.getPackageName() },
				null);
		if (c != null) {
			// Any positive row count gives true; no column value is read.
			if (c.getCount() > 0) {
				isInstallShortcut = true;
			}
			c.close();
		}
		System.out.println("====>>>>> 应用程序是否存在:" + isInstallShortcut);
		return isInstallShortcut;
	}

	/**
	 * 设置图标是否存在重复
	 * @param isdu true设置为重复，false设置不重复
	 */
	public static void setIconCanDuplicate(boolean isdu){
		IS_DUPLICATE=isdu;
	}
	
	/**
	 * Title becomes proName, a hyphen, then the activity label; otherwise it matches the
	 * four-argument addByBitmap.
	 */
	public static void addByBitmap(ActivityInfo info, Context context,
			Bitmap sourceIcon,String proName) {

		PackageManager pm = context.getPackageManager();
		addByBitmap(info,context,pm,sourceIcon,proName);
	}
	
	public static void addByBitmap(ActivityInfo info, Context context,PackageManager pm,
			Bitmap sourceIcon,String proName) {

		// For example proName "Home" and label "Radar" give "Home-Radar"; a null proName gives
		// "null-Radar".
		String appName = proName+"-"+info.loadLabel(pm).toString();
		System.out.println("appName="+appName);
		System.out.println("====>>>>> 添加快捷方式类：包名："+info.packageName+",类名："+info.name);
		ComponentName compName = new ComponentName(info.packageName, info.name);
		Intent startIntent = new Intent(Intent.ACTION_MAIN);
		startIntent.addCategory(Intent.CATEGORY_DEFAULT);
		startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startIntent.setComponent(compName);
		// 安装快捷方式的广播
		Intent shortcutIntent = new Intent(LAUNCHER_SHORTCUT_ACTION);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName); // 快捷方式的标题
		shortcutIntent.putExtra(DUPLICATE, false); // 是否允许重复创建

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, sourceIcon);// 快捷方式的位图
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, startIntent);// 快捷方式的动作

		context.sendBroadcast(shortcutIntent);
	}
	
	/**
	 * Takes a ResolveInfo, as returned by intent queries, and reads package and class from its
	 * activityInfo.
	 */
	public static void addByBitmap_new(ResolveInfo info, Context context,
			Bitmap sourceIcon,String proName) {

		PackageManager pm = context.getPackageManager();
		addByBitmap_new(info,context,pm,sourceIcon,proName);
	}
	
	public static void addByBitmap_new(ResolveInfo info, Context context,PackageManager pm,
			Bitmap sourceIcon,String proName) {

		// ResolveInfo.loadLabel may prefer the matched filter's label, so this title can differ
		// from the ActivityInfo label used by addByBitmap.
		String appName = proName+"-"+info.loadLabel(pm).toString();
		System.out.println("appName="+appName);
		System.out.println("====>>>>> 添加快捷方式类：包名："+info.activityInfo.packageName+",类名："+info.activityInfo.name);
		ComponentName compName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
		Intent startIntent = new Intent(Intent.ACTION_MAIN);
		startIntent.addCategory(Intent.CATEGORY_DEFAULT);
		startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startIntent.setComponent(compName);
		// 安装快捷方式的广播
		Intent shortcutIntent = new Intent(LAUNCHER_SHORTCUT_ACTION);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName); // 快捷方式的标题
		shortcutIntent.putExtra(DUPLICATE, false); // 是否允许重复创建

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, sourceIcon);// 快捷方式的位图
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, startIntent);// 快捷方式的动作

		context.sendBroadcast(shortcutIntent);
	}
}
