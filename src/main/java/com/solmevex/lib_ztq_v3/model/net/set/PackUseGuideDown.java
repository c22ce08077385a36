/*
 * Parses the help question list. Gson maps the whole reply onto a temporary PackUseGuideDown, and
 * this instance then takes that temporary's quest_list.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用帮助
 *
 */
public class PackUseGuideDown extends PcsPackDown{
	
	public List<UseGuide> quest_list = new ArrayList<PackUseGuideDown.UseGuide>();
	
	
	public class UseGuide{
		//标题
		public String title = "";
		//id
		public String id = "";
		//问题和答案
		public String html_url = "";
		//创建时间
		public String create_time = "";
		
		
	}

	@Override
	public void fillData(String jsonStr) {
		// Empty or null input returns at once and leaves the earlier list in place.
		if (TextUtils.isEmpty(jsonStr)) {
			return;
		}
		Gson gson = new Gson();
		PackUseGuideDown pack = gson.fromJson(jsonStr,
				PackUseGuideDown.class);
		// The list is replaced as a whole, not appended to.
		this.quest_list = pack.quest_list;
	}

}
