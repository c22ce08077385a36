package com.solmevex.ztq.view.activity.rainsearch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.stubserver.StubServer;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RainSearchScreensTest {

	private static final String PKG = "com.solmevex.ztq.view.activity.rainsearch.";

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.v3App();
		CityDB.getInstance().setCurrShowCity("1301", PackAttrCityMain.CityType.CHOICED);
		AppRun.server().put("gz_wr_rank#1", "{\"time\":\"08-20时\",\"wt_rank_list\":[{\"name\":\"福州\",\"wt_rank\":\"36.5\",\"num\":\"1\"}]}");
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	/** The text of a view the shown fragments hold, or null while there is none. */
	private static String text(Activity activity, int id) {
		TextView view = (TextView) activity.findViewById(id);
		return view == null ? null : view.getText().toString();
	}

	/** The search opens on the ranking of the server's highest temperatures. */
	@Test
	public void opensOnServerRanking() throws Exception {
		Activity search = AppRun.start(AppRun.screen(PKG + "ActivityWindRainSearch"));
		ListView list = (ListView) search.findViewById(R.id.rank_listview);
		assertTrue(AppRun.until(() -> list.getCount() == 1, 5000));
		assertEquals("统计时段：08-20时", ((TextView) search.findViewById(R.id.rank_time)).getText().toString());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("36.5", ((TextView) row.findViewById(R.id.item_temp)).getText().toString());
	}

	/** A guest's rain tab asks to sign in, with the server's tips; the button opens the login screen. */
	@Test
	public void guestRainTabAsksToSignIn() throws Exception {
		AppRun.server().put("gz_wr_rain#1301", "{\"is_auth\":\"0\",\"login_tip\":\"登录后可查询\",\"des_tip\":\"说明\",\"ctime\":\"10:00\"}");
		Activity search = AppRun.start(AppRun.screen(PKG + "ActivityWindRainSearch"));
		search.findViewById(R.id.fra_rain).performClick();
		assertTrue(AppRun.until(() -> "登录后可查询".equals(text(search, R.id.login_content_des)), 5000));
		assertEquals(View.VISIBLE, search.findViewById(R.id.layout_need_jurisdiction).getVisibility());
		search.findViewById(R.id.login_logbtn).performClick();
		assertEquals("com.solmevex.ztq.view.activity.set.login.ActivityLogin",
				shadowOf(search).getNextStartedActivity().getComponent().getClassName());
	}

	/** A subscriber's rain tab shows the rain and the trend panel; the province ranking's "more" lists the server's stations. */
	@Test
	public void subscriberSeesRainAndMoreRanking() throws Exception {
		StubServer server = AppRun.server();
		server.put("gz_wr_rain#u11301", "{\"is_auth\":\"1\",\"r_days\":\"3\",\"is_rain\":\"1\",\"near_r_time\":\"昨天\"}");
		server.put("gz_wr_six_tend#11301", "{\"wr_list\":[{\"num\":\"1.5\",\"time\":\"1日\"}]}");
		server.put("gz_wr_pro_rank#11316", "{\"time\":\"6月1日\",\"rank_list\":[{\"num\":\"1\",\"city_name\":\"闽侯\",\"val\":\"40\"}]}");
		server.put("gz_wr_pro_rank#113150", "{\"time\":\"6月1日\",\"rank_list\":[{\"num\":\"1\",\"city_name\":\"闽侯\",\"val\":\"40\"},"
				+ "{\"num\":\"2\",\"city_name\":\"福州\",\"val\":\"31\"}]}");
		Intent intent = AppRun.screen(PKG + "ActivityWindRainSearch");
		AppRun.signIn("u1", "小林");
		Activity search = AppRun.start(intent);
		search.findViewById(R.id.fra_rain).performClick();
		assertTrue(AppRun.until(() -> "3".equals(text(search, R.id.rain_count_day)), 5000));
		assertEquals(View.VISIBLE, search.findViewById(R.id.fra_buttom).getVisibility());

		AppRun.idle(300);
		search.findViewById(R.id.radio_right).performClick();
		TextView time = (TextView) search.findViewById(R.id.buttom_time_text);
		assertTrue(AppRun.until(() -> "统计时间：6月1日".equals(time.getText().toString()), 5000));
		search.findViewById(R.id.more_button).performClick();
		Intent more = shadowOf(search).getNextStartedActivity();
		assertEquals("统计时间：6月1日", more.getStringExtra("time"));

		Activity moreScreen = AppRun.start(more);
		ListView list = (ListView) moreScreen.findViewById(R.id.xListView);
		// two stations, with the list's header and footer
		assertTrue(AppRun.until(() -> list.getCount() == 4, 5000));
		assertEquals("福建地区雨量排行", ((TextView) moreScreen.findViewById(R.id.rank_listview_title)).getText().toString());
	}
}
