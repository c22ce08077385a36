/*
 * Reads the single "image" string from the response; if the key is missing or the text is not
 * JSON, image keeps its previous value, initially "".
 */
package com.solmevex.lib_ztq_v3.model.net.calendar;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/** 图片 */
public class PackCalImageDown extends PcsPackDown {

	/** 图片 */
	public String image = "";

	@Override
	public void fillData(String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			image = jsonObj.getString("image");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
