/*
 * Builds the home-screen panel for current conditions: temperature, relative humidity, visibility
 * and a sunrise/sunset clock, plus a button that opens the live-observation screen. createView
 * only inflates and binds views and wires the button, so the panel shows no data until refreshView
 * calls initData. initData looks up the live-weather pack for the displayed city and hides the
 * whole panel when the pack is missing or all five of its fields are empty. Otherwise it first
 * makes every part visible, then hides each part whose field is empty. Values are shown as
 * received, apart from splitting the temperature at its decimal point.
 */
package com.solmevex.ztq.control.controller.main;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.net.main.PackWeatherLiveDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackWeatherLiveUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.InterMainViewControl;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.live.ActivityLive;
import com.solmevex.ztq.view.myview.CurrentSunrise;

/**
 * 首页活动区，主要显示当天实况，日出日落，几个统计量
 */

@SuppressWarnings("deprecation")
public class ControlMainRow3 implements InterMainViewControl, View.OnClickListener {

	// 当前温度
	private TextView temp_integer, temp_point;
	// 相对湿度，能见度
	private TextView btn_rain, btn_visibility;
	// 当前活动区
	private Button button_live;
	// 日出日落
	private CurrentSunrise sum_clock;
	// 日出，日落文字
	private TextView sunrise, sunset;
	private FragmentActivity activity;
	private RelativeLayout layout_main;
	private LinearLayout sun_layout;

	private View button_line;
	private View sun_button_line;

