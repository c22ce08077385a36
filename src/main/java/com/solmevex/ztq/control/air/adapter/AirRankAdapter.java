package com.solmevex.ztq.control.air.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.net.airquality.PackAirRankDown;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.air_quality.AirQualityTool;

import java.util.List;

/**
 * 空气质量排行：名次、城市、数值（AQI时按等级着色）、质量
 */
public class AirRankAdapter extends BaseAdapter {

	/** 升序时第一行为第1名，降序时最后一行为第1名 */
	public boolean isAscending = true;
	/** 数值是否为AQI */
	public boolean isAqi = true;

	private final Context context;
	private final List<PackAirRankDown.AirRankBean> ranks;

	public AirRankAdapter(Context context, List<PackAirRankDown.AirRankBean> ranks) {
		this.context = context;
		this.ranks = ranks;
	}

	@Override
	public int getCount() {
		return ranks.size();
	}

	@Override
	public Object getItem(int position) {
		return ranks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_air_rank, null);
		}
		PackAirRankDown.AirRankBean rank = ranks.get(position);
		int number = isAscending ? position + 1 : ranks.size() - position;
		((TextView) convertView.findViewById(R.id.text_number)).setText(String.valueOf(number));
		((TextView) convertView.findViewById(R.id.text_city)).setText(rank.city);
		TextView value = (TextView) convertView.findViewById(R.id.text_value);
		value.setText(rank.num);
		if (isAqi) {
			try {
				value.setTextColor(AirQualityTool.getInstance().getAqiColor((int) Float.parseFloat(rank.num)));
			} catch (NumberFormatException e) {
				value.setTextColor(0xFF333333);
			}
		} else {
			value.setTextColor(0xFF333333);
		}
		((TextView) convertView.findViewById(R.id.text_quality)).setText(rank.quality);
		return convertView;
	}
}
