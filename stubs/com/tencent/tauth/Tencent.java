// Stand-in for the QQ open SDK (not served): QQ sign-in is a service that can't be had here, so
// no one is signed in (empty open id) and no QQ result ever comes back to an activity.
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;

public class Tencent {

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public String getOpenId() {
		return "";
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}
}
