package com.solmevex.lib.lib_ztq.net.dispose;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.solmevex.lib.lib_pcs.pack.PcsJsonElement;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutherActivityTest {

	/** A reply refusing access (-801 with a page) opens the authorisation page; the page's close call reports the result. */
	@Test
	public void unauthorisedReplyOpensTheAuthPageWhichReportsItsResult() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		String url = "http://127.0.0.1:8787/files/auth.html?c=1";
		new UnAuthDispose(app).dispose(new PcsJsonElement("{\"e\":{\"url\":\"" + url + "\",\"msg\":\"\",\"chanel_id\":\"1\"}}"));

		AutherActivity page = AppRun.start(shadowOf(app).getNextStartedActivity());
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(url));
		Object js = shadowOf(web).getJavascriptInterface("js");
		Method close = js.getClass().getMethod("close", String.class);
		close.setAccessible(true);
		close.invoke(js, "1"); // as the page's script does
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent result = sent.get(sent.size() - 1);
		assertEquals("action_auth", result.getAction());
		assertTrue(result.getBooleanExtra("auth_state", false));
		assertTrue(page.isFinishing());
	}
}
