// Stand-in for the XG push SDK (not served): its settings, which change nothing here.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	public static void enableDebug(Context context, boolean enable) {
	}
}
