package com.solmevex.lib.lib_pcs_v3.model.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片缓存：内存（LRU）和磁盘（按地址的MD5存原文件）
 */
public class ImageCache {

	/**
	 * 缓存配置
	 */
	public static class ImageLoaderConfig {
		/** 内存缓存大小（KB） */
		public int memCacheSize;
		/** 磁盘缓存目录 */
		public File diskCacheDir;

		public ImageLoaderConfig(Context context) {
			// 默认用可用内存的1/8
			memCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
			diskCacheDir = new File(context.getCacheDir(), "image");
		}
	}

	private final Resources mResources;
	private final LruCache<String, BitmapDrawable> mMemCache;
	private final File mDiskCacheDir;

	public ImageCache(Context context, ImageLoaderConfig config) {
		mResources = context.getResources();
		mDiskCacheDir = config.diskCacheDir;
		mMemCache = new LruCache<String, BitmapDrawable>(config.memCacheSize) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				int kb = value.getBitmap().getByteCount() / 1024;
				return kb == 0 ? 1 : kb;
			}
		};
	}

	/**
	 * 从assets读取图片（先查内存）
	 * @param path assets下的路径
	 * @return 图片，没有时为null
	 */
	public BitmapDrawable getBitmapFromAssets(String path) {
		BitmapDrawable drawable = getBitmapFromMemCache(path);
		if (drawable != null) {
			return drawable;
		}
		InputStream in = null;
		try {
			in = mResources.getAssets().open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				return null;
			}
			drawable = new BitmapDrawable(mResources, bitmap);
			mMemCache.put(path, drawable);
			return drawable;
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 从内存缓存取图片
	 */
	public BitmapDrawable getBitmapFromMemCache(String key) {
		if (key == null) {
			return null;
		}
		return mMemCache.get(key);
	}

	/**
	 * 从磁盘缓存取图片
	 */
	public Bitmap getBitmapFromDiskCache(String key) {
		File file = getDiskFile(key);
		if (!file.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 下载的原数据存入磁盘缓存，解码后存入内存缓存
	 * @return 图片，数据不是图片时为null
	 */
	BitmapDrawable addToCache(String key, byte[] data) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null) {
			return null;
		}
		mDiskCacheDir.mkdirs();
		FileOutputStream out = new FileOutputStream(getDiskFile(key));
		try {
			out.write(data);
		} finally {
			out.close();
		}
		BitmapDrawable drawable = new BitmapDrawable(mResources, bitmap);
		mMemCache.put(key, drawable);
		return drawable;
	}

	/**
	 * 磁盘缓存的图片放入内存缓存
	 */
	BitmapDrawable addToMemCache(String key, Bitmap bitmap) {
		BitmapDrawable drawable = new BitmapDrawable(mResources, bitmap);
		mMemCache.put(key, drawable);
		return drawable;
	}

	/**
	 * 清空内存和磁盘缓存
	 */
	public void clear() {
		mMemCache.evictAll();
		File[] files = mDiskCacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	private File getDiskFile(String key) {
		return new File(mDiskCacheDir, md5(key));
	}

	private static String md5(String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			return String.format("%032x", new BigInteger(1, digest.digest(key.getBytes("UTF-8"))));
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(key.hashCode());
		} catch (IOException e) {
			return String.valueOf(key.hashCode());
		}
	}
}
