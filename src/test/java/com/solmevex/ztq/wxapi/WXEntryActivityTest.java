package com.solmevex.ztq.wxapi;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.solmevex.ztq.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	/**
	 * WeChat opens the app's callback page by name (it is exported for that); with no WeChat
	 * answer in the intent it has nothing to hand over and closes.
	 */
	@Test
	public void callbackFromWeChatCloses() throws Exception {
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication().getPackageName(),
				"com.solmevex.ztq.wxapi.WXEntryActivity");
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(intent.getComponent(), 0);
		assertTrue(info.exported);
		WXEntryActivity entry = AppRun.start(intent);
		assertTrue(entry.isFinishing());
	}
}
