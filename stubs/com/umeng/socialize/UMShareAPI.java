// Stand-in for the Umeng share SDK (not served): get returns the one share API object of the
// app. Sign-in with a platform (getPlatformInfo) is a service that can't be had here: it reports an
// error, unless the platform's user info was given with setPlatformInfo (as a test does).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

	private static UMShareAPI instance = null;
	private static final Map<SHARE_MEDIA, Map<String, String>> platformInfo = new HashMap<SHARE_MEDIA, Map<String, String>>();

	private UMShareAPI() {
	}

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	/** The user info a platform answers with on sign-in (null: sign-in fails). */
	public static void setPlatformInfo(SHARE_MEDIA platform, Map<String, String> info) {
		if (info == null) {
			platformInfo.remove(platform);
		} else {
			platformInfo.put(platform, info);
		}
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		listener.onStart(platform);
		Map<String, String> info = platformInfo.get(platform);
		if (info == null) {
			listener.onError(platform, 0, new IllegalStateException("no sign-in service"));
		} else {
			listener.onComplete(platform, 0, new HashMap<String, String>(info));
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
