package com.solmevex.ztq.view.activity.media;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.lib_ztq_v3.model.net.media.MediaInfo;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Weather videos: the list the home page's video row opens, and the player with its share.
 * (Sharing to a platform puts the playing video's frame into the picture; a video surface has no
 * frame under the test host, so the test stops at the platform choice.)
 */
@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.v3Init();
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	@Test
	public void listOpensPlayerWhichSharesToWeChat() throws Exception {
		AppRun.server().put("gz_wt_video", "{\"media\":[{\"title\":\"一周天气\",\"title_two\":\"\",\"mediaurl\":\"v/week.mp4\","
				+ "\"imageurl\":\"v/week.png\",\"desc\":\"未来一周多雨\",\"time\":\"2024-05-01\"}]}");
		AppRun.server().put("gz_ad#9", "{\"ad_list\":[]}");
		ActivityMediaList list = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ActivityMediaList.class));
		ListView rows = (ListView) list.findViewById(R.id.listview);
		AppRun.until(() -> rows.getCount() > 0, 10000);
		shadowOf(rows).performItemClick(0);
		Intent playIntent = shadowOf(list).getNextStartedActivity();
		assertEquals("v/week.mp4", ((MediaInfo) playIntent.getSerializableExtra("extra")).mediaUrl);

		PackAttrCityMain city = new PackAttrCityMain();
		city.id = "10101";
		city.name = "福州";
		PcsDataManager.getInstance().saveLocalData(PackAttrCityMain.NAME, city);
		String videoUrl = RuntimeEnvironment.getApplication().getString(R.string.file_url) + "v/week.mp4";
		AppRun.server().put("gz_wt_share#WT_VIDEO一周天气" + videoUrl, "{\"share_content\":\"看一周天气\",\"key\":\"k\"}");
		ActivityMediaPlay play = AppRun.start(playIntent);
		assertEquals("未来一周多雨", ((TextView) play.findViewById(R.id.desc_tv)).getText().toString());
		play.getRightButton().performClick();
		PopupWindow popup = null;
		for (int i = 0; i < 100 && popup == null; i++) {
			AppRun.idle(100);
			popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		}
		// the server gave the share text: the platforms to share to
		GridView platforms = (GridView) popup.getContentView().findViewById(R.id.share_face);
		assertEquals(4, platforms.getAdapter().getCount());
		assertTrue(AppRun.kept("gz_wt_share").body.contains("\"v_name\":\"一周天气\""));
		// the video's surface is up, as a phone's hardware window gives it; no share app is on this
		// device: the share ends in the screen's own failure message
		((TextureView) play.findViewById(R.id.my_videoview)).setSurfaceTexture(new SurfaceTexture(0));
		shadowOf(platforms).performItemClick(0);
		assertTrue(AppRun.until(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
	}
}
