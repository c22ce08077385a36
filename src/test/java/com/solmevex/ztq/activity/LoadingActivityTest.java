package com.solmevex.ztq.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.ztq.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	/** The launcher intent resolves to the splash, which opens the main screen on a later launch. */
	@Test
	public void launcherOpensMainScreenAfterFirstLaunch() throws Exception {
		Util.SetValue(RuntimeEnvironment.getApplication(), "setting_table", "firstluanch", "1");
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0);
		String name = null;
		for (ResolveInfo r : found) {
			if (r.activityInfo.name.endsWith("LoadingActivity")) {
				name = r.activityInfo.name;
			}
		}
		launch.setClassName(RuntimeEnvironment.getApplication(), name);
		Activity splash = AppRun.start(launch);
		AppRun.idle(2500);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		AppRun.start(next);
	}
}
