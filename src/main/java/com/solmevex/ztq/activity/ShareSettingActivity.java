/*
 * Preference screen for weather sharing: it shows a summary of the text to share, lets the user
 * choose a daily share time, and manages binding and auto-share switches for two microblog
 * accounts. Weather data comes from ZtqNetManager's cache; when that is empty, it is requested for
 * the stored current city and applied in the listener's request 10001 branch. Each account's bound
 * state is read from its client's token expiry in onCreate and again in onResume, and drives both
 * the checkbox and whether the unbind entry is enabled. The share time is kept as an HH:mm string
 * under share_city_time in default SharedPreferences.
 */
package com.solmevex.ztq.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.TimePicker;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs.net.main.PcsNetMng;
import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeather;
import com.solmevex.lib.lib_ztq.tools.ShareUtil;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;
import com.solmevex.ztq.R;
import com.drametro.ztqwebo.api.WeiboType;
import com.drametro.ztqwebo.api.ZtqSinaWeibo;
import com.drametro.ztqwebo.api.ZtqTencentWeibo;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 分享设置Activity
 * 
 *
 */
public class ShareSettingActivity extends PreferenceActivity {

	private Dialog mCurrnetDialog;

	/**
	 * Created in onCreate and reused by the click handlers and onResume to test and clear
	 * authorization.
	 */
	private ZtqSinaWeibo sinaWeibo = null;
	private ZtqTencentWeibo tencWeibo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载设置布局
		addPreferencesFromResource(R.xml.share_setting);
		setShareContent();

