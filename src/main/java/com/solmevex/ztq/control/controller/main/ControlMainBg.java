/*
 * Sets the main screen background for the city currently shown: the large image goes on the root
 * layout, and the thumbnail is blurred onto a separate view. refresh looks up the city's cached
 * today pack and builds both image URLs from it. It shows the images if both are already in the
 * memory or disk image cache. If either is missing, it asks the image fetcher to load both and
 * shows the bundled default images meanwhile; mImageListener retries once a load of either URL
 * succeeds, and the retry again needs both images cached. mIsShowDefault is set on the first
 * default display and is never cleared here, so later refreshes without data leave the current
 * background in place.
 */
package com.solmevex.ztq.control.controller.main;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageCache;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ListenerImageLoad;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.lib_ztq_v3.model.net.main.PackTodayDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackTodayUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.InterRefresh;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.main.ActivityMain;

public class ControlMainBg implements InterRefresh {

	private ActivityMain mActivity;
	private PackTodayUp mPackTodayUp = new PackTodayUp();
	/**
	 * Hold the URLs from the latest refresh; the listener compares finished loads against them, so
	 * a late load of another city's images is ignored.
	 */
	private String mUrlBg = "";
	private String mUrlThumb = "";
	/** 是否显示默认图 */
	private boolean mIsShowDefault = false;

	/** 加载图片监听，用于设置背景 */
	private ListenerImageLoad mImageListener = new ListenerImageLoad() {
		@Override
		public void done(String url, boolean is_succ) {
			// Either image finishing is enough to retry; after the first of the two loads,
			// showDownloadBg finds one image still missing and draws nothing.
			if (is_succ
					&& (mUrlThumb.equals(url)
							|| mUrlBg.equals(url))) {
				showDownloadBg(mUrlBg, mUrlThumb);
			}

		}
	};

	public ControlMainBg(ActivityMain activity) {
		mActivity = activity;
	}

	@Override
	public void refresh() {

		PackAttrCityMain packCity = CityDB.getInstance().getCurrShowCity();

		if (packCity == null) {

			if (!mIsShowDefault) {
				// 显示默认的
				showDefaultBg();
			}
			return;
		}

		// The today request pack is reused only to build the cache key for this county through
		// getName.
		mPackTodayUp.county_id = packCity.id;
		PackTodayDown packTodayDown = (PackTodayDown) PcsDataManager
				.getInstance().getNetPack(mPackTodayUp.getName());
		if (packTodayDown == null) {

			if (!mIsShowDefault) {
				// 显示默认的
				showDefaultBg();
			}
			return;
		}

		String baseUrl = mActivity.getResources().getString(R.string.file_url);

		// Both URLs are the file_url resource followed by the pack's image paths.
		mUrlBg = baseUrl + packTodayDown.back_img_max;
		mUrlThumb = baseUrl + packTodayDown.back_img_min;

		// 显示已下载的图片
		boolean isSucc = showDownloadBg(mUrlBg, mUrlThumb);

		if (!isSucc) {
			// 未下载图片
			reqDownloadBg(mUrlBg, mUrlThumb);

			if (!mIsShowDefault) {
				// 显示默认的
				showDefaultBg();
			}
		}

	}

	/**
	 * 获取图片
	 * 
	 * @param url
	 * @return
	 */
	private BitmapDrawable getDrawable(String url) {
		ImageCache mImageCache = mActivity.getImageFetcher().getImageCache();
		BitmapDrawable drawable = mImageCache.getBitmapFromMemCache(url);

		// Checks the memory cache first, then the disk cache; returns null when the image is in
		// neither.
		if (drawable == null) {
			Bitmap bitmap = mImageCache.getBitmapFromDiskCache(url);
			if (bitmap != null) {
				drawable = new BitmapDrawable(bitmap);
			}
		}

		return drawable;
	}

	/**
	 * 高斯模糊
	 * 
	 * @param bitmap
	 * @param view
	 */
	private void blur(Bitmap bitmap, View view) {
		// ScriptIntrinsicBlur accepts radii above 0 up to 25. The blur is written into a copy,
		// so the given bitmap keeps its pixels.
		float radius = 8;
		bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		// Instantiate a new Renderscript
		RenderScript rs = RenderScript.create(mActivity);
		// Create an Intrinsic Blur Script using the Renderscript
		Allocation overlayAlloc = Allocation.createFromBitmap(rs, bitmap);
		ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs,
				overlayAlloc.getElement());
		// Set the radius of the blur
		blurScript.setInput(overlayAlloc);
		blurScript.setRadius(radius);
		// Perform the Renderscript
		blurScript.forEach(overlayAlloc);
		// Copy the blurred result back into the bitmap
		overlayAlloc.copyTo(bitmap);
		Drawable bgDrawable = new BitmapDrawable(mActivity.getResources(),
				bitmap);
		view.setBackgroundDrawable(bgDrawable);
		// A new RenderScript context is created on every call, so it is released after each blur.
		rs.destroy();

	}

	/**
	 * 设置背景
	 * 
	 * @param drawableBg
	 * @param drawableThumb
	 */
	private void showBg(BitmapDrawable drawableBg, BitmapDrawable drawableThumb) {
		View layout_root = mActivity.findViewById(R.id.layout_root);
		layout_root.setBackgroundDrawable(drawableBg);

		View image_blur = mActivity.findViewById(R.id.image_blur);
		// Only the thumbnail is blurred; the root layout keeps the sharp large image.
		blur(drawableThumb.getBitmap(), image_blur);
	}

	/**
	 * 显示下载的背景图片
	 */
	private boolean showDownloadBg(String urlBg, String urlThumb) {

		// Reads the fields rather than the parameters; every caller passes those same fields.
		BitmapDrawable drawableBg = getDrawable(mUrlBg);
		BitmapDrawable drawableThumb = getDrawable(mUrlThumb);

		if (drawableBg == null || drawableThumb == null) {
			return false;
		}

		// 显示到背景
		showBg(drawableBg, drawableThumb);

		return true;
	}

	/**
	 * 请求下载背景图片
	 */
	private void reqDownloadBg(final String urlBg, String urlThumb) {
		// 加载图片监听
		mActivity.getImageFetcher().addListener(mImageListener);
		// 加载大图
		mActivity.getImageFetcher().loadImage(urlBg, null,
				ImageConstant.ImageShowType.NONE);
		// 加载缩略图
		mActivity.getImageFetcher().loadImage(urlThumb, null,
				ImageConstant.ImageShowType.NONE);
	}

	/**
	 * 显示默认的图片背景
	 */
	private void showDefaultBg() {

		mIsShowDefault = true;
		// Relative asset paths, read through the image cache's asset loader rather than requested
		// through the fetcher.
		String url = "weather_bg/bg_default.jpg";
		String thumb = "weather_bg/bg_default_thumb.jpg";

		ImageCache mImageCache = mActivity.getImageFetcher().getImageCache();
		BitmapDrawable drawableBg = mImageCache.getBitmapFromAssets(url);
		BitmapDrawable drawableThumb = mImageCache.getBitmapFromAssets(thumb);

		// 显示到背景
		showBg(drawableBg, drawableThumb);
	}

}
