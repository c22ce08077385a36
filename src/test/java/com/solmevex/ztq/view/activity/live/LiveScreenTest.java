package com.solmevex.ztq.view.activity.live;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.CityDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveScreenTest {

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

	/** The city's live trend from the server opens on temperature, with the temperature images; rain shows as a tab. */
	@Test
	public void liveTrendFromServer() throws Exception {
		AppRun.server().put("gz_real_trend#1301", "{\"key\":\"\",\"real_trend_list\":[{\"time\":\"08\",\"temperature\":\"21\","
				+ "\"humidity\":\"80\",\"visibility\":\"9000\",\"rainfall\":\"0.5\"}]}");
		AppRun.server().put("gz_live_file#5", "{\"file_list\":[{\"path\":\"t1.png\",\"url\":\"\",\"title\":\"气温图\"}]}");
		Activity live = AppRun.start(AppRun.screen("com.solmevex.ztq.view.activity.live.ActivityLive"));
		View rain = live.findViewById(R.id.btn_rainfall);
		assertTrue(AppRun.until(() -> rain.getVisibility() == View.VISIBLE, 5000));
		assertEquals("24小时气温实况走势图（单位：℃）", ((TextView) live.findViewById(R.id.item_info)).getText().toString());
		assertEquals(1, ((ViewPager) live.findViewById(R.id.viewpager)).getAdapter().getCount());
	}
}
