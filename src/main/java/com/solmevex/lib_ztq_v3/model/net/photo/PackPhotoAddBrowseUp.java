/*
 * Builds the request that adds one view to a photo, sending item_id and imei.
 */
package com.solmevex.lib_ztq_v3.model.net.photo;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生产者组包，单张图片，增加浏览点击量
 */
public class PackPhotoAddBrowseUp extends PcsPackUp {

	public static final String NAME = "gz_scenery_add_browse";

	/** 图片ID */
	public String item_id = "";
	/** imei */
	public String imei = "";

	public PackPhotoAddBrowseUp() {

		intervalMill = 0;
	}

	@Override
	public String getName() {

		// The name includes the photo id, so item "7" gives "gz_scenery_add_browse#7"; imei does
		// not affect it.
		return NAME + "#" + item_id;
	}

	@Override
	public JSONObject toJSONObject() {

		JSONObject packet = new JSONObject();
		try {
			packet.put("item_id", item_id);
			packet.put("imei", imei);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packet;
	}
}
