// Stand-in for the iFlytek speech SDK (not served): createUtility takes the parameters
// ("appid=...") and gives a utility with no speech engine behind it.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	private SpeechUtility() {
	}

	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
