/*
 * Serialises the warning subscription as the inherited token plus a "tags" object holding the four
 * colour-level values and push_fj_prowarn. Returns null on a JSONException.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import org.json.JSONException;
import org.json.JSONObject;

public class PackSubWarnPushUp extends PackPushUp{

	public String yjxx_o ;//橙色预警
	public String yjxx_r ;//红色预警
	public String yjxx_y ;//黄色预警
	public String yjxx_b ;//蓝色预警
	public String push_fj_prowarn ;//周边城市预警
	@Override
	public JSONObject toJSONObject() {
		
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("token", token);
			JSONObject valueObj = new JSONObject();
			valueObj.put("yjxx_o", yjxx_o);
			valueObj.put("yjxx_r", yjxx_r);
			valueObj.put("yjxx_y", yjxx_y);
			valueObj.put("yjxx_b", yjxx_b);
			valueObj.put("push_fj_prowarn", push_fj_prowarn);
			
			object.put("tags", valueObj);
		} catch (JSONException e) {
			e.printStackTrace();
			// A null return tells callers that nothing usable was built.
			object = null;
		}
		return object;
	}
}
