/*
 * Loads bitmaps from app assets, from packaged resources by id, and from files by absolute path,
 * and routes each load through the shared PcsImageCache. Every getter builds a cache key from a
 * source prefix plus the path or id. It returns the cached bitmap on a hit; otherwise it decodes
 * the image and caches any non-null result. init must be called first because it creates the cache
 * the getters use. The asset and resource getters also need PcsInit to hold a context.
 */
package com.solmevex.lib.lib_pcs.image;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solmevex.lib.lib_pcs.tools.PcsInit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PcsImageMng {

	private static PcsImageMng instance = null;
			// 用assets方式读入图片键(ASSETS+ASSETS的绝对路径)
			private final String KEY_ASSETS = "_ASSETS";
			// 用资源ID方式读入图片键(DRAWABLE+资源ID)
			private final String KEY_DRAWABLE = "_DRAWABLE";
			// 用SDCARD方式读入图片(SDCARD+SDCARD的绝对路径)
			private final String KEY_SDCARD = "_SDCARD";

			/**
			 * 私有化构造函数
			 */
			private PcsImageMng() {
			}

			public static PcsImageMng getInstance() {
				if (null == instance) {
					instance = new PcsImageMng();
				}
				return instance;
			}

			/**
			 * 初始化图片缓存
			 */
			public void init() {
				PcsImageCache.getInstance().init();
			}

			/**
			 * 从ASSETS获取图片
			 * 
			 * @param strAbsPath
			 * @return
			 * @throws IOException
			 */
			public Bitmap getImgAssets(String strAbsPath) throws IOException {

				// The prefix keeps equal paths from different sources apart: asset "a.png" becomes
				// "_ASSETSa.png", while file path "a.png" becomes "_SDCARDa.png".
				String strKey = KEY_ASSETS + strAbsPath;

				// 从缓存内取图片
				Bitmap bitmap = PcsImageCache.getInstance().getBitmap(strKey);

				// 缓存里没有从文件读
				if (null == bitmap) {

					AssetManager am = PcsInit.getInstance().getContext().getAssets();
					// A missing asset makes open throw IOException, which passes straight to the
					// caller without touching the cache.
					InputStream iput = am.open(strAbsPath);
					bitmap = BitmapFactory.decodeStream(iput);
					iput.close();

					// 将图片放入缓存
					if (null != bitmap) {
						PcsImageCache.getInstance().setBitMap(strKey, bitmap);
					}
				}
				return bitmap;
			}

			/**
			 * 从资源获取图片
			 * 
			 * @param resId
			 * @return
			 */
			@SuppressWarnings("deprecation")
			public Bitmap getImgDrawable(int resId) {

				// Resource id 42 gives the key "_DRAWABLE42".
				String strKey = KEY_DRAWABLE + String.valueOf(resId);

				// 从缓存内取图片
				Bitmap bitmap = PcsImageCache.getInstance().getBitmap(strKey);

				// 缓存里没有从资源读
				if (null == bitmap) {

					bitmap = BitmapFactory.decodeResource(PcsInit.getInstance().getContext().getResources(), resId);

					// 将图片放入缓存
					if (null != bitmap) {
						PcsImageCache.getInstance().setBitMap(strKey, bitmap);
					}
				}
				return bitmap;
			}

			/**
			 * 从SD卡获取图片
			 * 
			 * @param strAbsPath
			 * @return
			 */
			public Bitmap getImgSD(String strAbsPath) {

				String strKey = KEY_SDCARD + strAbsPath;

				// 从缓存内取图片
				Bitmap bitmap = PcsImageCache.getInstance().getBitmap(strKey);

				// 缓存里没有从文件读
				if (null == bitmap) {

					File f = new File(strAbsPath);

					// When the file does not exist, bitmap stays null and the method returns null
					// instead of throwing.
					if (f.exists()) {
						bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
					}

					// 将图片放入缓存
					if (null != bitmap) {
						PcsImageCache.getInstance().setBitMap(strKey, bitmap);
					}
				}
				return bitmap;
			}
		}
