package com.solmevex.lib.lib_pcs_v3.model.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载：网络地址（http）或assets路径，经内存和磁盘缓存，在后台线程加载，完成后显示到ImageView并通知监听
 */
public class ImageFetcher {

	/** 网络超时时间 */
	private static final int TIME_OUT = 30 * 1000;
	/** 保存缓存的Fragment标记 */
	private static final String TAG_CACHE = "ImageFetcher.cache";

	private final Context mContext;
	private ImageCache mImageCache = null;
	private final List<ListenerImageLoad> mListListener = new ArrayList<ListenerImageLoad>();
	/** 为true时正在进行的加载不再显示和通知 */
	private volatile boolean mExitTasksEarly = false;
	/** 加载期间显示的图片 */
	private int mLoadingImage = 0;

	public ImageFetcher(Context context) {
		mContext = context;
	}

	/**
	 * 设置缓存；缓存保存在fragmentManager的保留Fragment中，界面重建后继续使用
	 */
	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageLoaderConfig config) {
		RetainFragment retain = (RetainFragment) fragmentManager.findFragmentByTag(TAG_CACHE);
		if (retain == null) {
			retain = new RetainFragment();
			fragmentManager.beginTransaction().add(retain, TAG_CACHE).commitAllowingStateLoss();
		}
		if (retain.mCache == null) {
			retain.mCache = new ImageCache(mContext, config);
		}
		mImageCache = retain.mCache;
	}

	/**
	 * 设置加载期间显示的图片
	 */
	public void setLoadingImage(int resId) {
		mLoadingImage = resId;
	}

	/**
	 * 获取缓存（没有设置时用默认配置）
	 */
	public ImageCache getImageCache() {
		if (mImageCache == null) {
			mImageCache = new ImageCache(mContext, new ImageCache.ImageLoaderConfig(mContext));
		}
		return mImageCache;
	}

	public void addListener(ListenerImageLoad listener) {
		mListListener.add(listener);
	}

	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
	}

	/**
	 * 加载图片
	 * @param key 网络地址或assets路径
	 * @param imageView 显示的ImageView，可为null（只加载到缓存）
	 * @param type 显示方式
	 * @return 后台加载任务；已在内存缓存中或地址为空时为null
	 */
	public AsyncTask<?, ?, ?> loadImage(String key, ImageView imageView, ImageConstant.ImageShowType type) {
		if (TextUtils.isEmpty(key)) {
			notifyListener(key, false);
			return null;
		}
		BitmapDrawable drawable = getImageCache().getBitmapFromMemCache(key);
		if (drawable != null) {
			show(imageView, type, drawable);
			notifyListener(key, true);
			return null;
		}
		if (imageView != null) {
			// 列表复用的ImageView只显示最后一次请求的图片
			imageView.setTag(key);
			if (mLoadingImage != 0 && type == ImageConstant.ImageShowType.SRC) {
				imageView.setImageResource(mLoadingImage);
			}
		}
		LoadTask task = new LoadTask(key, imageView, type);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return task;
	}

	private void show(ImageView imageView, ImageConstant.ImageShowType type, BitmapDrawable drawable) {
		if (imageView != null && type == ImageConstant.ImageShowType.SRC) {
			imageView.setImageDrawable(drawable);
		}
	}

	private void notifyListener(String key, boolean isSucc) {
		for (int i = 0; i < mListListener.size(); i++) {
			mListListener.get(i).done(key, isSucc);
		}
	}

	/**
	 * 下载图片数据
	 */
	private static byte[] download(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIME_OUT);
		conn.setReadTimeout(TIME_OUT);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 后台加载：磁盘缓存，再网络或assets
	 */
	private class LoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

		private final String mKey;
		private final ImageView mImageView;
		private final ImageConstant.ImageShowType mType;

		LoadTask(String key, ImageView imageView, ImageConstant.ImageShowType type) {
			mKey = key;
			mImageView = imageView;
			mType = type;
		}

		@Override
		protected BitmapDrawable doInBackground(Void... params) {
			if (isCancelled() || mExitTasksEarly) {
				return null;
			}
			ImageCache cache = getImageCache();
			Bitmap bitmap = cache.getBitmapFromDiskCache(mKey);
			if (bitmap != null) {
				return cache.addToMemCache(mKey, bitmap);
			}
			if (!mKey.startsWith("http://") && !mKey.startsWith("https://")) {
				return cache.getBitmapFromAssets(mKey);
			}
			try {
				byte[] data = download(mKey);
				if (data == null || isCancelled() || mExitTasksEarly) {
					return null;
				}
				return cache.addToCache(mKey, data);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(BitmapDrawable drawable) {
			if (mExitTasksEarly) {
				return;
			}
			if (drawable != null && mImageView != null && mKey.equals(mImageView.getTag())) {
				show(mImageView, mType, drawable);
			}
			notifyListener(mKey, drawable != null);
		}
	}

	/**
	 * 保留的Fragment，界面重建时保存缓存
	 */
	public static class RetainFragment extends Fragment {

		private ImageCache mCache = null;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setRetainInstance(true);
		}
	}
}
