/*
 * Serialises the life-weather subscription: the inherited token at the top level and the threshold
 * strings under "tags". Returns null if building fails.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活气象的订阅设置
 *
 */
public class PackSubWarnLivePushUp extends PackPushUp{

	/**
	 * The four boolean switches are not written by toJSONObject; only temp_h, temp_l, hum_l and
	 * vis_l are sent.
	 */
	public boolean temp_h_switch = false;//高温提醒
	public boolean temp_l_switch = false;//低温提醒
	public boolean hum_l_switch = false;//干燥提醒
	public boolean vis_l_switch = false;//能见度提醒
	public String temp_h ;//高温设置值
	public String temp_l ;//低温设置值
	public String hum_l ;//干燥设置值
	public String vis_l ;//能见度预警设置值
	
	@Override
	public JSONObject toJSONObject() {
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("token", token);
			JSONObject valueObj = new JSONObject();
			valueObj.put("temp_h", temp_h);
			valueObj.put("temp_l", temp_l);
			valueObj.put("hum_l", hum_l);
			valueObj.put("vis_l", vis_l);
			
			object.put("tags", valueObj);
		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}

}
