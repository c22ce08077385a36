/*
 * Shows the auto-update settings screen and keeps the update-time entry enabled only while the
 * auto-update checkbox is on. The enabled state is set once from the stored value on creation,
 * then tracked live by a change listener on the checkbox. On destroy it starts or stops the push
 * service from the warn and notice switches.
 */
package com.solmevex.ztq.activity;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.solmevex.ztq.R;
import com.solmevex.ztq.tool.ToolUtils;

/**
 * 自动更新
 * 
 */
public class UpdateSettingActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加xml布局
		addPreferencesFromResource(R.xml.update_setting_pref);
        this.getPreferenceManager();
        // Defaults to true when unset, so the update-time entry starts enabled on a fresh install.
        boolean b = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext())
				.getBoolean("set_update", true);
       
         Preference p_update = findPreference("set_update_time");
        
         if(!b)
         {
        	 p_update.setEnabled(false);
         }else{

        	 p_update.setEnabled(true);
         }
         
        CheckBoxPreference pre = (CheckBoxPreference)   findPreference("set_update");
        pre.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				// newValue is the checkbox's pending Boolean; parsing its string form gives the
				// same value, and returning true lets the preference store it.
				boolean b = Boolean.parseBoolean(newValue.toString()); 
				   
				Preference p = findPreference("set_update_time");
			    
				if(!b)
				{
					p.setEnabled(false);
				}else{

					p.setEnabled(true);
				}
				return true;
			}
	        
        });
	}
	
	 
     
	@Override
	protected void onDestroy() {
		super.onDestroy();
		boolean NotifyIsOpen_warn = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext())
				.getBoolean("set_warn", true);
		boolean NotifyIsOpen_notice = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext())
				.getBoolean("set_notice", true);
		
		// The non-short-circuit | gives the same result as || for two booleans: the service runs
		// unless both switches are false.
		if(NotifyIsOpen_warn|NotifyIsOpen_notice)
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
