/*
 * Builds the warning-push settings list: each row map supplies display text under "content" and a
 * setting name under "key". Each check box state comes from the PackSubWarnPushUp field for that
 * key, checked only when it is "1". Clicks go through the CheckBoxClick given to setListener with
 * the position, the box's new state and true. The adapter never writes to packUp, so the caller
 * must update it for rebinds to show the change.
 */
package com.solmevex.ztq.control.adapter.set;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.net.set.PackSubWarnPushUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.CheckBoxClick;

import java.util.List;
import java.util.Map;

public class AdapteWarnPush extends BaseAdapter {

	private List<Map<String, String>> listItemContent;
	private PackSubWarnPushUp packUp;

	private CheckBoxClick listener;

	// 设置勾选监听
	public void setListener(CheckBoxClick listener) {
		this.listener = listener;
	}

	public AdapteWarnPush(List<Map<String, String>> listItemContent,
			PackSubWarnPushUp packUp) {
		super();
		this.listItemContent = listItemContent;
		this.packUp = packUp;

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
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder;
		if (convertView == null) {
			holder = new Holder();

			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_reminber, null);
			holder.content = (TextView) convertView
					.findViewById(R.id.content_text);
			holder.openCheck = (CheckBox) convertView
					.findViewById(R.id.check_box);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		Map<String, String> map = listItemContent.get(position);

		holder.content.setText(map.get("content"));
		String key = map.get("key");

		// Re-enabled on every bind because a recycled view may come from the "yjxx_r" row, which
		// disables it; focusable and clickable are not reset here.
		holder.openCheck.setEnabled(true);
		// The key must not be null or equals throws; a key matching none of the four branches
		// keeps the recycled box's earlier checked state.
		if (key.equals("yjxx_r")) {
			holder.openCheck.setFocusable(false);
			holder.openCheck.setChecked(true);
			holder.openCheck.setClickable(false);
			holder.openCheck.setEnabled(false);
		} else if (key.equals("yjxx_o")) {
			// Only the exact string "1" counts as on; null, "0" or any other value unchecks the
			// box.
			if ("1".equals(packUp.yjxx_o)) {
				holder.openCheck.setChecked(true);
			} else {
				holder.openCheck.setChecked(false);
			}

		} else if (key.equals("yjxx_y")) {
			if ("1".equals(packUp.yjxx_y)) {
				holder.openCheck.setChecked(true);
			} else {
				holder.openCheck.setChecked(false);
			}

		} else if (key.equals("yjxx_b")) {
			if ("1".equals(packUp.yjxx_b)) {
				holder.openCheck.setChecked(true);
			} else {
				holder.openCheck.setChecked(false);
			}

		}
		// A final copy lets the anonymous listener reach the bound box; by the time onClick runs,
		// the click has already toggled it, so isChecked is the new state.
		final Holder holderRef = holder;
		holder.openCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.itemClick(position,
							holderRef.openCheck.isChecked(), true);
				}
			}
		});

		return convertView;
	}

	private class Holder {

		public TextView content;
		public CheckBox openCheck;

	}

}
