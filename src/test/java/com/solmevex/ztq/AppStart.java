package com.solmevex.ztq;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.ztq.activity.SelectCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): opens the app from its launcher as a user would, under Robolectric,
 * with the server stand-in from stubs/ on this machine, twice (a first launch and a later one). It
 * follows the screens the app opens, prints each one's texts and writes a screenshot to
 * target/screenshots/. Where the app asks for a city, -Dztq.city (default 福州) is picked.
 * -Dztq.launcher=NAME picks the launcher whose class name contains NAME;
 * -Dztq.store=DIR fills the server stand-in from a folder (default src/test/resources/store).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppRun.startServer(System.getProperty("ztq.store", "src/test/resources/store"));
		AppRun.freshDevice();
		try {
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
					.queryIntentActivities(launch, 0);
			String want = System.getProperty("ztq.launcher", "");
			ResolveInfo chosen = null;
			for (ResolveInfo r : launchers) {
				System.out.println("launcher: " + r.activityInfo.name);
				if (chosen == null && r.activityInfo.name.contains(want)) {
					chosen = r;
				}
			}
			launch.setClassName(chosen.activityInfo.packageName, chosen.activityInfo.name);
			// The v3 app takes its city from the device's location: the device is in 福州 unless
			// -Dztq.location=lat,lon,province,city,district says otherwise.
			if (chosen.activityInfo.name.endsWith(".ActivityLoading") && System.getProperty("ztq.location") == null) {
				System.setProperty("ztq.location", "26.08,119.30,福建,福州,鼓楼");
			}
			// A user's first launch, then a second one: first-launch screens show only once.
			for (int run = 1; run <= 2; run++) {
				System.out.println("== launch " + run);
				Activity activity = AppRun.start(launch);
				Activity caller = null;
				Intent asked = null;
				for (int screen = 0; activity != null && screen < 5; screen++) {
					AppRun.idle(3000);
					show(activity, run);
					if (caller != null && pickCity(activity, asked, caller)) {
						activity = caller;
						caller = null;
						continue;
					}
					Intent next = shadowOf(activity).getNextStartedActivity();
					caller = activity;
					asked = next;
					activity = next == null ? null : AppRun.start(next);
				}
			}
		} finally {
			AppRun.stopServer();
		}
	}

	/**
	 * Where the app asks for a city (the city picker), the user types -Dztq.city (default 福州)
	 * into its search box and takes the first match; the picker's result goes back to the caller.
	 */
	private static boolean pickCity(Activity picker, Intent asked, Activity caller) throws Exception {
		if (!(picker instanceof SelectCityActivity)) {
			return false;
		}
		((EditText) picker.findViewById(R.id.ss_alertedittext)).setText(System.getProperty("ztq.city", "福州"));
		AppRun.idle(500);
		ListView found = (ListView) picker.findViewById(R.id.ss_alertgridview);
		found.performItemClick(null, 0, 0);
		System.out.println("== picked " + found.getAdapter().getItem(0));
		shadowOf(caller).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return true;
	}

	private static void show(Activity activity, int run) throws Exception {
		String name = activity.getClass().getSimpleName();
		System.out.println("== screen " + name);
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screenshots");
		dir.mkdirs();
		File png = new File(dir, run + "-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getPath());
	}

	private static void printTexts(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
