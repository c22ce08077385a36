package com.solmevex.ztq.view.activity.set.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.util.encrypt.PasswordEncoder;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
import com.solmevex.ztq.view.activity.set.SettingsScreensTest;
import com.solmevex.ztq.view.activity.user.ActivityUserInformation;
import com.solmevex.ztq.view.activity.user.ActivityUserPasswrodManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, registration and password screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	private static final String LOGIN_OK = "{\"result\":\"1\",\"user_id\":\"u100\",\"platform_type\":\"4\","
			+ "\"nick_name\":\"小雨\",\"head_url\":\"http://127.0.0.1:8787/files/head.png\",\"result_msg\":\"\"}";

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.v3Init();
		LoginInformation.getInstance().clearLoginInfo();
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
		UMShareAPI.setPlatformInfo(SHARE_MEDIA.QQ, null);
	}

	private static ActivityLogin openLogin() throws Exception {
		// as the side menu's login button opens it
		return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ActivityLogin.class));
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void waitFinish(Activity activity) throws InterruptedException {
		AppRun.until(() -> activity.isFinishing(), 10000);
	}

	/** Phone sign-in: checked input, the password sent encoded, the user kept after the server accepts. */
	@Test
	public void phoneLoginKeepsUser() throws Exception {
		AppRun.server().put("gz_scenery_user_login", LOGIN_OK);
		ActivityLogin login = openLogin();
		type(login, R.id.et_phone, "1380000");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(login.getString(R.string.error_phone_length), ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_phone, "13800000000");
		type(login, R.id.et_password, "abc123");
		login.findViewById(R.id.btn_login).performClick();
		waitFinish(login);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(LoginInformation.getInstance().hasLogin());
		assertEquals("小雨", LoginInformation.getInstance().getUsername());
		JSONObject sent = new JSONObject(AppRun.kept("gz_scenery_user_login").body);
		assertEquals("13800000000", sent.getString("platform_user_id"));
		assertEquals("4", sent.getString("platform_type"));
		assertEquals(PasswordEncoder.encode("abc123"), sent.getString("pwd"));
		assertNotEquals("abc123", sent.getString("pwd"));
	}

	/** A refused sign-in shows the server's message and keeps no user. */
	@Test
	public void refusedLoginShowsServerMessage() throws Exception {
		AppRun.server().put("gz_scenery_user_login", "{\"result\":\"-1\",\"user_id\":\"\",\"platform_type\":\"4\","
				+ "\"nick_name\":\"\",\"head_url\":\"\",\"result_msg\":\"密码错误\"}");
		ActivityLogin login = openLogin();
		type(login, R.id.et_phone, "13800000000");
		type(login, R.id.et_password, "abc123");
		login.findViewById(R.id.btn_login).performClick();
		AppRun.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(LoginInformation.getInstance().hasLogin());
		assertFalse(login.isFinishing());
	}

	/** QQ sign-in: the platform's user goes to the server as a QQ user; with no platform answer, an error. */
	@Test
	public void qqLoginSendsPlatformUser() throws Exception {
		ActivityLogin login = openLogin();
		login.findViewById(R.id.btn_qq).performClick();
		assertEquals("获取平台数据出错", ShadowToast.getTextOfLatestToast());

		AppRun.server().put("gz_scenery_user_login", LOGIN_OK);
		Map<String, String> qq = new HashMap<String, String>();
		qq.put("uid", "qq-42");
		qq.put("name", "云朵");
		qq.put("iconurl", "http://127.0.0.1:8787/files/qq.png");
		UMShareAPI.setPlatformInfo(SHARE_MEDIA.QQ, qq);
		login.findViewById(R.id.btn_qq).performClick();
		waitFinish(login);
		JSONObject sent = new JSONObject(AppRun.kept("gz_scenery_user_login").body);
		assertEquals("qq-42", sent.getString("platform_user_id"));
		assertEquals("2", sent.getString("platform_type"));
		assertEquals("云朵", sent.getString("nick_name"));
		assertTrue(LoginInformation.getInstance().hasLogin());
	}

	/** Register from the login page: the new account reaches the server, then signs in with it. */
	@Test
	public void registerThenSignIn() throws Exception {
		AppRun.server().put("gz_user_regist", "{\"user_id\":\"u200\",\"nick_name\":\"阿晴\",\"head_url\":\"\","
				+ "\"result\":\"1\",\"result_msg\":\"\"}");
		AppRun.server().put("gz_scenery_user_login", LOGIN_OK);
		ActivityLogin login = openLogin();
		login.findViewById(R.id.tv_register).performClick();
		Intent toRegister = shadowOf(login).getNextStartedActivity();
		ActivityRegister register = AppRun.start(toRegister);
		type(register, R.id.et_name, "阿晴");
		type(register, R.id.et_phone, "13900000000");
		type(register, R.id.et_password, "pass99");
		type(register, R.id.et_repassword, "pass98");
		register.findViewById(R.id.btn_login).performClick();
		assertEquals(register.getString(R.string.error_repassword_validity), ShadowToast.getTextOfLatestToast());
		type(register, R.id.et_repassword, "pass99");
		register.findViewById(R.id.btn_login).performClick();
		Intent toQuestion = AppRun.nextStarted(register);
		JSONObject sent = new JSONObject(AppRun.kept("gz_user_regist").body);
		assertEquals("13900000000", sent.getString("phone"));
		assertEquals(PasswordEncoder.encode("pass99"), sent.getString("pwd"));

		ActivityRegisterQuestion done = AppRun.start(toQuestion);
		assertEquals("13900000000", ((TextView) done.findViewById(R.id.tv_account)).getText().toString());
		done.findViewById(R.id.btn_login).performClick();
		shadowOf(register).receiveResult(toQuestion, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		assertTrue(register.isFinishing());
		shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
		waitFinish(login);
		assertTrue(LoginInformation.getInstance().hasLogin());
	}

	/** Change password from the login page: sent encoded; on success the user must sign in again. */
	@Test
	public void changePasswordSignsOut() throws Exception {
		AppRun.signIn("u100", "小雨");
		AppRun.server().put("gz_user_upd_pwd", "{\"result\":\"1\",\"result_msg\":\"\"}");
		ActivityLogin login = openLogin();
		login.findViewById(R.id.tv_change_password).performClick();
		ActivityChangePassword change = AppRun.start(shadowOf(login).getNextStartedActivity());
		type(change, R.id.et_phone, "13800000000");
		type(change, R.id.et_password_now, "abc123");
		type(change, R.id.et_password_new, "xyz789");
		type(change, R.id.et_repassword, "xyz789");
		change.findViewById(R.id.btn_submit).performClick();
		waitFinish(change);
		JSONObject sent = new JSONObject(AppRun.kept("gz_user_upd_pwd").body);
		assertEquals(PasswordEncoder.encode("xyz789"), sent.getString("new_pwd"));
		assertFalse(LoginInformation.getInstance().hasLogin());
	}

	/** Forgotten password: the login page opens the recovery page, which dials customer service. */
	@Test
	public void forgottenPasswordDialsService() throws Exception {
		ActivityLogin login = openLogin();
		login.findViewById(R.id.tv_find_password).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(ActivityUserPasswrodManager.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("type", 0));
		Activity find = AppRun.start(next);
		find.findViewById(R.id.btn_call).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(find).getNextStartedActivity().getAction());
	}

	/** User information (from the photo user centre): the signed-in user, and signing out. */
	@Test
	public void userInformationSignsOut() throws Exception {
		AppRun.signIn("u100", "小雨");
		ActivityUserInformation info = AppRun.start(new Intent(RuntimeEnvironment.getApplication(),
				ActivityUserInformation.class));
		assertEquals("小雨", ((TextView) info.findViewById(R.id.tv_nick_name)).getText().toString());
		info.findViewById(R.id.btn_logout).performClick();
		assertFalse(LoginInformation.getInstance().hasLogin());
	}
}
