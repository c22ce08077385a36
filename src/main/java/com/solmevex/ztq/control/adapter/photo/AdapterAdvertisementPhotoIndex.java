/*
 * Supplies the pages of a ViewPager banner. Each page inflates the banner layout, loads the row's
 * img_path through the ImageFetcher, and passes clicks on the image to the ImageClick listener
 * along with the matching row. When the list holds more than one row, getCount reports 10000 pages
 * and each position maps back to a row by position modulo the list size, so swiping seems to wrap
 * around. The row list is kept by reference, so changes to it show up on later page builds.
 */
package com.solmevex.ztq.control.adapter.photo;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoBannerDown;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.ImageClick;

import java.util.List;

/**
 * 广告图片轮播适配器
 * 
 */
public class AdapterAdvertisementPhotoIndex extends PagerAdapter {

	/**
	 * Rows backing the pages; a null list yields zero pages, so instantiateItem is never asked for
	 * one.
	 */
	private List<PackPhotoBannerDown.PackPhotoBannerRow> imageViews;
	private ImageClick listener;
	private Context context;
	private ImageFetcher imageFetcher;

	public AdapterAdvertisementPhotoIndex(Context context, List<PackPhotoBannerDown.PackPhotoBannerRow> img_list,
			ImageClick listener, ImageFetcher imageFetcher){
		this.imageViews = img_list;
		this.listener = listener;
		this.imageFetcher = imageFetcher;
		this.context = context;
	}

	@Override
	public int getCount() {
		if (imageViews == null) {
			return 0;
		} else {
			// 多于一张时返回较大数量以实现循环滑动
			return imageViews.size() > 1 ? 10000
					: imageViews.size();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object removed here is the view that instantiateItem returned, which is also why
		// isViewFromObject can compare the two by identity.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.banner_photo_index, null);
		ImageView contentImageView = (ImageView) view
				.findViewById(R.id.imageview);
		TextView text = (TextView)view.findViewById(R.id.content_name);
		text.setText("aaaaaa");
		// 显示图片
		String path = imageViews.get(position % imageViews.size()).img_path;
		imageFetcher.loadImage(path,contentImageView, ImageConstant.ImageShowType.SRC);

		contentImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					// Position is captured as final, so the click resolves to the same row the
					// image shows; with no listener set, clicks do nothing.
					listener.itemClick(imageViews.get(position % imageViews.size()));
				}
			}
		});
	
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		container.addView(view, lp);
		return view;
	}
}
