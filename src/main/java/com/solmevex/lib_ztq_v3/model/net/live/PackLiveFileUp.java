package com.solmevex.lib_ztq_v3.model.net.live;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实况走势的图文列表请求（按类型：5 气温，6 湿度，7 能见度，18 雨量）
 */
public class PackLiveFileUp extends PcsPackUp {

	public static final String NAME = "gz_live_file";

	/** 类型编号 */
	public String typeCode = "";

	@Override
	public JSONObject toJSONObject() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("type", typeCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	@Override
	public String getName() {
		return NAME + "#" + typeCode;
	}
}
