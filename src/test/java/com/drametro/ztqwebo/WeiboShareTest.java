package com.drametro.ztqwebo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.Preference;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.drametro.ztqwebo.api.WeiboType;
import com.drametro.ztqwebo.util.AccessTokenKeeper;
import com.drametro.ztqwebo.view.SinaShareActivity;
import com.drametro.ztqwebo.view.TencentShareActivity;
import com.drametro.ztqwebo.view.ZtqWeiboActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.tools.ShareUtil;
import com.solmevex.stubserver.StubServer;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.ShareSettingActivity;
import com.solmevex.ztq.service.ServiceUpdateWeather;
import com.weibo.sdk.android.Oauth2AccessToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeiboShareTest {

	private static final String TEXT = "泉州:4月17日,多云,18~26℃;";

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppRun.oldAppInit();
		AppRun.startServer("src/test/resources/store-services");
		System.setProperty("ztq.weibo.url", "http://127.0.0.1:8787/weibo");
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
		System.clearProperty("ztq.weibo.url");
	}

	/** Sharing to Sina from the share dialog opens the compose screen; Send posts the text and picture. */
	@Test
	public void sinaShareFromTheShareDialogPostsTextAndPicture() throws Exception {
		// signed in earlier: the Sina sign-in service can't be had
		AccessTokenKeeper.keepAccessToken(WeiboType.SINA, app, new Oauth2AccessToken("sina-token", "3600"));
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		byte[] picture = picture();
		ShareUtil.share(host, TEXT, picture);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		SinaShareActivity compose = AppRun.start(shadowOf(host).getNextStartedActivity());
		compose.findViewById(R.id.btnSend).performClick();

		StubServer.Kept post = posted();
		JsonObject body = JsonParser.parseString(post.body).getAsJsonObject();
		assertEquals(TEXT, body.get("status").getAsString());
		assertEquals("sina-token", body.get("access_token").getAsString());
		assertArrayEquals(picture, post.files.values().iterator().next());
		assertTrue(AppRun.until(compose::isFinishing, 5000));
	}

	/** Tencent sharing from the share dialog without a sign-in opens the sign-in page; its redirect carries the token, then Send posts the box's text and picture. */
	@Test
	public void tencentShareSignsInThenPostsTextAndPicture() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET); // granted at install
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		byte[] picture = picture();
		ShareUtil.share(host, TEXT, picture);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// no network for Android from here: the post's client-IP lookup on an outside host is skipped
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Intent signIn = shadowOf(host).getNextStartedActivity();
		ZtqWeiboActivity page = AppRun.start(signIn);
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		String redirect = Uri.parse(signIn.getStringExtra("url")).getQueryParameter("redirect_uri");
		shadowOf(web).getWebViewClient().onPageStarted(web,
				redirect + "#access_token=tx-token&expires_in=3600&openid=tx-openid&openkey=tx-openkey", null);
		assertTrue(page.isFinishing());

		TencentShareActivity compose = AppRun.start(shadowOf(host).getNextStartedActivity());
		// the user's own words are posted; an emptied box posts nothing
		EditText edit = (EditText) compose.findViewById(R.id.edit);
		edit.setText("");
		compose.findViewById(R.id.btnSend).performClick();
		assertEquals("分享内容不能为空!", ShadowToast.getTextOfLatestToast());
		edit.setText("福州今天多云");
		compose.findViewById(R.id.btnSend).performClick();
		StubServer.Kept post = posted();
		JsonObject body = JsonParser.parseString(post.body).getAsJsonObject();
		assertEquals("福州今天多云", body.get("content").getAsString());
		assertEquals("tx-token", body.get("access_token").getAsString());
		assertEquals("tx-openid", body.get("openid").getAsString());
		assertArrayEquals(picture, post.files.values().iterator().next());
		assertTrue(AppRun.until(compose::isFinishing, 5000));
	}

	/** With a bound Sina account and a share time picked in the share settings, the update alarm posts today's weather then. */
	@Test
	public void autoShareSetInShareSettingsPostsTheWeatherAtItsTime() throws Exception {
		ZtqDBMng.getInstance().getWeatherDB().setCurrentCity("泉州");
		AccessTokenKeeper.keepAccessToken(WeiboType.SINA, app, new Oauth2AccessToken("sina-token", "3600"));
		ShareSettingActivity settings = Robolectric.buildActivity(ShareSettingActivity.class).setup().get();
		Preference content = settings.findPreference("share_weather_info_preference");
		assertTrue(AppRun.until(() -> content.getSummary() != null, 5000));
		Preference time = settings.findPreference("share_city_time");
		time.getOnPreferenceClickListener().onPreferenceClick(time);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		Calendar now = Calendar.getInstance();
		picker.updateTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		app.sendBroadcast(new Intent(app, ServiceUpdateWeather.class));
		StubServer.Kept post = posted();
		JsonObject body = JsonParser.parseString(post.body).getAsJsonObject();
		assertTrue(body.get("status").getAsString().startsWith(TEXT));
	}

	private static StubServer.Kept posted() throws Exception {
		assertTrue(AppRun.until(() -> !AppRun.server().getKept().isEmpty(), 5000));
		List<StubServer.Kept> kept = AppRun.server().getKept();
		assertEquals("weibo", kept.get(0).name);
		return kept.get(0);
	}

	private static byte[] picture() {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}
}
