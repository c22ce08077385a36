package com.solmevex.ztq.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

	@Before
	public void init() throws Exception {
		AppRun.oldAppInit();
	}

	private static final String APP = "com.solmevex.ztq.tool.app";

	private static void pickDate(int y, int m, int d) {
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		shadowOf(dialog).getOnDateSetListenerCallback().onDateSet(dialog.getDatePicker(), y, m, d);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The App tab's calendar: a picked month shows lunar days and solar terms; a day opens its almanac. */
	@Test
	public void monthGridAndDayAlmanac() throws Exception {
		CalendarActivity a = AppRun.start(AppRun.fromCategory(APP, CalendarActivity.class));
		a.findViewById(R.id.txt_curdate).performClick();
		pickDate(2024, 1, 10);
		assertEquals("2024年2月", text(a.getWindow().getDecorView(), R.id.txt_curdate));
		GridView grid = a.findViewById(R.id.grid_calendar);
		assertEquals(42, grid.getAdapter().getCount());
		// February 2024 starts on a Thursday: cell 4 is the 1st, cell 7 the 4th (立春), cell 13 the 10th
		View spring = grid.getAdapter().getView(7, null, grid);
		assertEquals("4", text(spring, R.id.list_item_textview));
		assertEquals("立春", text(spring, R.id.list_item_chinese_date));
		View newYear = grid.getAdapter().getView(13, null, grid);
		assertEquals("初一", text(newYear, R.id.list_item_chinese_date));
		assertEquals("", text(grid.getAdapter().getView(0, null, grid), R.id.list_item_textview));

		grid.performItemClick(newYear, 13, 13);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(text(popup.getContentView(), R.id.text_chong).startsWith("冲"));
		assertTrue(text(popup.getContentView(), R.id.text_zhisheng).endsWith("日"));
	}

	/** The almanac page shows the picked day's lunar date and day stem-branch. */
	@Test
	public void almanacPage() throws Exception {
		HuangLiActivity a = AppRun.start(AppRun.fromCategory(APP, HuangLiActivity.class));
		a.findViewById(R.id.text_day).performClick();
		pickDate(2000, 0, 7);
		assertEquals("7", text(a.getWindow().getDecorView(), R.id.text_day));
		assertEquals("2000年1月   星期五", text(a.getWindow().getDecorView(), R.id.text_date));
		assertEquals("农历腊月初一\n己卯年甲子日", text(a.getWindow().getDecorView(), R.id.text_nl));
		assertEquals("闭日", text(a.getWindow().getDecorView(), R.id.text_zhisheng));
	}
}
