/*
 * Forwarding activity that starts InfomationActivity with the extra "index" set to 4, then
 * finishes immediately without showing anything itself.
 */
package com.solmevex.ztq.otheractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solmevex.ztq.sub_activity.InfomationActivity;

public class WeatherGeo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = new Intent(getApplicationContext(),
				InfomationActivity.class);
		in.putExtra("index", 4);
		startActivity(in);
		finish();
	}

}
