package com.solmevex.ztq.sub_activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.stubserver.StubServer;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.otheractivity.WeatherNews;

import org.junit.After;
import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

	@Before
	public void init() throws Exception {
		AppRun.oldAppInit();
	}

	@Rule
	public TemporaryFolder store = new TemporaryFolder();

	@After
	public void stop() {
		AppRun.stopServer();
	}

	/** The App tab's weather news: channels, the first channel's titles, then an article with its picture. */
	@Test
	public void channelTitlesAndArticle() throws Exception {
		File files = store.newFolder("files");
		Files.copy(new File("src/main/res/drawable/bg_3.png").toPath(), new File(files, "a1.png").toPath());
		StubServer server = AppRun.startServer(store.getRoot().getPath());
		server.put("art_channel", "{\"channels\":[{\"id\":\"news\",\"name\":\"天气新闻\"},{\"id\":\"wiki\",\"name\":\"气象百科\"}]}");
		server.put("art_title#channel=news&count=15&page=0", "{\"channel\":\"news\",\"page\":\"1\",\"titles\":["
				+ "{\"title\":\"强对流来袭\",\"desc\":\"今夜有雷雨\",\"pubt\":\"05-01\",\"ico\":\"\",\"tid\":\"t1\",\"type\":\"1\"}]}");
		server.put("art_txt#tid=t1", "{\"title\":\"强对流来袭\",\"pubt\":\"05-01\",\"txt\":\"今夜有雷雨<-img->注意防范\","
				+ "\"imgs\":[{\"src\":\"a1.png\"}]}");

		Activity entry = AppRun.start(AppRun.fromCategory("com.solmevex.ztq.tool.infomation", WeatherNews.class));
		final InfomationActivity info = AppRun.start(shadowOf(entry).getNextStartedActivity());
		final ListView list = info.findViewById(R.id.list_info);
		assertTrue(AppRun.until(() -> list != null && list.getAdapter() != null && list.getAdapter().getCount() > 1, 5000));
		ViewGroup bar = info.findViewById(R.id.guide_bar);
		assertEquals("天气新闻", ((TextView) bar.getChildAt(0)).getText().toString());
		assertEquals(2, bar.getChildCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("强对流来袭", ((TextView) row.findViewById(R.id.list_item_label)).getText().toString());

		list.performItemClick(row, 0, 0);
		Intent article = shadowOf(info).getNextStartedActivity();
		assertEquals("t1", article.getStringExtra("tid"));
		final InfoDetailActivity detail = AppRun.start(article);
		final ViewGroup content = (ViewGroup) ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.layout_content))
				.getChildAt(0)).getChildAt(0);
		assertTrue(AppRun.until(() -> content.getChildCount() == 4, 5000));
		assertEquals("强对流来袭", ((TextView) content.getChildAt(0)).getText().toString());
		assertEquals("今夜有雷雨", ((TextView) content.getChildAt(1)).getText().toString());
		assertNotNull(((android.graphics.drawable.BitmapDrawable) ((ImageView) content.getChildAt(2)).getDrawable()).getBitmap());
		assertEquals("注意防范", ((TextView) content.getChildAt(3)).getText().toString());
	}
}
