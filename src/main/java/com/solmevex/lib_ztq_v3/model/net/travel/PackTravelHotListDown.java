/*
 * Turns a response into a list of rows, one per element of the "hot_tour_list" array. Each row
 * holds a name, an id, an image path and coordinates parsed from strings. fillData clears the list
 * first, so each call replaces the previous rows instead of adding to them.
 */
package com.solmevex.lib_ztq_v3.model.net.travel;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门旅游城市下行包
 * 
 */
public class PackTravelHotListDown extends PcsPackDown {

	public List<PackTravelHotListRow> list = new ArrayList<PackTravelHotListRow>();

	/**
	 * 把收到的数据生成json对象
	 */
	@Override
	public void fillData(String jsonStr) {
		list.clear();
		try {
			// A null or unparsable string, or a missing array, throws JSONException here and
			// leaves the list empty. A missing key in a later element stops the loop, and the rows
			// already added are kept.
			JSONObject jObject = new JSONObject(jsonStr);
			JSONArray jArray = jObject.getJSONArray("hot_tour_list");
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject temp = jArray.getJSONObject(i);
				PackTravelHotListRow row = new PackTravelHotListRow();
				// 景点名称
				row.city_name = temp.getString("city_name");
				// 景点id
				row.city_id = temp.getString("city_id");
				// 景点图片路径
				row.city_url = temp.getString("city_url");
				// 经度
				String stationlon = temp.getString("stationlon");
				// An empty coordinate keeps 0d. A non-numeric value also keeps 0d.
				if(!TextUtils.isEmpty(stationlon)){
					// Each coordinate has its own try, so a bad longitude does not stop the
					// latitude from being parsed or the row from being added.
					try {
						row.longitude = Double.valueOf(stationlon);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				// 纬度
				String stationlat = temp.getString("stationlat");
				if(!TextUtils.isEmpty(stationlat)){
					try {
						row.latitude = Double.valueOf(stationlat);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				list.add(row);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds one hot city. As a non-static inner class, it can only be created through an enclosing
	 * PackTravelHotListDown instance.
	 */
	public class PackTravelHotListRow {

		// 景点名称
		public String city_name = "";
		// 景点id
		public String city_id = "";
		// 景点图片路径
		public String city_url = "";
		//  经度
		public double longitude = 0d;
		// 纬度
		public double latitude = 0d;
	}
}
