// Stand-in for the AMap search SDK (com.amap.api.services), which answers from AMap's servers;
// they can't be reached here, so every search answers later on the caller's looper, with code 0
// (the old SDK's success) and no result.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

public class SearchAnswer {

	public static void post(Runnable answer) {
		Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
		new Handler(looper).post(answer);
	}
}
