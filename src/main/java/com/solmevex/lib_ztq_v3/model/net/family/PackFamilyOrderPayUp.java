/*
 * Payment-info request named gz_family_order_pay; its body carries the order, user, month, pay
 * type and sign fields as the caller sets them.
 */
package com.solmevex.lib_ztq_v3.model.net.family;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上行数据类。
 * 【获取支付信息】
 */
public class PackFamilyOrderPayUp extends PcsPackUp {

	public static final String NAME = "gz_family_order_pay";

	public PackFamilyOrderPayUp() {
		intervalMill = 0;
	}

	// 订单号
	public String order_id = "";
	// 用户id
	public String user_id = "";
	// 月份
	public String month = "";
    // 支付方式
    public String pay_type = "";
	// 服务器验签字符串
	public String sign = "";

	@Override
	public JSONObject toJSONObject() {
		JSONObject object = new JSONObject();
		// All five keys are put unconditionally, so unset fields go out as empty strings.
		try {
			object.put("order_id", order_id);
			object.put("user_id", user_id);
			object.put("month", month);
            object.put("pay_type", pay_type);
			// sign is sent as given; this class does not compute it.
			object.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
