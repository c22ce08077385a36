/*
 * Backs a single-choice list of family service products: each row shows a radio button with the
 * product name and a description line. A parallel list of flags records which row is chosen. A
 * click on the radio button, the description or the row layout calls setData, which clears every
 * flag, sets the clicked one, redraws the list and reports the position and product list to the
 * listener. getClickIndex reads the same flags back, and setSelectable can freeze the current
 * choice by making setData ignore clicks.
 */
package com.solmevex.ztq.control.adapter.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.net.family.FamilyProductInfo;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.OnMyItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭天气的服务定制的 适配器
 */
public class AdapterFamilyServiceCustomizationGroup extends BaseAdapter {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	/**
	 * One flag per product, in the same order as data. After setData exactly one flag is true.
	 */
	private List<Boolean> listB = new ArrayList<Boolean>();
	private List<FamilyProductInfo> data = null;
	private OnMyItemClickListener itemClickListener=null;
	/** false: the choice is shown but can't be changed (an order already renewed) */
	private boolean selectable = true;

	public AdapterFamilyServiceCustomizationGroup(Context context,List<FamilyProductInfo> data,OnMyItemClickListener itemClickListener) {
		super();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.itemClickListener=itemClickListener;
		if (listB != null) {
			listB.clear();
		}else{
			listB=new ArrayList<Boolean>();
		}
		if(data != null){
			this.data=data;
			for (int i = 0; i < data.size(); i++) {
				listB.add(false);
			}
			// A non-empty list starts with the first product preselected. Because setData notifies
			// the listener, itemClickListener receives onItemClick(0, data) before the constructor
			// returns and must not be null.
			if(this.data.size()>0){
				setData(0); // 设置单击数据
			}	
		}else{
			this.data=new ArrayList<FamilyProductInfo>();
		}				
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_radio_group, null);
			viewHolder = new ViewHolder();
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.item_radoi_group_id);
			viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.radio);
			viewHolder.tvInfo=(TextView) convertView.findViewById(R.id.tv_info);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 数据设置
		viewHolder.radioButton.setText(data.get(position).name);
		viewHolder.tvInfo.setText(data.get(position).des);
		// 点击监听事件
		viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setData(position);
			}
		});
		viewHolder.tvInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setData(position);
			}
		});
		viewHolder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setData(position);
			}
		});
		// 设置item的状态      true  false
		boolean res;
		// A null flag counts as unselected and is overwritten with false, so the radio state
		// always mirrors listB on redraw.
		if(listB.get(position)!=null && listB.get(position)){
			res = true;
		}else{
			res = false;
			listB.set(position, res);
		}	
		viewHolder.radioButton.setChecked(res);
		return convertView;
	}
	
	/** 可否改选套餐 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	/** 设置单击数据   */
	private void setData(int position){
		// While frozen, clicks neither move the selection nor reach the listener.
		if (!selectable) {
			return;
		}
		for (int i = 0; i < listB.size(); i++) {  // 默认单击事件   false
			listB.set(i, false);
		}
		listB.set(position, true);
		notifyDataSetChanged();
		itemClickListener.onItemClick(position, data);
	}	
	
	/** 获得单击事件的索引值   */
	public int getClickIndex(){
		// Returns the first selected position, for example 0 right after construction with
		// products. Returns -1 when the list is empty or no flag is set.
		for (int i = 0; i < listB.size(); i++) {
			if(listB.get(i)){
				return i;
			}
		}
		return -1;
	}

	static class ViewHolder {
		LinearLayout layout;
		RadioButton radioButton; 
		TextView tvInfo;
	}
}
