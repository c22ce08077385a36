/*
 * Pages advertisement images through a ViewPager that appears endless. The constructor inflates
 * one view per ad and starts each image load through the shared ImageFetcher. getCount reports
 * Integer.MAX_VALUE, and instantiateItem hands out those same views by position modulo the ad
 * count. Views are built only in the constructor, so the ad list must be passed in then.
 */
package com.solmevex.ztq.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.main.PackAdvertisementDown;
import com.solmevex.ztq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 广告页显示的adapter
 * 
 */
public class AdapterAdvertisement extends PagerAdapter {

	private Context mContext;
	private List<View> viewList;
	public static final long TIME_ADVERTISEMENT = 3000;
	private ImageFetcher imageFetcher;
	private List<PackAdvertisementDown.Advertisement> dateList;

	public AdapterAdvertisement(Context context, List<?> dateList,
			ImageFetcher imageFetcher) {
		mContext = context;
		this.imageFetcher = imageFetcher;
		// An unchecked cast: every element must be a PackAdvertisementDown.Advertisement, or the
		// cast inside fillViewList throws while the views are built.
		this.dateList = (List<PackAdvertisementDown.Advertisement>) dateList;
		if (dateList != null) {
			viewList = fillViewList(dateList);
		}
	}

	@Override
	public int getCount() {
		// The very large count lets the user keep swiping in both directions, and instantiateItem
		// folds each position back onto a real ad.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup viewContainer, int position) {
		// With no list there are no views, and null is returned as the page object.
		if (viewList == null) {
			return null;
		}
		Log.d("debug", "instantiateItem");
		// Views are built once in the constructor; pages share them by index modulo the ad count,
		// so a view still shown for another page is moved here.
		View view = viewList.get(position % viewList.size());
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		viewContainer.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup viewContainer, int position, Object object) {
		Log.d("debug", "destroyItem position " + position);
	}

	private List<View> fillViewList(List<?> dataList) {
		if (dataList == null) {
			return null;
		}
		List<View> list = new ArrayList<View>();
		for (int i = 0; i < dataList.size(); i++) {
			PackAdvertisementDown.Advertisement obj = (PackAdvertisementDown.Advertisement) dataList.get(i);
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.item_adversitement, null);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			// The image address is the file_url string resource followed by the ad's img_path.
			imageFetcher.loadImage(
					mContext.getString(R.string.file_url) + obj.img_path,
					image, ImageConstant.ImageShowType.SRC);
			// Clicking the image only writes a log line.
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.i("debug", "click---");
				}
			});
			list.add(view);
		}
		return list;
	}

	/**
	 * Opens its url with an ACTION_VIEW intent, so the system picks an app that can show it.
	 */
	private class MyOnClickListener implements View.OnClickListener {

		private Context mContext;
		private String url;

		public MyOnClickListener(Context context, String url) {
			mContext = context;
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			Log.d("debug", "Click.");
			openWeb(mContext, url);
		}

		private void openWeb(Context context, String url) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			context.startActivity(intent);
		}

	}
}
