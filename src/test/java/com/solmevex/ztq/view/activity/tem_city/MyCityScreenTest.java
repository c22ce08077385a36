package com.solmevex.ztq.view.activity.tem_city;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.lib_ztq_v3.model.net.main.PackWeekWeatherDown.WeekDay;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.CityDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCityScreenTest {

	private static final String SCREEN = "com.solmevex.ztq.view.activity.tem_city.ActivityMyCity";
	private static final String LIST = "gz_comment_list#1_1301__1";
	private static final String ROW = "{\"nick_name\":\"阿明\",\"head_url\":\"\",\"content\":\"今天真热\",\"time\":\"08:00\"}";

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.v3App();
		CityDB.getInstance().setCurrShowCity("1301", PackAttrCityMain.CityType.CHOICED);
		AppRun.server().put(LIST, "{\"comments\":[" + ROW + "]}");
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	private static WeekDay day(String week, String dayWeather, String nightWeather, String high, String low) {
		WeekDay day = new WeekDay();
		day.week = week;
		day.wd_daytime = dayWeather;
		day.wd_night = nightWeather;
		day.higt = high;
		day.lowt = low;
		return day;
	}

	private static Activity open() throws Exception {
		ArrayList<WeekDay> week = new ArrayList<WeekDay>();
		week.add(day("星期日", "多云", "晴", "24", "17"));
		week.add(day("星期一", "晴", "晴", "26", "18"));
		week.add(day("星期二", "小雨", "阴", "21", "15"));
		Intent intent = AppRun.screen(SCREEN).putExtra("list", week);
		return AppRun.start(intent);
	}

	/** The live weather and the city's comments come from the server; the week list gives the cards. */
	@Test
	public void showsWeatherAndComments() throws Exception {
		Activity city = open();
		TextView tem = (TextView) city.findViewById(R.id.tv_tem);
		assertTrue(AppRun.until(() -> "23.5℃".equals(tem.getText().toString()), 5000));
		assertEquals("65% :", ((TextView) city.findViewById(R.id.tv_humidity)).getText().toString());
		assertEquals(": 暂无", ((TextView) city.findViewById(R.id.tv_qiya)).getText().toString());
		assertEquals("26℃", ((TextView) city.findViewById(R.id.tv_tem_hig_low)).getText().toString());
		// all rows but the last become cards; day and night differ, so they are joined with 转
		RecyclerView cards = (RecyclerView) city.findViewById(R.id.recyclerview);
		assertEquals(2, cards.getAdapter().getItemCount());
		RecyclerView.ViewHolder first = cards.getAdapter().createViewHolder(cards, 0);
		cards.getAdapter().bindViewHolder(first, 0);
		assertEquals("多云转晴", ((TextView) first.itemView.findViewById(R.id.text_weather)).getText().toString());
		ListView comments = (ListView) city.findViewById(R.id.lv_price_city);
		assertTrue(AppRun.until(() -> comments.getAdapter().getCount() == 1, 5000));
		assertEquals("今天真热", ((TextView) comments.getAdapter().getView(0, null, comments)
				.findViewById(R.id.text_comment)).getText().toString());
	}

	/** A signed-in user's comment reaches the server and the list is read again from page 1. */
	@Test
	public void signedInCommentIsSentAndListReloads() throws Exception {
		AppRun.signIn("u1", "小林");
		AppRun.server().put("gz_comment_publish#1_1301_", "{\"result\":\"1\",\"message\":\"\"}");
		Activity city = open();
		ListView comments = (ListView) city.findViewById(R.id.lv_price_city);
		assertTrue(AppRun.until(() -> comments.getAdapter().getCount() == 1, 5000));
		AppRun.server().put(LIST, "{\"comments\":[" + ROW.replace("今天真热", "好天气") + "," + ROW + "]}");
		((EditText) city.findViewById(R.id.et_price_chat_city)).setText("好天气");
		city.findViewById(R.id.bt_price_chat_city).performClick();
		assertTrue(AppRun.until(() -> comments.getAdapter().getCount() == 2, 5000));
		assertTrue(AppRun.kept("gz_comment_publish").body, AppRun.kept("gz_comment_publish").body
				.contains("\"content\":\"好天气\"") && AppRun.kept("gz_comment_publish").body.contains("\"user_id\":\"u1\""));
		assertEquals("", ((EditText) city.findViewById(R.id.et_price_chat_city)).getText().toString());
	}

	/** Sending while not signed in opens the login screen and sends nothing. */
	@Test
	public void guestSendOpensLogin() throws Exception {
		Activity city = open();
		((EditText) city.findViewById(R.id.et_price_chat_city)).setText("好天气");
		city.findViewById(R.id.bt_price_chat_city).performClick();
		Intent next = AppRun.nextStarted(city);
		assertEquals("com.solmevex.ztq.view.activity.set.login.ActivityLogin", next.getComponent().getClassName());
		assertEquals(null, AppRun.kept("gz_comment_publish"));
	}
}
