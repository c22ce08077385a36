package com.solmevex.ztq.view.activity.map;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.controller.main.ControlMainRow5;
import com.solmevex.ztq.view.activity.tour_weather.ActivityScenicSpotsFavorite;
import com.solmevex.ztq.view.activity.tour_weather.ActivityScenicSpotsList;
import com.solmevex.ztq.view.activity.tour_weather.TravelDetailActivity;
import com.solmevex.ztq.view.activity.webview.ActivityCommonWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityMapWeatherTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		LocationManagerProxy.setLocation("26.08,119.30,福建省,福州市,鼓楼区");
		AppRun.v3App();
	}

	@After
	public void tearDown() {
		LocationManagerProxy.setLocation(null);
		AppRun.stopServer();
	}

	/** The main screen's map row, shown and refreshed on a host screen. */
	private static View mapRow(FragmentActivity host) {
		ControlMainRow5 row = new ControlMainRow5(host);
		return row.refreshView(row.createView(host, null));
	}

	/** The screen the map row opens when its button is tapped. */
	private static Intent fromMapRow(int buttonId) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		mapRow(host).findViewById(buttonId).performClick();
		return shadowOf(host).getNextStartedActivity();
	}

	private static AMap map(ActivityMapWeather activity) {
		return ((MapView) activity.findViewById(R.id.map)).getMap();
	}

	private static Marker markerAt(AMap map, double lat, double lon) {
		for (Marker m : map.getMapScreenMarkers()) {
			if (new LatLng(lat, lon).equals(m.getPosition())) {
				return m;
			}
		}
		return null;
	}

	private static String point(String time, String lat, String lon, String power) {
		return "{\"time\":\"" + time + "\",\"latitude\":\"" + lat + "\",\"longitude\":\"" + lon
				+ "\",\"wind_power_7\":\"300\",\"wind_power_10\":\"100\",\"air_pressure\":\"970\","
				+ "\"wind_speed\":\"20\",\"wind_speed_max\":\"33\",\"wind_power_center\":\"" + power + "\"}";
	}

	/** Typhoon mode opened from the map row, once it shows the path of the year's first typhoon. */
	private static ActivityMapWeather openTyphoonMode() throws Exception {
		Time now = new Time();
		now.setToNow();
		AppRun.server().put("gz_typho_list#" + now.year,
				"{\"typhoons\":[{\"name\":\"1409 威马逊\",\"code\":\"1409\",\"date\":\"0712\"},"
						+ "{\"name\":\"1408 浣熊\",\"code\":\"1408\",\"date\":\"0704\"}]}");
		AppRun.server().put("gz_typho_path#1409", "{\"typhoon\":{\"code\":\"1409\",\"name\":\"威马逊\","
				+ "\"simple_name\":\"威马逊\",\"true_path\":[" + point("071514", "12.1", "135.2", "9") + ","
				+ point("071602", "13.0", "131.4", "12") + "," + point("071714", "14.6", "127.0", "14") + "],"
				+ "\"beijing_path\":[" + point("071714", "14.6", "127.0", "") + "," + point("071814", "17.0", "121.5", "")
				+ "],\"tokyo_path\":[],\"fuzhou_path\":[]}}");
		String line = "{\"warn_name\":\"%s小时警戒线\",\"color\":\"%s\",\"txt_lon\":%s,\"txt_lag\":30,"
				+ "\"warn_line_list\":[{\"lag\":34,\"lon\":%s},{\"lag\":22,\"lon\":%s},{\"lag\":15,\"lon\":115}]}";
		AppRun.server().put("gz_typho_warn_line#0", String.format(line, "24", "#FFFF00", "127", "127", "127"));
		AppRun.server().put("gz_typho_warn_line#1", String.format(line, "48", "#0000FF", "132", "132", "132"));

		ActivityMapWeather activity = AppRun.start(fromMapRow(R.id.btn_typhoon));
		AMap map = map(activity);
		Button select = (Button) activity.findViewById(R.id.btn_typhoon_select);
		assertTrue(AppRun.until(() -> "威马逊".equals(select.getText().toString())
				&& map.getPolylines().size() >= 7, 30000));
		return activity;
	}

	/**
	 * Typhoon mode lists this year's typhoons, draws the first one's observed path (a marker per
	 * point, a line between each two, wind circles at the last point), its forecast and the two
	 * warning lines, and shows the latest point's time.
	 */
	@Test
	public void typhoonModeListsTyphoonsAndDrawsThePath() throws Exception {
		ActivityMapWeather activity = openTyphoonMode();
		AMap map = map(activity);
		Button select = (Button) activity.findViewById(R.id.btn_typhoon_select);

		// observed path: a marker per point, joined by red lines; circles at the latest point only
		for (String[] p : new String[][] { { "12.1", "135.2" }, { "13.0", "131.4" }, { "14.6", "127.0" } }) {
			assertNotNull(markerAt(map, Double.parseDouble(p[0]), Double.parseDouble(p[1])));
		}
		int red = 0;
		for (Polyline l : map.getPolylines()) {
			if (l.getColor() == 0xffff0000 && !l.isDottedLine()) {
				red++;
			}
		}
		assertEquals(2, red);
		assertEquals(2, map.getCircles().size());
		assertEquals(new LatLng(14.6, 127.0), map.getCircles().get(0).getCenter());
		// forecast: a dashed line to the next point; warning lines: two segments each
		assertEquals(1 + 2 * 2, map.getPolylines().size() - red);
		assertEquals("时间：07月17日 14时", ((TextView) activity.findViewById(R.id.text_time)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_map_bottom_typhoon).getVisibility());

		// the typhoon list, as the user opens it
		select.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.mylistviw);
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("1409 威马逊", ((TextView) first.findViewById(R.id.text_string)).getText().toString());
	}

	/** The warning bill of the shown typhoon opens as a web page. */
	@Test
	public void typhoonWarnBillOpensItsPage() throws Exception {
		AppRun.server().put("gz_typho_warn_bill#1409", "{\"warn_bill\":\"http://127.0.0.1:8787/files/bill1409.html\"}");
		ActivityMapWeather activity = openTyphoonMode();
		activity.findViewById(R.id.btn_warn).performClick();
		assertTrue(AppRun.until(() -> shadowOf(activity).peekNextStartedActivity() != null, 30000));
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityCommonWebView.class.getName(), page.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8787/files/bill1409.html", page.getStringExtra("url"));
	}

	/** Measuring draws a line from the device to the typhoon's centre, labelled with the distance. */
	@Test
	public void typhoonDistanceFromTheDevice() throws Exception {
		ActivityMapWeather activity = openTyphoonMode();
		AMap map = map(activity);
		activity.findViewById(R.id.btn_distance).performClick();
		Marker label = null;
		for (Marker m : map.getMapScreenMarkers()) {
			if ("您距离威马逊台风中心".equals(m.getTitle())) {
				label = m;
			}
		}
		assertNotNull(label);
		assertTrue(label.isInfoWindowShown());
		assertTrue(label.getSnippet().matches("1[0-9]{3}公里"));
		Polyline line = map.getPolylines().get(map.getPolylines().size() - 1);
		assertEquals(new LatLng(26.08, 119.30), line.getPoints().get(0));
		assertEquals(new LatLng(14.6, 127.0), line.getPoints().get(1));
	}

	/**
	 * The map row's small map looks at the device's location and a tap on it opens out mode, which
	 * marks the location, looks up its address and shows the weather the server has for it; a tap
	 * on the map moves the mark there.
	 */
	@Test
	public void outModeMarksTheLocationAndFollowsATap() throws Exception {
		AppRun.server().put("gz_weather_of_location", "{\"wt_list\":[{\"short_time\":\"10:00\",\"humidity\":\"70\","
				+ "\"wt_ico\":\"01\",\"temp\":\"22\",\"date\":\"7月14日\",\"wt\":\"多云\",\"week\":\"周一\"}]}");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		AMap small = ((MapView) mapRow(host).findViewById(R.id.map)).getMap();
		assertEquals(new LatLng(26.08, 119.30), small.getCameraPosition().target);
		small.clickMap(new LatLng(26.1, 119.4));
		Intent out = shadowOf(host).getNextStartedActivity();
		assertEquals("OUT_WEATHER", out.getStringExtra("EXTRA_SHOW_TYPE"));

		ActivityMapWeather activity = AppRun.start(out);
		AMap map = map(activity);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_map_top_out).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.layout_map_top_typhoon).getVisibility());
		assertEquals(1, map.getMapScreenMarkers().size());
		assertEquals(new LatLng(26.08, 119.30), map.getMapScreenMarkers().get(0).getPosition());
		GridView cards = (GridView) activity.findViewById(R.id.grid_view);
		assertTrue(AppRun.until(() -> {
			View card = cards.getAdapter().getView(0, null, cards);
			return "福建省福州鼓楼".equals(((TextView) card.findViewById(R.id.text_city)).getText().toString())
					&& card.findViewById(R.id.layout_card_content).getVisibility() == View.VISIBLE;
		}, 5000));

		map.clickMap(new LatLng(26.5, 119.6));
		AppRun.idle(200);
		assertEquals(1, map.getMapScreenMarkers().size());
		assertEquals(new LatLng(26.5, 119.6), map.getMapScreenMarkers().get(0).getPosition());
	}

	/** A route search whose places can't be found says so and leaves the map as it was. */
	@Test
	public void outModeRouteNotFound() throws Exception {
		ActivityMapWeather activity = AppRun.start(fromMapRow(R.id.btn_maps));
		((EditText) activity.findViewById(R.id.et_start)).setText("三坊七巷");
		((EditText) activity.findViewById(R.id.et_end)).setText("鼓山");
		activity.findViewById(R.id.btn_search).performClick();
		AppRun.idle(200);
		assertEquals("未找到路线", ShadowToast.getTextOfLatestToast());
		assertEquals(1, map(activity).getMapScreenMarkers().size());
	}

	/** A spot's week forecast: seven days from Monday, highs from high up, today clear then cloudy. */
	private static String week(int high) {
		StringBuilder week = new StringBuilder("{\"tour_weekwt_list\":[");
		String[] days = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
		for (int i = 0; i < days.length; i++) {
			week.append(i > 0 ? "," : "").append("{\"gdt\":\"7月").append(14 + i).append("日\",\"week\":\"")
					.append(days[i]).append("\",\"higt\":\"").append(high + i).append("\",\"lowt\":\"").append(high - 8 + i)
					.append("\",\"wt_day\":\"晴\",\"wt_day_ico\":\"00\",\"wt_night\":\"多云\",\"wt_night_ico\":\"01\","
							+ "\"wind_dir_day\":\"东风\",\"wind_dir_night\":\"东风\",\"wind_speed_day\":\"2级\","
							+ "\"wind_speed_night\":\"2级\",\"wt\":\"")
					.append(i == 0 ? "晴转多云" : "多云").append("\"}");
		}
		return week.append("]}").toString();
	}

	private static final String HOT_LIST = "{\"hot_tour_list\":["
			+ "{\"city_name\":\"武夷山\",\"city_id\":\"3501\",\"city_url\":\"tour/3501.png\",\"stationlon\":\"118.03\",\"stationlat\":\"27.72\"},"
			+ "{\"city_name\":\"鼓浪屿\",\"city_id\":\"3502\",\"city_url\":\"tour/3502.png\",\"stationlon\":\"118.07\",\"stationlat\":\"24.45\"}]}";

	/**
	 * Travel mode puts a marker on each hot scenic spot; tapping one opens its weather, which shows
	 * the spot's week forecast.
	 */
	@Test
	public void travelModeShowsASpotsWeather() throws Exception {
		AppRun.server().put("gz_tour_hotcity_list", HOT_LIST);
		AppRun.server().put("gz_tour_weekwt#3501", week(30));

		ActivityMapWeather activity = AppRun.start(fromMapRow(R.id.btn_travel));
		AMap map = map(activity);
		assertTrue(AppRun.until(() -> map.getMapScreenMarkers().size() == 2, 30000));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_map_top_travel).getVisibility());

		map.clickMarker(markerAt(map, 27.72, 118.03));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(TravelDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3501", detail.getStringExtra("cityId"));

		TravelDetailActivity spot = AppRun.start(detail);
		TextView temp = (TextView) spot.findViewById(R.id.temp_tv);
		assertTrue(AppRun.until(() -> temp.getText().length() > 0, 30000));
		assertEquals("武夷山", ((TextView) spot.findViewById(R.id.area_tv)).getText().toString());
		assertEquals("30~22℃", temp.getText().toString());
		assertEquals("晴转多云", ((TextView) spot.findViewById(R.id.weather_tv)).getText().toString());
		assertEquals("周二", ((TextView) spot.findViewById(R.id.tv_week)).getText().toString());
	}

	/** A spot whose forecast holds fewer days than a week shows today and lists the days it has. */
	@Test
	public void travelSpotWithAShortForecast() throws Exception {
		AppRun.server().put("gz_tour_weekwt#3501", week(30).replaceFirst(",\\{\"gdt\":\"7月17日.*]", "]"));
		TravelDetailActivity spot = AppRun.start(new Intent(RuntimeEnvironment.getApplication(),
				TravelDetailActivity.class).putExtra("cityId", "3501").putExtra("cityName", "武夷山"));
		TextView temp = (TextView) spot.findViewById(R.id.temp_tv);
		assertTrue(AppRun.until(() -> temp.getText().length() > 0, 30000));
		assertEquals("30~22℃", temp.getText().toString());
		assertEquals(2, ((ListView) spot.findViewById(R.id.weekweather)).getAdapter().getCount());
	}

	/**
	 * A spot's weather screen re-created (the device turned) shows the spot's weather again, and
	 * its second page the spot's text.
	 */
	@Test
	public void travelSpotWeatherAfterATurn() throws Exception {
		AppRun.server().put("gz_tour_weekwt#3501", week(30));
		AppRun.server().put("gz_tourwt", "{\"tourwt\":{\"id\":\"3501\",\"nm\":\"武夷山\",\"des\":\"碧水丹山\",\"img\":\"/3501.jpg\"}}");
		ActivityController<TravelDetailActivity> spot = Robolectric.buildActivity(TravelDetailActivity.class,
				new Intent().putExtra("cityId", "3501").putExtra("cityName", "武夷山")).setup();
		assertTrue(AppRun.until(() -> temp(spot.get()).length() > 0, 30000));
		spot.recreate();
		assertTrue(AppRun.until(() -> "30~22℃".equals(temp(spot.get())), 30000));
		assertEquals("武夷山", ((TextView) spot.get().findViewById(R.id.area_tv)).getText().toString());
		AppRun.idle(1000);
		((ViewPager) spot.get().findViewById(R.id.pager)).setCurrentItem(1);
		assertEquals("碧水丹山", ((TextView) spot.get().findViewById(R.id.travel_pagetwo_text)).getText().toString());
	}

	private static String temp(TravelDetailActivity spot) {
		return ((TextView) spot.findViewById(R.id.temp_tv)).getText().toString();
	}

	/**
	 * From travel mode's spot list a spot is picked from its province or found by its pinyin; each
	 * pick opens the spot's weather and joins the favourites, which show each spot's city and
	 * today's temperatures.
	 */
	@Test
	public void travelModeSpotsPickedJoinTheFavourites() throws Exception {
		AppRun.server().put("gz_tour_hotcity_list", HOT_LIST);
		AppRun.server().put("gz_tour_weekwt#3501", week(30));
		AppRun.server().put("gz_tour_weekwt#3502", week(33));
		ActivityMapWeather activity = AppRun.start(fromMapRow(R.id.btn_travel));

		activity.findViewById(R.id.btn_list).performClick();
		Intent listIntent = shadowOf(activity).getNextStartedActivity();
		ActivityScenicSpotsList list = AppRun.start(listIntent);
		ExpandableListView all = (ExpandableListView) list.findViewById(R.id.list_all);
		all.expandGroup(0);
		all.performItemClick(null, 1, 1);
		assertEquals("3501", shadowOf(list).getNextStartedActivity().getStringExtra("cityId"));
		assertTrue(list.isFinishing());

		list = AppRun.start(listIntent);
		((EditText) list.findViewById(R.id.edit_text)).setText("gly");
		ListView found = (ListView) list.findViewById(R.id.list_search);
		assertEquals(View.VISIBLE, found.getVisibility());
		assertEquals(1, found.getAdapter().getCount());
		found.performItemClick(null, 0, 0);
		assertEquals("鼓浪屿", shadowOf(list).getNextStartedActivity().getStringExtra("cityName"));

		activity.findViewById(R.id.btn_favorite).performClick();
		ActivityScenicSpotsFavorite favourites = AppRun.start(shadowOf(activity).getNextStartedActivity());
		GridView grid = (GridView) favourites.findViewById(R.id.gv_scenic_spots_favorite);
		assertTrue(AppRun.until(() -> grid.getAdapter().getCount() == 2, 30000));
		Map<String, String> shown = new HashMap<String, String>();
		for (int i = 0; i < 2; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			shown.put(((TextView) cell.findViewById(R.id.tv_scenic_spots_name)).getText().toString(),
					((TextView) cell.findViewById(R.id.tv_city)).getText() + " "
							+ ((TextView) cell.findViewById(R.id.tv_temp)).getText());
		}
		assertEquals("南平 30~22℃", shown.get("武夷山"));
		assertEquals("厦门 33~25℃", shown.get("鼓浪屿"));
	}
}
