/*
 * Lists purchase-month choices as text rows built from a list of strings. It keeps no selection of
 * its own. A tap on either the month text or its row layout passes the position and the whole
 * string list to the listener, which decides what the choice means.
 */
package com.solmevex.ztq.control.adapter.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.OnMyItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买月份的adapter
 */
public class AdapterMonth extends BaseAdapter {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private OnMyItemClickListener itemClickListener = null;
	/**
	 * The constructor replaces this with its argument, and getCount and getItem read it directly,
	 * so the list passed in must not be null.
	 */
	private List<String> listKey = new ArrayList<String>();

	public AdapterMonth(Context context, List<String> listKey,
			OnMyItemClickListener itemClickListener) {
		super();
		mContext = context;
		this.listKey = listKey;
		this.itemClickListener = itemClickListener;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.listKey.size();
	}

	@Override
	public Object getItem(int position) {
		return this.listKey.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_pay_month, null);
			viewHolder = new ViewHolder();
			viewHolder.tvMonth = (TextView) convertView
					.findViewById(R.id.tv_month);
			viewHolder.ll = (LinearLayout) convertView
					.findViewById(R.id.ll_pay_month);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 数据的设置
		viewHolder.tvMonth.setText(String.valueOf(listKey.get(position)));
		// The text and its container forward the same click, so a tap anywhere on the row reaches
		// the listener. The listener receives the captured position and the full month list.
		viewHolder.tvMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClickListener.onItemClick(position, AdapterMonth.this.listKey);
			}
		});
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClickListener.onItemClick(position, AdapterMonth.this.listKey);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView tvMonth;
		LinearLayout ll;
	}

}
