package com.solmevex.ztq.service;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.tools.SpeechManager;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.appwidget.WeatherWidget_4x1;
import com.solmevex.ztq.appwidget.WeatherWidget_4x2;
import com.solmevex.ztq.appwidget.WidgetManagerShadow;
import com.solmevex.ztq.otheractivity.TimeDsPlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetManagerShadow.class)
public class ServiceUpdateWeatherTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppRun.oldAppInit();
		AppRun.startServer("src/test/resources/store-services");
		ZtqDBMng.getInstance().getWeatherDB().setCurrentCity("泉州");
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	/** Placed widgets arm the 1-minute alarm; when it fires they show the city, weather and time from the server. */
	@Test
	public void widgetsShowCityWeatherAndTimeWhenTheAlarmFires() throws Exception {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int big = widgets.createWidget(WeatherWidget_4x2.class, R.layout.widget_provider1);
		int small = widgets.createWidget(WeatherWidget_4x1.class, R.layout.widget_provider_4x1);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		assertEquals(60 * 1000, alarm.getIntervalMs());
		alarm.operation.send();
		assertTrue(AppRun.until(() -> "泉州".equals(text(widgets.getViewFor(big), R.id.tv_city))
				&& "泉州".equals(text(widgets.getViewFor(small), R.id.tv_city)), 5000));
		View view = widgets.getViewFor(big);
		assertEquals("多云", text(view, R.id.tv_weather));
		assertEquals("26~18℃", text(view, R.id.tv_day_temp));
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1) + "/"
				+ now.get(Calendar.DAY_OF_MONTH), text(view, R.id.tv_date));
		int hour = now.get(Calendar.HOUR_OF_DAY);
		assertEquals(R.drawable.n0 + hour / 10, digit(view, R.id.img_time_hour_0));
		assertEquals(R.drawable.n0 + hour % 10, digit(view, R.id.img_time_hour_1));
	}

	/** An answer without an optional field (here the humidity) still reaches the widget. */
	@Test
	public void widgetShowsAnAnswerThatLacksAnOptionalField() throws Exception {
		String index = new String(Files.readAllBytes(new File("src/test/resources/store-services/index.json").toPath()), "UTF-8");
		AppRun.server().put("index", index.replace("\"humidity\":\"70\",", ""));
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int big = widgets.createWidget(WeatherWidget_4x2.class, R.layout.widget_provider1);
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		assertTrue(AppRun.until(() -> "多云".equals(text(widgets.getViewFor(big), R.id.tv_weather)), 5000));
	}

	/** At a voice time set in prefs "yuyin", the alarm starts SpeechService, which plays the music and speech and opens the stop screen. */
	@Test
	public void voiceBroadcastAtItsSetTime() throws Exception {
		File dir = new File(SpeechManager.DIR_PATH);
		dir.mkdirs();
		write(new File(dir, "list"), "{\"version\":\"1\",\"泉州\":\"fz.pcm\"}".getBytes("UTF-8"));
		write(new File(dir, "fz.pcm"), new byte[4096]);
		SpeechManager.getInstance().init();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<ShadowMediaPlayer> music = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music.add(shadow));
		int[] spoken = new int[1];
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> spoken[0] += data.length);
		SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
		long t = System.currentTimeMillis();
		app.getSharedPreferences("yuyin", 0).edit().putBoolean(hm.format(new Date(t)), true)
				.putBoolean(hm.format(new Date(t + 60 * 1000)), true).commit();

		app.sendBroadcast(new Intent(app, ServiceUpdateWeather.class));
		assertTrue(AppRun.until(() -> Util.GetValue(app, "WeatherInfo", "SpeechStr").contains("泉州"), 5000));
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(SpeechService.class.getName(), start.getComponent().getClassName());

		SpeechService service = Robolectric.buildService(SpeechService.class, start).create().startCommand(0, 1).get();
		assertEquals(TimeDsPlay.class.getName(),
				shadowOf(service).getNextStartedActivity().getComponent().getClassName());
		assertTrue(AppRun.until(() -> !SpeechService.isPlaying && spoken[0] > 0, 5000));
		assertEquals(R.raw.bg_audio, music.get(0).getSourceResId());
		// the music stops when the speech is done
		assertEquals(ShadowMediaPlayer.State.END, music.get(0).getState());
	}

	private static String text(View root, int id) {
		if (root == null) {
			return null;
		}
		return String.valueOf(((TextView) root.findViewById(id)).getText());
	}

	private static int digit(View root, int id) {
		ImageView image = (ImageView) root.findViewById(id);
		assertNotNull(image.getDrawable());
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private static void write(File file, byte[] data) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
	}
}
