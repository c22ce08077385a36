package com.solmevex.ztq.control.adapter.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 输入提示列表：点选一项填入输入框并关闭提示框
 */
public class AdapterSearch extends ArrayAdapter<String> {

	private final PopupWindow mPopup;
	private final EditText mEditText;

	public AdapterSearch(Context context, List<String> list, PopupWindow popup, EditText editText) {
		super(context, android.R.layout.simple_list_item_1, list);
		mPopup = popup;
		mEditText = editText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TextView view = (TextView) super.getView(position, convertView, parent);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditText.setText(view.getText());
				mEditText.setSelection(mEditText.getText().length());
				mPopup.dismiss();
			}
		});
		return view;
	}
}
