/*
 * Backs a photo list whose first row is a fixed camera entry and whose other rows come from
 * UserCenterDB. The constructor and every notifyDataSetChanged call put an empty PackPhotoIndexRow
 * at index 0, and notifyDataSetChanged then appends the stored photo list. Callers therefore
 * refresh the data by calling notifyDataSetChanged instead of passing a list. getView draws row 0
 * as a "today" entry and fills each other row from the stored date, text, praise count and
 * thumbnail, whose URL is the file_url string resource followed by thumbnail_path.
 */
package com.solmevex.ztq.control.adapter.photo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoIndexDown;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.UserCenterDB;

import java.util.ArrayList;
import java.util.List;

public class AdapterPhotoCenter extends BaseAdapter {

	private List<PackPhotoIndexDown.PackPhotoIndexRow> mList = new ArrayList<PackPhotoIndexDown.PackPhotoIndexRow>();

	private final Context mContext;
	private final ImageFetcher mImageFetcher;
	/**
	 * Prefix read from R.string.file_url in the constructor and prepended to each row's
	 * thumbnail_path.
	 */
	private String mUrlPrev = "";// URL

	public AdapterPhotoCenter(Context context, ImageFetcher imageFetcher,
			RemoveListener l) {
		super();
		this.mContext = context;
		this.mImageFetcher = imageFetcher;
		this.mRemoveListener = l;

		mUrlPrev = mContext.getString(R.string.file_url);
		// 先增加拍摄页
		PackPhotoIndexDown pack = new PackPhotoIndexDown();
		// The placeholder keeps index 0 reserved for the camera entry, so until
		// notifyDataSetChanged runs the count is 1 and only that entry shows.
		mList.add(pack.new PackPhotoIndexRow());
	}

	public interface RemoveListener{
		void removeItem(int pos);
	}
	/**
	 * Receives the adapter position, which is one more than the photo's index in the database list
	 * because of the placeholder.
	 */
	private final RemoveListener mRemoveListener;

	@Override
	public void notifyDataSetChanged() {
		// Clearing first means repeated refreshes rebuild the list instead of stacking extra
		// placeholders or duplicate photos.
		mList.clear();
		PackPhotoIndexDown pack = new PackPhotoIndexDown();
		mList.add(pack.new PackPhotoIndexRow());

		UserCenterDB db = UserCenterDB.getInstance();
		List<PackPhotoIndexDown.PackPhotoIndexRow> listTmp = db.getPhotoListCenter();
		mList.addAll(listTmp);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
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
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_photo_center, null);
			holder.time_data = (TextView) convertView
					.findViewById(R.id.time_data);
			holder.time_month = (TextView) convertView
					.findViewById(R.id.time_month);
			holder.des_tv = (TextView) convertView.findViewById(R.id.des_tv);
			holder.address_tv = (TextView) convertView
					.findViewById(R.id.address_tv);
			holder.praise_num_tv = (TextView) convertView
					.findViewById(R.id.praise_num_tv);
			holder.image_photo = (ImageView) convertView
					.findViewById(R.id.image_photo);
			holder.time_mid = (TextView) convertView.findViewById(R.id.time_mid);
			holder.delbtn = (Button) convertView.findViewById(R.id.btn_del);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Row views are recycled, so this branch resets every field a photo row may have filled;
		// the photo branch makes address_tv visible again.
		if (position == 0) {
			// 第一个显示拍摄入口
			holder.image_photo
					.setImageResource(R.drawable.ic_user_center_camera);
			holder.time_month.setText("今");
			holder.time_data.setText("天");
			holder.time_mid.setVisibility(View.GONE);
			holder.address_tv.setVisibility(View.GONE);
			holder.des_tv.setText("");
			holder.praise_num_tv.setText("");
		} else {
			holder.address_tv.setVisibility(View.VISIBLE);
			PackPhotoIndexDown.PackPhotoIndexRow info = (PackPhotoIndexDown.PackPhotoIndexRow) getItem(position);
			try {
				// Two date shapes are read: with "/", "a/b" gives month a and day b; with "-", the
				// text before the first space is split, so "y-m-d hh:mm" gives m and d. A string
				// missing a part throws an index error, which is swallowed, leaving the recycled
				// view's earlier date text.
				if (!TextUtils.isEmpty(info.date_time)) {
					if (info.date_time.indexOf("/") != -1) {
						String[] times = info.date_time.split("/");
						holder.time_month.setText(times[0]);
						holder.time_data.setText(times[1]);
					} else if (info.date_time.indexOf("-") != -1) {
						String[] temptimes = info.date_time.split(" ");
						if (temptimes.length > 0) {
							String[] times = temptimes[0].split("-");
							holder.time_month.setText(times[1]);
							holder.time_data.setText(times[2]);
						}
					}
				}
			} catch (Exception e) {
			}

			holder.des_tv.setText(info.des);
			holder.address_tv.setText(info.address);
			holder.praise_num_tv.setText(info.praise);
			mImageFetcher.loadImage(mUrlPrev + info.thumbnail_path,
					holder.image_photo, ImageConstant.ImageShowType.SRC);
			// 删除
			holder.delbtn.setVisibility(View.GONE);
			// The button is hidden and unclickable for every photo row; the listener set below
			// calls mRemoveListener with the adapter position and has no null check.
			holder.delbtn.setClickable(false);
			holder.delbtn.findViewById(R.id.btn_del).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mRemoveListener.removeItem(position);
						}
					});
		}
		return convertView;
	}

	/**
	 * Caches the row's child views in the tag so recycled rows skip findViewById.
	 */
	private class Holder {
		public TextView time_month;
		public TextView time_data;
		public TextView weather_tv;
		public TextView des_tv;
		public TextView address_tv;
		public TextView praise_num_tv;

		private ImageView image_photo;
		private TextView time_mid;

		private Button delbtn;
	}

}
