/*
 * Keeps weather settings and the user's managed city list in Android SharedPreferences, reached
 * through the context held by ZtqInit. Global values (auto-update flag, current city, current
 * province) live in the default preferences. Each city's cached forecast text lives in a
 * preferences file named after that city. The ordered list of managed cities is one
 * semicolon-joined string under "managerCity" in the "table_citys" file. setCurrentCity derives
 * the province through the city DB from ZtqDBMng, and getCurrentProvince falls back to the same
 * lookup; every write uses commit, so it is finished when the method returns.
 */
package com.solmevex.lib.lib_ztq.db;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.solmevex.lib.lib_ztq.tools.ZtqInit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class ZtqWeatherDB {

	/**
	 * Package-private, so only code in this package can create instances.
	 */
	ZtqWeatherDB() {
	}

	/**
	 * 获取是否自动更新
	 *
	 * @return
	 */
	public boolean getIsAutoUpdate() {
		Context context = ZtqInit.getInstance().getContext();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to true when the key was never written, so auto-update stays on until
		// setIsAutoUpdate(false) is stored.
		boolean isUpdate = sp.getBoolean("set_auto_update", true);
		return isUpdate;
	}

	/**
	 * 更新是否自动更新的状态
	 *
	 * @param isAutoUpdate
	 */
	public void setIsAutoUpdate(boolean isAutoUpdate) {
		Context context = ZtqInit.getInstance().getContext();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putBoolean("set_auto_update", isAutoUpdate).commit();
	}

	/**
	 * 获取当前city的名字
	 * @return
	 */
	public String getCurrentCityName() {
		Context context = ZtqInit.getInstance().getContext();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns null when no city has been chosen yet, and getCurrentProvince then passes that
		// null on to the province lookup.
		String city = sp.getString("key_current_city", null);
		return city;
	}

	/**
	 * 设置当前city，并同步保存其所属省份
	 */
	public void setCurrentCity(String city) {
		Context context = ZtqInit.getInstance().getContext();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// The city is stored first, then its province is looked up from the city DB and stored,
		// keeping both keys in step; the lookup result is stored as-is.
		sp.edit().putString("key_current_city", city).commit();
		String pronvice = ZtqDBMng.getInstance().getCityDB().getProvinceName(city);
		setCuccentProvince(pronvice);
	}

	/**
	 * 获取当前省份
	 * @return
	 */
	public String getCurrentProvince() {
		Context context = ZtqInit.getInstance().getContext();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// With an empty default, both a missing key and a stored empty string trigger the lookup
		// from the current city, and the looked-up value is not written back.
		String pronvice = sp.getString("key_current_province", "");
		if (TextUtils.isEmpty(pronvice)) {
			pronvice = ZtqDBMng.getInstance().getCityDB().getProvinceName(getCurrentCityName());
		}
		return pronvice;
	}

	/**
	 * 设置当前省份
	 */
	public void setCuccentProvince(String city) {
		Context context = ZtqInit.getInstance().getContext();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// The parameter holds the province name even though it is called city.
		sp.edit().putString("key_current_province", city).commit();
	}

	/**
	 * 获取城市信息
	 * @param city
	 * @return
	 */
	public String getCityInfo(String city) {
		Context context = ZtqInit.getInstance().getContext();
		// Each city has its own preferences file named by the city string, and clearCityData on
		// the same name wipes this info together with its timestamp.
		SharedPreferences sp = context.getSharedPreferences(city, Activity.MODE_PRIVATE);
		String cityInfo = sp.getString("key_city_info", null);
		return cityInfo;
	}

	/**
	 * 插入天气预报信息，有则更新，没有则插入
	 * @param city
	 * @param cityInfo
	 */
	public void insertCityInfo(String city, String cityInfo) {
		Context context = ZtqInit.getInstance().getContext();
		SharedPreferences sp = context.getSharedPreferences(city, Activity.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putString("key_city_info", cityInfo);
		// key_old_time records when the info was last written; both keys are overwritten on every
		// call.
		ed.putLong("key_old_time", System.currentTimeMillis());
		ed.commit();
	}

	// 下方方法为城市管理数据插入、更新、删除
	/**
	 * 获取所有可显示城市列表
	 * @return
	 */
	public ArrayList<String> getCities() {
		ArrayList<String> list = new ArrayList<String>();
		
		Context context = ZtqInit.getInstance().getContext();
		SharedPreferences sp = context.getSharedPreferences("table_citys",
				Activity.MODE_PRIVATE);
		
		String all = sp.getString("managerCity", "");
		System.out.println("all="+all);
		// When managerCity is missing or empty, every other key in the file is taken as a city
		// name, and the file is then cleared and rewritten with only those names joined under
		// managerCity. Later calls therefore take the split path below. The order comes from the
		// key set returned by getAll.
		if(TextUtils.isEmpty(all)){
			Set<String> set = sp.getAll().keySet();
			Iterator<String> iterator = set.iterator();
			System.out.println("iterator="+iterator);
			while (iterator.hasNext()) {
				String key = iterator.next();
				if (!"managerCity".equals(key)) {
					list.add(key);
				}
			}
			// 清空数据，旧城市转存为 managerCity
			sp.edit().clear().putString("managerCity", TextUtils.join(";", list)).commit();
		}
		
		// all was read before any rewrite, so on a rewrite call this branch is skipped and the
		// list built above is returned.
		if(!TextUtils.isEmpty(all)){
			// For example, "A;B;C" gives [A, B, C]; a city name containing ";" would come back as
			// two entries.
			String[] strs = all.split(";");
			int size = strs.length;
			for (int i = 0; i < size; i++) {
				String str = strs[i];
				list.add(str);
			}
		}

		return list;
	}

	/**
	 * 插入城市数据
	 */
	public boolean addCity(String cityKey, String value) {
		// Duplicates are rejected through contains, which returns false and writes nothing.
		ArrayList<String> newArray = ZtqDBMng.getInstance().getWeatherDB().getCities();
		
		if (!newArray.contains(cityKey)) {
			newArray.add(cityKey);
			Context context = ZtqInit.getInstance().getContext();
			SharedPreferences sp = context.getSharedPreferences("table_citys",
					Activity.MODE_PRIVATE);
			Iterator<String> it = newArray.iterator();
			StringBuffer str = new StringBuffer();
			while (it.hasNext()) {
				str.append(it.next());
				str.append(";");
			}
			// Drops the trailing separator; the list is never empty here because cityKey was just
			// added.
			str.deleteCharAt(str.lastIndexOf(";"));
			
			sp.edit().putString("managerCity", str.toString()).commit();
			return true;
		}
		return false;
	}

	/**
	 * 移除city
	 * @param city
	 */
	public void removeCity(String city) {
		// ArrayList.remove drops only the first match, and a city not in the list leaves it
		// unchanged, though it is still rewritten.
		ArrayList<String> array = getCities();
		array.remove(city);
		int count = array.size();
		Context context = ZtqInit.getInstance().getContext();
		SharedPreferences sp = context.getSharedPreferences("table_citys",
				Activity.MODE_PRIVATE);
		// An empty list stores "", so the next getCities runs its rebuild branch over a file
		// holding only managerCity and returns an empty list.
		if(count>0){
			StringBuffer str = new StringBuffer();
			for (int i = 0; i < count; i++) {
				String info = array.get(i);
				str.append(info);
				if((count-1) != i){
					str.append(";");
				}
			}
			sp.edit().putString("managerCity", str.toString()).commit();
		}else{
			sp.edit().putString("managerCity", "").commit();
		}
	}

	/**
	 * 更改城市
	 */
	public void changeCity(String cityKey, int position) {
		ArrayList<String> newArray = getCities();
		// position must be 0..size-1, or ArrayList.set throws IndexOutOfBoundsException before
		// anything is written.
		newArray.set(position, cityKey);
		
		Context context = ZtqInit.getInstance().getContext();
		SharedPreferences sp = context.getSharedPreferences("table_citys",
				Activity.MODE_PRIVATE);
		Iterator<String> it = newArray.iterator();
		StringBuffer str = new StringBuffer();
		while (it.hasNext()) {
			str.append(it.next());
			str.append(";");
		}
		str.deleteCharAt(str.lastIndexOf(";"));
		
		sp.edit().putString("managerCity", str.toString()).commit();
	}

	/**
	 * 清除城市数据.
	 */
	public void clearCityData(String city) {
		Context context = ZtqInit.getInstance().getContext();
		SharedPreferences sp = context.getSharedPreferences(city,
				Activity.MODE_PRIVATE);
		// Clears only the city's own file (key_city_info, key_old_time) and leaves its entry in
		// managerCity, which removeCity handles.
		sp.edit().clear().commit();
	}

	/**
	 * 改变城市管理顺序
	 */
	public void changeCityItem(ArrayList<String> list) {
	    // The caller's list replaces the stored order wholesale, with no duplicate check as in
	    // addCity.
	    Iterator<String> it = list.iterator();
	    StringBuffer str = new StringBuffer();
	    while(it.hasNext()){
	    	str.append(it.next());
	    	str.append(";");
	    }
	    // An empty list gives an empty buffer where lastIndexOf returns -1 and deleteCharAt would
	    // throw; skipping it stores "".
	    if (str.length() > 0) {
	    	str.deleteCharAt(str.lastIndexOf(";"));
	    }
	    Context context = ZtqInit.getInstance().getContext();
		SharedPreferences sp = context.getSharedPreferences("table_citys",
				Activity.MODE_PRIVATE);
		sp.edit().putString("managerCity", str.toString()).commit();
	}
}
