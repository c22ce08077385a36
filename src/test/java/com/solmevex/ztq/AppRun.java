package com.solmevex.ztq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.solmevex.lib.lib_pcs.net.main.PcsException;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_ztq.pack.ZtqInitSets;
import com.solmevex.lib.lib_ztq.tools.ZtqInit;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.lib_ztq_v3.model.local.PackLocalCityChoiced;
import com.solmevex.lib_ztq_v3.model.local.PackLocalInit;
import com.solmevex.stubserver.StubServer;
import com.solmevex.ztq.control.manager.AppInitializer;
import com.solmevex.ztq.control.tool.ToolAutoDownloadCity;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.network.NetHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts screens as the system would and lets the app's threads and looper run. */
public class AppRun {
	private static StubServer server;

	/**
	 * Starts the activity an intent names, through create, start, resume and the first layout,
	 * then gives its window the focus, as a device does once it shows.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
	}

	/**
	 * Like start, but getCurrentFocus reports the window's focused view from onStart on, as on a
	 * device (Robolectric's getCurrentFocus only returns a view a test has set).
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T startFocused(Intent intent) throws ClassNotFoundException {
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(cls, intent).create().start();
		shadowOf(c.get()).setCurrentFocus(c.get().getWindow().getDecorView().findFocus());
		return c.postCreate(null).resume().visible().get();
	}

	/** Runs the main looper for ms, in step with the clock, so that background threads finish too. */
	public static void idle(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	/** Runs the main looper until the condition holds or ms have passed; returns the condition. */
	public static boolean until(java.util.function.BooleanSupplier condition, long ms) throws InterruptedException {
		for (long t = 0; t < ms && !condition.getAsBoolean(); t += 100) {
			idle(100);
		}
		return condition.getAsBoolean();
	}

	/** Clicks the row of a list whose text view textId shows label. */
	public static void clickRow(android.widget.ListView list, int textId, String label) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			if (label.equals(((android.widget.TextView) row.findViewById(textId)).getText().toString())) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError(label + " not listed");
	}

	/** The intent the App tab builds for this app's activity listed under a category. */
	public static Intent fromCategory(String category, Class<?> cls) {
		Intent query = new Intent(Intent.ACTION_MAIN).addCategory(category);
		for (android.content.pm.ResolveInfo r : org.robolectric.RuntimeEnvironment.getApplication()
				.getPackageManager().queryIntentActivities(query, 0)) {
			if (r.activityInfo.name.equals(cls.getName())) {
				return new Intent().setClassName(r.activityInfo.packageName, r.activityInfo.name);
			}
		}
		throw new AssertionError(cls.getName() + " is not listed under " + category);
	}

