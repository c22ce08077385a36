package com.solmevex.ztq.view.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.local.PackLocalCityChoiced;
import com.solmevex.lib_ztq_v3.model.local.PackLocalLiveIndex;
import com.solmevex.lib_ztq_v3.model.net.main.PackTodayUp;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.air_quality.ActivityAirQualityDetail;
import com.solmevex.ztq.view.activity.loading.ActivityLoading;
import com.solmevex.ztq.view.activity.set.ActivityPush;
import com.solmevex.ztq.view.activity.week.ActivityWeekWeather;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The v3 main screen, reached from the launcher by a user in 福州 who chose 福州 (1301) earlier;
 * the server stand-in answers from src/test/resources/store.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

	private ActivityMain main;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.v3ChosenCity("1301");
		LocationManagerProxy.setLocation("26.08,119.30,福建省,福州市,鼓楼区");
		// main screens of earlier tests are gone, as on a device: their parts hear no later results
		((List<?>) ReflectionHelpers.getField(ActivityMain.getLifeCycleInformer(), "mListReceiver")).clear();
		main = launch();
		AppRun.idle(6000);
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
		LocationManagerProxy.setLocation(null);
	}

	/** The v3 launcher, followed to the screen it opens. */
	private static ActivityMain launch() throws Exception {
		Activity loading = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ActivityLoading.class));
		Intent next = AppRun.nextStarted(loading);
		if (next == null) {
			throw new AssertionError("the launcher opened nothing");
		}
		return AppRun.start(next);
	}

	/** The texts a user sees scrolling down the main screen's rows. */
	private List<String> rowTexts() throws InterruptedException {
		ListView list = (ListView) main.findViewById(R.id.list_main);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			list.setSelection(i);
			AppRun.idle(100);
			texts(list.getChildAt(0), out);
		}
		list.setSelection(0);
		return out;
	}

	private static List<String> texts(View v, List<String> out) {
		if (v != null && v.getVisibility() == View.VISIBLE) {
			if (v instanceof TextView) {
				out.add(((TextView) v).getText().toString());
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					texts(((ViewGroup) v).getChildAt(i), out);
				}
			}
		}
		return out;
	}

	/** A horizontal swipe across the screen, as a finger gives it. */
	private void swipe(float fromX, float toX) throws InterruptedException {
		View root = main.getSlidingMenu();
		long t = SystemClock.uptimeMillis();
		float y = root.getHeight() / 2f;
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 4; i++) {
			float x = fromX + (toX - fromX) * i / 4;
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
		AppRun.idle(500);
	}

	private Activity opened() throws Exception {
		Intent next = shadowOf(main).getNextStartedActivity();
		return AppRun.start(next);
	}

	@Test
	public void launcherShowsChosenCityWeatherForecastLiveAndAir() throws Exception {
		List<String> shown = rowTexts();
		// current weather
		assertTrue(shown.toString(), shown.contains("多云\n\r26/18℃"));
		assertTrue(shown.contains("多云，早晚凉，出门添件外套"));
		// three days
		assertTrue(shown.contains("12/15 星期二"));
		assertTrue(shown.contains("21/15°C"));
		// live observations
		assertTrue(shown.contains("23"));
		assertTrue(shown.contains(".5℃"));
		assertTrue(shown.contains("相对湿度65%"));
		assertTrue(shown.contains("06:35日出"));
		// air quality
		assertTrue(shown.contains("42"));
		assertTrue(shown.contains("空气很好，可以外出活动"));
	}

	@Test
	public void swipesOpenTheLeftAndRightMenus() throws Exception {
		SlidingMenu menu = main.getSlidingMenu();
		int width = menu.getWidth();
		swipe(width * 0.2f, width * 0.8f);
		assertTrue(menu.isMenuShowing());
		assertEquals(View.VISIBLE, menu.getMenu().getVisibility());
		List<String> left = texts(menu.getMenu(), new ArrayList<String>());
		assertTrue(left.toString(), left.contains("福州"));
		assertTrue(left.contains("26/18℃"));

		// the back key shuts the open menu, not the screen
		main.onBackPressed();
		AppRun.idle(500);
		assertFalse(menu.isMenuShowing());
		assertFalse(main.isFinishing());

		swipe(width * 0.8f, width * 0.2f);
		assertTrue(menu.isSecondaryMenuShowing());
		assertEquals(View.VISIBLE, menu.getSecondaryMenu().getVisibility());
		assertEquals("登录", ((TextView) main.findViewById(R.id.login_button)).getText().toString());
	}

	@Test
	public void rightMenuSettingsRowOpensItsScreen() throws Exception {
		int width = main.getSlidingMenu().getWidth();
		swipe(width * 0.8f, width * 0.2f);
		ListView settings = (ListView) main.findViewById(R.id.listview);
		AppRun.clickRow(settings, R.id.item_name, "推送设置");
		Intent next = AppRun.nextStarted(main);
		assertEquals(ActivityPush.class.getName(), next.getComponent().getClassName());
		assertEquals("推送设置", next.getStringExtra("title"));
		assertFalse(AppRun.start(next).isFinishing());
	}

	@Test
	public void trendButtonOpensWeekWeatherWithBothForecasts() throws Exception {
		ListView list = (ListView) main.findViewById(R.id.list_main);
		list.setSelection(1);
		AppRun.idle(100);
		main.findViewById(R.id.button_trend).performClick();
		Activity week = opened();
		assertTrue(week instanceof ActivityWeekWeather);
		AppRun.idle(3000);
		List<String> shown = texts(week.findViewById(R.id.layout_fragment), new ArrayList<String>());
		assertTrue(shown.toString(), shown.contains("东风2级"));
		assertTrue(shown.contains("06:35"));

		week.findViewById(R.id.btn_24weather).performClick();
		shown = texts(week.findViewById(R.id.layout_fragment), new ArrayList<String>());
		assertTrue(shown.toString(), shown.contains("今天天气：多云26/18°C"));
	}

	@Test
	public void cityPacksAreRequestedAgainAndTheScreenRefreshes() throws Exception {
		AppRun.server().put("gz_realwt_index#1301", "{\"key\":\"\",\"realwt\":{\"ct\":\"19.0\",\"visibility\":\"5000\","
				+ "\"city_name\":\"福州\",\"humidity\":\"80\",\"sunrise_time\":\"06:35\",\"sunset_time\":\"17:20\","
				+ "\"upt\":0,\"sys_time\":0}}");
		AppRun.server().put("gz_tridwt_index#1301", "{\"city_name\":\"福州\",\"key\":\"\",\"tridwt_list\":["
				+ "{\"gdt\":\"20261214\",\"higt\":\"20\",\"wt_ico\":\"07\",\"wt\":\"中雨\",\"lowt\":\"14\",\"week\":\"星期一\"}]}");
		AppRun.v3IntervalsPass();
		AppRun.idle(3000);
		List<String> shown = rowTexts();
		assertTrue(shown.toString(), shown.contains("相对湿度80%"));
		assertTrue(shown.contains("20/14°C"));
	}

	/** Back from the index manager with one index left chosen, the index grid holds and shows that one. */
	@Test
	public void indexGridShowsTheIndexLeftInTheManager() throws Exception {
		ListView list = (ListView) main.findViewById(R.id.list_main);
		list.setSelection(8);
		AppRun.idle(100);
		main.findViewById(R.id.more_button).performClick();
		Intent manage = shadowOf(main).getNextStartedActivity();
		PackLocalLiveIndex chosen = new PackLocalLiveIndex();
		chosen.list.add("1");
		PcsDataManager.getInstance().saveLocalData("PackLocalLiveIndex#1301", chosen);
		shadowOf(main).receiveResult(manage, Activity.RESULT_CANCELED, null);
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		// the grid takes the new count when told of the change, not at its next layout
		assertEquals(1, grid.getCount());
		AppRun.idle(100);
		assertEquals(1, grid.getChildCount());
	}

	/** A city picked in the left menu stays shown when the minute's location check finds the device still in 福州. */
	@Test
	public void cityPickedInTheLeftMenuStaysAfterTheLocationCheck() throws Exception {
		PackLocalCityChoiced choiced = (PackLocalCityChoiced) PcsDataManager.getInstance().getLocalPack(PackLocalCityChoiced.NAME);
		choiced.listId.add("1302");
		PcsDataManager.getInstance().saveLocalData(PackLocalCityChoiced.NAME, choiced);
		AppRun.server().put("gz_todaywt_index#1302", "{\"todaywt\":{\"wt\":\"晴\",\"wt_ico\":\"00\",\"higt\":\"28\","
				+ "\"lowt\":\"20\",\"city_name\":\"厦门\",\"sys_time\":0}}");
		PackTodayUp today = new PackTodayUp();
		today.county_id = "1302";
		AppRun.fetch(today);
		int width = main.getSlidingMenu().getWidth();
		swipe(width * 0.2f, width * 0.8f);
		AppRun.clickRow((ListView) main.findViewById(R.id.list_view), R.id.text_city, "厦门");
		assertEquals("1302", CityDB.getInstance().getCurrShowCity().id);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("1302", CityDB.getInstance().getCurrShowCity().id);
	}

	@Test
	public void airQualityButtonOpensTheCityDetail() throws Exception {
		ListView list = (ListView) main.findViewById(R.id.list_main);
		list.setSelection(4);
		AppRun.idle(100);
		main.findViewById(R.id.btn_air_quality_detail).performClick();
		Activity air = opened();
		assertTrue(air instanceof ActivityAirQualityDetail);
		AppRun.idle(3000);
		assertEquals("42", ((TextView) air.findViewById(R.id.text_aqi)).getText().toString());
		assertEquals(4, ((ListView) air.findViewById(R.id.list_station)).getCount());
	}

	/** Share weather while the server can't be reached: the wait closes and the network error is told. */
	@Test
	public void shareWithoutServerTellsNetError() throws Exception {
		ListView list = (ListView) main.findViewById(R.id.list_main);
		list.setSelection(1);
		AppRun.idle(100);
		AppRun.stopServer();
		main.findViewById(R.id.main_share).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(AppRun.until(() -> ShadowToast.getLatestToast() != null, 5000));
		assertEquals(main.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
