/*
 * Activity that runs its superclass setup on creation and closes itself if that setup throws.
 */
package com.solmevex.ztq.wxapi;

import android.os.Bundle;

import com.umeng.socialize.j.b.a_2;

public class WXEntryActivity extends a_2 {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
			super.onCreate(savedInstanceState);

		} catch (Exception e) {
			finish();
		}

    }
}
