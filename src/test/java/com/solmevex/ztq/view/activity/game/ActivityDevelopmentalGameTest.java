package com.solmevex.ztq.view.activity.game;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ActivityDevelopmentalGameTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.v3Init();
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	/** The game list, opened as the left menu opens it, shows the games the server lists. */
	@Test
	public void listShowsGamesFromServer() throws Exception {
		AppRun.server().put("gz_game", "{\"game_list\":[{\"name\":\"云朵拼图\",\"ico\":\"game/cloud.png\","
				+ "\"keyword\":\"拼图\",\"about\":\"认识云\",\"url\":\"game/cloud.apk\","
				+ "\"package_name\":\"org.example.cloud\",\"version\":\"3\"}]}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDevelopmentalGame.class);
		ActivityDevelopmentalGame activity = AppRun.start(intent);
		ListView list = (ListView) activity.findViewById(R.id.listview);
		AppRun.until(() -> list.getCount() > 0, 10000);
		assertEquals(1, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("云朵拼图", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		// not installed: the row offers the download
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_down).getVisibility());
	}
}