	/**
	 * A device as the v3 app meets it on a fresh start: a connected network, a clock past
	 * midnight (the data worker holds packs back in the first seconds of a day), and no data
	 * layer left running from an earlier test in this JVM.
	 */
	public static void freshDevice() throws InterruptedException {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ShadowSystemClock.advanceBy(java.time.Duration.ofHours(1));
		// an earlier worker ends at its next pass, one second on
		ReflectionHelpers.setStaticField(PcsDataDownload.class, "instance", null);
		Thread.sleep(1100);
		ReflectionHelpers.setStaticField(PcsDataDownload.class, "mLastRunTime", 0L);
		ReflectionHelpers.setStaticField(PcsDataManager.class, "instance", null);
		// nor requests and send times left from it
		((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(PcsDataDownload.class, "requestsMap")).clear();
		((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(PcsDataDownload.class, "sendTimeMap")).clear();
		// nor its download-city list
		ReflectionHelpers.setStaticField(ToolAutoDownloadCity.class, "instance", null);
		// nor the city lists an earlier init loaded
		ReflectionHelpers.setStaticField(com.solmevex.ztq.model.CityDB.class, "instance", null);
	}

	/**
	 * Time passes for the v3 data worker: the interval of each queued pack is over, so its next
	 * pass requests them again.
	 */
	public static void v3IntervalsPass() {
		java.util.Map<?, ?> requests = ReflectionHelpers.getStaticField(PcsDataDownload.class, "requestsMap");
		synchronized (requests) {
			((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(PcsDataDownload.class, "sendTimeMap")).clear();
		}
	}

	/**
	 * The v3 app as its screens meet it once the launcher has run: a fresh device and the app's
	 * delayed init done (data layer, pack factory, city list).
	 */
	public static void v3App() throws InterruptedException {
		freshDevice();
		idle(MyApplication.INIT_DELAY_MS + 100);
	}

	/** Sends a pack through the data layer, as the app's pre-fetches do, and waits until its reply is kept. */
	public static void fetch(com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp up) throws InterruptedException {
		PcsDataDownload.addDownload(up);
		if (!until(() -> PcsDataManager.getInstance().getNetPack(up.getName()) != null, 5000)) {
			throw new AssertionError("no reply for " + up.getName());
		}
	}

	/**
	 * A v3 user who chose a city (and saw the guide) in an earlier run: the app's local store
	 * keeps that; then the app starts afresh on the device (freshDevice), so the launcher's init
	 * picks the choice up.
	 */
	public static void v3ChosenCity(String cityId) throws InterruptedException {
		freshDevice();
		AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
		PackLocalCityChoiced choiced = new PackLocalCityChoiced();
		choiced.listId.add(cityId);
		PcsDataManager.getInstance().saveLocalData(PackLocalCityChoiced.NAME, choiced);
		CityDB.getInstance().setCurrShowCity(cityId, PackAttrCityMain.CityType.CHOICED);
		PackLocalInit init = (PackLocalInit) PcsDataManager.getInstance().getLocalPack(PackLocalInit.NAME);
		init.isNotFirst = true;
		PcsDataManager.getInstance().saveLocalData(PackLocalInit.NAME, init);
		freshDevice();
	}

	/** An intent for a screen of the app, by class name. */
	public static Intent screen(String className) {
		return new Intent().setClassName(RuntimeEnvironment.getApplication(), className);
	}

	/**
	 * The v3 app's start-up init on a fresh device, as MyApplication runs it (data layer, pack
	 * factory, download worker): for v3 screens a test opens directly.
	 */
	public static void v3Init() throws InterruptedException {
		freshDevice();
		AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
	}

	/**
	 * The old app's start-up init, as its LoadingActivity runs it on each launch (and its
	 * ZtqApplication did): for old-app screens a test opens directly.
	 */
	public static void oldAppInit() throws PcsException {
		Context context = RuntimeEnvironment.getApplication();
		ZtqInitSets sets = new ZtqInitSets();
		sets.Activity_context = context;
		sets.appIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		sets.ztqNetSets = NetHelper.getInstance().getZtqNetSets(context);
		sets.ztqCacheTime = NetHelper.getInstance().getZtqCacheTime(context);
		ZtqInit.getInstance().init(sets);
	}

	/** Signs a user in as the login screen does on a successful reply. */
	public static void signIn(String userId, String nickName) throws Exception {
		com.solmevex.lib_ztq_v3.model.net.set.PackLoginDown user = new com.solmevex.lib_ztq_v3.model.net.set.PackLoginDown();
		user.user_id = userId;
		user.nick_name = nickName;
		user.head_url = "";
		user.platform_type = "";
		com.solmevex.ztq.control.tool.youmeng.LoginInformation.getInstance().saveUser(user);
	}

	/**
	 * The phone's media store as a camera intent meets it: the platform asks it to scan the
	 * EXTRA_OUTPUT file, and the file's own uri comes back, so the camera writes where the app
	 * asked.
	 */
	public static class MediaScan extends android.content.ContentProvider {
		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			android.os.Parcelable file = extras != null ? extras.getParcelable(Intent.EXTRA_STREAM) : null;
			out.putParcelable(Intent.EXTRA_STREAM, file != null ? file : android.net.Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
			return null;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Installs MediaScan as the media store. */
	public static void mediaStore() {
		Robolectric.setupContentProvider(MediaScan.class, android.provider.MediaStore.AUTHORITY);
	}

	/** The server stand-in from stubs/ on the port the settings name, filled from a store folder. */
	public static StubServer startServer(String store) throws IOException {
		stopServer();
		server = new StubServer(new File(store), 8787);
		// another build on this machine may hold the port for a while: wait for it
		for (int i = 0; ; i++) {
			try {
				server.start();
				return server;
			} catch (java.net.BindException e) {
				if (i == 600) {
					throw e;
				}
				try {
					Thread.sleep(200);
				} catch (InterruptedException ignored) {
				}
			}
		}
	}

	/** The next screen an activity opens, waiting up to 10 s for the reply that leads to it. */
	public static Intent nextStarted(Activity activity) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			idle(100);
		}
		return null;
	}

	/** The first request the server stand-in kept under a pack name (the text before "#"). */
	public static StubServer.Kept kept(String name) {
		for (StubServer.Kept kept : server.getKept()) {
			if (kept.name.startsWith(name)) {
				return kept;
			}
		}
		return null;
	}

	public static StubServer server() {
		return server;
	}

	public static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}
}
