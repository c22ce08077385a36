package com.solmevex.lib_ztq_v3.model.net.photo;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONObject;

/**
 * 生产者组包，首页横幅列表
 */
public class PackPhotoBannerUp extends PcsPackUp {

	public static final String NAME = "gz_scenery_banner";

	public PackPhotoBannerUp() {
		intervalMill = 0;
	}

	@Override
	public JSONObject toJSONObject() {
		return new JSONObject();
	}

	@Override
	public String getName() {
		return NAME;
	}
}
