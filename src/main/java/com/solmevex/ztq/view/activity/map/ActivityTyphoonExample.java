package com.solmevex.ztq.view.activity.map;

import android.os.Bundle;

import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.FragmentActivityZtq;

/**
 * 台风图例：路径点的等级图标和各条线的含义
 */
public class ActivityTyphoonExample extends FragmentActivityZtq {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_typhoon_example);
		setTitleText(R.string.typhoon_example);
	}
}
