/*
 * Keeps the user's saved scenic spot names in the "travels" preferences file as one ';'-joined
 * string under managerCity. getTravels parses it; addTravel and deletedTravel read the list
 * through getTravels, change it and write the joined string back; beContain tests membership. Each
 * call rereads the preferences.
 */
package com.solmevex.ztq.sub_activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class TravelData {

	private static final String TABLE = "travels";

	/**
	 * 获取本地保存的所有景点城市
	 * 
	 * @return 本地保存的景点城市列表
	 */
	public static ArrayList<String> getTravels(Context mContext) {
		ArrayList<String> list = new ArrayList<String>();
		// 读取本地数据
		SharedPreferences sp = mContext.getSharedPreferences(
				TABLE, Context.MODE_PRIVATE);
		// A missing key reads as "", which leads to the key-name path below.
		String all = sp.getString("managerCity", "");
		System.out.println("all=" + all);
		// When there is no joined value, the key names of the preferences file are returned as the
		// entries, except managerCity itself, which is left holding "" when the last name is
		// removed.
		if (TextUtils.isEmpty(all)) {
			Iterator<String> iterator = sp.getAll().keySet().iterator();
			System.out.println("iterator="+iterator);
			while (iterator.hasNext()) {
				String key = iterator.next();
				if (!"managerCity".equals(key)) {
					list.add(key);
				}
			}
			// Example: keys {managerCity, A, B} give [A,B] in keySet order, and the file is left
			// holding only managerCity="A;B".
			sp.edit().clear().putString("managerCity", TextUtils.join(";", list)).commit();
		}
		
		if (!TextUtils.isEmpty(all)) {
			// 以";"分隔保存的城市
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
	 * 将景点保存到本地
	 * 
	 * @param travelName
	 *            添加的景点名
	 */
	public static void addTravel(Context mContext, String travelName) {
		ArrayList<String> newArray = getTravels(mContext);
		// A name already present writes nothing.
		if (!newArray.contains(travelName)) {
			newArray.add(travelName);
			SharedPreferences sp = mContext.getSharedPreferences(
					TABLE, Context.MODE_PRIVATE);
			Iterator<String> it = newArray.iterator();
			StringBuffer str = new StringBuffer();
			while (it.hasNext()) {
				str.append(it.next());
				str.append(";");
			}
			// Drops the trailing separator: "A;B;" becomes "A;B". The list is non-empty after the
			// add, so a ';' always exists.
			str.deleteCharAt(str.lastIndexOf(";"));
			sp.edit().putString("managerCity", str.toString()).commit();
		}

	}

	/**
	 * 从本地删除某个景点
	 * 
	 * @param travelName
	 *            删除的景点名
	 */
	public static void deletedTravel(Context mContext, String travelName) {
		ArrayList<String> array = getTravels(mContext);
		// Only the first equal entry is removed; an absent name leaves the list as it was, and it
		// is still written back.
		array.remove(travelName);
		int count = array.size();
		SharedPreferences sp = mContext.getSharedPreferences(
				TABLE, Context.MODE_PRIVATE);
		if (count > 0) {
			StringBuffer str = new StringBuffer();
			for (int i = 0; i < count; i++) {
				String info = array.get(i);
				str.append(info);
				// No separator after the last entry: [A,B] becomes "A;B".
				if (count - 1 != i) {
					str.append(";");
				}
			}
			sp.edit().putString("managerCity", str.toString()).commit();
		} else {
			sp.edit().putString("managerCity", "").commit();
		}
	}

	/**
	 * 本地是否包含当前城市
	 * 
	 * @param travelName
	 *            景点名
	 */
	public static boolean beContain(Context mContext, String travelName) {
		// Membership test on a copy of the freshly read list.
		ArrayList<String> list = new ArrayList<String>(
				getTravels(mContext));
		return list.contains(travelName);
	}
}
