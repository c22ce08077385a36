package com.solmevex.ztq.view.activity.tweet;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.stubserver.StubServer;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.CityDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TweetScreenTest {

	private static final String SCREEN = "com.solmevex.ztq.view.activity.tweet.ActivityTweet";

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.v3App();
		CityDB.getInstance().setCurrShowCity("1301", PackAttrCityMain.CityType.CHOICED);
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	/** A guest's report of the weather here reaches the server; its OK closes the screen. */
	@Test
	public void guestTweetReachesServer() throws Exception {
		AppRun.server().put("gz_spittle", "{\"result\":\"1\"}");
		Intent intent = AppRun.screen(SCREEN);
		Activity tweet = AppRun.start(intent);
		assertEquals("福州", ((EditText) tweet.findViewById(R.id.edit_location_text)).getText().toString());
		assertEquals("陌生人", ((EditText) tweet.findViewById(R.id.edit_name_text)).getText().toString());
		GridView weather = (GridView) tweet.findViewById(R.id.grid_weather_view);
		weather.performItemClick(weather.getChildAt(3), 3, 3);
		tweet.findViewById(R.id.rb_tweet_status_tow).performClick();

		tweet.findViewById(R.id.btn_right_text).performClick();
		assertTrue(AppRun.until(tweet::isFinishing, 5000));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		StubServer.Kept kept = AppRun.server().getKept().get(0);
		assertEquals("gz_spittle", kept.name);
		assertTrue(kept.body, kept.body.contains("\"address\":\"福州\"") && kept.body.contains("\"wt_info\":\"小雨\"")
				&& kept.body.contains("\"nick_name\":\"陌生人\"") && kept.body.contains("\"right\":\"2\""));
	}

	/** A refusal from the server is told and the screen stays for another try. */
	@Test
	public void refusedTweetStays() throws Exception {
		AppRun.server().put("gz_spittle", "{\"result\":\"-1\"}");
		Activity tweet = AppRun.start(AppRun.screen(SCREEN));
		tweet.findViewById(R.id.btn_right_text).performClick();
		assertTrue(AppRun.until(() -> ShadowToast.getLatestToast() != null, 5000));
		assertEquals("提交失败，插入数据库失败", ShadowToast.getTextOfLatestToast());
		assertTrue(!tweet.isFinishing());
	}

	/** Status two, then status one: the report sent carries status one. */
	@Test
	public void statusOneAfterTwoIsSent() throws Exception {
		AppRun.server().put("gz_spittle", "{\"result\":\"1\"}");
		Activity tweet = AppRun.start(AppRun.screen(SCREEN));
		tweet.findViewById(R.id.rb_tweet_status_tow).performClick();
		tweet.findViewById(R.id.rb_tweet_status_one).performClick();

		tweet.findViewById(R.id.btn_right_text).performClick();
		assertTrue(AppRun.until(tweet::isFinishing, 5000));
		String body = AppRun.kept("gz_spittle").body;
		assertTrue(body, body.contains("\"right\":\"1\""));
	}
}
