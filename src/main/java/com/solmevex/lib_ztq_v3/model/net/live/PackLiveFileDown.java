package com.solmevex.lib_ztq_v3.model.net.live;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 实况走势的图文列表
 */
public class PackLiveFileDown extends PcsPackDown {

	/** 图文列表 */
	public List<FileItem> fileList = new ArrayList<FileItem>();

	@Override
	public void fillData(String jsonContent) {
		fileList.clear();
		if (!TextUtils.isEmpty(jsonContent)) {
			try {
				JSONObject jo = new JSONObject(jsonContent);
				JSONArray arr = jo.getJSONArray("file_list");
				for (int i = 0; i < arr.length(); i++) {
					JSONObject joIn = arr.getJSONObject(i);
					FileItem item = new FileItem();
					item.path = joIn.optString("path");
					item.url = joIn.optString("url");
					item.title = joIn.optString("title");
					fileList.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 图文
	 */
	public class FileItem {
		/** 图片路径（文件服务器下） */
		public String path = "";
		/** 详情链接 */
		public String url = "";
		/** 标题 */
		public String title = "";
	}
}
