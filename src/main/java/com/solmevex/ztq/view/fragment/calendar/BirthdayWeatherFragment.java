package com.solmevex.ztq.view.fragment.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Toast;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.calendar.ActivityBirthdayWeatherPay;

import java.util.Locale;

/**
 * 生日天气入口（万年历页）：选出生日期，查当前城市在那天的天气（付费内容，打开生日天气页）。
 * 传给生日天气页：Birthday（yyyyMMdd）、StationID（当前城市ID）、city（城市名）
 */
public class BirthdayWeatherFragment extends Fragment {

	private DatePicker birthdayPicker;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_birthday_weather, container, false);
		birthdayPicker = (DatePicker) view.findViewById(R.id.dp_birthday);
		view.findViewById(R.id.btn_query).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openBirthdayWeather();
			}
		});
		return view;
	}

	private void openBirthdayWeather() {
		PackAttrCityMain city = CityDB.getInstance().getCurrShowCity();
		if (city == null) {
			Toast.makeText(getActivity(), R.string.check_city, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(getActivity(), ActivityBirthdayWeatherPay.class);
		intent.putExtra("Birthday", String.format(Locale.US, "%04d%02d%02d", birthdayPicker.getYear(),
				birthdayPicker.getMonth() + 1, birthdayPicker.getDayOfMonth()));
		intent.putExtra("StationID", city.id);
		intent.putExtra("city", city.name);
		startActivity(intent);
	}
}
