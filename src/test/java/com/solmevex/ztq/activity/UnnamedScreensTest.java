package com.solmevex.ztq.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.stubserver.StubServer;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.PushInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens no part of the app opens, started with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class UnnamedScreensTest {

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

	private static void confirm() throws InterruptedException {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle(100);
	}

	/** Sign-up: empty fields show their hints; a full form reaches the server, which keeps it, and locks. */
	@Test
	public void competitionSignUp() throws Exception {
		final StubServer server = AppRun.startServer("src/test/resources/store");
		server.put("signup", "{}");
		ActivityCompetitionEntry a = AppRun.startFocused(new Intent(app, ActivityCompetitionEntry.class));
		a.findViewById(R.id.btn_submit).performClick();
		confirm();
		assertEquals(View.VISIBLE, a.findViewById(R.id.entry_student_teacher_phone_hint).getVisibility());
		assertTrue(server.getKept().isEmpty());

		int[] fields = { R.id.entry_student_name, R.id.entry_student_phone, R.id.entry_student_school,
				R.id.entry_student_teacher, R.id.entry_student_teacher_phone };
		String[] values = { "李雷", "13800000000", "一中", "王老师", "13900000000" };
		for (int i = 0; i < fields.length; i++) {
			((EditText) a.findViewById(fields[i])).setText(values[i]);
		}
		a.findViewById(R.id.btn_submit).performClick();
		confirm();
		assertTrue(AppRun.until(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("signup#name=李雷&phone=13800000000&school=一中&teacher=王老师&teacher_phone=13900000000",
				server.getKept().get(0).name);
		assertFalse(a.findViewById(R.id.btn_submit).isEnabled());
		// the page's screenshot is offered for sharing
		AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(4, share.getListView().getAdapter().getCount());
		share.dismiss();
	}

	/** Ad page: loads the url under the given title; back first goes back in the page's history. */
	@Test
	public void adPage() throws Exception {
		AdActivity a = AppRun.start(new Intent(app, AdActivity.class).putExtra("title", "活动")
				.putExtra("url", "http://127.0.0.1:8787/files/ad.html"));
		WebView web = a.findViewById(R.id.webView);
		assertEquals("http://127.0.0.1:8787/files/ad.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("活动", text(a.getWindow().getDecorView(), R.id.actionbar_title));
		shadowOf(web).setCanGoBack(true);
		a.findViewById(R.id.actionbar_home_btn).performClick();
		assertFalse(a.isFinishing());
		shadowOf(web).setCanGoBack(false);
		a.findViewById(R.id.actionbar_home_btn).performClick();
		assertTrue(a.isFinishing());
	}

	/** Push pop-ups: a warning push shows its title and text, a forecast push tomorrow's weather; close ends each. */
	@Test
	public void pushPopups() throws Exception {
		PushInfo warn = new PushInfo();
		warn.type = "4";
		warn.title = "暴雨预警";
		warn.content = "今夜有暴雨";
		PushDialogActivity d = AppRun.start(new Intent(app, PushDialogActivity.class).putExtra("pushInfo", warn));
		assertEquals("暴雨预警", text(d.getWindow().getDecorView(), R.id.f_title_text));
		assertEquals("今夜有暴雨", text(d.getWindow().getDecorView(), R.id.tv_push_text));
		d.findViewById(R.id.ib_push_close).performClick();
		assertTrue(d.isFinishing());

		PushInfo fc = new PushInfo();
		fc.forecastText = "明日转晴";
		fc.tomorrowText = "晴";
		ForecastActivity f = AppRun.start(new Intent(app, ForecastActivity.class).putExtra("pushInfo", fc));
		assertEquals("明日转晴", text(f.getWindow().getDecorView(), R.id.tv_text));
		assertEquals("明天晴", text(f.getWindow().getDecorView(), R.id.weather_wd));
		f.findViewById(R.id.ib_push_close).performClick();
		assertTrue(f.isFinishing());
	}

	/** The older city picker: a search hit comes back as the chosen city with its province. */
	@Test
	public void oldCityPickerSearch() throws Exception {
		final SelectCityActivity_bak a = AppRun.startFocused(new Intent(app, SelectCityActivity_bak.class)
				.putExtra("position", 2));
		final ListView hits = a.findViewById(R.id.week_date);
		assertTrue(AppRun.until(() -> hits.getAdapter() != null, 5000));
		((EditText) a.findViewById(R.id.searchInput)).setText("xiamen");
		assertEquals(View.VISIBLE, hits.getVisibility());
		assertEquals(1, hits.getAdapter().getCount());
		hits.performItemClick(null, 0, 0);
		assertTrue(a.isFinishing());
		Intent result = shadowOf(a).getResultIntent();
		assertEquals("厦门", result.getStringExtra("city"));
		assertEquals("福建", result.getStringExtra("provinceName"));
		assertEquals(2, result.getIntExtra("position", -1));
	}
}
