package com.solmevex.lib_ztq_v3.model.net.delitem;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除个人中心的一张实景照片
 */
public class PackDelItemUp extends PcsPackUp {

	public static final String NAME = "gz_syn_delitem";

	/** 照片id */
	public String item_id = "";

	public PackDelItemUp() {
		intervalMill = 0;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("item_id", item_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
