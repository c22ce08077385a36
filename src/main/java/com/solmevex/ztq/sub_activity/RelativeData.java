/*
 * Keeps the list of chosen city names in memory as a lazily created singleton and persists it in
 * the "relative" SharedPreferences file as one string under key "0". The constructor loads that
 * string once. addCity writes it back right away, while deleteCity changes only the in-memory list
 * until commit runs.
 */
package com.solmevex.ztq.sub_activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 已选城市记录
 * 
 */
public class RelativeData {

	/** 表名 */
	private static final String TABLE = "relative";
	private ArrayList<String> mCitys = new ArrayList<String>();

	private SharedPreferences sp;
	private static RelativeData instance = null;

	public static RelativeData getInstance(Context context) {
		if (instance == null)
			instance = new RelativeData(context);
		return instance;
	}

	private RelativeData(Context context) {
		sp = context.getSharedPreferences(TABLE, Context.MODE_PRIVATE);
		getAll();
	}

	private void getAll() {
		this.mCitys = new ArrayList<String>();
		// A missing or empty value yields an empty list; otherwise the string is split on ";".
		String all = sp.getString("0","");
		if (!TextUtils.isEmpty(all)) {
			String[] strs = all.split(";");
			for (int i = 0, len = strs.length; i < len; i++) {
				String str = strs[i];
				mCitys.add(str);
			}
		}
	}

	public void commit() {
		// Joins names with ";" and no trailing separator, so ["A","B"] becomes "A;B", which
		// matches the split in getAll.
		int count = mCitys.size();
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < count; i++) {
			String info = mCitys.get(i);
			str.append(info);
			if (count - 1 != i)
				str.append(";");
		}
		sp.edit().putString("0", str.toString()).commit();
	}

	/**
	 * 是否包含
	 * 
	 * @param city
	 *            城市名
	 * @return 包含true 否则false
	 */
	public boolean contain(String city) {
		return mCitys.contains(city);
	}

	/**
	 * 添加城市并保存
	 * 
	 * @param city
	 *            城市名
	 */
	public void addCity(String city) {
		mCitys.add(city);
		commit();
	}

	/**
	 * 删除一个城市
	 * 
	 * @param city
	 *            城市名
	 */
	public void deleteCity(String city) {
		if (contain(city))
			mCitys.remove(city);
	}

	/**
	 * 获取所有
	 * 
	 * @return 所有城市
	 */
	public ArrayList<String> getAllCity() {
		// Returns the internal list itself, so a caller's changes affect this instance and are
		// saved only on the next commit.
		return mCitys;
	}
}
