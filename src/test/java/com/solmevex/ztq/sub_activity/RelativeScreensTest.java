package com.solmevex.ztq.sub_activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.stubserver.StubServer;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.widgets.DragListView;

import org.junit.After;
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
public class RelativeScreensTest {

	@Before
	public void init() throws Exception {
		AppRun.oldAppInit();
	}

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void stop() {
		AppRun.stopServer();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** App tab → a relative's city, its weather page, then the list of relatives' cities, where deleting the last one returns to the choice. */
	@Test
	public void chooseCitySeeWeatherListAndDelete() throws Exception {
		StubServer server = AppRun.startServer("src/test/resources/store");
		server.put("qqcs#area=福建-福州", "{\"cts\":[{\"nm\":\"福建-福州\",\"cc\":{\"wd\":\"晴\",\"higt\":\"30\",\"lowt\":\"22\","
				+ "\"wd_ico\":\"00\",\"week\":\"周三\",\"gdt\":\"05/01\",\"is_night\":\"0\",\"is_early\":\"0\"},"
				+ "\"fc\":[{\"gdt\":\"05/02\",\"higt\":\"29\",\"lowt\":\"21\",\"wd_ico\":\"01\",\"week\":\"周四\",\"wd\":\"多云\"}]}]}");

		Activity entry = AppRun.start(AppRun.fromCategory("com.solmevex.ztq.tool.app", RelativeActivity.class));
		final RelativeChoose choose = AppRun.startFocused(shadowOf(entry).getNextStartedActivity());
		assertTrue(AppRun.until(() -> choose.listView != null, 5000));
		AppRun.clickRow(choose.listView, R.id.tv_view_name, "福建");
		AppRun.clickRow(choose.listView, R.id.tv_view_name, "福州");
		Intent next = shadowOf(choose).getNextStartedActivity();
		assertEquals("福建-福州", next.getStringExtra("city"));
		assertTrue(RelativeData.getInstance(app).contain("福建-福州"));

		final RelativeDetail detail = AppRun.start(next);
		assertTrue(AppRun.until(() -> detail.findViewById(R.id.weather_city) != null
				&& text(detail.getWindow().getDecorView(), R.id.weather_city).length() > 0, 5000));
		View page = detail.getWindow().getDecorView();
		assertEquals("福州", text(page, R.id.weather_city));
		assertEquals("30~22℃", text(page, R.id.weather_dt));
		assertEquals("晴", text(page, R.id.weather_wd));

		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		final RelativeList list = AppRun.start(shadowOf(detail).getNextStartedActivity());
		assertTrue(AppRun.until(() -> text(((ListView) ((android.view.ViewGroup) list.findViewById(R.id.layout_content))
				.getChildAt(0)).getAdapter().getView(0, null, null), R.id.txt_weather).equals("晴"), 5000));
		DragListView rows = (DragListView) ((android.view.ViewGroup) list.findViewById(R.id.layout_content)).getChildAt(0);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("福州", text(row, R.id.txt_city));
		row.findViewById(R.id.btn_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle(100);
		assertEquals(RelativeChoose.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertTrue(RelativeData.getInstance(app).getAllCity().isEmpty());
	}
}
