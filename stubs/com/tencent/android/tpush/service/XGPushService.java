// Stand-in for the XG push SDK's service (not served): started on some phones to keep the
// push connection; here there is no connection, so it does nothing and stops. A test or run
// gives it a message with deliverTextMessage, which hands the message to the app's registered
// push receiver (the manifest receiver for XGPushBaseReceiver.ACTION_PUSH_MESSAGE) as the SDK does.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.android.tpush.XGPushBaseReceiver;

public class XGPushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf();
		return START_NOT_STICKY;
	}

	/** Delivers a message, as if it came from the push server: title, content and custom content (JSON). */
	public static void deliverTextMessage(Context context, String title, String content, String customContent) {
		Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(XGPushBaseReceiver.EXTRA_TITLE, title);
		intent.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content);
		intent.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
		context.sendBroadcast(intent);
	}
}
