package com.solmevex.ztq.view.appwidget;

import android.app.Application;
import android.content.Intent;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.MyApplication;
import com.solmevex.ztq.appwidget.WidgetManagerShadow;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.DataSleepController;
import com.solmevex.ztq.control.tool.ToolAutoDownloadCity;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.service.TimeTickService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetManagerShadow.class)
public class WeatherWidgetTest {

	private static final String CITY = "1302";

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.freshDevice();
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	private static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	/**
	 * Once a city is chosen, its 3-day reply from the server reaches RefleshWidget, which redraws
	 * the widgets with the city's weather, live temperature and first warning.
	 */
	@Test
	public void cityRepliesRedrawTheWidget() throws Exception {
		AppRun.server().put("gz_tridwt_index#" + CITY, "{\"city_name\":\"厦门\",\"key\":\"" + CITY
				+ "\",\"tridwt_list\":["
				+ "{\"gdt\":\"1\",\"higt\":\"29\",\"lowt\":\"21\",\"wt\":\"晴\",\"wt_ico\":\"00\",\"week\":\"一\"},"
				+ "{\"gdt\":\"2\",\"higt\":\"30\",\"lowt\":\"22\",\"wt\":\"多云\",\"wt_ico\":\"01\",\"week\":\"二\"},"
				+ "{\"gdt\":\"3\",\"higt\":\"31\",\"lowt\":\"23\",\"wt\":\"阵雨\",\"wt_ico\":\"03\",\"week\":\"三\"}]}");
		AppRun.server().put("gz_realwt_index#" + CITY, "{\"key\":\"" + CITY + "\",\"realwt\":{\"ct\":\"27\","
				+ "\"visibility\":\"10\",\"city_name\":\"厦门\",\"humidity\":\"70\",\"sunrise_time\":\"06:00\","
				+ "\"sunset_time\":\"18:30\",\"upt\":0,\"sys_time\":0}}");
		AppRun.server().put("gz_warn_index#" + CITY,
				"{\"warn_list\":[{\"warn_id\":\"w1\",\"title\":\"厦门市暴雨黄色预警\"}]}");
		Application app = RuntimeEnvironment.getApplication();
		AppRun.idle(MyApplication.INIT_DELAY_MS + 100);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(WeatherWidget_4x2.class, R.layout.widget_provider_4x2);

		// the city is chosen as the city screens choose it
		CityDB.getInstance().setCurrShowCity(CITY, PackAttrCityMain.CityType.CHOICED);
		ToolAutoDownloadCity.getInstance().setDefaultCity(CITY);
		AppRun.until(() -> "厦门".equals(text(widgets.getViewFor(id), R.id.home_cityname)), 10000);
		View widget = widgets.getViewFor(id);
		assertEquals("厦门", text(widget, R.id.home_cityname));
		assertEquals("多云", text(widget, R.id.text_weather));
		assertEquals("30°C/22°C", text(widget, R.id.tv_high_low_temp));
		assertEquals("27°C", text(widget, R.id.temperture));
		assertEquals("厦门市暴雨黄色预警", text(widget, R.id.home_warn));
	}

	/**
	 * A widget starts the minute service; each minute's tick redraws the widgets, but not while
	 * the screen is off.
	 */
	@Test
	public void minuteTickRedrawsUnlessAsleep() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppRun.idle(MyApplication.INIT_DELAY_MS + 100);
		CityDB.getInstance().setCurrShowCity(CITY, PackAttrCityMain.CityType.CHOICED);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(WeatherWidget_5x2.class, R.layout.widget_provider_5x2);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(TimeTickService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(TimeTickService.class, started).create().startCommand(0, 1);
		TextView warn = (TextView) widgets.getViewFor(id).findViewById(R.id.home_warn);

		warn.setText("");
		DataSleepController.getInstance().setSleep(true);
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		AppRun.idle(100);
		assertEquals("", warn.getText().toString());

		DataSleepController.getInstance().setSleep(false);
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		AppRun.idle(100);
		assertEquals("暂无预警", warn.getText().toString());
	}
}
