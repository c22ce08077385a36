package com.solmevex.ztq.otheractivity;

import android.app.AlertDialog;
import android.content.Intent;

import com.solmevex.ztq.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeiboActivityTest {

	/** The App tab's weibo entry offers the two pages and opens the chosen one in the browser. */
	@Test
	public void choiceOpensPage() throws Exception {
		WeiboActivity a = AppRun.start(AppRun.fromCategory("com.solmevex.ztq.tool.app", WeiboActivity.class));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(2, dialog.getListView().getAdapter().getCount());
		shadowOf(dialog).clickOnItem(1);
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getData().getHost().equals("t.qq.com"));
		assertTrue(a.isFinishing());
	}
}
