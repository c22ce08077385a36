package com.solmevex.ztq.control.adapter.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoIndexDown;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.PhotoShowDB;

/**
 * 实景照片墙：PhotoShowDB中已下载的照片（缩略图、地点、点赞数）
 */
public class PhotoGridAdapter extends BaseAdapter {

	private final Context mContext;
	private final ImageFetcher mImageFetcher;
	private final String mUrlPrev;

	public PhotoGridAdapter(Context context, ImageFetcher imageFetcher) {
		mContext = context;
		mImageFetcher = imageFetcher;
		mUrlPrev = context.getString(R.string.file_url);
	}

	@Override
	public int getCount() {
		return PhotoShowDB.getInstance().getPhotoList().size();
	}

	@Override
	public Object getItem(int position) {
		return PhotoShowDB.getInstance().getPhotoList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_show, null);
		}
		PackPhotoIndexDown.PackPhotoIndexRow row = (PackPhotoIndexDown.PackPhotoIndexRow) getItem(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.image_photo);
		mImageFetcher.loadImage(mUrlPrev + row.thumbnail_path, image, ImageConstant.ImageShowType.SRC);
		((TextView) convertView.findViewById(R.id.text_address)).setText(row.address);
		((TextView) convertView.findViewById(R.id.text_praise)).setText(row.praise);
		return convertView;
	}
}
