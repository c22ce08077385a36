/*
 * Shows two payment options, each a row with a radio button and an icon taken from a fixed array
 * of drawable resources. A parallel list of two flags records the chosen row. A tap on the icon or
 * the row calls setData, which clears all flags, marks the tapped one, redraws and passes the
 * position and the flag list to the listener. Nothing is selected until the first tap.
 */
package com.solmevex.ztq.control.adapter.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.OnMyItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式 adapter
 */
public class AdapterPayWay extends BaseAdapter {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private List<Boolean> listB = new ArrayList<Boolean>();
	/**
	 * Position 0 holds icon_wxpay and position 1 holds icon_alipay. Positions reported to the
	 * listener follow this order.
	 */
	private int[] data=new int[2];
	private OnMyItemClickListener itemClickListener=null;

	public AdapterPayWay(Context context,OnMyItemClickListener itemClickListener) {
		super();
		this.mContext = context;
		this.itemClickListener=itemClickListener;
		this.mInflater = LayoutInflater.from(mContext);
		// The number of flags must match data.length, because getView indexes both by the same
		// position.
		for (int i = 0; i < 2; i++) {
			listB.add(false);
		}
		this.data[0]=R.drawable.icon_wxpay;
		this.data[1]=R.drawable.icon_alipay;
	}

	@Override
	public int getCount() {
		return this.data.length;
	}

	@Override
	public Object getItem(int position) {
		return this.data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_pay_way, null);
			viewHolder = new ViewHolder();
			viewHolder.ll = (LinearLayout) convertView
					.findViewById(R.id.item_pay_way_id);
			viewHolder.radio = (RadioButton) convertView
					.findViewById(R.id.radio);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.image_pay_way);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 显示数据的设置
		viewHolder.image.setImageResource(this.data[position]);
		// 监听事件
		viewHolder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setData(position);
			}
		});
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setData(position);
			}
		});
		// 设置选中状态
		boolean res;
		// A flag that is not set becomes false, so the radio reflects listB on every redraw,
		// including on recycled rows.
		if (listB.get(position) != null && listB.get(position)) {
			res = true;
		} else {
			res = false;
			listB.set(position, res);
		}
		viewHolder.radio.setChecked(res);
		return convertView;
	}

	/** 设置状态的改变  */
	private void setData(int position) {
		for (int i = 0; i < listB.size(); i++) { // 默认单击事件 false
			listB.set(i, false);
		}
		listB.set(position, true);
		notifyDataSetChanged();
		// The listener receives the flag list rather than the icons; for example, it gets [true,
		// false] after a tap on the first row.
		itemClickListener.onItemClick(position, listB);
	}

	static class ViewHolder {
		LinearLayout ll;
		RadioButton radio;
		ImageView image;
	}
}
