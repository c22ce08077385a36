/*
 * Parses the holiday response into two string lists, rest days from "holiday_list" and working
 * days from "work_list", taking the "datetime" value of each element.
 */
package com.solmevex.lib_ztq_v3.model.net.calendar;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 节假日信息 */
public class PackCalHolidayInfoDown extends PcsPackDown {

	/** 节假日（休息日） */
	public List<String> holiday_list = new ArrayList<String>();
	/** 节假日（工作日） */
	public List<String> work_list = new ArrayList<String>();

	@Override
	public void fillData(String json) {
		// Both lists are cleared before parsing so results never accumulate; if "holiday_list"
		// fails, work_list stays empty, and a failure inside work_list keeps the holidays already
		// read.
		holiday_list.clear();
		work_list.clear();
		try {
			JSONObject jsonObj = new JSONObject(json);

			JSONArray holiday = jsonObj.getJSONArray("holiday_list");
			for (int i = 0; i < holiday.length(); i++) {
				JSONObject temp = holiday.getJSONObject(i);
				String str = temp.getString("datetime");
				holiday_list.add(str);
			}

			JSONArray work = jsonObj.getJSONArray("work_list");
			for (int i = 0; i < work.length(); i++) {
				JSONObject temp = work.getJSONObject(i);
				String str = temp.getString("datetime");
				work_list.add(str);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
