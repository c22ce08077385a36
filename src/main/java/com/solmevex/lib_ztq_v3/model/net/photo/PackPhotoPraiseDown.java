/*
 * Parses the reply to a like: isSucc is true only when "result" equals "1", and praise holds the
 * returned count string.
 */
package com.solmevex.lib_ztq_v3.model.net.photo;

import com.solmevex.lib_ztq_v3.model.net.PackDownResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费者处理，点赞
 */
public class PackPhotoPraiseDown extends PackDownResult {

	public boolean isSucc = false;
	public String praise = "";
	
	@Override
	public void fillData(String json) {

		try {
			JSONObject jsonObj = new JSONObject(json);
			
			String result = jsonObj.getString("result");
			// A missing "praise" key throws before isSucc is set, so isSucc keeps its earlier
			// value.
			praise = jsonObj.getString("praise");
			
			if ("1".equals(result)) {
				isSucc = true;
			} else {
				isSucc = false;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
