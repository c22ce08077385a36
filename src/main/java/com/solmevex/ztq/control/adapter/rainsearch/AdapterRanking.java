/*
 * Shows a ranking list in which each row is a map read through the keys "number", "name" and
 * "temp", filling the row's number, city name and temperature fields. getItem returns the position
 * rather than the map, so callers read dataList themselves.
 */
package com.solmevex.ztq.control.adapter.rainsearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmevex.ztq.R;

import java.util.List;
import java.util.Map;

public class AdapterRanking extends BaseAdapter {
	/**
	 * Kept by reference and must not be null, since getCount calls size on it; a missing key
	 * leaves that field's text empty.
	 */
	protected List<Map<String, String>> dataList;

	public AdapterRanking(List<Map<String, String>> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Handler here is only a view holder stored in the row's tag, not android.os.Handler; it
		// spares repeated findViewById calls on recycled rows.
		Handler handler = null;
		if (convertView == null) {
			handler = new Handler();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_ranking, null);
			handler.item_number = ((TextView) convertView
					.findViewById(R.id.item_number));
			handler.item_cityname = ((TextView) convertView
					.findViewById(R.id.item_cityname));
			handler.item_temp = ((TextView) convertView
					.findViewById(R.id.item_temp));
			convertView.setTag(handler);
		} else {
			handler = (Handler) convertView.getTag();
		}
		Map<String, String> map = dataList.get(position);
		handler.item_number.setText(map.get("number"));
		handler.item_cityname.setText(map.get("name"));
		handler.item_temp.setText(map.get("temp"));
		return convertView;
	}

	public class Handler {
		public TextView item_number;
		public TextView item_cityname;
		public TextView item_temp;
	}

}
