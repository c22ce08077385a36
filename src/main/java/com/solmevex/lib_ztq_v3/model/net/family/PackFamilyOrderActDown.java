/*
 * Parses the order-action reply into one FamilyOrderActInfo, reading nine top-level keys into the
 * same object on each call.
 */
package com.solmevex.lib_ztq_v3.model.net.family;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【生成订单】下行数据包处理类。
 */
public class PackFamilyOrderActDown extends PcsPackDown {
	// 数据
	public FamilyOrderActInfo info = new FamilyOrderActInfo();

	@Override
	public void fillData(String json) {
		// An empty or null reply returns early and leaves info as the previous call filled it,
		// because fillData does not reset info.
		if (TextUtils.isEmpty(json)) {
			return;
		}
		// Keys are read in order; if one is missing, the fields before it hold new values and the
		// rest keep their old ones.
		try {
			JSONObject object = new JSONObject(json);
			info.result = object.getString("result");
			info.order_id = object.getString("order_id");
			info.user_id = object.getString("user_id");
			info.amount = object.getString("amount");
			info.other_phone = object.getString("other_phone");
			info.other_cityid = object.getString("other_cityid");
			info.my_name = object.getString("my_name");
			info.other_name = object.getString("other_name");
			info.product_id = object.getString("product_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	};
}
