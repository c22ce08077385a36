/*
 * Feeds a list view with text rows: row 0 is the city name given to setData, and each later row is
 * the position_name of one station in the pack's list, so the row count is the list size plus one.
 * Each row reuses a recycled view when one is passed in and only sets its single text view.
 */
package com.solmevex.ztq.control.controller.air_que;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.net.airquality.PackAirStationDown;
import com.solmevex.ztq.R;

public class AdapterAirStation extends BaseAdapter {

	/**
	 * 列表显示的数据
	 */
	private PackAirStationDown mPack = null;
	private String mCityName;
	private final Context mContext;

	public AdapterAirStation(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Stores the values and notifies nothing, so the caller has to trigger a redraw for the new
	 * rows to show.
	 */
	public void setData(String name, PackAirStationDown pack) {
		mCityName = name;
		mPack = pack;
	}

	@Override
	public int getCount() {
		// With no pack yet, only the city-name row is counted.
		if (mPack == null) {
			return 1;
		}
		return mPack.list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		if (position == 0) {
			return mCityName;
		}
		// Offset by one because row 0 is the city name; for example, row 3 reads list entry 2.
		return mPack.list.get(position - 1).position_name;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			    view = LayoutInflater.from(mContext).inflate(
					R.layout.item_air_station, null);
		}
		final TextView textView = (TextView) view.findViewById(R.id.textcontent);
		final String text = (String) getItem(position);
		textView.setText(text);

		return view;
	}

}
