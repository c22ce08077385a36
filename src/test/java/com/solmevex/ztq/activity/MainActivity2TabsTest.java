package com.solmevex.ztq.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceActivity;
import android.widget.GridView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2TabsTest {

	private MainActivity2 main;

	@Before
	public void openMain() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.oldAppInit();
		ZtqDBMng.getInstance().getWeatherDB().addCity("福州", "福建");
		ZtqDBMng.getInstance().getWeatherDB().setCurrentCity("福州");
		main = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class));
		AppRun.idle(1000);
	}

	@After
	public void stop() {
		AppRun.stopServer();
	}

	/** The province tab lists the server's province plug-ins, with their icons fetched first. */
	@Test
	public void provinceTabListsPlugins() throws Exception {
		openTab(1);
		GridView grid = (GridView) main.findViewById(R.id.grid_province);
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("福建省", ((TextView) grid.getChildAt(0).findViewById(R.id.list_item_textview)).getText().toString());
	}

	/** A province plug-in added on the server since the last visit is listed too, the others' icons coming from the cache. */
	@Test
	public void provinceTabListsAPluginAddedSinceTheLastVisit() throws Exception {
		JsonObject plug = JsonParser.parseReader(new FileReader("src/test/resources/store/plug.json")).getAsJsonObject();
		JsonElement added = plug.getAsJsonArray("provincePlugs").remove(3);
		AppRun.server().put("plug", plug.toString());
		main = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class));
		AppRun.idle(1000);
		openTab(1);
		plug.getAsJsonArray("provincePlugs").add(added);
		AppRun.server().put("plug", plug.toString());
		main = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class));
		AppRun.idle(1000);
		openTab(1);
		GridView grid = (GridView) main.findViewById(R.id.grid_province);
		assertEquals(4, grid.getAdapter().getCount());
	}

	/** The app tab lists this app's tool activities by category; a tap opens one, a long press adds a shortcut. */
	@Test
	public void appTabOpensToolsAndAddsShortcut() throws Exception {
		openTab(2);
		GridView tools = (GridView) main.findViewById(R.id.grid_pro_weather);
		assertEquals(6, tools.getAdapter().getCount());
		assertEquals(6, ((GridView) main.findViewById(R.id.grid_pro_life)).getAdapter().getCount());
		String first = ((ResolveInfo) tools.getAdapter().getItem(0)).activityInfo.name;
		tools.performItemClick(tools.getChildAt(0), 0, 0);
		assertEquals(first, shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		tools.getOnItemLongClickListener().onItemLongClick(tools, tools.getChildAt(0), 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.idle(100);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent shortcut = sent.get(sent.size() - 1);
		assertEquals(first, ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
	}

	/** The settings tab opens the system settings screen with its preferences. */
	@Test
	public void settingsTabOpensSystemSettings() throws Exception {
		openTab(3);
		main.findViewById(R.id.setting).performClick();
		PreferenceActivity settings = AppRun.start(shadowOf(main).getNextStartedActivity());
		assertNotNull(settings.findPreference("set_speech"));
	}

	/** Menu "recommend" shares the server's recommendation text. */
	@Test
	public void menuRecommendSharesServerText() throws Exception {
		AppRun.server().put("static_info#key=info_recommend&plug=100", "{\"key\":\"info_recommend\",\"value\":\"推荐一个天气应用\"}");
		main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_friend));
		AppRun.idle(1000);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("推荐一个天气应用", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	private void openTab(int index) throws Exception {
		TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
		tabs.getChildTabViewAt(index).performClick();
		AppRun.idle(1500);
	}
}
