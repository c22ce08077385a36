/*
 * Creates home-screen shortcuts by broadcasting the launcher's install-shortcut action. Each
 * broadcast carries a label, an icon given as a resource or a bitmap, and an intent that opens the
 * chosen activity. Overloads without a PackageManager get one from the context and delegate, and
 * the proName variants put a prefix on the label. Separate helpers work on the launcher's
 * favorites data directly: isShotcutExist queries its content provider, while addShortCutToDb and
 * delShortcut open its database file by path.
 */
package com.solmevex.ztq.tool;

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

/**
 * 为桌面添加图标工具类
 * 
 * 
 */
public final class AddShortcutDesk {
	private static final String LAUNCHER_SHORTCUT_ACTION = "com.android.launcher.action.INSTALL_SHORTCUT";
	/**
	 * Public and mutable, so changing it alters the size used by every later getScaledBitmap call.
	 */
	public static int SCALED_BITMAP_SIZE = 72;
	private static final String dbPath = "/data/data/com.android.launcher/databases/launcher.db";
	private static final String DUPLICATE = "duplicate";

	public static boolean IS_DUPLICATE = false;

	/**
	 * 添加快捷方式(传入图标资源) 参数：AndroidManifest.xml的activity节点 必须属性: activity对应的图标
	 * activity的类名
	 */
	public static void addByResourceId(ActivityInfo info, Context context,
			PackageManager pm) {

		int appIcon = info.icon;

		String appName = info.loadLabel(pm).toString();

		Intent intent = new Intent(LAUNCHER_SHORTCUT_ACTION);
		intent.putExtra(android.content.Intent.EXTRA_SHORTCUT_NAME, appName);
		// The "duplicate" extra is false, which asks the launcher not to add a second shortcut
		// with the same name.
		intent.putExtra(DUPLICATE, false);// 设置图标不可复制

		ComponentName compName = new ComponentName(info.packageName, info.name);

		Intent startIntent = new Intent(Intent.ACTION_MAIN);
		startIntent.setComponent(compName);
		startIntent.setAction(Intent.ACTION_MAIN);
		startIntent.addCategory(Intent.CATEGORY_DEFAULT);

		// NEW_TASK lets the launcher start the activity from outside this app's task, and
		// RESET_TASK_IF_NEEDED lets the system reset an existing task when it is brought to the
		// front.
		startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.putExtra(android.content.Intent.EXTRA_SHORTCUT_INTENT,
				startIntent);

		// 图标来自资源id
		Parcelable icon = Intent.ShortcutIconResource.fromContext(context,
				appIcon);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

		context.sendBroadcast(intent);

	}

	public static void addByResourceId(ActivityInfo info, Context context) {
		PackageManager pm = context.getPackageManager();
		addByResourceId(info, context, pm);
	}

	/**
	 * 修改传入图标的大小，默认宽、高：72
	 * 
	 * @param src
	 * @return
	 */
	public static Bitmap getScaledBitmap(Bitmap src) {
		// Scales to a square without keeping the aspect ratio; at the default size a 144x96 bitmap
		// becomes 72x72. Passing true turns on filtering for smoother output.
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(src,
				SCALED_BITMAP_SIZE, SCALED_BITMAP_SIZE, true);
		return scaledBitmap;
	}

