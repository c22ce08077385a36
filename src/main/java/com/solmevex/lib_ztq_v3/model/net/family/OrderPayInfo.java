/*
 * Serializable snapshot of a payment-info reply with a nested WXInfo; isNull reports whether any
 * part is missing.
 */
package com.solmevex.lib_ztq_v3.model.net.family;

import android.text.TextUtils;

import java.io.Serializable;

public class OrderPayInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String result = "";
	public String order_detail_id = "";
	public String product_name = "";
	public String product_detail = "";
	public String total_amount = "";
	public String pay_type = "";
	public WXInfo weixin_pay_info = new WXInfo();
	public String re_sign = "";

	/**
	 * Resets the fields and gives this object its own new WXInfo.
	 */
	public OrderPayInfo() {
		result = "";
		order_detail_id = "";
		product_name = "";
		product_detail = "";
		total_amount = "";
		pay_type = "";
		weixin_pay_info = new WXInfo();
		re_sign = "";
	}

	/**
	 * Shallow copy: weixin_pay_info is the same WXInfo object as in item, so edits to its fields
	 * show in both copies.
	 */
	public OrderPayInfo(OrderPayInfo item) {
		result = item.result;
		order_detail_id = item.order_detail_id;
		product_name = item.product_name;
		product_detail = item.product_detail;
		total_amount = item.total_amount;
		pay_type = item.pay_type;
		weixin_pay_info = item.weixin_pay_info;
		re_sign = item.re_sign;
	}

	/**
	 * Returns true if any of the seven strings is null or empty or weixin_pay_info.isNull() is
	 * true; for example, an empty re_sign alone is enough.
	 */
	public boolean isNull() {
		if (TextUtils.isEmpty(result) || TextUtils.isEmpty(order_detail_id)
				|| TextUtils.isEmpty(product_name)
				|| TextUtils.isEmpty(product_detail)
				|| TextUtils.isEmpty(total_amount)
				|| TextUtils.isEmpty(pay_type)
				|| TextUtils.isEmpty(re_sign)
				|| weixin_pay_info.isNull()) {
			return true;
		}
		return false;
	}
}
