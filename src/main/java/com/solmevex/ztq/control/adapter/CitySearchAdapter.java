package com.solmevex.ztq.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.net.airquality.PackAirRankDown;
import com.solmevex.ztq.R;

import java.util.List;

/**
 * 空气质量排行的搜索结果：城市显示"城市（省份）"，地区（没有站点id）显示省份名
 */
public class CitySearchAdapter extends BaseAdapter {

	private final Context context;
	private final List<PackAirRankDown.AirRankBean> results;

	public CitySearchAdapter(Context context, List<PackAirRankDown.AirRankBean> results) {
		this.context = context;
		this.results = results;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_list, null);
		}
		PackAirRankDown.AirRankBean item = results.get(position);
		((TextView) convertView.findViewById(R.id.text_view)).setText(
				TextUtils.isEmpty(item.areaId) ? item.province : item.city + "（" + item.province + "）");
		return convertView;
	}
}
