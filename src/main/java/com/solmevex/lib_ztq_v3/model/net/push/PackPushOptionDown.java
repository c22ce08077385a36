package com.solmevex.lib_ztq_v3.model.net.push;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选项列表：每项有ID和状态（1：已订阅）
 */
public class PackPushOptionDown extends PcsPackDown {

	public List<PushOptionInfo> list = new ArrayList<PushOptionInfo>();

	@Override
	public void fillData(String jsonStr) {
		list.clear();
		try {
			JSONArray array = new JSONObject(jsonStr).getJSONArray("option_list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				PushOptionInfo info = new PushOptionInfo();
				info.id = object.getString("id");
				info.status = object.getString("status");
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public class PushOptionInfo {
		public String id = "";
		/** 1：已订阅；0：未订阅 */
		public String status = "";
	}
}
