package com.solmevex.ztq.control.air.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.net.airquality.PackKeyDescDown;
import com.solmevex.ztq.R;

import java.util.List;

/**
 * 排名指标下拉框：各指标的名称
 */
public class PopupListAdapter extends BaseAdapter {

	private final Context context;
	private final List<PackKeyDescDown.DicListBean> items;

	public PopupListAdapter(Context context, List<PackKeyDescDown.DicListBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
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
		((TextView) convertView.findViewById(R.id.text_view)).setText(items.get(position).name);
		return convertView;
	}
}
