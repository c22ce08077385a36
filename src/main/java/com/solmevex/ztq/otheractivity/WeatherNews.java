/*
 * Forwarding activity: it starts InfomationActivity with the extra "index" set to 0, then finishes
 * at once without any view of its own.
 */
package com.solmevex.ztq.otheractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solmevex.ztq.sub_activity.InfomationActivity;

/**
 * 天气新闻
 */
public class WeatherNews extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = new Intent(getApplicationContext(),
				InfomationActivity.class);
		in.putExtra("index", 0);
		startActivity(in);
		finish();
	}

}
