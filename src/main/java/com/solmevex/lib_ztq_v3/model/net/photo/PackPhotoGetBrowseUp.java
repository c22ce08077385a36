/*
 * Builds the request for one photo's total view count, sending the id under the key "itemId"
 * rather than "item_id".
 */
package com.solmevex.lib_ztq_v3.model.net.photo;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生产者组包，某个图片的总浏览量
 */
public class PackPhotoGetBrowseUp extends PcsPackUp {

	public static final String NAME = "gz_scenery_get_browse";

	/** 图片ID */
	public String itemId = "";

	public PackPhotoGetBrowseUp() {

		intervalMill = 0;
	}

	@Override
	public String getName() {

		// The name is the bare constant and does not include itemId.
		return NAME;
	}

	@Override
	public JSONObject toJSONObject() {

		JSONObject packet = new JSONObject();
		try {
			packet.put("itemId", itemId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packet;
	}
}
