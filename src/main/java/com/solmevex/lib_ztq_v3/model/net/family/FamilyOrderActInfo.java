/*
 * Serializable holder for the order-action reply fields that PackFamilyOrderActDown parses, each a
 * string that defaults to empty.
 */
package com.solmevex.lib_ztq_v3.model.net.family;

import java.io.Serializable;

public class FamilyOrderActInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String result = "";
	public String order_id = "";
	public String user_id = "";
	public String amount = "";
	public String other_phone = "";
	public String other_cityid = "";
	public String my_name = "";
	public String other_name = "";
	public String product_id = "";

	/**
	 * Resets all nine fields to empty, repeating the field initializers.
	 */
	public FamilyOrderActInfo() {
		result = "";
		order_id = "";
		user_id = "";
		amount = "";
		other_phone = "";
		other_cityid = "";
		my_name = "";
		other_name = "";
		product_id = "";
	}

	/**
	 * Copies each field reference from item; strings are immutable, so the copy is independent,
	 * and a null item throws NullPointerException.
	 */
	public FamilyOrderActInfo(FamilyOrderActInfo item) {
		result = item.result;
		order_id = item.order_id;
		user_id = item.user_id;
		amount = item.amount;
		other_phone = item.other_phone;
		other_cityid = item.other_cityid;
		my_name = item.my_name;
		other_name = item.other_name;
		product_id = item.product_id;
	}
}