	@Override
	public View createView(FragmentActivity activity, ImageFetcher imageFetcher) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_main_3,
				null);

		this.activity = activity;

		// initView must come before initEvent, because button_live is null until it is bound.
		initView(view);
		initEvent();
		return view;
	}

	private void initEvent() {
		button_live.setOnClickListener(this);
	}

	private void initView(View view) {
		layout_main = (RelativeLayout) view.findViewById(R.id.layout_main);
		temp_integer = (TextView) view.findViewById(R.id.temp_integer);
		temp_point = (TextView) view.findViewById(R.id.temp_point);
		btn_rain = (TextView) view.findViewById(R.id.btn_rain);
		btn_visibility = (TextView) view.findViewById(R.id.btn_visibility);
		button_live = (Button) view.findViewById(R.id.button_live);
		sum_clock = (CurrentSunrise) view.findViewById(R.id.sum_clock);
		sunrise = (TextView) view.findViewById(R.id.sunrise_text);
		sunset = (TextView) view.findViewById(R.id.sunset_text);
		button_line = view.findViewById(R.id.button_line);
		sun_button_line = view.findViewById(R.id.sun_button_line);
		sun_layout = (LinearLayout) view.findViewById(R.id.sun_layout);
	}

	@Override
	public View refreshView(View view) {
		initData();
		return view;
	}

	/**
	 * 显示首页活动区数据，有些可能不显示 如果有一个项存在，则显示对应的内容，否则任意都不显示
	 **/
	private void initData() {
		PackAttrCityInfo city = CityDB.getInstance().getCurrShowCity();
		// With no displayed city nothing is touched, so the panel keeps the state of the last
		// refresh.
		if (city != null) {
			PackWeatherLiveUp upToday = new PackWeatherLiveUp();
			upToday.county_id = city.id;
			PackWeatherLiveDown packWeatherLiveDown = (PackWeatherLiveDown) PcsDataManager
					.getInstance().getNetPack(upToday.getName());
			if (packWeatherLiveDown == null) {
				layout_main.setVisibility(View.GONE);
			} else {
				if (!TextUtils.isEmpty(packWeatherLiveDown.ct)
						|| !TextUtils.isEmpty(packWeatherLiveDown.visibility)
						|| !TextUtils.isEmpty(packWeatherLiveDown.humidity)
						|| !TextUtils.isEmpty(packWeatherLiveDown.sunrise_time)
						|| !TextUtils.isEmpty(packWeatherLiveDown.sunset_time)) {

					// Every part is made visible first so that anything hidden by an earlier
					// refresh comes back; the checks below then hide the parts whose data is
					// empty.
					layout_main.setVisibility(View.VISIBLE);
					sum_clock.setVisibility(View.VISIBLE);
					sunrise.setVisibility(View.VISIBLE);
					sunset.setVisibility(View.VISIBLE);
					btn_rain.setVisibility(View.VISIBLE);
					btn_visibility.setVisibility(View.VISIBLE);
					temp_integer.setVisibility(View.VISIBLE);
					temp_point.setVisibility(View.VISIBLE);
					button_line.setVisibility(View.VISIBLE);
					sun_button_line.setVisibility(View.VISIBLE);

					// This condition matches the enclosing one, so in this branch the live button
					// and its divider end up visible.
					if (!TextUtils.isEmpty(packWeatherLiveDown.ct)
							|| !TextUtils.isEmpty(packWeatherLiveDown.visibility)
							|| !TextUtils.isEmpty(packWeatherLiveDown.humidity)
							|| !TextUtils.isEmpty(packWeatherLiveDown.sunrise_time)
							|| !TextUtils.isEmpty(packWeatherLiveDown.sunset_time)) {
						button_live.setVisibility(View.VISIBLE);
						button_line.setVisibility(View.VISIBLE);
					} else {
						button_live.setVisibility(View.GONE);
						button_line.setVisibility(View.GONE);
					}

					// 有当前温度
					if (!TextUtils.isEmpty(packWeatherLiveDown.ct)) {
						temp_integer.setVisibility(View.VISIBLE);
						temp_point.setVisibility(View.VISIBLE);
						String ct = packWeatherLiveDown.ct;
						// split takes a regular expression, so the dot is escaped; an unescaped
						// "." would match every character.
						String[] temper = ct.split("\\.");
						// Examples: "23.5" gives ["23","5"] and shows "23" with ".5℃"; "23" gives
						// ["23"] and shows "23" with "℃".
						if (temper.length == 2) {
							temp_integer.setText(temper[0]);
							temp_point.setText("."+ temper[1] + "℃");
						} else if (temper.length == 1) {
							temp_integer.setText(temper[0]);
							temp_point.setText("℃");
						}else if (temper.length == 0) {
							temp_integer.setText("");
							temp_point.setText("");
						} else {
							temp_integer.setText(ct);
							temp_point.setText("℃");
						}
					} else {
						temp_integer.setVisibility(View.GONE);
						temp_point.setVisibility(View.GONE);
					}
					// 有湿度
					if (!TextUtils.isEmpty(packWeatherLiveDown.humidity)) {
						// For example, humidity "65" is shown as "相对湿度65%"; the value is shown as
						// received, with the unit appended.
						btn_rain.setText("相对湿度" + packWeatherLiveDown.humidity
								+ "%");
						btn_rain.setVisibility(View.VISIBLE);
					} else {
						btn_rain.setVisibility(View.GONE);
					}
					// 有能见度
					if (!TextUtils.isEmpty(packWeatherLiveDown.visibility)) {
						// For example, visibility "800" is shown as "能见度800m".
						btn_visibility.setText("能见度"
								+ packWeatherLiveDown.visibility + "m");
						btn_visibility.setVisibility(View.VISIBLE);
					} else {
						btn_visibility.setVisibility(View.GONE);
					}
					// 有日出日落
					if ( TextUtils
							.isEmpty(packWeatherLiveDown.sunrise_time)
							&& TextUtils.isEmpty(packWeatherLiveDown.sunset_time)) {
						sum_clock.setVisibility(View.GONE);
						sunrise.setVisibility(View.GONE);
						sunset.setVisibility(View.GONE);
						sun_layout.setVisibility(View.GONE);
						sun_button_line.setVisibility(View.GONE);
					} else {
						sum_clock.setVisibility(View.VISIBLE);
						sunrise.setVisibility(View.VISIBLE);
						sunset.setVisibility(View.VISIBLE);
						sun_layout.setVisibility(View.VISIBLE);
						sun_button_line.setVisibility(View.VISIBLE);
						// 日出日落时间
						sum_clock.setTimeRange(packWeatherLiveDown.sunrise_time,
								packWeatherLiveDown.sunset_time);
						sunrise.setText(packWeatherLiveDown.sunrise_time + "日出");
						sunset.setText("日落" + packWeatherLiveDown.sunset_time);
					}
				} else {
					// This branch is reached when all five fields are empty.
					layout_main.setVisibility(View.GONE);
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Only button_live is given this listener, so the other cases fall through to default.
		switch (v.getId()) {
		case R.id.button_live:
			Intent intent = new Intent(activity, ActivityLive.class);
			activity.startActivity(intent);
			break;

		default:
			break;
		}
	}
}
