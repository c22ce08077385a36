package com.solmevex.ztq.control.adapter.set;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.ztq.R;

import java.util.List;
import java.util.Map;

/**
 * 设置菜单列表：每项取 item_name、icon，可选 item_note 和 item_note_color
 */
public class AdapterSetList extends BaseAdapter {
	private List<Map<String, Object>> items;

	public AdapterSetList(List<Map<String, Object>> items) {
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
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_set_list, parent, false);
		}
		Map<String, Object> item = items.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.item_icon);
		TextView name = (TextView) convertView.findViewById(R.id.item_name);
		TextView note = (TextView) convertView.findViewById(R.id.item_note);
		icon.setImageResource((Integer) item.get("icon"));
		name.setText((String) item.get("item_name"));
		Object noteText = item.get("item_note");
		note.setText(noteText == null ? "" : (String) noteText);
		Object noteColor = item.get("item_note_color");
		if (noteColor != null) {
			note.setTextColor((Integer) noteColor);
		}
		return convertView;
	}
}
