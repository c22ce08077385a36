/*
 * Parses the product list response into BirthProductInfo entries, one per element of
 * "product_list", each holding id, name, description and amount strings.
 */
package com.solmevex.lib_ztq_v3.model.net.calendar;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 生日套餐 */
public class PackCalBirthProductDown extends PcsPackDown {

	/** 生日祈福套餐 */
	public List<BirthProductInfo> list = new ArrayList<BirthProductInfo>();

	@Override
	public void fillData(String json) {
		// Clearing first stops a repeated call from appending to the previous list; on a
		// JSONException the list keeps the entries parsed before the failing element.
		list.clear();
		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONArray ary = jsonObj.getJSONArray("product_list");
			for (int i = 0; i < ary.length(); i++) {
				BirthProductInfo b = new BirthProductInfo();
				JSONObject temp = ary.getJSONObject(i);

				b.id = temp.getString("id");
				b.name = temp.getString("name");
				b.des = temp.getString("des");
				b.amount = temp.getString("amount");
				list.add(b);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
