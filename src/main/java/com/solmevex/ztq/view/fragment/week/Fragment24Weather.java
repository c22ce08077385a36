/*
 * Shows the 24-hour forecast for the city currently shown by CityDB. Views are bound in
 * onCreateView, and the four parallel lists are created in onActivityCreated. reflushData then
 * reads the cached Pack_24WeatherDown from PcsDataManager, fills the lists with one point per hour
 * and hands them to the _24WeatherView together with a high and a low bound. Nothing is fetched
 * here: if no pack is cached, the screen stays as it was. reflushData may be called again later,
 * but only after initData has created the lists.
 */
package com.solmevex.ztq.view.fragment.week;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.main.Pack_24WeatherDown;
import com.solmevex.lib_ztq_v3.model.net.main.Pack_24WeatherUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.myview._24WeatherView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 24小时预报
 * 
 */
public class Fragment24Weather extends Fragment {

	// 发布时间
	private TextView publish_time;

	// 天气描述
	private TextView weather;

	// 绘图view
	private _24WeatherView imageview;

	// 现在天气图标
	private ImageView now_icon;

	// X轴描述数值
	private List<String> valueX;

	// 温度值
	private List<Float> pointYValue;

	// 雨量值
	private List<Float> rainfallYValue;

	// 天气图标集合
	private List<String> icBitmap;

	private Activity activity;
	
	//温度单位
	private TextView unit;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_week_24_weather, null);
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	private void initView(View view) {
		imageview = (_24WeatherView) view.findViewById(R.id.live_parent);
		now_icon = (ImageView) view.findViewById(R.id.now_icon);
		publish_time = (TextView) view.findViewById(R.id.publish_time);
		weather = (TextView) view.findViewById(R.id.weather);
		unit = (TextView) view.findViewById(R.id.week_unit);

	}

	/**
	 * Must run before any reflushData call, because reflushData clears these lists without
	 * checking for null.
	 */
	private void initData() {
		pointYValue = new ArrayList<Float>();
		rainfallYValue = new ArrayList<Float>();
		valueX = new ArrayList<String>();
		icBitmap = new ArrayList<String>();
		reflushData();
	}

	public void reflushData() {
		// The four lists are indexed together, so entry i of each describes the same time point;
		// they are cleared and appended in step.
		pointYValue.clear();
		rainfallYValue.clear();
		valueX.clear();
		icBitmap.clear();
		Pack_24WeatherUp weekUP = new Pack_24WeatherUp();
		weekUP.county_id = CityDB.getInstance().getCurrShowCity().id;
		Object object = PcsDataManager.getInstance().getNetPack(weekUP.getName());
		if (object == null) {
			return;
		}
		Pack_24WeatherDown packDown = (Pack_24WeatherDown) object;

		if (TextUtils.isEmpty(packDown.nowt))
			return;
		// The current observation becomes index 0, with label "0" and no rain; with icon "01" its
		// image path is weather_icon/daytime/w01.png.
		pointYValue.add(Float.parseFloat(packDown.nowt));
		rainfallYValue.add(0.0f);
		valueX.add("0"); // list头添加当前时刻
		icBitmap.add("weather_icon/daytime/w" + packDown.icon + ".png");

		for (int i = 0; i < packDown.weekList.size(); i++) {
			Pack_24WeatherDown._24Weather bean = packDown.weekList.get(i);
			// An hour missing any of icon, label, temperature or rainfall is dropped entirely, so
			// the four lists stay the same length.
			if (TextUtils.isEmpty(bean.time_ico)
					|| TextUtils.isEmpty(bean.time_str)
					|| TextUtils.isEmpty(bean.timet)
					|| TextUtils.isEmpty(bean.rainfall))
				continue;

			pointYValue.add(Float.parseFloat(bean.timet));
			rainfallYValue.add(Float.parseFloat(bean.rainfall));
			valueX.add(bean.time_str);
			icBitmap.add(bean.getIconPath());
		}

		if (TextUtils.isEmpty(packDown.higt)) {
			// pointYValue holds at least the current temperature here, so max and min never see an
			// empty list; Float.toString turns 28 into "28.0", which then appears in the weather
			// text.
			packDown.higt = Collections.max(pointYValue).toString();
		}
		if (TextUtils.isEmpty(packDown.lowt)) {
			packDown.lowt = Collections.min(pointYValue).toString();
		}
		imageview.setValue(valueX, pointYValue, rainfallYValue, "°C", icBitmap,
				Float.parseFloat(packDown.higt),
				Float.parseFloat(packDown.lowt));
		publish_time.setText(packDown.pub_str + "（雨量单位：mm）");
		weather.setText("今天天气：" + packDown.wt
				+ packDown.higt + "/" + packDown.lowt + "°C");
		unit.setText("气温单位：°C");
	}

}
