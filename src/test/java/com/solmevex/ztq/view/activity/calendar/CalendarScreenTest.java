package com.solmevex.ztq.view.activity.calendar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.calendar.ChineseDateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarScreenTest {

	private static final String SCREEN = "com.solmevex.ztq.view.activity.calendar.ActivityCalendarSecond";

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.v3App();
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	private static TextView cellOf(GridView grid, Calendar day, int id) {
		for (int i = 0; i < grid.getCount(); i++) {
			Calendar c = (Calendar) grid.getItemAtPosition(i);
			if (c.get(Calendar.YEAR) == day.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
				return (TextView) grid.getAdapter().getView(i, null, grid).findViewById(id);
			}
		}
		return null;
	}

	/** The month opens on today with its almanac; the server's holidays are marked on the grid. */
	@Test
	public void monthShowsAlmanacAndServerHolidays() throws Exception {
		Calendar today = Calendar.getInstance();
		String date = new SimpleDateFormat("yyyy-MM-dd").format(today.getTime());
		AppRun.server().put("gz_cal_holiday_info", "{\"holiday_list\":[{\"datetime\":\"" + date + "\"}],\"work_list\":[]}");
		Intent intent = AppRun.screen(SCREEN);
		Activity calendar = AppRun.start(intent);

		assertEquals(String.valueOf(today.get(Calendar.YEAR)), ((TextView) calendar.findViewById(R.id.tv_year)).getText().toString());
		ChineseDateUtil almanac = new ChineseDateUtil(today);
		assertEquals(almanac.getDayYi(), ((TextView) calendar.findViewById(R.id.should)).getText().toString());
		assertEquals(almanac.getChinaYearString() + almanac.getChinaMonthString() + almanac.getChinaDayString(),
				((TextView) calendar.findViewById(R.id.rular_date)).getText().toString());

		GridView grid = (GridView) calendar.findViewById(R.id.grid_calendar);
		assertTrue(AppRun.until(() -> "休".equals(cellOf(grid, today, R.id.text_mark).getText().toString()), 5000));
	}

	/** A memo added for today is listed under the day and kept for the next opening of the screen. */
	@Test
	public void memoForTodayIsListedAndKept() throws Exception {
		Intent intent = AppRun.screen(SCREEN);
		Activity calendar = AppRun.start(intent);
		calendar.findViewById(R.id.btn_add_event).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.myEditText)).setText("带伞");
		popup.findViewById(R.id.save_btn).performClick();
		ListView list = (ListView) calendar.findViewById(R.id.scheduleListView);
		assertEquals(1, list.getAdapter().getCount());

		Activity again = AppRun.start(intent);
		ListView list2 = (ListView) again.findViewById(R.id.scheduleListView);
		assertEquals(1, list2.getAdapter().getCount());
		assertEquals("带伞", ((TextView) list2.getAdapter().getView(0, null, list2).findViewById(R.id.item_name)).getText().toString());
	}

	/** After another month is picked, a memo is stored on the day its popup's title shows. */
	@Test
	public void memoAfterPickingMonthIsOnTitleDay() throws Exception {
		Activity calendar = AppRun.start(AppRun.screen(SCREEN));
		calendar.findViewById(R.id.tv_month).performClick();
		ListView months = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
		months.getAdapter().getView((Calendar.getInstance().get(Calendar.MONTH) + 1) % 12, null, months).performClick();
		calendar.findViewById(R.id.btn_add_event).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.myEditText)).setText("带伞");
		popup.findViewById(R.id.save_btn).performClick();
		String stored = calendar.getSharedPreferences("SCHEDULESHARED", Activity.MODE_PRIVATE).getStringSet("EVENT", null).iterator().next();
		String day = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(Long.parseLong(stored.split("_data_")[0])));
		assertTrue(((TextView) popup.findViewById(R.id.mytitle)).getText().toString().startsWith(day));
	}
}