	/**
	 * 添加快捷方式(传入图标文件) 参数：AndroidManifest.xml的activity节点 必须属性: activity对应的图标
	 * activity的类名
	 */
	public static void addByBitmap(ActivityInfo info, Context context,
			PackageManager pm, Bitmap sourceIcon) {

		String appName = info.loadLabel(pm).toString();
		System.out.println("====>>>>> 添加快捷方式类：包名：" + info.packageName + ",类名："
				+ info.name);

		ComponentName compName = new ComponentName(info.packageName, info.name);
		Intent startIntent = new Intent(Intent.ACTION_MAIN);
		startIntent.addCategory(Intent.CATEGORY_DEFAULT);
		startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startIntent.setComponent(compName);

		Intent shortcutIntent = new Intent(LAUNCHER_SHORTCUT_ACTION);
		shortcutIntent.putExtra(android.content.Intent.EXTRA_SHORTCUT_NAME,
				appName);
		shortcutIntent.putExtra("duplicate", false);
		// The bitmap itself travels in the broadcast, unlike the resource variant; getScaledBitmap
		// can shrink it first to keep the intent small.
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, sourceIcon);// 来自Bitmap
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, startIntent);

		context.sendBroadcast(shortcutIntent);
	}

	public static void addByBitmap(ActivityInfo info, Context context,
			Bitmap sourceIcon) {

		PackageManager pm = context.getPackageManager();
		addByBitmap(info, context, pm, sourceIcon);
	}

	/**
	 * 将插件的包名写入桌面的数据库，(需要有写入桌面数据库的权限)
	 * 
	 * @param context
	 * @param packageName
	 */
	protected static void addShortCutToDb(Context context, String packageName) {
		// 判断数据库中有无该数据
		boolean isExist = isShotcutExist(context);

		if (!isExist) {
			// This needs write access to the launcher's private data; when the file cannot be
			// opened read-write, nothing is written.
			SQLiteDatabase mDB = null;
			try {
				mDB = SQLiteDatabase.openDatabase(dbPath, null,
						SQLiteDatabase.OPEN_READWRITE);
			} catch (SQLiteException e) {
			}

			// Only the iconPackage column is set in the new favorites row.
			if (mDB != null && mDB.isOpen()) {
				ContentValues cv = new ContentValues();
				cv.put("iconPackage", packageName);
				mDB.insertOrThrow("favorites", null, cv);
				mDB.close();
				System.out.println("====>>>>> 写入桌面数据库成功");

			} else {
				System.out.println("======>>> 数据未打开");
			}
		} else
			System.out.println("======>>>> 数据库中已存在插件数据 ");
	}

	/**
	 * 删除桌面图标的数据
	 * 
	 * @param context
	 */
	protected static void delShortcut(Activity context) {
		SQLiteDatabase mDB;
		try {
			mDB = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException e) {
			// If the file cannot be opened, the method returns without deleting anything.
			return;
		}

		// Removes every favorites row whose iconPackage equals this application's package name.
		mDB.delete("favorites", "iconPackage=?", new String[] { context
				.getApplication().getPackageName() });
		mDB.close();
	}

	/**
	 * 查询在桌面上是否存在当前应用程序的图标
	 * 
	 * @param context
	 * @return
	 */
	protected static boolean isShotcutExist(Context context) {

		boolean isInstallShortcut = false;

		final ContentResolver cr = context.getContentResolver();

		final Uri CONTENT_URI = Uri
				.parse("content://com.android.launcher.settings/favorites?notify=true");

		// The URI asks for change notifications, and the query keeps only rows whose iconPackage
		// equals this app's package name.
		Cursor c = cr.query(CONTENT_URI, new String[] { "iconPackage" },
				"iconPackage=?", new String[] { context.getPackageName() },
				null);

		// A null cursor, as when the provider is absent, counts as no shortcut.
		if (c != null && c.getCount() > 0) {
			isInstallShortcut = true;
			c.close();
		}

		System.out.println("====>>>>> 应用程序是否存在:" + isInstallShortcut);

		return isInstallShortcut;
	}

	/**
	 * 设置图标可否被复制:<br>
	 * true表示创建时，可以随意复制，false表示只能有一个。
	 * 
	 * @param can
	 */
	public static void setIconCanDuplicate(boolean can) {

		IS_DUPLICATE = can;
	}

	/**
	 * 添加快捷方式(传入图标文件) 参数：AndroidManifest.xml的activity节点 必须属性: 预取图标
	 * 实际的activity对应的类名(必须是同一个应用的包名下)
	 */
	public static void addByBitmap(ActivityInfo info, Context context,
			Bitmap sourceIcon, String proName) {

		PackageManager pm = context.getPackageManager();
		addByBitmap(info, context, pm, sourceIcon, proName);
	}

	/**
	 * 添加快捷方式(传入图标文件) 参数：AndroidManifest.xml的activity节点 必须属性: 预取图标
	 * 实际的activity对应的类名(必须是同一个应用的包名下)
	 */
	public static void addByBitmap(ActivityInfo info, Context context,
			PackageManager pm, Bitmap sourceIcon, String proName) {

		// The label gets proName and a hyphen in front, so proName "A" and label "B" give "A-B".
		String appName = proName + "-" + info.loadLabel(pm).toString();
		System.out.println("appName=" + appName);
		System.out.println("====>>>>> 添加快捷方式类：包名：" + info.packageName + ",类名："
				+ info.name);

		ComponentName compName = new ComponentName(info.packageName, info.name);
		Intent startIntent = new Intent(Intent.ACTION_MAIN);
		startIntent.addCategory(Intent.CATEGORY_DEFAULT);
		startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startIntent.setComponent(compName);

		Intent shortcutIntent = new Intent(LAUNCHER_SHORTCUT_ACTION);
		shortcutIntent.putExtra(android.content.Intent.EXTRA_SHORTCUT_NAME,
				appName);
		shortcutIntent.putExtra(DUPLICATE, false);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, sourceIcon);// 来自Bitmap
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, startIntent);

		context.sendBroadcast(shortcutIntent);
	}

	/**
	 * 添加快捷方式(传入图标文件) 参数：AndroidManifest.xml的activity节点 必须属性: activity对应的图标
	 * activity的类名
	 */
	public static void addByBitmap_new(ResolveInfo info, Context context,
			Bitmap sourceIcon, String proName) {

		PackageManager pm = context.getPackageManager();
		addByBitmap_new(info, context, pm, sourceIcon, proName);
	}

	/**
	 * 添加快捷方式(传入图标文件) 参数：AndroidManifest.xml的activity节点 必须属性: activity对应的图标
	 * activity的类名
	 */
	public static void addByBitmap_new(ResolveInfo info, Context context,
			PackageManager pm, Bitmap sourceIcon, String proName) {

		// Works like addByBitmap, but the package, class and label come from a ResolveInfo, such
		// as one returned by a PackageManager query.
		String appName = proName + "-" + info.loadLabel(pm).toString();
		System.out.println("appName=" + appName);
		System.out.println("====>>>>> 添加快捷方式类：包名："
				+ info.activityInfo.packageName + ",类名："
				+ info.activityInfo.name);

		ComponentName compName = new ComponentName(info.activityInfo.packageName,
				info.activityInfo.name);
		Intent startIntent = new Intent(Intent.ACTION_MAIN);
		startIntent.addCategory(Intent.CATEGORY_DEFAULT);
		startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startIntent.setComponent(compName);

		Intent shortcutIntent = new Intent(LAUNCHER_SHORTCUT_ACTION);
		shortcutIntent.putExtra(android.content.Intent.EXTRA_SHORTCUT_NAME,
				appName);
		shortcutIntent.putExtra(DUPLICATE, false);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, sourceIcon);// 来自Bitmap
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, startIntent);

		context.sendBroadcast(shortcutIntent);
	}

}
