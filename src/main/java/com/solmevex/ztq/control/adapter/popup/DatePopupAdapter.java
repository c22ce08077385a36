package com.solmevex.ztq.control.adapter.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.OnMyItemClickListener;

import java.util.List;

/**
 * 年份、月份下拉列表，点选一项时回调
 */
public class DatePopupAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> datas;
	private OnMyItemClickListener listener;

	public DatePopupAdapter(Context context, List<String> datas) {
		this.context = context;
		this.datas = datas;
	}

	public void setOnItemSelectListener(OnMyItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_date_popup, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.text_view);
		text.setText(datas.get(position));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(position, datas.get(position));
				}
			}
		});
		return convertView;
	}
}
