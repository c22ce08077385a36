package com.solmevex.ztq.control.tool;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.MyApplication;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.controller.loading.ControlReqVersion;
import com.solmevex.ztq.view.activity.main.ActivityMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckVersionTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.freshDevice();
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	/** A manual check, after the loading screen's version request, offers the server's newer version. */
	@Test
	public void manualCheckOffersNewerVersion() throws Exception {
		AppRun.server().put("gz_version", "{\"nv\":\"2\",\"file\":\"app/ztq.apk\",\"size\":\"5M\","
				+ "\"leve\":\"1\",\"des\":\"新增天气小部件\",\"sv\":\"3.1\"}");
		AppRun.idle(MyApplication.INIT_DELAY_MS + 100);
		new ControlReqVersion().beginInit();
		AppRun.until(() -> PcsDataManager.getInstance().getNetPack("gz_version") != null, 5000);
		Activity host = Robolectric.buildActivity(ActivityMain.class).setup().get();

		CheckVersion check = CheckVersion.getInstance();
		check.setMode(CheckVersion.MODE_MANUAL);
		check.checkVersion(host);
		AppRun.idle(2100);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("新增天气小部件", ((TextView) dialog.findViewById(R.id.tv)).getText().toString());
		assertEquals("立即更新", ((Button) dialog.findViewById(R.id.btn_positive)).getText().toString());
	}
}
