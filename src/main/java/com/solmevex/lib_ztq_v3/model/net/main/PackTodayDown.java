/*
 * Reads the "todaywt" object of a reply into today's weather fields. Two display helpers build on
 * them: one joins the high and low temperatures, the other turns the icon code into a path.
 */
package com.solmevex.lib_ztq_v3.model.net.main;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 今日天气请求接收
 * 
 */
public class PackTodayDown extends PcsPackDown {
	/**
	 * 星期
	 */
	public String week = "";
	/**
	 * 今日天气情况
	 */
	public String wt = "";
	/**
	 * 今日天气图标
	 */
	public String wt_ico = "";
	/**
	 * 最高温度
	 */
	public String higt = "";
	/**
	 * 最低温度
	 */
	public String lowt = "";
	/**
	 * 天气提示语
	 */
	public String tip = "";
	/**
	 * 系统时间
	 */
	public long sys_time = 0;
	/**
	 * 城市名称
	 */
	public String city_name = "";
	/**
	 * 今天最大背景图
	 */
	public String back_img_max = "";
	/**
	 * 今天最小背景图
	 */
	public String back_img_min = "";

	@Override
	public void fillData(String jsonContent) {
		// Empty content skips parsing, and every field keeps its previous value.
		if (!TextUtils.isEmpty(jsonContent)) {
			try {
				JSONObject jo = new JSONObject(jsonContent);
				JSONObject obj = jo.getJSONObject("todaywt");
				this.week = obj.getString("week");
				this.wt = obj.getString("wt");
				this.wt_ico = obj.getString("wt_ico");
				this.higt = obj.getString("higt");
				this.lowt = obj.getString("lowt");
				this.tip = obj.getString("tip");
				// getLong also accepts a numeric string. A failing key leaves it and every later
				// field with its old value.
				this.sys_time = obj.getLong("sys_time");
				this.city_name = obj.getString("city_name");
				this.back_img_max = obj.getString("back_img_max");
				this.back_img_min = obj.getString("back_img_min");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获得温度字符串
	 * @return
	 */
	public String getTempertrue(){
		String temp = "";
		if(!TextUtils.isEmpty(higt)){
			temp += higt;
		}
		if(!TextUtils.isEmpty(lowt)){
			// The slash goes in only between two values: 30 and 22 give "30/22℃", 22 alone gives
			// "22℃", and no values give an empty string.
			if(!TextUtils.isEmpty(temp)){
				temp += "/" + lowt;
			} else {
				temp += lowt;
			}
		}
		if(!TextUtils.isEmpty(temp)){
			temp += "℃";
		}
		return temp;
	}

	/**
	 * 获得天气图标路径
	 * @return
	 */
	public String getWeatherIconPath() {
		String path = "";
		if (!TextUtils.isEmpty(wt_ico)) {
			// Icon code "01" gives "weather_icon/daytime/w01.png". An empty code gives an empty
			// path.
			path = "weather_icon/daytime/w" + wt_ico + ".png";
		}

		return path;
	}

}
