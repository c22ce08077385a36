package com.solmevex.ztq.view.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.loading.ActivityLoading;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's map row, on the v3 app as the launcher opens it, on a device in 福州. */
@RunWith(RobolectricTestRunner.class)
public class MainMapRowTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		LocationManagerProxy.setLocation("26.08,119.30,福建省,福州市,鼓楼区");
		AppRun.v3ChosenCity("1301");
	}

	@After
	public void tearDown() {
		LocationManagerProxy.setLocation(null);
		AppRun.stopServer();
	}

	/** The mode a map screen opened by a tap on the row shows, by the top bar it shows. */
	private static int shownMode(Activity main) throws Exception {
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityMapWeather.class.getName(), next.getComponent().getClassName());
		ActivityMapWeather map = AppRun.start(next);
		for (int id : new int[] { R.id.layout_map_top_out, R.id.layout_map_top_travel, R.id.layout_map_top_typhoon }) {
			if (map.findViewById(id).getVisibility() == View.VISIBLE) {
				return id;
			}
		}
		return 0;
	}

	/**
	 * The map row's small map looks at the device's location; a tap on it or on its button opens
	 * the map screen in out mode, and its other two buttons open travel and typhoon mode.
	 */
	@Test
	public void mapRowOpensTheMapScreenInEachMode() throws Exception {
		Activity loading = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ActivityLoading.class));
		Activity main = AppRun.start(AppRun.nextStarted(loading));
		ListView list = (ListView) main.findViewById(R.id.list_main);
		View row = null;
		for (int i = 0; i < list.getCount() && row == null; i++) {
			list.setSelection(i);
			AppRun.idle(100);
			for (int c = 0; c < list.getChildCount(); c++) {
				if (list.getChildAt(c).findViewById(R.id.btn_maps) != null) {
					row = list.getChildAt(c);
				}
			}
		}
		assertNotNull(row);
		AMap small = ((MapView) row.findViewById(R.id.map)).getMap();
		assertEquals(new LatLng(26.08, 119.30), small.getCameraPosition().target);

		small.clickMap(new LatLng(26.1, 119.4));
		assertEquals(R.id.layout_map_top_out, shownMode(main));
		row.findViewById(R.id.btn_maps).performClick();
		assertEquals(R.id.layout_map_top_out, shownMode(main));
		row.findViewById(R.id.btn_travel).performClick();
		assertEquals(R.id.layout_map_top_travel, shownMode(main));
		row.findViewById(R.id.btn_typhoon).performClick();
		assertEquals(R.id.layout_map_top_typhoon, shownMode(main));
	}
}
