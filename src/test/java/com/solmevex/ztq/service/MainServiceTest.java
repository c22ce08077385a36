package com.solmevex.ztq.service;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.solmevex.ztq.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

	/** The system creates MainService by its no-argument constructor; a start asks the widgets to update and starts the voice at its set time. */
	@Test
	public void startedByTheSystemItUpdatesWidgetsAndStartsTheVoice() throws Exception {
		AppRun.oldAppInit();
		Application app = RuntimeEnvironment.getApplication();
		SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
		long t = System.currentTimeMillis();
		app.getSharedPreferences("yuyin", 0).edit().putBoolean(hm.format(new Date(t)), true)
				.putBoolean(hm.format(new Date(t + 60 * 1000)), true).commit();
		app.startService(new Intent(app, MainService.class));
		Intent start = shadowOf(app).getNextStartedService();

		Robolectric.buildService(MainService.class, start).create().startCommand(0, 1);
		assertTrue(MainService.FLAG);
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertEquals(SpeechService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
