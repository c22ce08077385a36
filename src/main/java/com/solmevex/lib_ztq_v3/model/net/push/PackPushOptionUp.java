package com.solmevex.lib_ztq_v3.model.net.push;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个推送配置项的可选项（如推送时段）及其订阅状态。
 * 服务器名称在代码中没有出现，这里取 gz_push_option。
 */
public class PackPushOptionUp extends PcsPackUp {
	public final static String NAME = "gz_push_option";
	/** 配置代码 */
	public String code = "";
	/** 推送类型 */
	public String type = "";

	public PackPushOptionUp() {
		intervalMill = 0;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject object = new JSONObject();
		try {
			object.put("code", code);
			object.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
