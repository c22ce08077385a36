package com.solmevex.ztq.control.receiver;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.net.push.InfoPush;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.MyApplication;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.PushTag;
import com.solmevex.ztq.view.activity.loading.ActivityLoading;
import com.solmevex.ztq.view.activity.push.ActivityHolidayDetail;
import com.solmevex.ztq.view.activity.push.ActivityPushDialog;
import com.tencent.android.tpush.service.XGPushService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MXGPushReceiverTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.freshDevice();
		app = RuntimeEnvironment.getApplication();
		AppRun.idle(MyApplication.INIT_DELAY_MS + 100);
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	private List<Notification> notifications() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications();
	}

	private String text(Notification n, int id) {
		View view = n.contentView.apply(app, null);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * With reminders set to the notification bar, a holiday push shows a notification that opens
	 * the holiday screen, which shows the holiday from the server.
	 */
	@Test
	public void holidayPushNotifiesAndOpensHolidayDetail() throws Exception {
		PushTag.getInstance().savePushTagString(app, "tips_model", "1");
		AppRun.server().put("gz_query_holiday_info#h8", "{\"holiday\":{\"title\":\"中秋节\",\"img\":\"zq\","
				+ "\"time\":\"2026-09-24 08:00:00\",\"des\":\"农历八月十五\",\"des2\":\"赏月\"}}");
		XGPushService.deliverTextMessage(app, "中秋节", "明天是中秋节", "{\"TYPE\":\"节日\",\"ID\":\"h8\","
				+ "\"ICO\":\"zq\",\"DAYS\":\"1\",\"HOLIDAY_NAME\":\"中秋节\",\"PTIME\":\"20260925\"}");
		AppRun.idle(100);

		assertEquals(1, notifications().size());
		Notification n = notifications().get(0);
		assertEquals("明天中秋节", text(n, R.id.tv_warn_title));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(ActivityHolidayDetail.class.getName(), open.getComponent().getClassName());
		Activity screen = AppRun.start(open);
		TextView title = (TextView) screen.findViewById(R.id.tv_title);
		AppRun.until(() -> title.getText().length() > 0, 5000);
		assertEquals("中秋节", title.getText().toString());
		assertEquals("节日提醒", ((TextView) screen.findViewById(R.id.text_title)).getText().toString());
		assertEquals("赏月", ((TextView) screen.findViewById(R.id.tv_content02)).getText().toString());
	}

	/** A warning push with the default settings opens the push dialog; its button opens the warning. */
	@Test
	public void warningPushOpensDialogThenWarning() throws Exception {
		XGPushService.deliverTextMessage(app, "暴雨黄色预警", "厦门市气象台发布暴雨黄色预警", "{\"TYPE\":\"预警\","
				+ "\"ID\":\"w9\",\"ICO\":\"\",\"AUTHOR\":\"厦门市气象台\",\"PTIME\":\"202609250905\"}");
		AppRun.idle(100);

		assertTrue(notifications().isEmpty());
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityPushDialog.class.getName(), started.getComponent().getClassName());
		Activity dialog = AppRun.start(started);
		assertEquals("厦门市气象台9月25日09:05发布",
				((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());
		dialog.findViewById(R.id.button_more).performClick();
		Intent next = shadowOf(dialog).getNextStartedActivity();
		assertEquals("com.solmevex.ztq.view.activity.main.ActivityWarningInfoDetails",
				next.getComponent().getClassName());
		assertEquals("w9", next.getStringExtra("warnID"));
		assertTrue(dialog.isFinishing());
	}

	/** With warnings set to the notification bar, the second of two warning pushes opens the second warning. */
	@Test
	public void secondWarningNotificationOpensSecondWarning() throws Exception {
		PushTag.getInstance().savePushTagString(app, "yjxx_model", "1");
		XGPushService.deliverTextMessage(app, "暴雨黄色预警", "厦门市气象台发布暴雨黄色预警", "{\"TYPE\":\"预警\","
				+ "\"ID\":\"w9\",\"ICO\":\"\",\"AUTHOR\":\"厦门市气象台\",\"PTIME\":\"202609250905\"}");
		AppRun.idle(100);
		XGPushService.deliverTextMessage(app, "大风蓝色预警", "福州市气象台发布大风蓝色预警", "{\"TYPE\":\"预警\","
				+ "\"ID\":\"w10\",\"ICO\":\"\",\"AUTHOR\":\"福州市气象台\",\"PTIME\":\"202609251005\"}");
		AppRun.idle(100);

		assertEquals(2, notifications().size());
		Notification second = notifications().stream()
				.filter(n -> "大风蓝色预警".equals(text(n, R.id.tv_warn_title))).findFirst().get();
		Intent open = shadowOf(second.contentIntent).getSavedIntent();
		assertEquals("com.solmevex.ztq.view.activity.main.ActivityWarningInfoDetails", open.getComponent().getClassName());
		assertEquals("w10", open.getStringExtra("warnID"));
	}

	/** Temperature alerts go to the notification bar whatever the settings, and open the app. */
	@Test
	public void temperatureAlertAlwaysNotifiesAndOpensApp() throws Exception {
		PushTag.getInstance().savePushTagString(app, "weatherForecast_model", "0");
		XGPushService.deliverTextMessage(app, "高温提醒", "", "{\"TYPE\":\"temp_h\",\"CITY\":\"厦门\","
				+ "\"TEMP\":\"37\",\"MSG\":\"注意防暑。\",\"TIME\":\"9月25日14时\"}");
		AppRun.idle(100);

		Notification n = notifications().get(0);
		assertEquals("厦门气温37℃。注意防暑。9月25日14时发布", text(n, R.id.tv_warn_content));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(ActivityLoading.class.getName(), open.getComponent().getClassName());
	}

	/** In the quiet hours, or without a TYPE, a message shows nothing. */
	@Test
	public void quietHoursAndUntypedMessagesShowNothing() throws Exception {
		XGPushService.deliverTextMessage(app, "t", "c", "{\"ID\":\"1\"}");
		AppRun.idle(100);
		assertNull(shadowOf(app).getNextStartedActivity());
		PushTag.getInstance().savePushTagString(app, "push_rev", "1");
		PushTag.getInstance().savePushTagString(app, "not_push_beg_time", "0:00");
		PushTag.getInstance().savePushTagString(app, "not_push_end_time", "23:59");
		XGPushService.deliverTextMessage(app, "暴雨黄色预警", "c", "{\"TYPE\":\"预警\",\"ID\":\"w9\","
				+ "\"ICO\":\"\",\"AUTHOR\":\"a\",\"PTIME\":\"202609250905\"}");
		AppRun.idle(100);

		assertTrue(notifications().isEmpty());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** A 22:00–07:00 quiet window holds before and after midnight; at noon a warning opens its dialog. */
	@Test
	public void quietHoursAcrossMidnight() throws Exception {
		PushTag.getInstance().savePushTagString(app, "push_rev", "1");
		PushTag.getInstance().savePushTagString(app, "not_push_beg_time", "22:00");
		PushTag.getInstance().savePushTagString(app, "not_push_end_time", "7:00");
		TimeZone zone = TimeZone.getDefault();
		try {
			for (int[] time : new int[][] { { 23, 10 }, { 1, 49 }, { 12, 0 } }) {
				clockReads(time[0], time[1]);
				XGPushService.deliverTextMessage(app, "暴雨黄色预警", "c", "{\"TYPE\":\"预警\",\"ID\":\"w9\","
						+ "\"ICO\":\"\",\"AUTHOR\":\"a\",\"PTIME\":\"202609250905\"}");
				AppRun.idle(100);
				assertEquals(time[0] + ":" + time[1], time[0] == 12, shadowOf(app).getNextStartedActivity() != null);
			}
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/** The device's clock reads hour:minute now: its time zone is moved there. */
	private static void clockReads(int hour, int minute) {
		long day = 24 * 3600000L;
		long offset = ((hour * 60 + minute) * 60000L - System.currentTimeMillis() % day + day) % day;
		TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "clock"));
	}
}
