package com.solmevex.ztq.activity.pm;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.stubserver.StubServer;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PmScreensTest {

	@Before
	public void init() throws Exception {
		AppRun.oldAppInit();
	}

	private static final String POLLUTANTS = "\"pm2_5\":\"35\",\"pm10\":\"60\",\"co\":\"0.8\",\"no2\":\"20\","
			+ "\"o3\":\"90\",\"o3_8h\":\"80\",\"so2\":\"6\",\"quality\":\"良\",\"updateTime\":\"2024-05-01 10:00\"";

	@After
	public void stop() {
		AppRun.stopServer();
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** The home tab's air link: the city's index, then the ranking, then a ranked city's trend. */
	@Test
	public void cityIndexRankingAndTrend() throws Exception {
		StubServer server = AppRun.startServer("src/test/resources/store");
		server.put("airIndex#city=福州", "{\"aqi\":\"68\",\"area\":\"福州\",\"health_advice\":\"适宜外出\","
				+ "\"impact\":\"影响较小\",\"ranking\":\"120\"," + POLLUTANTS + "}");
		server.put("airRank#rankType=aqi", "{\"rankType\":\"AQI\",\"rankList\":["
				+ "{\"city\":\"厦门\",\"num\":\"30\",\"province\":\"福建\"},"
				+ "{\"city\":\"福州\",\"num\":\"68\",\"province\":\"福建\"}],"
				+ "\"dicList\":[{\"des\":\"空气质量指数\",\"name\":\"AQI\",\"questions\":\"什么是AQI？\","
				+ "\"rankType\":\"aqi\",\"sx\":\"AQI\"}],\"areaList\":[]}");
		server.put("airInfo#city=厦门&type=1", "{\"aqi\":\"30\",\"area\":\"厦门\"," + POLLUTANTS + ","
				+ "\"AQIList\":[{\"aqi\":\"28\",\"city\":\"厦门\",\"time_hour\":\"08\"},"
				+ "{\"aqi\":\"30\",\"city\":\"厦门\",\"time_hour\":\"09\"}],"
				+ "\"positionList\":[{\"posName\":\"鼓浪屿\",\"station_code\":\"1001A\"}]}");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PmHomeActivity.class);
		intent.putExtra("city", "福州");
		final PmHomeActivity home = AppRun.start(intent);
		assertTrue(AppRun.until(() -> text(home.findViewById(R.id.pm_value)).equals("68"), 5000));
		assertEquals("良", text(home.findViewById(R.id.pm_lv)));
		assertEquals("空气质量优于120个城市", text(home.findViewById(R.id.pm_rank)));
		assertEquals(7, ((android.widget.GridView) home.findViewById(R.id.pm_grid)).getAdapter().getCount());

		home.findViewById(R.id.pm_rank).performClick();
		final PmRankActivity rank = AppRun.start(shadowOf(home).getNextStartedActivity());
		final ListView list = rank.findViewById(R.id.pm_rank_list);
		assertTrue(AppRun.until(() -> list.getAdapter() != null, 5000));
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("厦门", text(first.findViewById(R.id.pm_item_city)));
		assertEquals("什么是AQI？", text(rank.findViewById(R.id.pm_bottom)));
		// the arrow reverses the order
		rank.findViewById(R.id.pm_rank).performClick();
		assertEquals("福州", text(list.getAdapter().getView(0, null, list).findViewById(R.id.pm_item_city)));
		rank.findViewById(R.id.pm_rank).performClick();

		list.performItemClick(first, 0, 0);
		final PmTendencyActivity trend = AppRun.start(shadowOf(rank).getNextStartedActivity());
		final Button station = trend.findViewById(R.id.station);
		assertTrue(AppRun.until(() -> text(station).equals("厦门全市"), 5000));
		assertEquals("2024-05-01 10:00更新", text(trend.findViewById(R.id.pm_pub_time)));
		assertEquals(View.VISIBLE, trend.findViewById(R.id.pmView2).getVisibility());
	}
}
