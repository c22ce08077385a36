package com.solmevex.ztq.view.activity.loading;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.init.PackInitDown;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.MyApplication;
import com.solmevex.ztq.view.activity.main.ActivityMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityLoadingTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.freshDevice();
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	/** The screen the loading screen opens, once it is done. */
	private static Intent waitForNext(Activity loading) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			AppRun.idle(100);
			Intent next = shadowOf(loading).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		return null;
	}

	/**
	 * The v3 launcher starts the data layer, gets the pid from gz_init on the server stand-in and
	 * opens the guide on a first launch, the main screen on the next.
	 */
	@Test
	public void launcherGetsPidThenOpensGuideThenMain() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0);
		for (ResolveInfo r : found) {
			if (r.activityInfo.name.endsWith(".ActivityLoading")) {
				launch.setClassName(r.activityInfo.packageName, r.activityInfo.name);
			}
		}
		Activity loading = AppRun.start(launch);
		Intent next = waitForNext(loading);
		assertEquals(ActivityGuide.class.getName(), next.getComponent().getClassName());
		assertTrue(loading.isFinishing());
		PackInitDown init = (PackInitDown) PcsDataManager.getInstance().getNetPack("gz_init");
		assertEquals("p20001", init.pid);

		Activity again = AppRun.start(launch);
		next = waitForNext(again);
		assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
	}
}
