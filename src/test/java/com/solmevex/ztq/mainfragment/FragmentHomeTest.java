package com.solmevex.ztq.mainfragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs.net.main.PcsNetCache;
import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.MainActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {

	private MainActivity2 main;

	@Before
	public void openHome() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.oldAppInit();
		// replies kept by an earlier test in this JVM (a warning, say) are not this device's
		PcsNetCache.getInstance().init();
		ZtqDBMng.getInstance().getWeatherDB().addCity("福州", "福建");
		ZtqDBMng.getInstance().getWeatherDB().setCurrentCity("福州");
		main = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class));
		AppRun.idle(2000);
	}

	@After
	public void stop() {
		AppRun.stopServer();
	}

	/** The home tab shows the city's weather from the server, with the life-index page after it. */
	@Test
	public void showsCityWeatherFromServer() {
		assertEquals("26", text(R.id.current_temp));
		assertEquals("多云", text(R.id.current_weather));
		assertEquals("28~20℃", text(R.id.current_daytemp));
		assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
	}

	/** A tap on the week card flips it to days 4 to 6. */
	@Test
	public void weekCardFlipsToLaterDays() throws Exception {
		main.findViewById(R.id.relativeLayout).performClick();
		AppRun.idle(1000);
		assertEquals(View.VISIBLE, main.findViewById(R.id.card1).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.card).getVisibility());
	}

	/** Share asks the server for the share text and puts the city's forecast into it. */
	@Test
	public void shareBuildsTextFromTheForecast() throws Exception {
		AppRun.server().put("static_info", "{\"key\":\"info_shareWeather\",\"value\":\"-weather-\"}");
		main.findViewById(R.id.btn_share).performClick();
		AppRun.idle(1000);
		Dialog choose = ShadowDialog.getLatestDialog();
		shadowOf((android.app.AlertDialog) choose).clickOnItem(2);
		String sms = shadowOf(main).getNextStartedActivity().getStringExtra("sms_body");
		assertTrue(sms, sms.contains("福州") && sms.contains("多云"));
	}

	/** The six-hour button shows the server's six-hour forecast in a pop-up list. */
	@Test
	public void sixHourForecastPopsUp() throws Exception {
		AppRun.server().put("sixhyb", "{\"pub_str\":\"08:00\",\"dataList\":["
				+ "{\"icon\":\"01\",\"wt\":\"多云\",\"time_str\":\"08-14时\",\"minWD\":\"22\",\"maxWD\":\"27\",\"rainfall\":\"0\"},"
				+ "{\"icon\":\"07\",\"wt\":\"小雨\",\"time_str\":\"14-20时\",\"minWD\":\"21\",\"maxWD\":\"26\",\"rainfall\":\"2\"}]}");
		main.findViewById(R.id.btn_forecast_bg).performClick();
		AppRun.idle(1000);
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		android.widget.ListView list = (android.widget.ListView) pop.findViewById(R.id.forecast_list);
		// header, two rows, footer
		assertEquals(4, list.getAdapter().getCount());
	}

	/**
	 * A refresh that reports a warning adds the warning page with the city's warnings from the
	 * server; a second such refresh keeps that one warning page.
	 */
	@Test
	public void refreshWithWarningAddsWarningPage() throws Exception {
		String warn = "{\"type\":\"1\",\"pt\":\"06-03 09:00\",\"desc\":\"福州发布暴雨黄色预警\",\"ico\":\"w0402\",\"info\":\"暴雨黄色预警\"}";
		String index = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
				"src/test/resources/store/index#area=福州.json")), "UTF-8");
		AppRun.server().put("index#area=福州", index.replaceAll("\"has_yj\":\\s*\"0\"", "\"has_yj\":\"1\"")
				.replaceAll("\"tip\":\\s*\\[\\]", "\"tip\":[" + warn + "]"));
		AppRun.server().put("yjxx#area=福建-福州", "{\"dws_city\":{\"dws_name\":\"福州\",\"dws\":[" + warn + "]},\"citys\":\"福州\"}");
		View refresh = ((android.view.ViewGroup) main.findViewById(R.id.actionbar_actions)).getChildAt(0);
		refresh.performClick();
		AppRun.idle(2000);
		assertEquals(3, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals("福州发布暴雨黄色预警", text(R.id.warn_info));
		refresh.performClick();
		AppRun.idle(2000);
		assertEquals(3, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
