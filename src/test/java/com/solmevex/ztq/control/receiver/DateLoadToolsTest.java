package com.solmevex.ztq.control.receiver;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;
import com.solmevex.lib_ztq_v3.model.net.warning.PackWarnDown;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.MyApplication;
import com.solmevex.ztq.control.inter.LoadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DateLoadToolsTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.freshDevice();
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	/** A warning loaded by id comes back once, from the server, to the listener. */
	@Test
	public void loadsWarningById() throws Exception {
		AppRun.server().put("gz_query_warn_by_id#w9", "{\"warn\":{\"title\":\"暴雨黄色预警\",\"ico\":\"y1\","
				+ "\"color\":\"黄\",\"station_name\":\"厦门市气象台\",\"pt\":\"9月25日09:05\","
				+ "\"content\":\"预计未来6小时\",\"defend\":\"注意防范\"}}");
		AppRun.idle(MyApplication.INIT_DELAY_MS + 100);
		final List<PcsPackDown> got = new ArrayList<PcsPackDown>();
		DateLoadTools tools = new DateLoadTools(RuntimeEnvironment.getApplication());
		tools.setLoadListener(new LoadListener() {
			@Override
			public void onReceived(PcsPackDown result) {
				got.add(result);
			}
		});
		tools.loadWarnInfo("w9");
		AppRun.until(() -> !got.isEmpty(), 5000);
		AppRun.idle(1500);

		assertEquals(1, got.size());
		assertEquals("厦门市气象台", ((PackWarnDown) got.get(0)).info.station_name);
	}
}
