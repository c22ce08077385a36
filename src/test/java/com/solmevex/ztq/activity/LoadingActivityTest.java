package com.solmevex.ztq.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;

import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;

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

	/** A first launch asks the server to init the app, then shows the guide, whose last page opens the main screen. */
	@Test
	public void firstLaunchShowsGuide() throws Exception {
		AppRun.startServer("src/test/resources/store");
		try {
			Activity splash = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class));
			Intent next = AppRun.nextStarted(splash);
			assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("1", Util.GetValue(splash, "setting_table", "firstluanch"));
			GuideActivity guide = AppRun.start(next);
			ViewPager pager = (ViewPager) guide.findViewById(R.id.scrollViewGroup);
			assertEquals(3, pager.getAdapter().getCount());
			pager.setCurrentItem(2);
			AppRun.idle(100);
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (pager.getChildAt(i).hasOnClickListeners()) {
					pager.getChildAt(i).performClick();
				}
			}
			assertEquals(MainActivity2.class.getName(),
					shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		} finally {
			AppRun.stopServer();
		}
	}
}
