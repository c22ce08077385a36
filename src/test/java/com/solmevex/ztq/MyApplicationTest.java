package com.solmevex.ztq;

import android.app.Application;
import android.content.Intent;

import com.solmevex.ztq.control.tool.DataSleepController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	/** After the app's delayed init, turning the screen off puts the data to sleep and on wakes it. */
	@Test
	public void screenOffSleepsDataAndScreenOnWakesIt() throws Exception {
		AppRun.freshDevice();
		Application app = RuntimeEnvironment.getApplication();
		AppRun.idle(MyApplication.INIT_DELAY_MS + 100);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		AppRun.idle(100);
		assertTrue(DataSleepController.getInstance().isSleep());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		AppRun.idle(100);
		assertFalse(DataSleepController.getInstance().isSleep());
	}
}
