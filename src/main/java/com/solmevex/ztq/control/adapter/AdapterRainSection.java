package com.solmevex.ztq.control.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmevex.ztq.R;

import java.util.List;
import java.util.Map;

/**
 * 降雨时段查询结果表：每行"time"（时段）和"value"（雨量）
 */
public class AdapterRainSection extends BaseAdapter {

	private final List<Map<String, String>> dataList;

	public AdapterRainSection(List<Map<String, String>> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rain_section, null);
		}
		Map<String, String> map = dataList.get(position);
		((TextView) convertView.findViewById(R.id.text_time)).setText(map.get("time"));
		((TextView) convertView.findViewById(R.id.text_value)).setText(map.get("value"));
		return convertView;
	}
}
