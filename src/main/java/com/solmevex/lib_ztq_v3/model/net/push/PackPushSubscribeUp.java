package com.solmevex.lib_ztq_v3.model.net.push;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅一个推送配置项的可选项。
 * 服务器名称在代码中没有出现，这里取 gz_push_subscribe。
 */
public class PackPushSubscribeUp extends PcsPackUp {
	public final static String NAME = "gz_push_subscribe";
	/** 配置代码 */
	public String code = "";
	/** 订阅的可选项ID */
	public List<String> ids = new ArrayList<String>();
	/** 推送类型 */
	public String type = "";

	public PackPushSubscribeUp() {
		intervalMill = 0;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject object = new JSONObject();
		try {
			object.put("code", code);
			object.put("ids", new JSONArray(ids));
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
