/*
 * Builds the "gz_cal_birth_order_pay" request with the birthday, optional user and station, and
 * the mandatory pay type, product ID and sign; this code does not check that the mandatory fields
 * are filled.
 */
package com.solmevex.lib_ztq_v3.model.net.calendar;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/** 支付 */
public class PackCalBirthOrderPayUp extends PcsPackUp {

	public static final String NAME = "gz_cal_birth_order_pay";

	/** 生日（格式:YYYY-MM-DD） MANDATORY */
	public String birthday = "";
	/** 用户ID OPTIONAL */
	public String user_id = "";
	/** 所选城市编号 OPTIONAL */
	public String station_id = "";

	/** 支付方式 MANDATORY */
	public String pay_type = "";
	/** 产品ＩＤ MANDATORY */
	public String product_id = "";
	/** 服务器签名验证 MANDATORY */
	public String sign = "";

	public PackCalBirthOrderPayUp() {
		super();
		intervalMill = 0;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("birthday", birthday);
			json.put("user_id", user_id);
			json.put("station_id", station_id);
			
			// The matching response pack, PackCalBirthOrderPayDown, branches on pay_type "1" and
			// "3".
			json.put("pay_type", pay_type);
			json.put("product_id", product_id);
			json.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A put failure is only logged, and the partly filled object is still returned.
		return json;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
