package com.solmevex.ztq.view.activity.air_quality;

import android.os.Bundle;
import android.widget.TextView;

import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.BaseActivity;

/**
 * 排名指标的说明（"w"）
 */
public class AcitvityAirWhatAQI extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_what_aqi);
		setTitleText(R.string.air_what_title);
		((TextView) findViewById(R.id.text_content)).setText(getIntent().getStringExtra("w"));
	}
}
