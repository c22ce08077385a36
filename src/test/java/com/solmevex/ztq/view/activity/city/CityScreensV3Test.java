package com.solmevex.ztq.view.activity.city;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.local.PackLocalCityChoiced;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.CityDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CityScreensV3Test {

	private static final String PKG = "com.solmevex.ztq.view.activity.city.";

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.v3App();
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	/** The first city comes from the server's hot cities; picking one chooses it and shows it. */
	@Test
	public void hotCityPickedBecomesTheCity() throws Exception {
		AppRun.server().put("gz_hot_city", "{\"hot_city_list\":[{\"city_id\":\"1301\",\"city_name\":\"福州\"},"
				+ "{\"city_id\":\"1302\",\"city_name\":\"厦门\"}]}");
		Activity hot = AppRun.start(AppRun.screen(PKG + "ActivityCityHot"));
		GridView grid = (GridView) hot.findViewById(R.id.grid_view);
		assertTrue(AppRun.until(() -> grid.getCount() == 2, 5000));
		assertEquals("厦门", ((TextView) grid.getChildAt(1).findViewById(R.id.text_view)).getText().toString());
		grid.performItemClick(grid.getChildAt(1), 1, 1);

		assertTrue(hot.isFinishing());
		assertTrue(shadowOf(hot).getResultIntent().getBooleanExtra("refresh", false));
		assertEquals("1302", CityDB.getInstance().getCurrShowCity().id);
		PackLocalCityChoiced chosen = (PackLocalCityChoiced) PcsDataManager.getInstance().getLocalPack("PackLocalCityChoiced");
		assertTrue(chosen.listId.contains("1302"));
	}

	/** Typing a pinyin initial lists the matching cities; a picked city is added to the chosen ones. */
	@Test
	public void searchByPinyinAddsCity() throws Exception {
		Activity search = AppRun.start(AppRun.screen(PKG + "ActivityCitySearch"));
		((EditText) search.findViewById(R.id.edit_text)).setText("xm");
		ExpandableListView list = (ExpandableListView) search.findViewById(R.id.list_search);
		int group = list.getExpandableListAdapter().getGroupCount() - 1;
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(group));
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
		assertTrue(search.isFinishing());
		PackLocalCityChoiced chosen = (PackLocalCityChoiced) PcsDataManager.getInstance().getLocalPack("PackLocalCityChoiced");
		assertTrue(chosen.listId.contains("1302"));
	}
}
