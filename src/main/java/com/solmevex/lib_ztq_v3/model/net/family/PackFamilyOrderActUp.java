/*
 * Order-action request named gz_family_order_act. Callers set the public fields, and toJSONObject
 * then copies all eight into the body under the same key names.
 */
package com.solmevex.lib_ztq_v3.model.net.family;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上行数据类。
 * 【生成订单】
 */
public class PackFamilyOrderActUp extends PcsPackUp {

	public static final String NAME = "gz_family_order_act";

	public PackFamilyOrderActUp() {
		intervalMill = 0;
	}

	// 对方手机
	public String other_phone = "";
	// 对方城市编码
	public String other_cityid = "";
	// 你的名称
	public String my_name = "";
	// 对方名称
	public String other_name = "";
	// 产品id
	public String product_id = "";
	// 用户id
	public String user_id = "";
	// 操作类型
	public String act_type = "";
	// 订单号
	public String order_id = "";

	@Override
	public JSONObject toJSONObject() {
		JSONObject object = new JSONObject();
		// Each field is put unconditionally, so unset fields go out as empty strings; the keys
		// match the field names of OrderInfo.
		try {
			object.put("other_phone", other_phone);
			object.put("other_cityid", other_cityid);
			object.put("my_name", my_name);
			object.put("other_name", other_name);
			object.put("product_id", product_id);
			object.put("user_id", user_id);
			object.put("act_type", act_type);
			object.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a put fails, the object is returned with only the keys added before it.
		return object;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
