package com.solmevex.ztq.view.activity.set;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.local.PackLocalInit;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.set.recommend.ActivityRecommend;
import com.solmevex.ztq.view.activity.set.recommend.ActivityRecommendWebView;
import com.solmevex.ztq.view.activity.webview.ActivityCommonWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens the right-hand settings menu opens (its items pass their name as "title"). */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.v3Init();
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	static <T extends Activity> T open(Class<T> screen, String title) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("title", title);
		return AppRun.start(intent);
	}

	static void waitForRows(ListView list, int rows) throws InterruptedException {
		AppRun.until(() -> list.getCount() >= rows, 10000);
	}


	/** About: the app's name, and "recommend to a friend" shares the text the server gives. */
	@Test
	public void aboutSharesServersRecommendText() throws Exception {
		AppRun.server().put("gz_wt_share#RECOMMEND_FRI", "{\"share_content\":\"推荐一个好用的天气应用\",\"key\":\"k\"}");
		ActivityAbout about = open(ActivityAbout.class, "关于");
		assertEquals("天气", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
		about.findViewById(R.id.btn_recommend_friend).performClick();
		Intent chooser = AppRun.nextStarted(about);
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("推荐一个好用的天气应用", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** About: a second "recommend" tap shares once more, not twice, and closing the page lets its receiver go. */
	@Test
	public void aboutRecommendAgainSharesOnce() throws Exception {
		AppRun.server().put("gz_wt_share#RECOMMEND_FRI", "{\"share_content\":\"推荐\",\"key\":\"k\"}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAbout.class);
		ActivityController<ActivityAbout> page = Robolectric.buildActivity(ActivityAbout.class, intent).setup();
		for (int i = 0; i < 2; i++) {
			page.get().findViewById(R.id.btn_recommend_friend).performClick();
			assertNotNull(AppRun.nextStarted(page.get()));
		}
		AppRun.idle(300);
		assertNull(shadowOf(page.get()).getNextStartedActivity());
		page.destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.noneMatch(w -> w.broadcastReceiver.getClass().getEnclosingClass() == ActivityAbout.class));
	}

	/** About: ten quick taps on the icon switch the data server for the next start and close the page. */
	@Test
	public void tenTapsSwitchServer() throws Exception {
		ActivityAbout about = open(ActivityAbout.class, "关于");
		for (int i = 0; i < 10; i++) {
			about.findViewById(R.id.iv_warning_info_ic).performClick();
		}
		assertTrue(about.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(about).getResultCode());
		PackLocalInit init = (PackLocalInit) PcsDataManager.getInstance().getLocalPack("PackLocalInit");
		assertEquals(about.getString(R.string.url_debug), init.url);
	}

	/** About → product announcements: the notices from the server. */
	@Test
	public void productAnnouncementsFromServer() throws Exception {
		AppRun.server().put("gz_notice", "{\"notice_list\":[{\"title\":\"新版上线\",\"push_time\":\"2024-05-01\",\"content\":\"新增天气推送\"}]}");
		ActivityAbout about = open(ActivityAbout.class, "关于");
		about.findViewById(R.id.btn_product_announcement).performClick();
		Activity notices = AppRun.start(AppRun.nextStarted(about));
		ListView list = (ListView) notices.findViewById(R.id.listview);
		waitForRows(list, 1);
		TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title);
		assertEquals("新版上线", title.getText().toString());
	}

	/** Use guide: the help questions from the server; a question opens its page. */
	@Test
	public void useGuideOpensQuestionPage() throws Exception {
		AppRun.server().put("gz_help_question", "{\"quest_list\":[{\"title\":\"如何添加城市\",\"id\":\"1\","
				+ "\"html_url\":\"http://127.0.0.1:8787/files/help/1.html\",\"create_time\":\"\"}]}");
		ActivityUseGuide guide = open(ActivityUseGuide.class, "使用指南");
		ListView list = (ListView) guide.findViewById(R.id.lv_use_gudie);
		waitForRows(list, 1);
		shadowOf(list).performItemClick(0);
		Intent page = shadowOf(guide).getNextStartedActivity();
		assertEquals(ActivityCommonWebView.class.getName(), page.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8787/files/help/1.html", page.getStringExtra("url"));
	}

	/** Recommend: a recommended page opens with its share text, and its share button shares it. */
	@Test
	public void recommendPageSharesItsText() throws Exception {
		AppRun.server().put("gz_hot_recommend", "{\"recommend_list\":[{\"title\":\"夏季防暑\",\"url\":\"about:blank\","
				+ "\"img_url\":\"r/1.png\",\"share_content\":\"防暑小贴士\",\"flag\":\"1\"}]}");
		ActivityRecommend recommend = open(ActivityRecommend.class, "热门推荐");
		ListView list = (ListView) recommend.findViewById(R.id.listview);
		waitForRows(list, 1);
		shadowOf(list).performItemClick(0);
		Intent pageIntent = shadowOf(recommend).getNextStartedActivity();
		assertEquals(ActivityRecommendWebView.class.getName(), pageIntent.getComponent().getClassName());
		ActivityRecommendWebView page = AppRun.start(pageIntent);
		page.getRightButton().performClick();
		Intent share = ((Intent) shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
		assertEquals("防暑小贴士", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Feedback: an empty text is refused; a text goes to the server and the page closes. */
	@Test
	public void feedbackReachesServer() throws Exception {
		AppRun.server().put("gz_suggest", "{\"result\":\"1\"}");
		ActivityFeedback feedback = open(ActivityFeedback.class, "意见反馈");
		Button submit = (Button) feedback.findViewById(R.id.btn_submit);
		submit.performClick();
		assertEquals(feedback.getString(R.string.feedback_null), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.et_content)).setText("预报很准");
		submit.performClick();
		AppRun.until(() -> feedback.isFinishing(), 10000);
		assertTrue(feedback.isFinishing());
		assertTrue(AppRun.kept("gz_suggest").body.contains("预报很准"));
	}

	/** The sister app: not installed, so the button downloads it from the file server. */
	@Test
	public void sisterAppDownloads() throws Exception {
		ActivityZtqFj fj = open(ActivityZtqFj.class, "决策版");
		Button button = (Button) fj.findViewById(R.id.btn_ztq_fj_download);
		assertEquals(fj.getString(R.string.set_ztqfj_download), button.getText().toString());
		button.performClick();
		Intent download = shadowOf(fj).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(Uri.parse(fj.getString(R.string.file_url) + fj.getString(R.string.ztqfj_apk)), download.getData());
	}
}
