package com.solmevex.lib.lib_pcs_v3.model.data;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solmevex.lib.lib_pcs_v3.PcsInit;
import com.solmevex.lib.lib_pcs_v3.model.db.SqliteUtil;
import com.solmevex.lib_ztq_v3.model.FactoryPack;
import com.solmevex.lib_ztq_v3.model.local.PackLocalLiveIndex;
import com.solmevex.lib_ztq_v3.model.net.main.PackThreeDayDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackThreeDayUp;
import com.solmevex.lib_ztq_v3.model.net.main.PackWeatherLiveDown;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoBannerUp;
import com.solmevex.ztq.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The v3 request path: receiver, PcsDataDownload, the server, FactoryPack and PcsDataManager. */
@RunWith(RobolectricTestRunner.class)
public class PcsDataLayerTest {
	private Application app;
	private final Map<String, String> heard = new HashMap<String, String>();
	private final PcsDataBrocastReceiver receiver = new PcsDataBrocastReceiver() {
		@Override
		public void onReceive(String name, String error) {
			heard.put(name, String.valueOf(error));
		}
	};

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ShadowSystemClock.advanceBy(Duration.ofHours(1));
		// as the app's init (ControlAppInit) does
		SqliteUtil.getInstance().openDB(app);
		SqliteUtil.getInstance().closeDB();
		PcsInit.getInstance().init(app);
		ReflectionHelpers.setStaticField(PcsDataManager.class, "instance", null);
		PcsDataManager.getInstance().setPackFactory(new FactoryPack());
		AppRun.startServer("src/test/resources/store");
		PcsDataDownload.setUrl(app.getString(com.solmevex.ztq.R.string.url));
		PcsDataDownload.setP("pid");
		PcsDataDownload.start(app);
		// the worker of an earlier test ends at its next pass, one second on
		Thread.sleep(1100);
		PcsDataBrocastReceiver.registerReceiver(app, receiver);
	}

	@After
	public void tearDown() {
		PcsDataBrocastReceiver.unregisterReceiver(app, receiver);
		AppRun.stopServer();
	}

	private String waitFor(String name) throws InterruptedException {
		AppRun.until(() -> heard.containsKey(name), 15000);
		return heard.get(name);
	}

	@Test
	public void threeDayForecastComesBackFromTheServer() throws Exception {
		AppRun.server().put("gz_tridwt_index#10101",
				"{\"city_name\":\"福州\",\"key\":\"k\",\"tridwt_list\":["
						+ "{\"gdt\":\"2024-05-01\",\"higt\":\"30\",\"lowt\":\"22\",\"wt\":\"晴\",\"wt_ico\":\"00\",\"week\":\"三\"},"
						+ "{\"gdt\":\"2024-05-02\",\"higt\":\"28\",\"lowt\":\"21\",\"wt\":\"多云\",\"wt_ico\":\"01\",\"week\":\"四\"}]}");
		PackThreeDayUp up = new PackThreeDayUp();
		up.county_id = "10101";
		PcsDataDownload.addDownload(up);
		assertEquals("null", waitFor(up.getName()));
		PcsDataDownload.removeDownload(up);
		PackThreeDayDown down = (PackThreeDayDown) PcsDataManager.getInstance().getNetPack(up.getName());
		assertEquals("福州", down.city_name);
		assertEquals(2, down.tridwt_list.size());
		assertEquals("28", down.tridwt_list.get(1).higt);
	}

	@Test
	public void nameTheServerLacksIsReportedAsAnError() throws Exception {
		PackPhotoBannerUp up = new PackPhotoBannerUp();
		PcsDataDownload.addDownload(up);
		String error = waitFor(up.getName());
		assertNotNull(error);
		assertTrue(!"null".equals(error));
	}

	@Test
	public void localPackOutlivesTheManager() {
		PackLocalLiveIndex local = new PackLocalLiveIndex();
		local.list.add("3");
		local.list.add("7");
		PcsDataManager.getInstance().saveLocalData(PackLocalLiveIndex.NAME + "#10101", local);
		ReflectionHelpers.setStaticField(PcsDataManager.class, "instance", null);
		PcsDataManager.getInstance().setPackFactory(new FactoryPack());
		PackLocalLiveIndex read = (PackLocalLiveIndex) PcsDataManager.getInstance()
				.getLocalPack(PackLocalLiveIndex.NAME + "#10101");
		assertEquals("[3, 7]", read.list.toString());
	}

	@Test
	public void packsFillFromTheirJson() {
		PackThreeDayDown three = new PackThreeDayDown();
		three.fillData("{\"city_name\":\"福州\",\"key\":\"k\",\"tridwt_list\":["
				+ "{\"gdt\":\"d1\",\"higt\":\"30\",\"lowt\":\"22\",\"wt\":\"晴\",\"wt_ico\":\"00\",\"week\":\"三\"},"
				+ "{\"gdt\":\"d2\",\"higt\":\"28\"}]}");
		// a day missing a field ends the list, keeping the days before it
		assertEquals(1, three.tridwt_list.size());

		PackWeatherLiveDown live = new PackWeatherLiveDown();
		live.fillData("{\"key\":\"k\",\"realwt\":{\"ct\":\"26\",\"visibility\":\"10\",\"city_name\":\"福州\","
				+ "\"humidity\":\"70\",\"sunrise_time\":\"05:30\",\"sunset_time\":\"18:40\",\"upt\":1000,\"sys_time\":2000}}");
		assertEquals("26", live.ct);
		assertEquals(1000L, live.upt);
	}
}
