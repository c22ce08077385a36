package com.solmevex.ztq.view.activity.index;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.lib_ztq_v3.model.local.PackLocalLiveIndex;
import com.solmevex.lib_ztq_v3.model.net.liveindex.PackLiveIndexUp;
import com.solmevex.stubserver.StubServer;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.CityDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexScreensTest {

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

	private static String row(String id, String name) {
		return "{\"id\":\"" + id + "\",\"index_name\":\"" + name + "\",\"lv\":\"1\",\"simple_des\":\"\",\"des\":\"\","
				+ "\"create_time\":\"\",\"ico_path\":\"\",\"ico2_path\":\"i" + id + ".png\",\"live_url\":\"\"}";
	}

	/** The detail page as the index row opens it; share asks the server for the index's text for this city. */
	@Test
	public void detailSharesServerTextForCityAndIndex() throws Exception {
		StubServer server = AppRun.server();
		server.put("gz_wt_share#LIVING1301穿衣", "{\"share_content\":\"今天穿短袖\",\"key\":\"4\"}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityIndexDetail.class)
				.putExtra("title", "穿衣").putExtra("des", "热").putExtra("url", "about:blank");
		ActivityIndexDetail detail = AppRun.start(intent);
		assertEquals("穿衣指数", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());

		detail.findViewById(R.id.btn_right).performClick();
		assertTrue(AppRun.until(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000));
		Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("今天穿短袖", send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(server.getKept().get(0).body.contains("\"liv_name\":\"穿衣\""));
	}

	/** The manage list shows the city's indexes, the first four chosen at first; a change is kept for the city. */
	@Test
	public void manageListsIndexesAndKeepsTheChoice() throws Exception {
		AppRun.server().put("gz_live_index#1301", "{\"live\":[" + row("1", "穿衣") + "," + row("2", "紫外线") + ","
				+ row("3", "洗车") + "," + row("4", "感冒") + "," + row("5", "晨练") + "]}");
		PackLiveIndexUp up = new PackLiveIndexUp();
		up.county_id = "1301";
		AppRun.fetch(up);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityIndexManage.class);
		ActivityIndexManage manage = AppRun.start(intent);
		ListView list = (ListView) manage.findViewById(R.id.listview);
		assertEquals(5, list.getCount());
		assertEquals("晨练指数", ((TextView) list.getChildAt(4).findViewById(R.id.text_title)).getText().toString());
		PackLocalLiveIndex chosen = (PackLocalLiveIndex) PcsDataManager.getInstance().getLocalPack("PackLocalLiveIndex#1301");
		assertEquals(Arrays.asList("1", "2", "3", "4"), chosen.list);

		((CheckBox) list.getChildAt(1).findViewById(R.id.check_box)).setChecked(false);
		((CheckBox) list.getChildAt(4).findViewById(R.id.check_box)).setChecked(true);
		chosen = (PackLocalLiveIndex) PcsDataManager.getInstance().getLocalPack("PackLocalLiveIndex#1301");
		assertEquals(Arrays.asList("1", "3", "4", "5"), chosen.list);
	}

	/** Share when the server has no text for the index: the wait closes and the page stays, with no share sheet. */
	@Test
	public void detailShareWithoutServerTextStays() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityIndexDetail.class)
				.putExtra("title", "紫外线").putExtra("des", "强").putExtra("url", "about:blank");
		ActivityIndexDetail detail = AppRun.start(intent);

		detail.findViewById(R.id.btn_right).performClick();
		assertTrue(AppRun.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
		AppRun.idle(500);
		assertNull(shadowOf(detail).peekNextStartedActivity());
		assertTrue(!detail.isFinishing());
	}
}
