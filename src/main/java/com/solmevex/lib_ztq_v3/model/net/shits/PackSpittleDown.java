/*
 * Parses the reply to a posted remark with Gson and keeps only its result string. Empty input
 * leaves result unchanged.
 */
package com.solmevex.lib_ztq_v3.model.net.shits;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

/** 发表吐槽   返回数据**/
public class PackSpittleDown extends PcsPackDown{
	
	public String result = "";
	@Override
	public void fillData(String jsonStr) {
		if (TextUtils.isEmpty(jsonStr)) {
			return;
		}
		Gson gson = new Gson();
		PackSpittleDown pack = gson.fromJson(jsonStr,
				PackSpittleDown.class);
		this.result = pack.result;
	}

}
