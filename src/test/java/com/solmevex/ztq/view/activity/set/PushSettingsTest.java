package com.solmevex.ztq.view.activity.set;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.PushTag;
import com.solmevex.ztq.view.activity.set.subpush.ActivitySeekBarDialog;
import com.solmevex.ztq.view.activity.set.subpush.ActivityWarnLivePush;
import com.solmevex.ztq.view.activity.set.subpush.ActivityWarnPush;
import com.solmevex.ztq.view.activity.set.subpush.ActivityWeatherPush;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push settings: the hub from the settings menu and its sub-screens. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingsTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.v3Init();
		PushTag.getInstance().savePushTagString(RuntimeEnvironment.getApplication(), "push_token", "token-1");
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	private static void waitForToast() throws InterruptedException {
		AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
	}

	/** The hub keeps the tags the server holds for this device and opens a sub-screen by its row. */
	@Test
	public void hubKeepsServerTagsAndOpensSubScreen() throws Exception {
		AppRun.server().put("gz_query_pushtag", "{\"tags\":[{\"tag_key\":\"yjxx_o\",\"tag_value\":\"1\"}]}");
		ActivityPush hub = SettingsScreensTest.open(ActivityPush.class, "推送设置");
		AppRun.until(() -> !PushTag.getInstance().getPushTagString(hub, "yjxx_o").isEmpty(), 10000);
		assertEquals("1", PushTag.getInstance().getPushTagString(hub, "yjxx_o"));
		// nothing stored: the quiet hours show the whole day
		assertEquals("00:00", ((Button) hub.findViewById(R.id.from_time)).getText().toString());
		ListView list = (ListView) hub.findViewById(R.id.push_list);
		shadowOf(list).performItemClick(0);
		Intent sub = shadowOf(hub).getNextStartedActivity();
		assertEquals(ActivityWarnPush.class.getName(), sub.getComponent().getClassName());
		assertEquals("预警推送设置", sub.getStringExtra("title"));
	}

	/** Warning levels: a ticked level is sent to the server with the device token and kept once it accepts. */
	@Test
	public void warnLevelIsSentAndSaved() throws Exception {
		AppRun.server().put("gz_set_pushtag", "{\"result\":\"1\"}");
		ActivityWarnPush warn = SettingsScreensTest.open(ActivityWarnPush.class, "预警推送设置");
		ListView list = (ListView) warn.findViewById(R.id.pushitemlist);
		CheckBox yellow = (CheckBox) list.getChildAt(2).findViewById(R.id.check_box);
		yellow.performClick();
		warn.getRightTextButton().performClick();
		waitForToast();
		assertEquals("嘿嘿，提交成功了", ShadowToast.getTextOfLatestToast());
		assertEquals("1", PushTag.getInstance().getPushTagString(warn, "yjxx_y"));
		JSONObject sent = new JSONObject(AppRun.kept("gz_set_pushtag").body);
		assertEquals("token-1", sent.getString("token"));
		assertEquals("1", sent.getJSONObject("tags").getString("yjxx_y"));
	}

	/** Live alerts: a threshold picked in the seek-bar dialog is sent when its switch is on. */
	@Test
	public void liveAlertThresholdFromDialogIsSent() throws Exception {
		AppRun.server().put("gz_set_pushtag", "{\"result\":\"1\"}");
		ActivityWarnLivePush live = SettingsScreensTest.open(ActivityWarnLivePush.class, "实况告警推送设置");
		live.findViewById(R.id.higt_btn).performClick();
		Intent dialogIntent = shadowOf(live).getNextStartedActivityForResult().intent;
		assertEquals(ActivitySeekBarDialog.class.getName(), dialogIntent.getComponent().getClassName());
		ActivitySeekBarDialog dialog = AppRun.start(dialogIntent);
		((android.widget.SeekBar) dialog.findViewById(R.id.seekbar)).setProgress(85);
		dialog.findViewById(R.id.btn_ok).performClick();
		shadowOf(live).receiveResult(dialogIntent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		assertEquals("35", ((Button) live.findViewById(R.id.higt_btn)).getText().toString());
		CheckBox high = (CheckBox) live.findViewById(R.id.checkbox_higt);
		high.performClick();
		live.getRightTextButton().performClick();
		waitForToast();
		JSONObject sent = new JSONObject(AppRun.kept("gz_set_pushtag").body);
		assertEquals("35", sent.getJSONObject("tags").getString("temp_h"));
		assertTrue(PushTag.getInstance().getPushTagBoolean(live, "temp_h_switch"));
	}

	/** Forecast push: the server's items are shown, the chosen hours subscribed, then the switches sent. */
	@Test
	public void weatherPushSubscribesThenSendsSwitches() throws Exception {
		AppRun.server().put("gz_push_weather_config", "{\"config_list\":["
				+ "{\"code\":\"c1\",\"title\":\"城市预报\",\"desc\":\"\"},{\"code\":\"c2\",\"title\":\"暴雨\",\"desc\":\"大雨提醒\"},"
				+ "{\"code\":\"c3\",\"title\":\"特殊气温\",\"desc\":\"\"},{\"code\":\"c4\",\"title\":\"特殊天气\",\"desc\":\"\"},"
				+ "{\"code\":\"c5\",\"title\":\"空气污染\",\"desc\":\"\"}]}");
		AppRun.server().put("gz_push_option", "{\"option_list\":[{\"id\":\"o2\",\"status\":\"0\"},"
				+ "{\"id\":\"o4\",\"status\":\"1\"},{\"id\":\"o6\",\"status\":\"0\"}]}");
		AppRun.server().put("gz_push_subscribe", "{\"result\":\"1\"}");
		AppRun.server().put("gz_set_pushtag", "{\"result\":\"1\"}");
		ActivityWeatherPush weather = SettingsScreensTest.open(ActivityWeatherPush.class, "天气预报推送设置");
		RadioButton four = (RadioButton) weather.findViewById(R.id.radioButton_four);
		AppRun.until(() -> four.isChecked(), 10000);
		assertEquals("暴雨", ((TextView) weather.findViewById(R.id.tv_weather_bt)).getText().toString());
		assertTrue(four.isChecked());
		((CheckBox) weather.findViewById(R.id.bw_switchbutton)).setChecked(true);
		weather.getRightTextButton().performClick();
		waitForToast();
		assertEquals("嘿嘿，提交成功了", ShadowToast.getTextOfLatestToast());
		assertTrue(AppRun.kept("gz_set_pushtag").body.contains("\"bw\":\"1\""));
		assertEquals("2", PushTag.getInstance().getPushTagString(weather, "weatherForecast_cstq"));
	}

	/** Forecast push with no items from the server: submit closes the wait and tells of the failure. */
	@Test
	public void weatherPushWithoutItemsTellsSubmitFailed() throws Exception {
		AppRun.server().put("gz_push_weather_config", "{\"config_list\":[]}");
		ActivityWeatherPush weather = SettingsScreensTest.open(ActivityWeatherPush.class, "天气预报推送设置");
		AppRun.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
		weather.getRightTextButton().performClick();
		AppRun.idle(500);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("可惜，提交失败，再试试吧", ShadowToast.getTextOfLatestToast());
	}
}
