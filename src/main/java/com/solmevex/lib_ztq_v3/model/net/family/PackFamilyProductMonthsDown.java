/*
 * Parses the product_months_list array into FamilyProductMonthsInfo items, one per element,
 * replacing the previous list contents.
 */
package com.solmevex.lib_ztq_v3.model.net.family;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【月份】 下行数据包处理类。
 */
public class PackFamilyProductMonthsDown extends PcsPackDown {
	public List<FamilyProductMonthsInfo> list = new ArrayList<FamilyProductMonthsInfo>();

	@Override
	public void fillData(String json) {
		// The list is cleared even when parsing then fails, so a malformed or empty reply yields
		// an empty list.
		list.clear();
		try {
			JSONObject object = new JSONObject(json);
			JSONArray jarr = object.getJSONArray("product_months_list");
			for (int i = 0; i < jarr.length(); i++) {
                JSONObject j = jarr.getJSONObject(i);

                FamilyProductMonthsInfo item = new FamilyProductMonthsInfo();
                item.month_name = j.getString("month_name");
                item.month_key = j.getString("month_key");
                list.add(item);
			}
		} catch (JSONException e) {
			// Items parsed before a bad element stay in the list.
			e.printStackTrace();
		}
	}
}
