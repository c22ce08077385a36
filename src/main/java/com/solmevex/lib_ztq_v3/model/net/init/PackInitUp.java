/*
 * Builds the init request body from six public string fields, each put under a key equal to its
 * field name. The request is named with the fixed "gz_init".
 */
package com.solmevex.lib_ztq_v3.model.net.init;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化/注册
 */
public class PackInitUp extends PcsPackUp {
	/**
	 * 应用名称，编码
	 */
	public String app = "";
	/**
	 * 手机设备IMEI号
	 */
	public String imei = "";
	/**
	 * sdk版本号
	 */
	public String sv = "";
	/**
	 * 手机型号
	 */
	public String xh = "";
	/**
	 * 手机操作系统
	 */
	public String sys = "";
	/**
	 * 手机sim卡号
	 */
	public String sim = "";


	public static final String NAME = "gz_init";

	@Override
	public JSONObject toJSONObject() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("app", app);
			jo.put("imei", imei);
			jo.put("sv", sv);
			jo.put("xh", xh);
			jo.put("sys", sys);
			jo.put("sim", sim);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The object is returned even after a failed put, holding only the keys added before the
		// error.
		return jo;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
