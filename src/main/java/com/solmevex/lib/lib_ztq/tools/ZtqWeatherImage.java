/*
 * Resolves numeric weather codes to bundled images and caches some decoded bitmaps, and prunes an
 * image cache directory on external storage. The three background methods record the requested
 * code under "currentBg" in the "setting_table" preferences, then map it through the same switch
 * to a shared "wN.jpg" asset. getCurrentWeatherBg reads that stored code back, so it reflects
 * whichever background method ran last. Icon and image getters either go through PcsImageMng or
 * decode assets directly; getWeatherIcon1, getTyphoonPoint and getImg share the soft-reference
 * map. The two deletion paths walk IMG_PATH + "img_cach/" recursively, one removing everything and
 * one only files older than the day limit.
 */
package com.solmevex.lib.lib_ztq.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.WindowManager;

import com.solmevex.lib.lib_pcs.image.PcsImageMng;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 本类主要获取天气图标
 */
public class ZtqWeatherImage {
	/**
	 * Soft references let the VM reclaim bitmaps under memory pressure; a cleared or null
	 * reference fails the get() != null check, so callers decode the asset again. Keys from the
	 * three caching methods share this one map.
	 */
	private static HashMap<String, SoftReference<Bitmap>> map = new HashMap<String, SoftReference<Bitmap>>();
	/** 图片总目录 */
	private static String IMG_PATH = Environment.getExternalStorageDirectory() + "/" + ".pcs_weather/";

