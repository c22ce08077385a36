/*
 * Parses a user center reply: the "userinfo" object supplies head image, nickname and user id, and
 * each "scenery_list" entry becomes a photo row through PackPhotoIndexDown.getRow, so these rows
 * match the home list rows.
 */
package com.solmevex.lib_ztq_v3.model.net.photo;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费者处理，个人中心
 */
public class PackPersionnalCenterDown extends PcsPackDown {

	/** 头像图片 */
	public String head_url = "";
	/** 用户名 */
	public String nick_name = "";
	/** 用户id */
	public String user_id = "";
	/** 图片列表 */
	public List<PackPhotoIndexDown.PackPhotoIndexRow> imgList = new ArrayList<PackPhotoIndexDown.PackPhotoIndexRow>();

	@Override
	public void fillData(String json) {
		imgList.clear();

		try {
			JSONObject jsonObj = new JSONObject(json);

			JSONObject userInformation = jsonObj.getJSONObject("userinfo");
			// optString yields an empty string for a missing key, but a missing "userinfo" object
			// throws and skips all later parsing.
			head_url = userInformation.optString("head_url");
			nick_name = userInformation.optString("nick_name");
			user_id = userInformation.optString("user_id");
			JSONArray arr = jsonObj.getJSONArray("scenery_list");

			// An instance is needed to call getRow, which also creates the rows because
			// PackPhotoIndexRow is a non-static inner class.
			PackPhotoIndexDown packDown = new PackPhotoIndexDown();
			for (int i = 0; i < arr.length(); i++) {
				PackPhotoIndexDown.PackPhotoIndexRow row = packDown.getRow(arr.getJSONObject(i));
				imgList.add(row);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
