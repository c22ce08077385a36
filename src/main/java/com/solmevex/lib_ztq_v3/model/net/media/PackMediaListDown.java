/*
 * Parses a JSON reply whose "media" array holds objects, turning each into a MediaInfo that is
 * appended to the public list in array order.
 */
package com.solmevex.lib_ztq_v3.model.net.media;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费者处理，媒体头条
 */
public class PackMediaListDown extends PcsPackDown {

	public List<MediaInfo> list = new ArrayList<MediaInfo>();

	@Override
	public void fillData(String json) {

		// The list is cleared first, so a reused instance holds only the latest reply's entries.
		list.clear();

		try {

			JSONObject jsonObj = new JSONObject(json);
			JSONArray array = jsonObj.getJSONArray("media");

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);

				MediaInfo info = new MediaInfo();
				// getString throws JSONException for a missing key, which ends the loop; entries
				// added before that stay in the list.
				info.title = obj.getString("title");
				info.titleTwo = obj.getString("title_two");
				info.mediaUrl = obj.getString("mediaurl");
				info.imageUrl = obj.getString("imageurl");
				info.desc = obj.getString("desc");
				info.time = obj.getString("time");
				
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
