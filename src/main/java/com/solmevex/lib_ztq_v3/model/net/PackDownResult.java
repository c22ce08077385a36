/*
 * Sets isSucc true only when the reply's result field reads as 1 and false for any other value;
 * unparsable input or a missing key leaves it unchanged.
 */
package com.solmevex.lib_ztq_v3.model.net;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回结果
 */
public class PackDownResult extends PcsPackDown {

	/**
	 * 成功或失败
	 */
	public boolean isSucc = false;

	@Override
	public void fillData(String strJson) {

		try {
			JSONObject json = new JSONObject(strJson);
			String result = json.getString("result");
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
