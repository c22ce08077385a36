package com.solmevex.lib_ztq_v3.model.net.delitem;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除实景照片的结果："1"为成功
 */
public class PackDelItemDown extends PcsPackDown {

	public String result = "";

	@Override
	public void fillData(String json) {
		try {
			result = new JSONObject(json).getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