		Preference pTime = findPreference("share_city_time");
		// 设置分享时间
		String time = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getString("share_city_time", "");
		if (!TextUtils.isEmpty(time)) {
			// The summary shows the saved daily time.
			pTime.setSummary("每天" + time + "分享");
		}
		pTime.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				showTimePickerDialog();
				return true;
			}
		});

		// 设置绑定微博
		final Preference pSina = findPreference("share_bind_0");
		final Preference pTenc = findPreference("share_bind_1");
		final CheckBoxPreference pShareSina = (CheckBoxPreference) findPreference("auto_share_blog_type0");
		final CheckBoxPreference pSharetenc = (CheckBoxPreference) findPreference("auto_share_blog_type1");

		sinaWeibo = ZtqSinaWeibo.newInstance(this);
		tencWeibo = ZtqTencentWeibo.newInstance(this);

		// An account counts as bound while its authorization has not expired.
		boolean isBindSina = sinaWeibo.isAuthorizeExpired() ? false : true;
		boolean isBindTenc = tencWeibo.isAuthorizeExpired() ? false : true;

		pShareSina.setChecked(isBindSina);
		pSharetenc.setChecked(isBindTenc);
		// The bind entries act as unbind buttons, so they are enabled only when there is something
		// to unbind.
		pSina.setEnabled(isBindSina);
		pTenc.setEnabled(isBindTenc);

		pSina.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Clicking when not bound only explains that; returning true marks the click
				// handled.
				if (sinaWeibo.isAuthorizeExpired()) {
					Toast.makeText(getApplicationContext(), "未绑定新浪微博", Toast.LENGTH_SHORT).show();
					return true ;
				}
				// After the token is cleared, the entry is disabled and auto-share unchecked to
				// match the unbound state.
				if (sinaWeibo.clearToken(WeiboType.SINA)) {
					Toast.makeText(getApplicationContext(), "已经解除新浪微博绑定",
							Toast.LENGTH_SHORT).show();
					pSina.setEnabled(false);
					pShareSina.setChecked(false);
				}

				return true;
			}
		});

		pTenc.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				if (tencWeibo.isAuthorizeExpired()) {
					Toast.makeText(getApplicationContext(), "未绑定腾讯微博", Toast.LENGTH_SHORT).show();
					return true ;
				}
				if (tencWeibo.clearToken(WeiboType.TENCENT)) {
					Toast.makeText(getApplicationContext(), "已经解除腾讯微博绑定",
							Toast.LENGTH_SHORT).show();
					pTenc.setEnabled(false);
					pSharetenc.setChecked(false);
				}
				return true;
			}
		});
		
		pShareSina.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean ret = false;
		    	// newValue is the requested checked state and is applied at once, but the returned
		    	// ret decides whether the preference stores it; it stays false unless a new
		    	// authorization starts.
		    	boolean isCheck = Boolean.parseBoolean(String.valueOf(newValue)) ;
		    	pShareSina.setChecked(isCheck);
		    	// Without a network, only a message is shown and the change is rejected.
		    	if (!PcsNetMng.getInstance().isNetWorkStatus()) {
					Toast.makeText(getApplicationContext(), "网络连接失败!请检查网络连接...",
							Toast.LENGTH_SHORT).show();
				} else {
					// Only switching on while unbound starts authorization; any other change
					// returns false after the box was set directly.
					if (isCheck
							&& sinaWeibo.isAuthorizeExpired()) {
						// Either way the box is left unchecked here; onResume reads the new token
						// state when the screen resumes.
						if (sinaWeibo.autoShareSetting()) {
							pShareSina.setChecked(false);
							pSina.setEnabled(true);
							ret = true ;
						}else {
							pShareSina.setChecked(false);
							pSina.setEnabled(false);
						}
					}
				}
				return ret;
			}
		});
		
		pSharetenc.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean ret = false;
				// Unlike the other account's handler, the box is set only after the network check
				// passes, and a started authorization leaves it checked.
				if (!PcsNetMng.getInstance().isNetWorkStatus()) {
					Toast.makeText(getApplicationContext(), "网络连接失败!请检查网络连接...",
							Toast.LENGTH_SHORT).show();
				} else {
			    	boolean isCheck = Boolean.parseBoolean(String.valueOf(newValue)) ;
			    	pSharetenc.setChecked(isCheck);
					if (isCheck
							&& tencWeibo.isAuthorizeExpired()) {
						if (tencWeibo.autoShareSetting()) {
							pTenc.setEnabled(true);
							pSharetenc.setChecked(true);
							ret = true ;
						}
					}
				}
				return ret;
			}
		});
	}

	/**
	 * 设置分享内容
	 */
	private void setShareContent() {
		// 刷新分享描述
		ZtqPackWeather packCurrWeather = ZtqNetManager.getInstance()
				.getCurrWeather();
		ArrayList<ZtqPackWeather> arrWeekWeather = ZtqNetManager.getInstance()
				.getWeekWeather();
		// With no current or weekly data cached, a request for the stored city's weather is sent
		// and the summary is filled when its result arrives; with no stored city, no summary is
		// set.
		if (packCurrWeather == null || arrWeekWeather.size() == 0) {
			String cityName = ZtqDBMng.getInstance().getWeatherDB()
					.getCurrentCityName();

			if (!TextUtils.isEmpty(cityName)) {

				ZtqNetManager.getInstance().reqWeatherInfo(ztqNetListener,
						cityName, true);
			}
		} else {
			Preference pDec = findPreference("share_weather_info_preference");
			pDec.setSummary(ShareUtil.getShareText1(
					getApplicationContext(),
					packCurrWeather,
					arrWeekWeather));
		}
	}

	ZtqNetListener ztqNetListener = new ZtqNetListener() {

		@Override
		public void errResult(int reqID, int errCode) {
			ZtqToast.showNetErr(reqID);

		}

		@Override
		public void fileResult(int reqID, String recvFilePath) {
		}

		@Override
		public void norResult(int reqID, ZtqNetListener.CustomParams param) {
			switch (reqID) {
			/** 请求实况天气 */
			case 10001:
				// The summary is rebuilt from the data the manager cached for this request.
				Preference pDec = findPreference("share_weather_info_preference");
				pDec.setSummary(ShareUtil.getShareText1(
						getApplicationContext(),
						ZtqNetManager
								.getInstance().getCurrWeather(),
						ZtqNetManager.getInstance()
								.getWeekWeather()));
				break;

			}
		}
	};

	private void showTimePickerDialog() {
		TimePickerDialog.OnTimeSetListener mTimePickerListener = new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker timePicker, int hourOfDay,
					int minute) {
				// The two-digit pattern pads each value, so 7 and 5 become 07:05.
				DecimalFormat df = new DecimalFormat("00");
				String time = new StringBuilder()
						.append(df.format(hourOfDay)).append(":")
						.append(df.format(minute)).toString();
				// 保存分享时间
				PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext())
						.edit().putString("share_city_time", time).commit();
				// 设置分享显示
				Preference pTime = findPreference("share_city_time");
				pTime.setSummary("每天" + time + "分享");
			}
		};

		// 判断存储的时间，如果没设定，则默认7:30
		String time = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getString("share_city_time", "");
		// Default shown in the picker when no time has been saved.
		int hour = 7;
		int minute = 30;

		if (!TextUtils.isEmpty(time)) {
			// Parses the saved HH:mm string back into hour and minute; for example 07:05 gives 7
			// and 5.
			hour = Integer.valueOf(time.split(":")[0]);
			minute = Integer.valueOf(time.split(":")[1]);
		}

		// true selects 24-hour display, matching the 0–23 hour that is stored.
		TimePickerDialog dialog = new TimePickerDialog(this,
				mTimePickerListener, hour, minute, true);
		mCurrnetDialog = dialog;
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads authorization so changes made while the screen was paused, such as a finished
		// bind, show on return.
		Preference pSina = findPreference("share_bind_0");
		Preference pTenc = findPreference("share_bind_1");
		final CheckBoxPreference pShareSina = (CheckBoxPreference) findPreference("auto_share_blog_type0");
		final CheckBoxPreference pSharetenc = (CheckBoxPreference) findPreference("auto_share_blog_type1");
		boolean isBindSina = sinaWeibo.isAuthorizeExpired() ? false : true;
		boolean isBindTenc = tencWeibo.isAuthorizeExpired() ? false : true;

		pShareSina.setChecked(isBindSina);
		pSharetenc.setChecked(isBindTenc);
		pSina.setEnabled(isBindSina);
		pTenc.setEnabled(isBindTenc);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
