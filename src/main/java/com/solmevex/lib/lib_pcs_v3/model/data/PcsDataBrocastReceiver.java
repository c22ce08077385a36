/*
 * Passes a name and an error string from a sender to receivers inside the same app through one
 * private broadcast action. sendBroadcast or sendData put both strings into an intent limited to
 * this app's package. register subscribes a receiver to that action, and onReceive reads each
 * delivery and hands it down the chain onDataReceived, onReceive(String, String), onReceiveData,
 * whose last step does nothing until a subclass overrides one of them.
 */
package com.solmevex.lib.lib_pcs_v3.model.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 数据广播接收
 *
 */
public abstract class PcsDataBrocastReceiver extends BroadcastReceiver {

	private static final String ACTION = "PCS_DATA_ACTION";
	private static final String NAME_EXTRA = "NAME_STR";
	private static final String ERROR_EXTRA = "ERROR_STR";

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra arrives as null, so overriders must accept null for either argument.
		String value = intent.getStringExtra(NAME_EXTRA);
		String error = intent.getStringExtra(ERROR_EXTRA);
		onDataReceived(value, error);
	}

	public void onDataReceived(String name, String error) {
		onReceive(name, error);
	}

	public void onReceive(String name, String error) {
		onReceiveData(name, error);
	}

	public void onReceiveData(String name, String error) {
	}

	public static void registerReceiver(Context context, PcsDataBrocastReceiver receiver) {
		register(context, receiver);
	}

	public static void unregisterReceiver(Context context, PcsDataBrocastReceiver receiver) {
		unregister(context, receiver);
	}

	public static void sendBroadcast(Context context, String name, String error) {
		sendData(context, name, error);
	}

	public static void register(Context context, PcsDataBrocastReceiver receiver) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(PcsDataBrocastReceiver.ACTION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// From Android 13 a receiver registered at runtime must state whether other apps may
			// reach it; this one is not exported.
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	public static void unregister(Context context,
			PcsDataBrocastReceiver receiver) {
		context.unregisterReceiver(receiver);
	}

	public static void sendData(Context context, String name, String error) {
		Intent intent = new Intent();
		intent.putExtra(NAME_EXTRA, name);
		intent.putExtra(ERROR_EXTRA, error);
		intent.setAction(ACTION);
		// Setting the package limits delivery to this app's own registered receivers.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

}
