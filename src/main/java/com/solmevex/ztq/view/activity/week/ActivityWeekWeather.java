package com.solmevex.ztq.view.activity.week;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.lib_ztq_v3.model.net.main.PackWeekWeatherUp;
import com.solmevex.lib_ztq_v3.model.net.main.Pack_24WeatherUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.FragmentActivityZtq;
import com.solmevex.ztq.view.fragment.week.Fragment24Weather;
import com.solmevex.ztq.view.fragment.week.FragmentWeekWeather;

/**
 * 一周天气与24小时天气：extra "where" 为 "week" 时先显示一周预报，为 "_24weather" 时先显示24小时预报；
 * 两个标签切换。打开时请求当前城市的两个预报包，收到后刷新对应页。
 */
public class ActivityWeekWeather extends FragmentActivityZtq {

	private static final String WHERE_24 = "_24weather";

	private FragmentWeekWeather mFragmentWeek;
	private Fragment24Weather mFragment24;

	private final PackWeekWeatherUp mPackWeekUp = new PackWeekWeatherUp();
	private final Pack_24WeatherUp mPack24Up = new Pack_24WeatherUp();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_week_weather);
		createImageFetcher(10);
		PackAttrCityMain city = CityDB.getInstance().getCurrShowCity();
		setTitleText(city == null ? getString(R.string.week_weather) : city.name);

		mFragmentWeek = (FragmentWeekWeather) getSupportFragmentManager().findFragmentByTag("week");
		mFragment24 = (Fragment24Weather) getSupportFragmentManager().findFragmentByTag(WHERE_24);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (mFragmentWeek == null) {
			mFragmentWeek = new FragmentWeekWeather();
			transaction.add(R.id.layout_fragment, mFragmentWeek, "week");
		}
		if (mFragment24 == null) {
			mFragment24 = new Fragment24Weather();
			transaction.add(R.id.layout_fragment, mFragment24, WHERE_24);
		}
		transaction.commitNow();
		findViewById(R.id.btn_week).setOnClickListener(mOnClick);
		findViewById(R.id.btn_24weather).setOnClickListener(mOnClick);
		show(WHERE_24.equals(getIntent().getStringExtra("where")) ? mFragment24 : mFragmentWeek);

		PcsDataBrocastReceiver.registerReceiver(this, mReceiver);
		if (city != null) {
			reqData(city.id);
		}
	}

	@Override
	protected void onDestroy() {
		PcsDataBrocastReceiver.unregisterReceiver(this, mReceiver);
		super.onDestroy();
	}

	/**
	 * 请求两个预报；都没有缓存时显示等待框
	 */
	private void reqData(String cityId) {
		mPackWeekUp.county_id = cityId;
		mPack24Up.county_id = cityId;
		if (PcsDataManager.getInstance().getNetPack(mPackWeekUp.getName()) == null
				&& PcsDataManager.getInstance().getNetPack(mPack24Up.getName()) == null) {
			showProgressDialog();
		}
		PcsDataDownload.addDownload(mPackWeekUp);
		PcsDataDownload.addDownload(mPack24Up);
	}

	private void show(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.hide(fragment == mFragmentWeek ? mFragment24 : mFragmentWeek);
		transaction.show(fragment);
		transaction.commitNow();
		findViewById(R.id.btn_week).setSelected(fragment == mFragmentWeek);
		findViewById(R.id.btn_24weather).setSelected(fragment == mFragment24);
	}

	private final View.OnClickListener mOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			show(v.getId() == R.id.btn_24weather ? mFragment24 : mFragmentWeek);
		}
	};

	private final PcsDataBrocastReceiver mReceiver = new PcsDataBrocastReceiver() {
		@Override
		public void onReceive(String nameStr, String errorStr) {
			if (mPackWeekUp.getName().equals(nameStr)) {
				dismissProgressDialog();
				if (TextUtils.isEmpty(errorStr)) {
					mFragmentWeek.reflushData();
				}
			} else if (mPack24Up.getName().equals(nameStr)) {
				dismissProgressDialog();
				if (TextUtils.isEmpty(errorStr)) {
					mFragment24.reflushData();
				}
			}
		}
	};
}
