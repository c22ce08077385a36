/*
 * Shows the 7-day forecast for the city currently shown by CityDB as two grids sharing one list of
 * days, plus a temperature line. onActivityCreated looks up the views in the host activity and
 * builds both adapters over the same weekList. It then calls reflushData, which refills that list
 * in place from the cached PackWeekWeatherDown and notifies both adapters. Because the adapters
 * hold the list itself, it is cleared and refilled rather than replaced.
 */
package com.solmevex.ztq.view.fragment.week;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.main.PackWeekWeatherDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackWeekWeatherUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.AdapterWeekSumTime;
import com.solmevex.ztq.control.adapter.AdapterWeekWeather;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.week.ActivityWeekWeather;
import com.solmevex.ztq.view.myview.TemperatureView;

import java.util.ArrayList;
import java.util.List;

/**
 * 7天预报
 * 
 */
public class FragmentWeekWeather extends Fragment {

	private ActivityWeekWeather activity;

	// 天气图标
	private GridView weekgridview;

	// 日期
	private GridView weekgridview_time;

	// 气温
	private TemperatureView weektemperature;

	// 适配器
	private AdapterWeekWeather adapter;

	// 适配器
	private AdapterWeekSumTime adapterTime;

	// 数据
	private List<PackWeekWeatherDown.WeekDay> weekList;
	protected ImageFetcher mImageFetcher = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an ActivityWeekWeather or this cast throws; initData takes its
		// ImageFetcher for the icon grid.
		this.activity = (ActivityWeekWeather) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_week_weather, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
		initEvent();
	}

	private void initView() {
		// Views are found through the activity rather than this fragment's own view, which is why
		// this runs in onActivityCreated.
		weekgridview = (GridView) getActivity().findViewById(R.id.weekgridview);
		weekgridview_time = (GridView) getActivity().findViewById(
				R.id.weekgridview_time);
		weektemperature = (TemperatureView) getActivity().findViewById(
				R.id.weektemperature);
	}

	private void initEvent() {

	}

	public void reflushData() {
		// Returns early until initData has created the list and the adapters.
		if (weekList == null)
			return;
		weekList.clear();

		PackWeekWeatherUp weekUP = new PackWeekWeatherUp();
		weekUP.county_id = CityDB.getInstance().getCurrShowCity().id;

		Object object = PcsDataManager.getInstance().getNetPack(
				weekUP.getName());
		if (object == null) {
			return;
		}
		PackWeekWeatherDown packDown = (PackWeekWeatherDown) object;
		List<Float> hightTemp = new ArrayList<Float>();
		List<Float> logTemp = new ArrayList<Float>();
		for (int i = 0; i < packDown.weekList.size(); i++) {
			// Every day is kept for the grids, but only days with both a high and a low reach the
			// temperature line, so the two can differ in length.
			weekList.add(packDown.weekList.get(i));
			PackWeekWeatherDown.WeekDay bean = packDown.weekList.get(i);
			if (TextUtils.isEmpty(bean.higt) || TextUtils.isEmpty(bean.lowt))
				continue;
			hightTemp.add(Float.parseFloat(bean.higt));
			logTemp.add(Float.parseFloat(bean.lowt));
		}
		weektemperature.setData(hightTemp, logTemp);
		adapter.notifyDataSetChanged();
		adapterTime.notifyDataSetChanged();
	}

	private void initData() {

		mImageFetcher = activity.getImageFetcher();
		weekList = new ArrayList<PackWeekWeatherDown.WeekDay>();
		adapter = new AdapterWeekWeather(weekList, mImageFetcher);
		adapterTime = new AdapterWeekSumTime(weekList);
		weekgridview.setAdapter(adapter);
		weekgridview_time.setAdapter(adapterTime);
		reflushData();
	}
}
