/*
 * Caches response strings per request key in a HashMap backed by the private SharedPreferences
 * file "data_cache", where each key has a data entry and a time entry under the key plus a suffix.
 * init must run before any other call, since the map and preferences start as null. Reads go to
 * memory first and fall back to preferences, and a preference hit is put back into memory.
 */
package com.solmevex.lib.lib_pcs.net.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmevex.lib.lib_pcs.pack.PcsJsonUpPacket;
import com.solmevex.lib.lib_pcs.pack.PcsPackNetCache;
import com.solmevex.lib.lib_pcs.tools.PcsInit;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 缓存信息处理
 * @category 缓存信息管理处理
 */
public class PcsNetCache {
	
	private static PcsNetCache instance = null;
	private PcsNetCache(){}
	public static PcsNetCache getInstance(){
		if ( instance == null ){
			instance = new PcsNetCache();
		}
		return instance;
	}
	
	private final String TABLE_NAME="data_cache";
	
	private final String KEY_DATA="_data";
	private final String KEY_OVERTIME="_overtime";
	
	private HashMap<String, PcsPackNetCache> mapCacheList = null;
	private SharedPreferences sp = null;
	
	public void init(){
		mapCacheList = new HashMap<String, PcsPackNetCache>();
		sp = PcsInit.getInstance().getContext().getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE);
	}
	
	
	/**
	 * Loads the stored string and its time, with the time defaulting to 0; a missing data entry
	 * returns null and leaves memory unchanged.
	 */
	private PcsPackNetCache getDataPer(String key) {
		String data = sp.getString(key+KEY_DATA, null);
		PcsPackNetCache pack = null;
		if (data!=null) {
			long overTime = sp.getLong(key+KEY_OVERTIME, 0);
			pack = addDataList(key, data, overTime);
		}
		return pack;
	}

	private void removeDataPer(String key) {
		sp.edit().remove(key+KEY_DATA).remove(key+KEY_OVERTIME).commit();
	}
	
	private PcsPackNetCache addDataList(String key,String value,long overTime) {
		PcsPackNetCache pack = new PcsPackNetCache();
		pack.data = value;
		pack.overTime = overTime;
		this.mapCacheList.put(key, pack);
		return pack;
	}

	public String getData(PcsJsonUpPacket upJson, boolean checkTime, long overTime) throws JSONException {
		
		String key = upJson.getString();
		PcsPackNetCache pack = this.mapCacheList.get(key);
		// Preferences are consulted when memory has nothing or, with checkTime, holds a stale
		// entry. The reloaded entry is returned only when fresh or when age is not checked;
		// otherwise null.
		if (pack == null||(pack.isOverTime(overTime)&&checkTime)) {
			pack = getDataPer(key);
			if (pack!=null&&(!pack.isOverTime(overTime)||!checkTime)) {
				return pack.data;
			} else {
				return null;
			}
		} else {
			return pack.data;
		}
		
	}

	public void removeData(PcsJsonUpPacket upJson) throws JSONException {
		String key = upJson.getString();
		PcsPackNetCache pack = this.mapCacheList.get(key);
		if (pack!=null) {
			// Stores null rather than removing the key, so getData treats it as absent and goes on
			// to preferences.
			mapCacheList.put(key, null);
		}
		if (getDataPer(key)!=null) {
			removeDataPer(key);
			// getDataPer 会把数据重新放回内存缓存
			mapCacheList.put(key, null);
		}
	}

	public void setData(String key,String value) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(key+KEY_DATA, value);
		// For data, the time entry holds the write time, whereas setImageOverTime stores an expiry
		// time under the same suffix.
		ed.putLong(key+KEY_OVERTIME, System.currentTimeMillis());
		ed.commit();
		addDataList(key,value,System.currentTimeMillis());
	}
	
	/**
	 * 
	 * 判断储存的图片是否超时
	 * @param upJson
	 * @return boolean 返回类型
	 */
	public boolean ImageIsOverTime(PcsJsonUpPacket upJson) throws JSONException {
		String key = upJson.getString();
		long overTime = sp.getLong(key + KEY_OVERTIME, 0);
		// Reads the value as an expiry; a key never set gives 0 and counts as expired. Example:
		// setImageOverTime(k, 60000) at time T makes this return false until T + 60000, provided k
		// equals upJson.getString().
		if (overTime < System.currentTimeMillis()) {
			// 超时
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 
	 * 设置图片超时时间
	 * @param key
	 * @param cacheTime 缓存时长
	 */
	public void setImageOverTime(String key,long cacheTime) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putLong(key+KEY_OVERTIME, System.currentTimeMillis()+cacheTime);
		ed.commit();
	}
}
