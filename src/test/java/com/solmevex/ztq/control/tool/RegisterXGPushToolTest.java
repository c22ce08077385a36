package com.solmevex.ztq.control.tool;

import android.app.Application;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.stubserver.StubServer;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.MyApplication;
import com.solmevex.ztq.control.controller.ControlLifeCycle;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.model.PushTag;
import com.solmevex.ztq.view.activity.main.ActivityMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterXGPushToolTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.freshDevice();
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	/**
	 * When the main screen is created, the push token and the shown city go to the server; on
	 * its "1" the city becomes the warning-push city.
	 */
	@Test
	public void mainScreenSendsTokenAndCityThenKeepsPushCity() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppRun.server().put("gz_set_pushtag", "{\"result\":\"1\"}");
		AppRun.idle(MyApplication.INIT_DELAY_MS + 100);
		CityDB.getInstance().setCurrShowCity("1302", PackAttrCityMain.CityType.CHOICED);

		// as the main screen does on create
		RegisterXGPushTool.getInstance().registerLive(app);
		((ControlLifeCycle) ActivityMain.getLifeCycleInformer()).onCreate(null);
		AppRun.until(() -> !PushTag.getInstance().getPushTagString(app, "yjxx_city").isEmpty(), 5000);
		((ControlLifeCycle) ActivityMain.getLifeCycleInformer()).onDestroy();

		assertEquals("1302", PushTag.getInstance().getPushTagString(app, "yjxx_city"));
		assertEquals("厦门", PushTag.getInstance().getPushTagString(app, "yjxx_city_name"));
		StubServer.Kept sent = null;
		for (StubServer.Kept k : AppRun.server().getKept()) {
			if ("gz_set_pushtag".equals(k.name)) {
				sent = k;
			}
		}
		assertTrue(sent.body, sent.body.contains("\"push_city\":\"1302\""));
	}
}
