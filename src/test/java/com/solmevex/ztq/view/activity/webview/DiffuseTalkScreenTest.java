package com.solmevex.ztq.view.activity.webview;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiffuseTalkScreenTest {

	private static final String SCREEN = "com.solmevex.ztq.view.activity.webview.ActivityDiffuseTalkWeb";
	private static final String LIST = "gz_comment_list#__7_1";
	private static final String ROW = "{\"nick_name\":\"阿明\",\"head_url\":\"\",\"content\":\"说得好\",\"time\":\"08:00\"}";

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.v3App();
		AppRun.server().put("gz_talk_detail#7", "{\"title\":\"台风来了\",\"content\":\"注意防范\",\"time\":\"2026-12-14\",\"image_path\":\"\"}");
		AppRun.server().put(LIST, "{\"comments\":[" + ROW + "]}");
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	private static Activity open() throws Exception {
		return AppRun.start(AppRun.screen(SCREEN).putExtra("id", "7").putExtra("title", "互动"));
	}

	/** The article and then its comments come from the server. */
	@Test
	public void showsArticleAndComments() throws Exception {
		Activity talk = open();
		ListView comments = (ListView) talk.findViewById(R.id.lv_price);
		assertTrue(AppRun.until(() -> comments.getAdapter().getCount() == 1, 5000));
		assertEquals("台风来了", ((TextView) talk.findViewById(R.id.text_content_title)).getText().toString());
		assertEquals("注意防范", ((TextView) talk.findViewById(R.id.TextView1)).getText().toString());
		assertEquals("2026-12-14", ((TextView) talk.findViewById(R.id.text_time)).getText().toString());
		assertEquals("阿明", ((TextView) comments.getAdapter().getView(0, null, comments)
				.findViewById(R.id.text_name)).getText().toString());
	}

	/** A signed-in user's comment on the article reaches the server and the list is read again. */
	@Test
	public void signedInCommentIsSentAndListReloads() throws Exception {
		AppRun.signIn("u1", "小林");
		AppRun.server().put("gz_comment_publish#__7", "{\"result\":\"1\",\"message\":\"\"}");
		Activity talk = open();
		ListView comments = (ListView) talk.findViewById(R.id.lv_price);
		assertTrue(AppRun.until(() -> comments.getAdapter().getCount() == 1, 5000));
		AppRun.server().put(LIST, "{\"comments\":[" + ROW.replace("说得好", "同意") + "," + ROW + "]}");
		((EditText) talk.findViewById(R.id.et_price_chat)).setText("同意");
		talk.findViewById(R.id.bt_price_chat).performClick();
		assertTrue(AppRun.until(() -> comments.getAdapter().getCount() == 2, 5000));
		String body = AppRun.kept("gz_comment_publish").body;
		assertTrue(body, body.contains("\"id\":\"7\"") && body.contains("\"content\":\"同意\"") && body.contains("\"user_id\":\"u1\""));
	}
}
