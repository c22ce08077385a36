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
import com.solmevex.ztq.view.activity.family.ActivityPickNumber.ContactEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录的adapter：每行一个联系人，名字下列出其号码；点击号码即选中
 * （监听者得到号码的位置和该联系人的号码列表）
 */
public class ContactListAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private List<ContactEntry> listContact = new ArrayList<ContactEntry>();
	private OnMyItemClickListener itemClickListener = null;

	public ContactListAdapter(Context context, List<ContactEntry> listContact,
			OnMyItemClickListener itemClickListener) {
		super();
		this.mInflater = LayoutInflater.from(context);
		this.itemClickListener = itemClickListener;
		setData(listContact);
	}

	/** 更换显示的联系人（搜索结果） */
	public void setData(List<ContactEntry> listContact) {
		this.listContact = listContact == null ? new ArrayList<ContactEntry>() : listContact;
	}

	@Override
	public int getCount() {
		return listContact.size();
	}

	@Override
	public Object getItem(int position) {
		return listContact.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_contact, null);
		}
		final ContactEntry contact = listContact.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(contact.name);
		LinearLayout numbersLayout = (LinearLayout) convertView.findViewById(R.id.ll_numbers);
		numbersLayout.removeAllViews();
		for (int i = 0; i < contact.numbers.size(); i++) {
			final int index = i;
			TextView number = (TextView) mInflater.inflate(R.layout.item_contact_number, numbersLayout, false);
			number.setText(contact.numbers.get(i));
			number.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemClickListener.onItemClick(index, contact.numbers);
				}
			});
			numbersLayout.addView(number);
		}
		return convertView;
	}
}
