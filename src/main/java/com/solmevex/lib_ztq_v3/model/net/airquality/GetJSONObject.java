/*
 * Wraps a JSONObject so callers read a key as text, getting an empty string instead of an
 * exception when the key is absent.
 */
package com.solmevex.lib_ztq_v3.model.net.airquality;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJSONObject {
	private JSONObject jsonobject;

	public GetJSONObject(JSONObject jsonobject) {
		this.jsonobject = jsonobject;
	}

	// 通过键值获得JSONObject中存放的值
	public Object getJSONObjectValue(String key) throws JSONException {
		if(jsonobject.has(key))
			  return jsonobject.getString(key);
		else
			return "";
	}
}
