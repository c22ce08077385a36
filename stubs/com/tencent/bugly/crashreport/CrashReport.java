// Stand-in for the Bugly crash-report SDK. The served SDK sends crash reports to its own
// servers, which can't be reached here, so this plain stand-in does nothing when started;
// crashes stay with the app's own handler (PcsUncaughtException).
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

	public static void initCrashReport(Context context, String appId, boolean isDebug) {
	}
}
