package com.solmevex.ztq.view.activity.air_quality;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.lib_ztq_v3.model.net.airquality.PackAirRankUp;
import com.solmevex.lib_ztq_v3.model.net.airquality.PackKeyDescUp;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.CityDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AirQualityProvinceTest {

	private static String rank(String city, String num) {
		return "{\"province\":\"福建\",\"city\":\"" + city + "\",\"num\":\"" + num + "\",\"areaId\":\"" + city + "\",\"pinyin\":\"\",\"quality\":\"良\"}";
	}

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.v3App();
		CityDB.getInstance().setCurrShowCity("1301", PackAttrCityMain.CityType.CHOICED);
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	/**
	 * The province ranking from the server's AQI ranking; another
	 * indicator is asked for on the server; a city opens its detail.
	 */
	@Test
	public void provinceRankingSwitchesIndicatorAndOpensCity() throws Exception {
		AppRun.server().put("gz_airrank#aqi", "{\"rankList\":[" + rank("福州", "60") + "," + rank("厦门", "40") + ","
				+ "{\"province\":\"广东\",\"city\":\"广州\",\"num\":\"80\",\"areaId\":\"gz\"}]}");
		AppRun.server().put("gz_airremark", "{\"dicList\":[{\"des\":\"AQI说明\",\"name\":\"AQI\",\"questions\":\"什么是AQI?\",\"rankType\":\"aqi\",\"sx\":\"\"},"
				+ "{\"des\":\"PM2.5说明\",\"name\":\"PM2.5\",\"questions\":\"什么是PM2.5?\",\"rankType\":\"PM2_5\",\"sx\":\"\"}]}");
		AppRun.server().put("gz_airrank#PM2_5", "{\"rankList\":[" + rank("福州", "30") + "]}");
		AppRun.fetch(new PackAirRankUp());
		AppRun.fetch(new PackKeyDescUp());

		Intent intent = AppRun.screen("com.solmevex.ztq.view.activity.air_quality.ActivityAirQualityProvince")
				.putExtra("province", "福建").putExtra("type", "aqi").putExtra("keyPosition", 0);
		Activity screen = AppRun.start(intent);
		ListView list = (ListView) screen.findViewById(R.id.paihang);
		assertEquals(2, list.getCount());
		assertEquals("什么是AQI?", ((TextView) screen.findViewById(R.id.citiao)).getText().toString());

		screen.findViewById(R.id.pm_rank_name).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView indicators = (ListView) popup.findViewById(R.id.mylistviw);
		indicators.performItemClick(null, 1, 1);
		assertTrue(AppRun.until(() -> list.getCount() == 1, 5000));
		assertEquals("PM2.5", ((TextView) screen.findViewById(R.id.pm_rank_name)).getText().toString());

		list.performItemClick(null, 0, 0);
		assertEquals("com.solmevex.ztq.view.activity.air_quality.ActivityAirQualityDetailProvince",
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** A circle point left at zero redraws no more once its screen is closed. */
	@Test
	public void circlePointStopsWhenScreenCloses() throws Exception {
		int[] redraws = {0};
		ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
		screen.get().setContentView(new ViewCirclePoint(screen.get(), null) {
			@Override
			public void invalidate() {
				redraws[0]++;
				super.invalidate();
			}
		});
		AppRun.idle(200);
		screen.pause().stop().destroy();
		redraws[0] = 0;
		AppRun.idle(200);
		assertEquals(0, redraws[0]);
	}
}
