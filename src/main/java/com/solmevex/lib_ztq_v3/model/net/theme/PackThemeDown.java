/*
 * Parses the home image reply into one ImageUrl pair. getSdPath turns the small image URL into a
 * file path inside the configured image directory.
 */
package com.solmevex.lib_ztq_v3.model.net.theme;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solmevex.lib.lib_pcs_v3.control.file.PcsGetPathValue;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

public class PackThemeDown extends PcsPackDown {
	public class ImageUrl{
		public String small_img_url="";
		public String big_img_url="";
		
	}
	
	public ImageUrl index_img;

	@Override
	public void fillData(String jsonStr) {
		if (TextUtils.isEmpty(jsonStr)) {
			return;
		}
		Gson gson = new Gson();
		PackThemeDown pack = gson.fromJson(jsonStr,
				PackThemeDown.class);
		// The nested object is replaced as a whole. It stays null until a non-empty reply has been
		// parsed.
		this.index_img = pack.index_img;
	}
	/**
	 * 小图在ImagePath中的路径
	 * @return
	 */
	public String getSdPath(){
		// The file name is the text after the last "/", so "a/b/c.png" gives "c.png". With no "/",
		// lastIndexOf returns -1 and the whole string is kept.
		String strName=index_img.small_img_url.substring(index_img.small_img_url.lastIndexOf("/")+1);
		String strPath=PcsGetPathValue.getInstance().getImagePath() + strName;
		return strPath;
	}
}
