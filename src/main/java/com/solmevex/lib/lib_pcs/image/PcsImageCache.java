/*
 * Keeps decoded bitmaps in one process-wide memory cache keyed by string and bounded by total
 * bitmap bytes rather than entry count. init must run before getBitmap or setBitMap, because the
 * cache field is only created there. setBitMap keeps the first bitmap stored under a key.
 */
package com.solmevex.lib.lib_pcs.image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 图片缓存管理
 */
@SuppressLint("NewApi") public class PcsImageCache {

	private static PcsImageCache instance = null;
			private LruCache<String, Bitmap> mMemoryCache;

			private PcsImageCache() {

			}

			public static PcsImageCache getInstance() {
				if (null == instance) {
					instance = new PcsImageCache();
				}
				return instance;
			}

			/**
			 * 初始化图片缓存
			 */
			public void init() {
				// 初始化缓存对象
				mMemoryCache = new LruCache<String, Bitmap>(6291456) {
					// The limit 6291456 is 6 × 1024 × 1024 bytes. sizeOf charges row bytes times
					// height, so a 1000×1000 ARGB_8888 bitmap (4000 row bytes) counts as 4,000,000
					// bytes and two of them exceed the limit.
					@Override
					protected int sizeOf(String key, Bitmap value) {
						// The cache size will be measured in bytes rather than number of items.
						return value.getRowBytes() * value.getHeight();
					}
				};
			}

			public Bitmap getBitmap(String strKey) {
				// size() is in bytes because sizeOf is overridden, so the two divisions print
				// whole megabytes, truncated.
				System.out.println("men" + mMemoryCache.size() / 1024 / 1024);
				return mMemoryCache.get(strKey);
			}

			public void setBitMap(String strKey, Bitmap bitmap) {
				// Goes through getBitmap, so a present entry is also moved to most-recently-used,
				// and an existing entry is never replaced.
				if (null == this.getBitmap(strKey)) {
					mMemoryCache.put(strKey, bitmap);
				}
			}
		}
