/*
 * Parses the reply to a view count increment: isSucc is true only when "result" equals "1", and
 * view_num takes the returned count.
 */
package com.solmevex.lib_ztq_v3.model.net.photo;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费者处理，增加浏览点击量
 */
public class PackPhotoAddBrowseDown extends PcsPackDown {

	public boolean isSucc = false;
	public String view_num = "";

	@Override
	public void fillData(String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);

			// If either key is missing, the exception leaves isSucc and view_num at their earlier
			// values.
			String result = jsonObj.getString("result");
			view_num = jsonObj.getString("view_num");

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
