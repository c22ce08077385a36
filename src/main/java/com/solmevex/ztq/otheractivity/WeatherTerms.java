/*
 * Starts InfomationActivity with the extra "index" set to 1 and finishes immediately; the page
 * chosen depends on how InfomationActivity reads that extra.
 */
package com.solmevex.ztq.otheractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solmevex.ztq.sub_activity.InfomationActivity;

public class WeatherTerms extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = new Intent(getApplicationContext(),
				InfomationActivity.class);
		in.putExtra("index", 1);
		startActivity(in);
		finish();
	}

}
