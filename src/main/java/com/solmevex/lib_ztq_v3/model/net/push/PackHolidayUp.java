/*
 * Builds a holiday info query carrying one "id" field. The name is the fixed query name plus "#"
 * and the id, so id "12" gives "gz_query_holiday_info#12".
 */
package com.solmevex.lib_ztq_v3.model.net.push;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 假日节气<br/>
 */
public class PackHolidayUp extends PcsPackUp {
	public final static String	NAME	= "gz_query_holiday_info";
	public String id;
	private String KEY_ID	= "id";

	@Override
	public JSONObject toJSONObject() {
		JSONObject root = new JSONObject();
		try {
			root.put(KEY_ID, id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return root;
	}

	@Override
	public String getName() {
		return NAME + "#" + id;
	}
}
