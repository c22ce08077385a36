/*
 * Serialises the reminder subscription settings. The inherited token sits at the top level, and
 * the five tips_* strings are nested in a "tags" object. If building the JSON fails, toJSONObject
 * returns null instead of a partial object, so callers must handle null.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送提醒订阅设置
 */
public class PackSubReminderPushUp extends PackPushUp{

	public String tips_holiday ;//节假日提醒
	public String tips_jieqi ;//节气提醒
	public String tips_special ;//特别提醒
	public String tips_notice ;//公告提醒
	public String tips_activity ;//活动提醒
	
	@Override
	public JSONObject toJSONObject() {
		
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("token", token);
			JSONObject valueObj = new JSONObject();
			 
			valueObj.put("tips_holiday", tips_holiday);
			valueObj.put("tips_jieqi", tips_jieqi);
			valueObj.put("tips_special", tips_special);
			valueObj.put("tips_notice", tips_notice);
			valueObj.put("tips_activity", tips_activity);
			
			// The five settings go under "tags", not beside token.
			object.put("tags", valueObj);
		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}

}
