/*
 * Parses the disaster-list reply with Gson by mapping the whole JSON onto a temporary
 * PackWarnIndexDown, then copying only its warn_list into this pack.
 */
package com.solmevex.lib_ztq_v3.model.net.warning;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.io.Serializable;
import java.util.List;

/**
 * 气象灾害列表返回包
 * 
 */
public class PackWarnIndexDown extends PcsPackDown implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 气象灾害列表标识
	 */
	public String key = "";

	/**
	 * 气象灾害列表
	 */
	public List<WarningInfo> warn_list;

	/**
	 * 解析json数据
	 */
	@Override
	public void fillData(String jsonStr) {
		// Null or empty input returns early, so warn_list keeps its earlier value.
		if (TextUtils.isEmpty(jsonStr)) {
			return;
		}
		Gson gson = new Gson();
		PackWarnIndexDown data = gson.fromJson(jsonStr,
				PackWarnIndexDown.class);
		// key is not copied from the parsed object.
		warn_list = data.warn_list;
	}
}
