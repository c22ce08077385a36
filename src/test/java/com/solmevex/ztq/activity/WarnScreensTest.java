package com.solmevex.ztq.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.stubserver.StubServer;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.WarnListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WarnScreensTest {

	@Before
	public void init() throws Exception {
		AppRun.oldAppInit();
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private boolean loaded;

	@After
	public void stop() {
		AppRun.stopServer();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The home tab's warning list: a typhoon link opens the web page; a city opens its warnings, a warning its detail and defence guide. */
	@Test
	public void warnListToDetailAndGuide() throws Exception {
		StubServer server = AppRun.startServer("src/test/resources/store");
		server.put("yjxx#area=福建-福州", "{\"dws_sh\":{\"dws_name\":\"台风\",\"dws\":[{\"pt\":\"05-01 08:00\","
				+ "\"desc\":\"台风路径\",\"ico\":\"\",\"info\":\"\",\"type\":2,\"url\":\"http://127.0.0.1:8787/files/tf.html\"}]},"
				+ "\"dws_city\":{\"dws_name\":\"福州市预警\",\"dws\":[{\"pt\":\"05-01 09:00\",\"desc\":\"大风黄色预警\","
				+ "\"ico\":\"df_Y\",\"info\":\"\"}]},\"citys\":\"福州;厦门\"}");
		server.put("yjxx#area=福建-厦门&onlyCity=1", "{\"dws_city\":{\"dws_name\":\"厦门市预警\",\"dws\":[{"
				+ "\"pt\":\"05-01 10:00\",\"desc\":\"厦门市气象台：暴雨黄色预警\",\"ico\":\"by_Y\","
				+ "\"info\":\"预计未来6小时有暴雨(详见附件)\",\"put_str\":\"2024-05-01 10:00发布\"}]}}");
		ZtqDBMng.getInstance().getWeatherDB().setCuccentProvince("福建");
		ZtqNetManager.getInstance().reqWarnList(new ZtqNetListener() {
			public void norResult(int reqID, CustomParams params) { loaded = true; }
			public void fileResult(int reqID, String path) { }
			public void errResult(int reqID, int code) { }
		}, "福建", "福州");
		assertTrue(AppRun.until(() -> loaded, 5000));

		// built as SubFragment_WarnList builds it
		ZtqNetManager net = ZtqNetManager.getInstance();
		WarnListView list = new WarnListView(app);
		list.loadContent(net.getWarnSH(), net.getWarnCity(), net.getWarnProvince(), net.getWarnCityList());
		ViewGroup sorts = (ViewGroup) list.getChildAt(0);
		assertEquals(2, sorts.getChildCount());

		((ViewGroup) sorts.getChildAt(0).findViewById(R.id.sort_content)).getChildAt(0).performClick();
		Intent web = shadowOf(app).getNextStartedActivity();
		WebActivity page = AppRun.start(web);
		assertEquals("台风路径", text(page.getWindow().getDecorView(), R.id.actionbar_title));
		assertEquals("http://127.0.0.1:8787/files/tf.html",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

		sorts.getChildAt(1).findViewById(R.id.sort_handler_label).performClick();
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		GridView citys = popup.findViewById(R.id.grid_citys_weather);
		assertEquals(2, citys.getAdapter().getCount());
		citys.performItemClick(null, 1, 1);
		Intent cityIntent = shadowOf(app).getNextStartedActivity();
		assertEquals("厦门", cityIntent.getStringExtra("city"));

		final WarnListActivity cityList = AppRun.start(cityIntent);
		assertTrue(AppRun.until(() -> cityList.findViewById(R.id.list_item_warn_label) != null, 5000));
		View root = cityList.getWindow().getDecorView();
		assertEquals("厦门市预警", text(root, R.id.label_text));
		assertEquals("厦门市气象台：暴雨黄色预警", text(root, R.id.list_item_warn_label));
		((View) root.findViewById(R.id.list_item_warn_label).getParent().getParent()).performClick();

		WarnSbuAcitity detail = AppRun.start(shadowOf(app).getNextStartedActivity());
		root = detail.getWindow().getDecorView();
		assertEquals("暴雨黄色预警", text(root, R.id.warn_levelcolor));
		assertNotNull(((BitmapDrawable) ((ImageView) root.findViewById(R.id.img_warn_style)).getDrawable()).getBitmap());
		assertEquals("2024-05-01 10:00发布", text(root, R.id.time));
		assertEquals("预计未来6小时有暴雨(详见附件)", text(root, R.id.warn_msg_content));
		detail.findViewById(R.id.btn_denfen).performClick();
		assertTrue(detail.isFinishing());

		WarnMsgActivity guide = AppRun.start(shadowOf(app).getNextStartedActivity());
		assertEquals(app.getString(R.string.defense_05), text(guide.getWindow().getDecorView(), R.id.warn_msg_content));
		assertTrue(app.getString(R.string.defense_05).startsWith("暴雨黄色"));
	}
}
