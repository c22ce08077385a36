package com.solmevex.ztq.sub_activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.stubserver.StubServer;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TravelScreensTest {

	@Before
	public void init() throws Exception {
		AppRun.oldAppInit();
	}

	@Rule
	public TemporaryFolder store = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void stop() {
		AppRun.stopServer();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** App tab → spot choice → the spot's weather pages, saved to the favourites, which list it with the server's weather. */
	@Test
	public void chooseSpotSeeWeatherAndKeepIt() throws Exception {
		File files = store.newFolder("files");
		Files.copy(new File("src/main/res/drawable/bg_3.png").toPath(), new File(files, "gly.jpg").toPath());
		StubServer server = AppRun.startServer(store.getRoot().getPath());
		String cc = "\"cc\":{\"gdt\":\"05/01\",\"wd\":\"多云\",\"higt\":\"28\",\"lowt\":\"20\",\"week\":\"周三\","
				+ "\"wd_ico\":\"01\",\"upt\":\"05-01 10:00\",\"is_night\":\"0\",\"is_early\":\"0\"}";
		server.put("and_lx#area=鼓浪屿&type=B", "{\"cts\":[{\"nm\":\"鼓浪屿\",\"des\":\"海上花园\",\"guide\":\"乘轮渡上岛\","
				+ "\"imgs\":[{\"img\":\"gly.jpg\"}]," + cc + ",\"fc\":[{\"gdt\":\"05/02\",\"wd\":\"小雨\",\"higt\":\"26\","
				+ "\"lowt\":\"19\",\"week\":\"周四\",\"wd_ico\":\"07\"}]}]}");
		server.put("lx#area=鼓浪屿;", "{\"cts\":[{\"nm\":\"鼓浪屿\",\"des\":\"\",\"guide\":\"\",\"imgs\":[]," + cc + "}]}");

		Activity entry = AppRun.start(AppRun.fromCategory("com.solmevex.ztq.tool.app", TravelActivity.class));
		final TravelChoose choose = AppRun.startFocused(shadowOf(entry).getNextStartedActivity());
		assertTrue(AppRun.until(() -> choose.listView != null, 5000));
		AppRun.clickRow(choose.listView, R.id.tv_view_name, "福建");
		AppRun.clickRow(choose.listView, R.id.tv_view_name, "鼓浪屿");
		Intent next = shadowOf(choose).getNextStartedActivity();
		assertEquals("鼓浪屿", next.getStringExtra("city"));

		final TravelDetail detail = AppRun.start(next);
		assertTrue(AppRun.until(() -> detail.findViewById(R.id.weather_city) != null, 5000));
		View page = detail.findViewById(R.id.weather_city).getRootView();
		assertEquals("鼓浪屿", text(page, R.id.weather_city));
		assertEquals("28~20℃", text(page, R.id.weather_dt));
		assertEquals("05/01 周三", text(page, R.id.weather_date));
		assertEquals(1, ((ViewGroup) page.findViewById(R.id.week_content)).getChildCount());
		page.findViewById(R.id.btn_collect).performClick();
		assertTrue(TravelData.beContain(app, "鼓浪屿"));

		final TravelList list = AppRun.start(new Intent(app, TravelList.class));
		assertTrue(AppRun.until(() -> list.findViewById(R.id.grid_citys_weather) != null
				&& text(((GridView) list.findViewById(R.id.grid_citys_weather)).getAdapter().getView(0, null, null),
						R.id.updateTime).length() > 0, 5000));
		AdapterView<?> grid = list.findViewById(R.id.grid_citys_weather);
		assertEquals(2, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("鼓浪屿", text(cell, R.id.thumbnail_city));
		assertEquals("10:00 更新", text(cell, R.id.updateTime));
	}

	/** Removing the last favourite leaves none, not the name of the key the list is kept under. */
	@Test
	public void lastFavouriteRemoved() {
		TravelData.addTravel(app, "鼓浪屿");
		TravelData.deletedTravel(app, "鼓浪屿");
		assertTrue(TravelData.getTravels(app).isEmpty());
	}
}
