package com.solmevex.ztq.control.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.ztq.control.inter.ImageClick;

import java.util.List;

/**
 * 广告图片轮播适配器：每页一张图（图片地址列表），多于一张时循环滑动
 */
public class AdapterControlMainRow8 extends PagerAdapter {

	private List<String> mListUrl;
	private ImageClick mImageClick;
	private ImageFetcher mImageFetcher;

	public AdapterControlMainRow8(List<String> listUrl, ImageClick imageClick,
			ImageFetcher imageFetcher) {
		mListUrl = listUrl;
		mImageClick = imageClick;
		mImageFetcher = imageFetcher;
	}

	/**
	 * 多于一张时返回较大数量以循环滑动，第 position 页显示第 position % size 张
	 */
	@Override
	public int getCount() {
		return mListUrl.size() > 1 ? 10000 : mListUrl.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final String url = mListUrl.get(position % mListUrl.size());
		ImageView imageView = new ImageView(container.getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		mImageFetcher.loadImage(url, imageView, ImageConstant.ImageShowType.SRC);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mImageClick != null) {
					mImageClick.itemClick(url);
				}
			}
		});
		container.addView(imageView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return imageView;
	}

	/** 列表内容变化后，各页按新内容重建 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
