// Stand-in for the iFlytek speech SDK (not served): createUtility keeps the parameters it was
// given ("appid=..."); no speech engine is behind it.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	private static SpeechUtility instance = null;

	private final String params;

	private SpeechUtility(String params) {
		this.params = params;
	}

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		instance = new SpeechUtility(params);
		return instance;
	}
}
