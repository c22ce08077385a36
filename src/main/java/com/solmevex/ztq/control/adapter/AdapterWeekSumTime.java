package com.solmevex.ztq.control.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.net.main.PackWeekWeatherDown;
import com.solmevex.ztq.R;

import java.util.List;

/**
 * 一周预报的日出日落时间，每天一格
 */
public class AdapterWeekSumTime extends BaseAdapter {

	private List<PackWeekWeatherDown.WeekDay> weekList;

	public AdapterWeekSumTime(List<PackWeekWeatherDown.WeekDay> weekList) {
		this.weekList = weekList;
	}

	@Override
	public int getCount() {
		return weekList.size();
	}

	@Override
	public Object getItem(int position) {
		return weekList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_week_sun_time, null);
		}
		PackWeekWeatherDown.WeekDay bean = weekList.get(position);
		((TextView) convertView.findViewById(R.id.text_sunrise)).setText(bean.sunrise_time);
		((TextView) convertView.findViewById(R.id.text_sunset)).setText(bean.sunset_time);
		return convertView;
	}
}
