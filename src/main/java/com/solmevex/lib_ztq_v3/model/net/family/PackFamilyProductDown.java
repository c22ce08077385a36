package com.solmevex.lib_ztq_v3.model.net.family;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【产品】 下行数据包处理类。
 */
public class PackFamilyProductDown extends PcsPackDown {
	public List<FamilyProductInfo> list = new ArrayList<FamilyProductInfo>();

	@Override
	public void fillData(String json) {
		list.clear();
		try {
			JSONObject object = new JSONObject(json);
			JSONArray jarr = object.getJSONArray("product_list");
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject j = jarr.getJSONObject(i);

				FamilyProductInfo item = new FamilyProductInfo();
				item.id = j.getString("id");
				item.name = j.getString("name");
				item.des = j.getString("des");
				item.amount = j.getString("amount");
				list.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
