package com.solmevex.ztq.view.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.lib_ztq_v3.model.net.warning.PackWarnIndexUp;
import com.solmevex.stubserver.StubServer;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.myview.MainWarningInfoListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WarningScreensTest {

	private static final String WARN = "{\"warn\":{\"title\":\"福州市气象台发布暴雨黄色预警\",\"ico\":\"by_y\","
			+ "\"color\":\"yellow\",\"station_name\":\"福州市气象台\",\"pt\":\"2026-06-01 08:00\","
			+ "\"content\":\"预计未来6小时有暴雨\",\"defend\":\"注意防范\"}}";

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.v3App();
		CityDB.getInstance().setCurrShowCity("1301", PackAttrCityMain.CityType.CHOICED);
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	/** The city's fetched warning list opens a warning, whose detail comes from the server. */
	@Test
	public void warningListOpensDetailFromServer() throws Exception {
		StubServer server = AppRun.server();
		server.put("gz_warn_index#1301", "{\"warn_list\":[{\"title\":\"暴雨黄色预警\",\"warn_id\":\"w1\",\"ico\":\"by_y\"}]}");
		server.put("gz_query_warn_by_id#w1", WARN);
		PackWarnIndexUp indexUp = new PackWarnIndexUp();
		indexUp.county_id = "1301";
		PcsDataDownload.addDownload(indexUp);
		assertTrue(AppRun.until(() -> PcsDataManager.getInstance().getNetPack(indexUp.getName()) != null, 5000));

		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		MainWarningInfoListView list = new MainWarningInfoListView(host, null);
		ListView listView = (ListView) list.findViewById(R.id.lv_warning_info);
		assertEquals(1, listView.getCount());
		listView.performItemClick(null, 0, 0);
		Intent next = shadowOf(host).getNextStartedActivity();

		ActivityWarningInfoDetails details = AppRun.start(next);
		TextView title = (TextView) details.findViewById(R.id.tv_warning_title);
		assertTrue(AppRun.until(() -> title.getText().length() > 0, 5000));
		assertEquals("福州市气象台发布暴雨黄色预警", title.getText().toString());
		assertEquals("2026-06-01 08:00发布", ((TextView) details.findViewById(R.id.tv_warning_date)).getText().toString());
		assertEquals("注意防范", ((TextView) details.findViewById(R.id.tv_defense_guidelines)).getText().toString());
	}

	/** Share asks the server for the warning's share text and shares it with a picture of the page. */
	@Test
	public void shareSendsWarningIdAndSharesServerText() throws Exception {
		StubServer server = AppRun.server();
		server.put("gz_query_warn_by_id#w1", WARN);
		server.put("gz_wt_share#WARNw1", "{\"share_content\":\"暴雨来了\",\"key\":\"1\"}");
		Intent intent = new Intent().setClass(org.robolectric.RuntimeEnvironment.getApplication(),
				ActivityWarningInfoDetails.class).putExtra(ActivityWarningInfoDetails.EXTRA_WARN_ID, "w1");
		ActivityWarningInfoDetails details = AppRun.start(intent);
		TextView title = (TextView) details.findViewById(R.id.tv_warning_title);
		assertTrue(AppRun.until(() -> title.getText().length() > 0, 5000));

		((ImageButton) details.findViewById(R.id.btn_right)).performClick();
		assertTrue(AppRun.until(() -> shadowOf(details).peekNextStartedActivity() != null, 5000));
		Intent chooser = shadowOf(details).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("暴雨来了", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("image/jpeg", send.getType());
		StubServer.Kept kept = server.getKept().get(0);
		assertEquals("gz_wt_share#WARNw1", kept.name);
		assertTrue(kept.body.contains("\"warn_id\":\"w1\""));
	}

	/** The widget's warning detail: the current city's first cached warning, or the screen closes when there is none. */
	@Test
	public void widgetDetailShowsFirstWarningOrCloses() throws Exception {
		Intent intent = new Intent().setClass(org.robolectric.RuntimeEnvironment.getApplication(),
				ActivityWidgetDetail.class);
		assertTrue(AppRun.<ActivityWidgetDetail>start(intent).isFinishing());

		AppRun.server().put("gz_warn_index#1301", "{\"warn_list\":[{\"title\":\"大风蓝色预警\",\"warn_id\":\"w2\","
				+ "\"station_name\":\"福州市气象台\",\"pt\":\"2026-06-01\",\"content\":\"风大\",\"defend\":\"\"}]}");
		PackWarnIndexUp indexUp = new PackWarnIndexUp();
		indexUp.county_id = "1301";
		PcsDataDownload.addDownload(indexUp);
		assertTrue(AppRun.until(() -> PcsDataManager.getInstance().getNetPack(indexUp.getName()) != null, 5000));
		ActivityWidgetDetail detail = AppRun.start(intent);
		assertEquals("大风蓝色预警", ((TextView) detail.findViewById(R.id.tv_warning_title)).getText().toString());
		assertEquals("风大", ((TextView) detail.findViewById(R.id.tv_warning_content)).getText().toString());
	}
}
