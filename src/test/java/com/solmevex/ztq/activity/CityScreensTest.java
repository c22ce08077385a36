package com.solmevex.ztq.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.amap.mapapi.location.LocationManagerProxy;
import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.tool.CityInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CityScreensTest {

	@After
	public void stop() {
		AppRun.stopServer();
	}

	/** Pinyin initials find a city; picking it returns the city and its province. */
	@Test
	public void searchByPinyinPicksCity() throws Exception {
		AppRun.oldAppInit();
		SelectCityActivity select = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class));
		AppRun.idle(500);
		((EditText) select.findViewById(R.id.ss_alertedittext)).setText("xm");
		ListView found = (ListView) select.findViewById(R.id.ss_alertgridview);
		assertEquals(1, found.getAdapter().getCount());
		assertEquals("厦门", ((CityInfo) found.getAdapter().getItem(0)).getCityName());
		found.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		assertEquals("厦门", shadowOf(select).getResultIntent().getStringExtra("city"));
		assertEquals("福建", shadowOf(select).getResultIntent().getStringExtra("provinceName"));
	}

	/**
	 * Locating puts the found city first: the district when it is a listed city (海淀), else the
	 * city the district lies in (鼓楼 → 福州).
	 */
	@Test
	public void locateShowsNearestListedCity() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.oldAppInit();
		for (String[] at : new String[][] { { "39.95,116.31", "海淀" }, { "26.07,119.29", "福州" } }) {
			LocationManagerProxy.setLocation(at[0]);
			SelectCityActivity select = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class));
			final ExpandableListView list = (ExpandableListView) select.findViewById(R.id.cityListView);
			final String shown = "当前位置:" + at[1];
			boolean located = AppRun.until(() -> shown.equals(((CityInfo) list.getExpandableListAdapter().getGroup(0)).getCityName()), 5000);
			LocationManagerProxy.setLocation(null);
			select.finish();
			assertTrue(shown, located);
		}
	}

	/** In the city manager a long press on a saved city, then delete and confirm, removes it. */
	@Test
	public void managerRemovesCity() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.oldAppInit();
		ZtqDBMng.getInstance().getWeatherDB().addCity("福州", "福建");
		ZtqDBMng.getInstance().getWeatherDB().addCity("厦门", "福建");
		ZtqDBMng.getInstance().getWeatherDB().setCurrentCity("福州");
		ManagerCityActivity manager = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ManagerCityActivity.class));
		AppRun.idle(1500);
		GridView grid = (GridView) manager.findViewById(R.id.grid_citys_weather);
		assertEquals(3, grid.getAdapter().getCount());
		int xiamen = ZtqDBMng.getInstance().getWeatherDB().getCities().indexOf("厦门");
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(xiamen), xiamen, 0);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		AppRun.idle(100);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.idle(100);
		assertFalse(ZtqDBMng.getInstance().getWeatherDB().getCities().contains("厦门"));
		assertEquals(2, grid.getAdapter().getCount());
	}

	/** After the only saved city is removed in the city manager, adding 福州 leaves 福州 as the one saved city. */
	@Test
	public void managerAddsCityAfterAllRemoved() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.oldAppInit();
		ZtqDBMng.getInstance().getWeatherDB().addCity("厦门", "福建");
		ZtqDBMng.getInstance().getWeatherDB().setCurrentCity("北京");
		ManagerCityActivity manager = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ManagerCityActivity.class));
		AppRun.idle(1500);
		GridView grid = (GridView) manager.findViewById(R.id.grid_citys_weather);
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		AppRun.idle(100);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.idle(100);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent pick = shadowOf(manager).getNextStartedActivity();
		assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(manager).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", "福州").putExtra("provinceName", "福建"));
		AppRun.idle(100);
		assertEquals(java.util.Arrays.asList("福州"), ZtqDBMng.getInstance().getWeatherDB().getCities());
	}
}
