// Stand-in for the Umeng share SDK (not served): get returns the one share API object of the
// app; no share platform is behind it (the app shares through the system's share sheet).
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {

	private static UMShareAPI instance = null;

	private UMShareAPI() {
	}

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}
}
