/*
 * Parses an article title list reply: the top level gives updateMill, channel and page, and the
 * "titles" array yields one ArtTitleInfo per object, appended in order.
 */
package com.solmevex.lib_ztq_v3.model.net.meitu;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费者处理，直播间列表title
 */
public class PackArtTitleDown extends PcsPackDown {

	/** 文章列表*/
	public List<ArtTitleInfo> artTitleList = new ArrayList<ArtTitleInfo>();
	/** 栏目*/
	public String channel = "";
	/** 第i页*/
	public String page = "";
	
	@Override
	public void fillData(String json) {

		try {
			// The list is cleared before parsing, so a failure leaves it empty or holding only the
			// entries read before the error.
			artTitleList.clear();
			
			JSONObject jsonObj = new JSONObject(json);
			// updateMill is inherited from PcsPackDown; getLong throws if the key is missing, and
			// then channel, page and the list are not updated.
			updateMill = jsonObj.getLong("updateMill"); 
			
			channel = jsonObj.getString("channel");
			page = jsonObj.getString("page");
			JSONArray array = jsonObj.getJSONArray("titles");

			for (int i = 0; i < array.length(); i++) {
				ArtTitleInfo title = new ArtTitleInfo();
				
				JSONObject airJson = array.getJSONObject(i);
				title.title = airJson.getString("title");
				title.desc = airJson.getString("desc");
				title.pubt = airJson.getString("pubt");
				title.big_ico = airJson.getString("big_ico");
				title.small_ico = airJson.getString("small_ico");
				title.url = airJson.getString("url");
				
				artTitleList.add(title);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public String toString() {
		return null;
	}

}
