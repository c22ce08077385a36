/*
 * Loads weather backgrounds, day and night weather icons, warning icons and live-point icons as
 * Bitmaps, sharing one static map of soft references as a memory cache that the garbage collector
 * may clear. Switch tables fold weather codes onto a smaller set of image files. Day and night
 * icons first try a skin folder on external storage and fall back to bundled assets. getWeatherBg
 * also stores the last code in setting_table, so getCurrentWeatherBg can load the same background
 * later, with 100 as the default.
 */
package com.solmevex.ztq.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.solmevex.lib.lib_ztq.tools.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class WeatherImageUtil {

	/**
	 * All methods share one key space: backgrounds use "bg" plus the code, while warning,
	 * live-point and day icons use the raw name, so equal keys reuse one entry; a cleared
	 * reference reads as a miss and causes a reload.
	 */
	private static HashMap<String, SoftReference<Bitmap>> map = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * 根据天气现象取得天气背景图
	 *
	 * @param what 天气现象编号
	 */
	public static Bitmap getWeatherBg(Context context, String what) {
		Bitmap bitmap = null;
		// 保存起来
		SharedPreferences preferences = context.getSharedPreferences(
				"setting_table", Context.MODE_PRIVATE);
		// Stored on every call and before parsing, so getCurrentWeatherBg replays the last
		// requested code.
		preferences.edit().putString("currentBg", what).commit();

		int whatInt = Integer.parseInt(what);
		String weather = "bg" + what;
		if (map.containsKey(weather) && map.get(weather).get() != null) {
			bitmap = map.get(weather).get();
		} else {
			boolean loadFlag = false;
			String wb = null;
			// Several codes share one image, e.g. 3, 7, 8 and 21 all load w7.jpg, and 100 reuses
			// w0.jpg; a code with no case leaves wb null, so the name becomes null.jpg, the asset
			// open fails and null is returned.
			switch (whatInt) {
				case 0:
					wb = "w0";
					break;
				case 1:
					wb = "w1";
					break;
				case 2:
					wb = "w2";
					break;
				case 21:
				case 7:
				case 3:
				case 8:
					wb = "w7";
					break;
				case 4:
					wb = "w4";
					break;

				case 22:
				case 9:
				case 10:
				case 11:
				case 12:
				case 23:
				case 24:
				case 25:
					wb = "w9";
					break;
				case 14:
				case 15:
				case 13:
				case 26:
					wb = "w14";
					break;
				case 16:
				case 17:
				case 27:
				case 28:
					wb = "w16";
					break;
				case 18:
					wb = "w18";
					break;
				case 5:
				case 19:
					wb = "w19";
					break;
				case 31:
				case 20:
					wb = "w20";
					break;
				case 29:
				case 30:
					wb = "w29";
					break;
				case 6:
					wb = "w6";
					break;

				case 100:
					wb = "w0";
					break;
				case 101:
					wb = "w101";
					break;
			}
			wb += ".jpg";
			if (!loadFlag) {
				AssetManager asset = context.getAssets();
				InputStream ims;
				try {
					ims = asset.open("img_weather/" + wb);
					bitmap = BitmapFactory.decodeStream(ims);
					// 加入到缓存中
					map.put(weather, new SoftReference<Bitmap>(bitmap));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * 当前使用的背景图
	 */
	public static Bitmap getCurrentWeatherBg(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"setting_table", Context.MODE_PRIVATE);
		// The default 100 maps to the w0 background; an empty stored value is treated the same
		// way.
		String currentBg = preferences.getString("currentBg", "100");
		if (TextUtils.isEmpty(currentBg)) {
			currentBg = "100";
		}
		return getWeatherBg(context, currentBg);
	}

	/**
	 * 夜间图标
	 *
	 * @param what 天气现象编号
	 */
	public static Bitmap getWeatherIconForNight(Context context, String what) {
		Bitmap bitmap = null;

		String temp = "n" + what;
		if (map.containsKey(temp) && map.get(temp).get() != null) {
			bitmap = map.get(temp).get();
		} else {
			boolean loadFlag = false;
			String path = Environment.getExternalStorageDirectory()
					+ "/.pcs_weather/skin00001/";
			String wb = temp;
			int whatInt;
			try {
				// Strips the n prefix to recover the number, then folds codes onto four files: 1
				// to n01, 4 to n04, 3, 5 to 12 and 23 to 25 to n05, and everything else to n00; a
				// non-numeric code is logged and wb stays as n plus the code.
				whatInt = Integer.parseInt(wb.replace("n", ""));
				switch (whatInt) {
					case 1:
						wb = "n01";
						break;
					case 3:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 23:
					case 24:
					case 25:
						wb = "n05";
						break;
					case 4:
						wb = "n04";
						break;
					default:
						wb = "n00";
						break;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			String fileName = wb + ".png";
			// A skin-folder file takes priority and is returned without being cached; the bundled
			// asset under ico/weather_night is tried only when that lookup gives null.
			bitmap = BitmapUtil.getBitmap(new File(path + fileName));
			if (bitmap == null) {

				if (!loadFlag) {
					AssetManager asset = context.getAssets();
					InputStream ims;
					try {
						ims = asset.open("ico/weather_night/" + fileName);
						bitmap = BitmapFactory.decodeStream(ims);
						// 加入到缓存中
						map.put(wb, new SoftReference<Bitmap>(bitmap));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * 通过天气现象得到天气图标
	 *
	 * @param what 天气现象编号
	 */
	public static Bitmap getWeatherIcon(Context context, String what) {

		Bitmap bitmap = null;

		if (!map.containsKey(what) || map.get(what).get() == null) {
			boolean loadFlag = false;
			String path = Environment.getExternalStorageDirectory()
					+ "/.pcs_weather/skin00001/";
			int whatInt;
			String wb = what;
			try {
				whatInt = Integer.parseInt(wb);
				// Folds codes onto existing day icons, e.g. 23 becomes 10 so w10.png loads, and 31
				// becomes 29; other codes keep their original text, so "5" and "05" name different
				// files.
				switch (whatInt) {
					case 21:
						wb = "08";
						break;
					case 22:
						wb = "09";
						break;
					case 11:
					case 12:
					case 23:
					case 24:
					case 25:
						wb = "10";
						break;
					case 27:
						wb = "16";
						break;
					case 28:
						wb = "17";
						break;
					case 26:
						wb = "15";
						break;
					case 31:
					case 30:
						wb = "29";
						break;
					default:
						break;

				}
			} catch (Exception e) {
				// 非数字编号按原样使用
			}

			String fileName = "w" + wb + ".png";
			// Same order as the night icon: skin folder first, then the asset under
			// ico/weather_daytime when that gives null.
			bitmap = BitmapUtil.getBitmap(new File(path + fileName));
			if (bitmap == null) {
				if (!loadFlag) {
					AssetManager asset = context.getAssets();
					InputStream ims;
					try {
						ims = asset.open("ico/weather_daytime/" + fileName);
						bitmap = BitmapFactory.decodeStream(ims);
						// 加入到缓存中
						map.put(wb, new SoftReference<Bitmap>(bitmap));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			bitmap = map.get(what).get();
		}
		return bitmap;
	}

	public static Bitmap getWarnIcon(Context context, String what) {
		Bitmap bitmap = null;
		if (!map.containsKey(what) || map.get(what).get() == null) {
			AssetManager asset = context.getAssets();
			InputStream ims;
			try {
				// Warning names map straight to img_warn/<name>.png; a missing asset prints the
				// stack trace and returns null.
				ims = asset.open("img_warn/" + what + ".png");
				bitmap = BitmapFactory.decodeStream(ims);
				// 加入到缓存中
				map.put(what, new SoftReference<Bitmap>(bitmap));
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			bitmap = map.get(what).get();
		}
		return bitmap;
	}

	public static Bitmap getLivePointIcon(Context context, String what) {
		Bitmap bitmap = null;
		if (!map.containsKey(what) || map.get(what).get() == null) {
			AssetManager asset = context.getAssets();
			InputStream ims;
			try {
				// Drops the first character, so /a/b.png opens asset a/b.png; what must be at
				// least one character long or substring throws, and a missing asset silently
				// returns null.
				ims = asset.open(what.substring(1));
				bitmap = BitmapFactory.decodeStream(ims);
				// 加入到缓存中
				map.put(what, new SoftReference<Bitmap>(bitmap));
			} catch (IOException e) {
				// 没有对应图标时返回 null
			}
		} else {
			bitmap = map.get(what).get();
		}
		return bitmap;
	}
}
