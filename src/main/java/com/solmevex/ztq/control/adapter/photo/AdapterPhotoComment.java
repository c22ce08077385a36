/*
 * Lists a photo's comments from a PackPhotoCommentListDown, one row per entry in its list, showing
 * time, nickname and comment text. The pack is kept by reference and read on each call, so rows
 * reflect what its list holds when the ListView next asks.
 */
package com.solmevex.ztq.control.adapter.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoCommentListDown;
import com.solmevex.ztq.R;

public class AdapterPhotoComment extends BaseAdapter {

	/**
	 * The constructor replaces this default pack; if the argument is null, getCount returns 0 and
	 * getItem is never reached.
	 */
	private PackPhotoCommentListDown mPack = new PackPhotoCommentListDown();
	private Context mContext;

	public AdapterPhotoComment(Context context, PackPhotoCommentListDown pack) {
		mContext = context;
		mPack = pack;
	}

	@Override
	public int getCount() {
		return (mPack != null && mPack.list != null) ? mPack.list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mPack.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// Inflating against the parent with attachToRoot false keeps the layout's own
			// parameters without adding the row, which the ListView does itself.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_photo_comment, parent, false);
			holder.time = (TextView) convertView.findViewById(R.id.text_time);
			holder.name = (TextView) convertView.findViewById(R.id.text_name);
			holder.desc = (TextView) convertView.findViewById(R.id.text_comment);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Fields are set on every bind so a recycled row never shows the previous comment.
		PackPhotoCommentListDown.PackPhotoCommentListRow data = (PackPhotoCommentListDown.PackPhotoCommentListRow) getItem(position);
		holder.time.setText(data.time);
		holder.desc.setText(data.des);
		holder.name.setText(data.nick_name);
		return convertView;
	}

	private class Holder {
		public TextView time;
		public TextView name;
		public TextView desc;
	}
}
