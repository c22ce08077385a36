/*
 * Reads the share text and its key from the reply. A parse error is only printed, and fields not
 * yet read keep their earlier values.
 */
package com.solmevex.lib_ztq_v3.model.net.share_context;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享时需要的内容
 *
 */
public class PackShareDown extends PcsPackDown{
	
	//分享内容
	public String share_content ;
	//钥 3 天气 1 预警 2 天气指数 4 预警信息
	public String key ;
	
	

	@Override
	public void fillData(String jsonStr) {
		JSONObject jb;
		try {
			jb = new JSONObject(jsonStr);
			share_content = jb.getString("share_content");
			key = jb.getString("key");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
