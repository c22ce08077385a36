/*
 * Serializable record for one family-member entry, filled by PackFamilyPrivateDown from either the
 * paid or the unpaid list; every field is a string that defaults to empty.
 */
package com.solmevex.lib_ztq_v3.model.net.family;

import java.io.Serializable;

public class FamilyPrivateInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String phone = "";
	public String name = "";
	public String send_name = "";
	public String area_id = "";
	public String dead_date = "";
	public String order_id = "";
	public String user_id = "";
	public String product_id = "";
	public String amount = "";

	/**
	 * Sets all nine fields back to empty.
	 */
	public FamilyPrivateInfo() {
		phone = "";
		name = "";
		send_name = "";
		area_id = "";
		dead_date = "";
		order_id = "";
		user_id = "";
		product_id = "";
		amount = "";
	}

	/**
	 * Copies item field by field; since every field is a String, the new object shares no mutable
	 * state with item.
	 */
	public FamilyPrivateInfo(FamilyPrivateInfo item) {
		phone = item.phone;
		name = item.name;
		send_name = item.send_name;
		area_id = item.area_id;
		dead_date = item.dead_date;
		order_id = item.order_id;
		user_id = item.user_id;
		product_id = item.product_id;
		amount = item.amount;
	}
}
