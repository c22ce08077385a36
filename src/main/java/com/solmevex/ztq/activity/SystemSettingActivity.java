/*
 * Shows the system settings screen from a preference XML and opens the voice playback screen when
 * the speech entry is tapped. When the screen is left, it applies the two notification switches to
 * the push service.
 */
package com.solmevex.ztq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.solmevex.ztq.R;
import com.solmevex.ztq.otheractivity.YuyinPlay;
import com.solmevex.ztq.tool.ToolUtils;

/**
 * 系统设置
 * 
 */
public class SystemSettingActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加xml布局
		addPreferencesFromResource(R.xml.system_setting_pref);
		// 取得系统语音按钮
		Preference btnSpeech = findPreference("set_speech");
		// Returning true marks the click as handled, so the preference framework takes no default
		// action for this entry.
		btnSpeech.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				startActivity(new Intent(getApplicationContext(), YuyinPlay.class));
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both switches default to true when never saved, so a fresh install starts the push
		// service. The service stops only when both warn and notice are off.
		boolean NotifyIsOpen_warn = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext())
				.getBoolean("set_warn", true);
		boolean NotifyIsOpen_notice = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext())
				.getBoolean("set_notice", true);
		if(NotifyIsOpen_warn||NotifyIsOpen_notice)
		{

			ToolUtils.startPushService(this.getApplicationContext());	
		}
		else
		{

			ToolUtils.stopPushService(this.getApplicationContext());	
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	
	
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

}
