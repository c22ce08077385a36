// Stand-in for the XG push SDK (not served). There is no push service here, so a registration
// is answered, on the main looper as the SDK does, with a failure and no token.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {

	/** The error code a registration gets when no push service can be reached. */
	public static final int ERROR_NO_SERVICE = -1;

	public static void registerPush(Context context, final XGIOperateCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onFail(null, ERROR_NO_SERVICE, "no push service");
			}
		});
	}
}
