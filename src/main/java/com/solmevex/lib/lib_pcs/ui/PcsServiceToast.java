package com.solmevex.lib.lib_pcs.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 可在服务或后台线程中调用的Toast，提示总在主线程显示
 */
public class PcsServiceToast {

	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void showText(Context context, final String text,
			final int duration) {
		final Context appContext = context.getApplicationContext();
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(appContext, text, duration).show();
			}
		});
	}

	public static void showText(Context context, int resId, int duration) {
		showText(context, context.getString(resId), duration);
	}
}
