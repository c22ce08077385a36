/*
 * Redirects at once: on creation it opens the ranking screen and finishes itself, so Back skips
 * this activity.
 */
package com.solmevex.ztq.activity.pm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PmActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, PmRankActivity.class);
		startActivity(intent);
		finish();
	}
}