	/**
	 *	获取天气背景图片，并记录为当前背景
	 */
	public static Bitmap getWeatherBg(String id){
		
		// The preference is committed synchronously before the code is parsed, so a non-numeric id
		// is still stored and then throws NumberFormatException, which the IOException handler
		// below does not catch.
		SharedPreferences sp = ZtqInit.getInstance().getContext().getSharedPreferences("setting_table", Context.MODE_PRIVATE);
	
		sp.edit().putString("currentBg", id).commit();		
		Bitmap b = null;
		int what = Integer.parseInt(id);
		String s = "bg" + id;
		String fileName = null;
		// Several codes share one image, e.g. id "22" falls into the w9 group and loads
		// "img_weather/w9.jpg"; 0 and 100 both give w0.
		switch (what) {
			case 0:
			case 100:
				fileName = "w0";
				break;
			case 1:
				fileName = "w1";
				break;
			case 2:
				fileName = "w2";
				break;
			case 3:
			case 7:
			case 8:
			case 21:
				fileName = "w7";
				break;
			case 4:
				fileName = "w4";
				break;
			case 5:	
			case 19:
				fileName = "w19";
				break;
			case 6:
				fileName = "w6";
				break;
			case 9:
			case 10:
			case 11:
			case 12:
			case 22:
			case 23:
			case 24:
			case 25:
				fileName = "w9";
				break;
			case 13:
			case 14:
			case 15:
			case 26:
				fileName = "w14";
				break;
			case 16:
			case 17:
			case 28:
			case 27:
				fileName = "w16";
				break;
			case 18:
				fileName = "w18";
				break;
			case 20:
			case 31:
				fileName = "w20";
				break;
			case 29:
			case 30:
				fileName = "w29";
				break;
			case 101:
				fileName = "w101";
				break;
		}
		fileName += ".jpg";
		try {
			// Loaded through PcsImageMng, unlike the two variants below, which decode the asset
			// stream themselves.
			b =  PcsImageMng.getInstance().getImgAssets("img_weather/" +fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
		
	}
	public static Bitmap getWeatherBg_DZ(String id){//大字版
		
		SharedPreferences sp = ZtqInit.getInstance().getContext().getSharedPreferences("setting_table", Context.MODE_PRIVATE);
		
		sp.edit().putString("currentBg", id).commit();		
		Bitmap b = null;
		int what = Integer.parseInt(id);
		String s = "bg" + id;
		String fileName = null;
		switch (what) {
		case 0:
		case 100:
			fileName = "w0";
			break;
		case 1:
			fileName = "w1";
			break;
		case 2:
			fileName = "w2";
			break;
		case 3:
		case 7:
		case 8:
		case 21:
			fileName = "w7";
			break;
		case 4:
			fileName = "w4";
			break;
		case 5:	
		case 19:
			fileName = "w19";
			break;
		case 6:
			fileName = "w6";
			break;
		case 9:
		case 10:
		case 11:
		case 12:
		case 22:
		case 23:
		case 24:
		case 25:
			fileName = "w9";
			break;
		case 13:
		case 14:
		case 15:
		case 26:
			fileName = "w14";
			break;
		case 16:
		case 17:
		case 28:
		case 27:
			fileName = "w16";
			break;
		case 18:
			fileName = "w18";
			break;
		case 20:
		case 31:
			fileName = "w20";
			break;
		case 29:
		case 30:
			fileName = "w29";
			break;
		case 101:
			fileName = "w101";
			break;
		}
		fileName += ".jpg";
		try {
			// Same code-to-file mapping as getWeatherBg, but the stream is opened and decoded here
			// directly rather than through PcsImageMng.
			AssetManager asset = ZtqInit.getInstance().getContext().getAssets();
			InputStream iput = asset.open("img_weather/" +fileName);
			b = BitmapFactory.decodeStream(iput);
			iput.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
		
	}
	public static Bitmap getWeatherBg_noSaveCache(String id){//大字版(按屏幕宽度选择图片目录)
		
		SharedPreferences sp = ZtqInit.getInstance().getContext().getSharedPreferences("setting_table", Context.MODE_PRIVATE);
		
		sp.edit().putString("currentBg", id).commit();		
		Bitmap b = null;
		int what = Integer.parseInt(id);
		String s = "bg" + id;
		String fileName = null;
		switch (what) {
		case 0:
		case 100:
			fileName = "w0";
			break;
		case 1:
			fileName = "w1";
			break;
		case 2:
			fileName = "w2";
			break;
		case 3:
		case 7:
		case 8:
		case 21:
			fileName = "w7";
			break;
		case 4:
			fileName = "w4";
			break;
		case 5:	
		case 19:
			fileName = "w19";
			break;
		case 6:
			fileName = "w6";
			break;
		case 9:
		case 10:
		case 11:
		case 12:
		case 22:
		case 23:
		case 24:
		case 25:
			fileName = "w9";
			break;
		case 13:
		case 14:
		case 15:
		case 26:
			fileName = "w14";
			break;
		case 16:
		case 17:
		case 28:
		case 27:
			fileName = "w16";
			break;
		case 18:
			fileName = "w18";
			break;
		case 20:
		case 31:
			fileName = "w20";
			break;
		case 29:
		case 30:
			fileName = "w29";
			break;
		case 101:
			fileName = "w101";
			break;
		}
		fileName += ".jpg";
		try {
			AssetManager asset = ZtqInit.getInstance().getContext().getAssets();
			WindowManager wm = (WindowManager) ZtqInit.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
			String path = "";
			// Screens up to 480 pixels wide take images from "img_weather800/", wider ones from
			// "img_weather1280/"; the file name itself is chosen exactly as in the other
			// background methods.
			if(wm.getDefaultDisplay().getWidth()<=480){
				path = "img_weather800/";
			}else{
				path = "img_weather1280/";
			}
			InputStream iput = asset.open(path +fileName);
			b = BitmapFactory.decodeStream(iput);
			iput.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
		
	}
	/***获取当前天气背景图片*/
	public static Bitmap getCurrentWeatherBg(){
		
		String id = ZtqInit.getInstance().getContext().getSharedPreferences("setting_table", Context.MODE_PRIVATE).
				getString("currentBg", "100");
		
		// An absent key yields the "100" default, and a stored empty string is replaced by it too;
		// both resolve to w0.jpg.
		if (TextUtils.isEmpty(id)) {id = "100";}
		/**使用大字版图片*/
		return getWeatherBg_DZ(id);
	}
	/*** 获取夜间天气图标 */
	public static Bitmap getWeatherIconForNight(String id) {
		Bitmap b = null;
		//根据天气id获取对应夜间天气图片
		String s = "n" + id;
		try {
			// Removing the prefix just added recovers the numeric id, e.g. "07" parses to 7 and
			// selects n05; if parsing fails, s keeps "n" plus the raw id as the file stem.
			int what = Integer.parseInt(s.replace("n", ""));
			switch (what) {
			case 1:
				s = "n01";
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
				s = "n05";
				break;
			case 4:
				s = "n04";
				break;
			// Every code not listed, including a clear-sky 0, uses the n00 night image.
			default:
				s = "n00";
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String fileName = s + ".png";
		try {
			b = PcsImageMng.getInstance().getImgAssets("ico/weather_night/" + fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}
	
	/**天气图标*/
	public static Bitmap getWeatherIcon(Context context, String id){
		Bitmap b = null;
		try {
			// Only the listed codes are remapped onto an existing icon, e.g. 23 to "10" and 26 to
			// "15"; other ids keep their original text, so "7" loads "w7.png" while "07" loads
			// "w07.png".
			int what = Integer.parseInt(id);
			switch (what) {
			case 11://大暴雨
			case 12://特大暴雨
				id = "10";
				break;
			case 21:
				id = "08";
				break;
			case 22:
				id = "09";
				break;
			case 23:
			case 24:
			case 25:
				id = "10";
				break;
			case 26:
				id = "15";
				break;
			case 27:
				id = "16";
				break;
			case 28:
				id = "17";
				break;
			case 30:
			case 31:
				id = "29";
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String fileName = "w" + id + ".png";
		try {
			b = PcsImageMng.getInstance().getImgAssets("ico/weather_daytime/" + fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}
    /**
     * 获取天气小图标，优先从内存中取
     */
    public static Bitmap getWeatherIcon1(Context context, String id){
    	Bitmap b ;
    	// The cache is checked with the incoming id before any remapping.
    	if(map.containsKey(id)&&map.get(id).get()!=null){ //如果集合中有key就去集合中取数据
    		b = map.get(id).get();
			
		}else{
			// A skin directory on external storage is tried first so a downloaded icon can
			// override the bundled one.
			String path = Environment.getExternalStorageDirectory()+"/"+".pcs_weather/"+"skin00001"+"/";
    	try {
			int what = Integer.parseInt(id);
			switch (what) {
			case 11://大暴雨
			case 12://特大暴雨
				id = "10";
				break;
			case 21:
				id = "08";
				break;
			case 22:
				id = "09";
				break;
			case 23:
			case 24:
			case 25:
				id = "10";
				break;
			case 26:
				id = "15";
				break;
			case 27:
				id = "16";
				break;
			case 28:
				id = "17";
				break;
			case 30:
			case 31:
				id = "29";
				break;
			}
		} catch (Exception e) {
			
		}
		String fileName = "w" + id + ".png";
		
			b = BitmapUtil.getBitmap(new File(path+fileName));
			// Only the asset fallback stores into map, under the id as remapped above; an icon
			// found in the skin directory is returned without caching.
			if (null==b) {
				AssetManager asset = context.getAssets();
				try {
					b = BitmapFactory.decodeStream(asset.open("ico/weather_daytime/" + fileName));
					 map.put(id, new SoftReference<Bitmap>(b));
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}

		}
		return b;
    
	}
	/***预警图标*/
	public static Bitmap getWarnIcon(Context context, String id){
		Bitmap b = null;
		try {
			b = PcsImageMng.getInstance().getImgAssets("img_warn/" + id + ".png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}
	
	/**获取生活指数的图标*/
	public static Bitmap getLivePointIcon(Context context, String id){
		Bitmap b = null;
		try {
			// The first character of id is dropped and the remainder is used as the asset path; an
			// empty id makes substring throw StringIndexOutOfBoundsException.
			b = PcsImageMng.getInstance().getImgAssets(id.substring(1));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}
	
	
	public static Drawable getTyphoonPoint(Context context, String key) {
		Bitmap b = null;
		if(map.containsKey(key)&&map.get(key).get()!=null){
			b = map.get(key).get();
			// The drawable is created fresh on each call; only the bitmap is cached.
			return new BitmapDrawable(b);
		}else{
			AssetManager asset = context.getAssets();
			try {
				b = BitmapFactory.decodeStream(asset.open("img/" + key));
				// If decoding yields null, a reference to null is stored, which the get() != null
				// check treats as a miss on the next call.
				map.put(key, new SoftReference<Bitmap>(b));
			} catch (IOException e) {
				e.printStackTrace();
			}
			return new BitmapDrawable(b);
		}
	}

	/**
	 * 获得图片
	 * @param context
	 * @param key 键名
	 * @return 图片
	 */
	public static Bitmap getImg(Context context, String key) {
		Bitmap b = null;
		if(map.containsKey(key)&&map.get(key).get()!=null){
			b = map.get(key).get();
			
		}else{
			AssetManager asset = context.getAssets();
			try {
				// Same lookup as getTyphoonPoint, returning the bitmap itself; keys are asset
				// names relative to "img/".
				b = BitmapFactory.decodeStream(asset.open("img/" + key));
				map.put(key, new SoftReference<Bitmap>(b));
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		return b;
		 
	}
	
	/**
	 * 删除外置SD卡中超过三天的缓存文件
	 */
	public static void deleteCache(){
		
		// Delegates to getFile, which applies the age-based recursive delete to the cache
		// directory.
		getFile();
		
	}
	/**
	 * 删除外置SD卡中的缓存文件
	 */
	public static void delImgCache(){
		
		File file = new File(IMG_PATH+"img_cach/");
		deleteAllFile(file);
		
	}
	/**
	 * 递归删除文件夹以及子文件夹的文件
	 * @param file 要删除的文件夹
	 */
	public static void deleteAllFile(File file){
		// Children are removed before their directory because File.delete only removes empty
		// directories.
		if(file.isFile()){
			file.delete();
		}else if(file.isDirectory()){
			File files[] = file.listFiles();
			// listFiles returns null when the directory cannot be read; the delete is then
			// attempted anyway.
			if(files==null||files.length==0){
				file.delete();
			}else{
				for(File f:files){
					deleteAllFile(f);
				}
				file.delete();
			}
		}
		
	}
	

    /**
     * function:递归删除文件夹下面的超过三天的文件.
     * param file 文件路径
     */

    private static void RecursionDeleteFile(File file){

    	if(file.isFile()){

	    	//提取文件时间

	    	long currTime = System.currentTimeMillis();
	
	    	long time = file.lastModified();
	
			// Both times are formatted and parsed back at one-second precision, which drops
			// milliseconds before the difference is taken.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
					// 获取当前时间
					String time_now = formatter.format(currTime);
					// 文件最后修改时间
					long diff = time;
					// 格式化文件时间
					String time_old = formatter.format(diff);
					try {
						Date date_now = formatter.parse(time_now);
						// Integer division truncates to whole days, e.g. a file 3 days 23 hours
						// old gives l = 3 and is kept, while one 4 days old gives 4 and is
						// deleted.
						Date date_old = formatter.parse(time_old);
						// 获取时间差多少
						long l = (date_now.getTime() - date_old.getTime())
								/ (1000 * 60 * 60 * 24);
						// !!! 注意这里的 3 是代表缓存天数，大于3天 的删除。
						if (l > 3) {
						file.delete();
					}
					// 小于等于3天的不做处理。
				} catch (ParseException e) {
					e.printStackTrace();
				}

		}else if(file.isDirectory()){

				File[] childFile = file.listFiles();

				// An empty subdirectory is removed immediately; returning skips the loop below.
				if(childFile == null || childFile.length == 0){

					file.delete();
	
					return;

			}
	
				for(File childF : childFile){
			
					RecursionDeleteFile(childF);
	
			}
	
			// This delete succeeds only once every child has been removed, so a directory still
			// holding a file younger than the limit stays in place.
			file.delete();

		}

    }
    /**
	 * 清理缓存目录中超过三天的文件
	 */
    private static void getFile() {
    	//参数是目录路径
    	File file =  new File(IMG_PATH+"img_cach/");
    	// The cache directory itself is passed in, so it is deleted as well once all its contents
    	// have aged out.
    	RecursionDeleteFile(file);
    	
    }
}
