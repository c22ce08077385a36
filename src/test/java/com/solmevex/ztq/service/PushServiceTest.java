package com.solmevex.ztq.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.pack.ZtqWarnRecord;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.WarnSbuAcitity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppRun.oldAppInit();
		AppRun.startServer("src/test/resources/store-services");
		ZtqDBMng.getInstance().getWeatherDB().setCurrentCity("泉州");
		ZtqDBMng.getInstance().getWeatherDB().setCuccentProvince("福建");
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	/** At boot MainReceiver arms the 10-minute push alarm; PushService then shows the server's push as a notification. */
	@Test
	public void bootArmsThePushAlarmAndThePushIsNotified() throws Exception {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		PushService service = runPushAlarm();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(AppRun.until(() -> shadowOf(nm).size() == 1, 5000));
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		View shown = n.contentView.apply(app, null);
		assertEquals("泉州市气象台发布暴雨蓝色预警", ((TextView) shown.findViewById(R.id.text1)).getText().toString());
		assertEquals("预计未来12小时泉州市区有50毫米以上降水，请注意防范。",
				((TextView) shown.findViewById(R.id.text2)).getText().toString());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	/** With set_push_mode 1 the push opens the warning screen with the pushed warning instead. */
	@Test
	public void dialogModeOpensTheWarningScreen() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("set_push_mode", "1").commit();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		List<ShadowMediaPlayer> rings = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> rings.add(shadow));
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		PushService service = runPushAlarm();
		assertTrue(AppRun.until(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(WarnSbuAcitity.class.getName(), opened.getComponent().getClassName());
		ZtqWarnRecord warn = (ZtqWarnRecord) opened.getSerializableExtra("data");
		assertEquals("泉州市气象台发布暴雨蓝色预警", warn.descr);
		assertEquals(ShadowMediaPlayer.State.STARTED, rings.get(0).getState());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	/** Finds the push alarm MainReceiver set and runs the service it starts, as the system would. */
	private PushService runPushAlarm() throws Exception {
		AppRun.idle(100);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm push = null;
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
			if (shadowOf(a.operation).isServiceIntent()) {
				push = a;
			}
		}
		assertNotNull(push);
		assertEquals(10 * 60 * 1000, push.getIntervalMs());
		Intent start = shadowOf(push.operation).getSavedIntent();
		assertEquals(PushService.class.getName(), start.getComponent().getClassName());
		return Robolectric.buildService(PushService.class, start).create().startCommand(0, 1).get();
	}
}
