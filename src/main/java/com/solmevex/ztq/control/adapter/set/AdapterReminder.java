/*
 * Builds the reminder settings list: each row map supplies text under "content" and a setting name
 * under "key", one of tips_holiday, tips_jieqi, tips_special, tips_notice or tips_activity. The
 * box is checked only when the matching PackSubReminderPushUp field equals "1". Clicks are
 * reported through the CheckBoxClick from setListener with the position, the new checked state and
 * true. No row is locked and enabled state is never changed, and the adapter does not write back
 * to packUP, so the caller keeps that object in step.
 */
package com.solmevex.ztq.control.adapter.set;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.net.set.PackSubReminderPushUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.CheckBoxClick;

import java.util.List;
import java.util.Map;

public class AdapterReminder extends BaseAdapter {
	
	/**
	 * Row maps kept by reference; must not be null, since getCount calls size on it.
	 */
	private  List<Map<String,String>> listItemContent ;
	 private PackSubReminderPushUp packUP;
	 /**
	  * Optional; while null, taps still toggle the box but nothing is reported.
	  */
	 private CheckBoxClick listener;
	// 设置勾选监听
	public void setListener(CheckBoxClick listener) {
		this.listener = listener;
	}
	public AdapterReminder(List<Map<String,String>> listItemContent,PackSubReminderPushUp packUP){
		super();
		this.listItemContent=listItemContent;
		this.packUP=packUP;
		
	}
	
	
	@Override
	public int getCount() {
		return listItemContent.size();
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
	public View getView( final int position, View convertView, ViewGroup parent) {
		
		Holder holder;
		if(convertView==null){
			holder=new Holder();
			
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_reminber, null);
			holder.content=(TextView) convertView.findViewById(R.id.content_text);
			holder.openCheck=(CheckBox) convertView.findViewById(R.id.check_box);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
			
		Map<String,String> map=listItemContent.get(position);

		holder.content.setText(map.get("content"));
		String key = map.get("key");

		// A null key throws here; an unrecognised key skips every branch, so a recycled box keeps
		// whatever checked state it had before.
		if (key.equals("tips_holiday")) {
			// For example, tips_jieqi "1" checks the box, while "0" or null clears it.
			if ("1".equals(packUP.tips_holiday)) {
				holder.openCheck.setChecked(true);
			} else {
				holder.openCheck.setChecked(false);
			}

		} else if (key.equals("tips_jieqi")) {
			if ("1".equals(packUP.tips_jieqi)) {
				holder.openCheck.setChecked(true);
			} else {
				holder.openCheck.setChecked(false);
			}

		} else if (key.equals("tips_special")) {
			if ("1".equals(packUP.tips_special)) {
				holder.openCheck.setChecked(true);
			} else {
				holder.openCheck.setChecked(false);
			}

		} else if (key.equals("tips_notice")) {
			if ("1".equals(packUP.tips_notice)) {
				holder.openCheck.setChecked(true);
			} else {
				holder.openCheck.setChecked(false);
			}

		} else if (key.equals("tips_activity")) {
			if ("1".equals(packUP.tips_activity)) {
				holder.openCheck.setChecked(true);
			} else {
				holder.openCheck.setChecked(false);
			}
		}
		 final Holder holderRef = holder;
		// The listener is replaced on every bind so a recycled box reports its current position
		// instead of the one it was first built for.
		holder.openCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// isChecked already reflects the toggle made by this click, so the caller
					// receives the requested new value.
					listener.itemClick(position, holderRef.openCheck.isChecked(),true);
				}
			}
		});

		return convertView;
	}
	
	private  class Holder{
		
		public TextView content;
		public CheckBox openCheck;
		
	}


}
