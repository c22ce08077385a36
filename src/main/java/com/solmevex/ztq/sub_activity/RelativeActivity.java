/*
 * Routes to city setup. If RelativeData holds no saved city, it starts RelativeChoose, otherwise
 * RelativeList, both with the action "CAN_GO_BACK". It then finishes itself, so it does not stay
 * on the back stack.
 */
package com.solmevex.ztq.sub_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class RelativeActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean b = RelativeData.getInstance(getApplicationContext()).getAllCity().isEmpty();
		Intent it = new Intent();
		it.setAction("CAN_GO_BACK");
		if(b){
			//选择城市
			it.setClass(this, RelativeChoose.class);
		} else {
			//城市列表
			it.setClass(this, RelativeList.class);
		}
		startActivity(it);
		this.finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
