package com.solmevex.ztq.control.adapter.tour;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.TravelDB;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点搜索结果列表：按名称、拼音或拼音简称匹配TravelDB中的景点
 */
public class SpotSearchAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<PackAttrCityInfo> mList = new ArrayList<PackAttrCityInfo>();

	public SpotSearchAdapter(Context context) {
		mContext = context;
	}

	/**
	 * 搜索景点，结果替换当前列表
	 */
	public void search(String key) {
		mList.clear();
		mList.addAll(TravelDB.getInstance().searchCity(key));
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_search_city, null);
		}
		PackAttrCityInfo pack = mList.get(position);
		TextView textView = (TextView) convertView.findViewById(R.id.text_view);
		textView.setText(pack.name + " - " + pack.show_name);
		return convertView;
	}
}
