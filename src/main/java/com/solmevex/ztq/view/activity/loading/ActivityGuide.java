package com.solmevex.ztq.view.activity.loading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solmevex.ztq.view.activity.main.ActivityMain;

/**
 * 引导页：第一次启动时的动画（AnimationSurfaceView），点击体验后进入主页
 */
public class ActivityGuide extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new AnimationSurfaceView(this));
	}

	/**
	 * 进入主页
	 */
	public void startActivity() {
		startActivity(new Intent(this, ActivityMain.class));
		finish();
	}
}
