/*
 * Reads the "pid" string from the init reply into pid.
 */
package com.solmevex.lib_ztq_v3.model.net.init;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化/注册
 */
public class PackInitDown extends PcsPackDown {
	/**
	 * 用户ID
	 */
	public String pid = "";

	@Override
	public void fillData(String jsonContent) {
		// Null or empty content skips parsing, and pid keeps its previous value, which starts as
		// an empty string. A missing "pid" key does the same.
		if(!TextUtils.isEmpty(jsonContent)){			
			try {
				JSONObject jo = new JSONObject(jsonContent);
				pid = jo.getString("pid");
			} catch (JSONException e) {
				e.printStackTrace();
				
			}
		}
	}

}
