package com.solmevex.ztq.control.adapter.windrain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmevex.ztq.R;

import java.util.List;

/**
 * 下拉选择框的选项
 */
public class PopupListAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> items;

	public PopupListAdapter(Context context, List<String> items) {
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
		((TextView) convertView.findViewById(R.id.text_view)).setText(items.get(position));
		return convertView;
	}
}
