package com.solmevex.lib_ztq_v3.model.net.photo;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生产者组包，上传照片
 */
public class PackPhotoSubmitUp extends PcsPackUp {
	
	public static final String NAME = "gz_scenery_push";
	
	/** 图片描述*/
	public String des = "";
	/** 地址*/
	public String address = "";
	/** 用户id*/
	public String user_id = "";
	/** 图片url*/
	public String image_url = "";
	/** 天气 */
	public String weather = "";
	/** 区域 */
	public String county_id = "";
	/** imei */
	public String imei = "";
	/** 时间 */
	public String dateTime = "";
	
	public PackPhotoSubmitUp() {
		
		intervalMill = 0;
	}
	
	@Override
	public String getName() {
		
		// Name is the same for every upload, so it identifies neither the photo nor the user.
		return NAME;
	}
	
	@Override
	public JSONObject toJSONObject() {
		
		JSONObject packet = new JSONObject();
		try {
			// Each key matches its field name; all eight values are sent as strings, empty when
			// unset.
			packet.put("des", des);
			packet.put("address", address);
			packet.put("user_id", user_id);
			packet.put("image_url", image_url);
			packet.put("weather", weather);
			packet.put("county_id", county_id);
			packet.put("imei", imei);
			packet.put("dateTime", dateTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packet;
	}
}
