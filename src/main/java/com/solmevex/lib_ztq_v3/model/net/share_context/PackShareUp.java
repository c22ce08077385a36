/*
 * Builds the request for share content. keyword picks the kind of item, and the id fields name the
 * item. getName packs all fields into the request name.
 */
package com.solmevex.lib_ztq_v3.model.net.share_context;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

public class PackShareUp extends PcsPackUp {

	/** 功能标识 **/
	public static final String NAME = "gz_wt_share";

	// 钥
	// 1 预警 5 直播 3 天气 4生活气象
	public String keyword = "";

	// 区县ID
	public String county_id = "";

	// 预警id
	public String warn_id = "";

	// 生活气象id
	public String tour_id = "";
	// 视频名称
	public String v_name = "";
	// 视频url
	public String v_url = "";

	// 活天气来源name
	public String liv_name = "";

	// 节日气象id
	public String holiday_id = "";

	public PackShareUp() {
		this.intervalMill = 0;
		this.bRepeat = false;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("county_id", county_id);
			object.put("keyword", keyword);
			object.put("county_id", county_id);
			object.put("warn_id", warn_id);
			object.put("tour_id", tour_id);
			object.put("v_name", v_name);
			object.put("v_url", v_url);
			object.put("liv_name", liv_name);
			object.put("holiday_id", holiday_id);
		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}

	@Override
	public String getName() {
		// Values are joined with no separator. For example, keyword "3" and county_id "101" with
		// every other field empty give "gz_wt_share#3101".
		return NAME + "#" + keyword + county_id + warn_id + tour_id + v_name
				+ v_url + liv_name + holiday_id;
	}

}
