package com.solmevex.lib.lib_ztq.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.solmevex.lib.lib_ztq.pack.ZtqPackProvincePlugInfo;
import com.solmevex.lib.lib_ztq.tools.SpeechManager;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.tool.ProvinceDownload;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppRun.oldAppInit();
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	/** The speech package named by the server is fetched by ZtqYuyinDownload and unpacked where the voice looks for it. */
	@Test
	public void speechPackageIsDownloadedAndUnpacked() throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry("yuyin_16bit/"));
			out.putNextEntry(new ZipEntry("yuyin_16bit/list"));
			out.write("{\"version\":\"2\",\"晴\":\"q.pcm\"}".getBytes("UTF-8"));
			out.putNextEntry(new ZipEntry("yuyin_16bit/q.pcm"));
			out.write(new byte[2048]);
		}
		File store = tmp.newFolder("store");
		write(new File(store, "files/yuyin/yuyin_16bit.zip"), zip.toByteArray());
		AppRun.startServer(store.getPath()).put("yuyin", "{\"file_name\":\"yuyin_16bit.zip\",\"file_size\":"
				+ zip.size() + ",\"type\":\"1002\",\"url\":\"yuyin/yuyin_16bit.zip\",\"version\":\"2\"}");

		SpeechManager.tryDownLoadSpeech(Robolectric.buildActivity(Activity.class).setup().get());
		assertTrue(AppRun.until(() -> shadowOf(app).peekNextStartedService() != null, 5000));
		Intent start = shadowOf(app).getNextStartedService();
		ZtqYuyinDownload service = Robolectric.buildService(ZtqYuyinDownload.class, start).create()
				.startCommand(0, 1).get();
		assertTrue(AppRun.until(() -> shadowOf(service).isStoppedBySelf(), 5000));
		File list = new File(Environment.getExternalStorageDirectory(), ".pcs_weather/yuyin_16bit/list");
		assertTrue(new String(Files.readAllBytes(list.toPath()), "UTF-8").contains("q.pcm"));
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	/** Accepting a province plug-in starts ZtqAppDownload, which fetches its icon and APK and opens the installer. */
	@Test
	public void provincePlugInIsDownloadedAndOpenedForInstall() throws Exception {
		File store = tmp.newFolder("store");
		byte[] apk = "PK plug-in".getBytes("UTF-8");
		write(new File(store, "files/fj_plug.apk"), apk);
		write(new File(store, "files/fj.png"), Files.readAllBytes(new File("src/main/res/drawable/n0.png").toPath()));
		AppRun.startServer(store.getPath());
		ZtqPackProvincePlugInfo plug = new ZtqPackProvincePlugInfo();
		plug.file = "/fj_plug.apk";
		plug.file_size = String.valueOf(apk.length);
		plug.ico = "fj.png";
		plug.name = "福建";
		plug.des = "福建天气";

		new ProvinceDownload().showProvinceDetail(Robolectric.buildActivity(Activity.class).setup().get(), plug, "下载");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle(50);
		Intent start = shadowOf(app).getNextStartedService();
		Robolectric.buildService(ZtqAppDownload.class, start).create().startCommand(0, 1);

		assertTrue(AppRun.until(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File got = new File(Environment.getExternalStorageDirectory(), ".pcs_weather/fj_plug.apk");
		assertEquals(got.getPath(), install.getData().getPath());
		assertArrayEquals(apk, Files.readAllBytes(got.toPath()));
	}

	private static void write(File file, byte[] data) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
	}
}
