/*
 * Builds an ad request for one ad slot. position_id is the only body field and is also added to
 * the request name, so each slot gets its own name. The constructor sets intervalMill to 0, which
 * its own comment says turns off active pushing.
 */
package com.solmevex.lib_ztq_v3.model.net.main;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求上传
 */
public class PackAdvertisementUp extends PcsPackUp {
	/**
	 * 广告位ID
	 */
	public final static String POSITION_ID_1 = "1";
	/**
	 * Slot ids a caller can assign to position_id. The set is not continuous: 10, 13, 14 and 15
	 * are absent.
	 */
	public final static String POSITION_ID_2 = "2";
	public final static String POSITION_ID_3 = "3";
	public final static String POSITION_ID_4 = "4";
	public final static String POSITION_ID_5 = "5";
	public final static String POSITION_ID_6 = "6";
	public final static String POSITION_ID_7 = "7";
	public final static String POSITION_ID_8 = "8";
	public final static String POSITION_ID_9 = "9";
	public final static String POSITION_ID_11 = "11";
	public final static String POSITION_ID_12 = "12";
	public final static String POSITION_ID_16 = "16";
	public final static String POSITION_ID_17 = "17";

	/**
	 * Starts empty. An unset slot gives the name "gz_ad#".
	 */
	public String position_id = "";

	public static final String NAME = "gz_ad";
	
	public PackAdvertisementUp(){
		super();
		/**
		 * 设置间隔毫秒（设置每次推送时间间隔毫秒,如果间隔为0或负数代表不需要主动推送）
		 */
		intervalMill = 0;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("position_id", position_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	@Override
	public String getName() {
		// Slot "3" gives "gz_ad#3".
		return NAME + "#" + position_id;
	}
}
