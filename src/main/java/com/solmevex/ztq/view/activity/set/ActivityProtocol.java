package com.solmevex.ztq.view.activity.set;

import android.os.Bundle;

import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.BaseActivity;

/**
 * 用户协议
 */
public class ActivityProtocol extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		setTitleText(R.string.ztp_protocol);
	}
}
