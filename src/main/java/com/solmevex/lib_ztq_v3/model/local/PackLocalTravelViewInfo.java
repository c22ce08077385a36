/*
 * Parses a stored list of cities and a selected index, exposing the selected city both through the
 * currentTravelView field and through a lookup on the list. fillData reads a JSON object with a
 * cityList array and an optional defaultview index, and toString writes the same shape, so its
 * output can be fed back into fillData. Only ID, PARENT_ID, NAME, PINGYIN and PY pass through this
 * format.
 */
package com.solmevex.lib_ztq_v3.model.local;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackLocalTravelViewInfo extends PcsPackDown {

	// 城市信息
	public List<PackLocalCity> localViewList = new ArrayList<PackLocalCity>();

	// 当前选中的城市序号
	public int defaultPosition = 0;

	// 当前选中的城市
	public PackLocalCity currentTravelView;

	public PackLocalTravelViewInfo() {
		// 创建对对象
		currentTravelView = new PackLocalCity();
	}

	/**
	 * 获取当前选中的城市
	 * 
	 * @return
	 */
	public PackLocalCity getCurrentTravelViewInfo() {
		// defaultPosition must lie within the list, or get throws IndexOutOfBoundsException; an
		// empty list returns null.
		if (localViewList.size() > 0) {
			return localViewList.get(defaultPosition);
		}
		return null;
	}

	@Override
	public void fillData(String strJson) {

		if (!"".equals(strJson) && strJson != null) {

			// Cleared only once the input is non-empty, so null or empty strings keep the previous
			// list.
			localViewList.clear();

			try {

				// 转成Json对象
				JSONObject json = new JSONObject(strJson);
				JSONArray jsonarrayCityList = json.getJSONArray("cityList");
				for (int i = 0; i < jsonarrayCityList.length(); i++) {
					JSONObject objsub = jsonarrayCityList.getJSONObject(i);
					PackLocalCity localcity = new PackLocalCity();
					localcity.ID = objsub.getString("ID");
					localcity.PARENT_ID = objsub.getString("PARENT_ID");
					localcity.NAME = objsub.getString("NAME");
					localcity.PINGYIN = objsub.getString("PINGYIN");
					localcity.PY = objsub.getString("PY");
					localViewList.add(localcity);
				}
				// Without defaultview the previous index is kept, for example 0 from construction.
				if (json.has("defaultview")) {
					defaultPosition = json.getInt("defaultview");
				}
				// Refreshed only when cities were read; with none, currentTravelView keeps its
				// earlier object.
				if (localViewList.size() > 0) {
					currentTravelView = localViewList.get(defaultPosition);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		JSONArray jsonarray = new JSONArray();
		try {
			for (PackLocalCity cityid : localViewList) {
				try {
					JSONObject jsoncityinfo = new JSONObject();
					jsoncityinfo.put("ID", cityid.ID);
					jsoncityinfo.put("PARENT_ID", cityid.PARENT_ID);
					jsoncityinfo.put("NAME", cityid.NAME);
					jsoncityinfo.put("PINGYIN", cityid.PINGYIN);
					jsoncityinfo.put("PY", cityid.PY);
					jsonarray.put(jsoncityinfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			json.put("cityList", jsonarray);
			try {
				json.put("defaultview", defaultPosition);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
