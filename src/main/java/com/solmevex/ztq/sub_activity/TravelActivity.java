/*
 * Launcher step that reads the saved spots through TravelData, opens TravelChoose with the
 * CAN_GO_BACK action, and finishes itself at once.
 */
package com.solmevex.ztq.sub_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 跳转到景点选择页面
 */
public class TravelActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Calling getTravels can rewrite managerCity from the key names when it is empty; the
		// boolean result is discarded.
		TravelData.getTravels(getApplicationContext()).isEmpty();
		Intent it = new Intent();
		// TravelChoose checks this action to install its backListener.
		it.setAction("CAN_GO_BACK");
		it.setClass(TravelActivity.this, TravelChoose.class);
		startActivity(it);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
