/*
 * Serializable holder with the same eight string fields that PackFamilyOrderActUp sends in its
 * request body, each defaulting to empty.
 */
package com.solmevex.lib_ztq_v3.model.net.family;

import java.io.Serializable;

public class OrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String other_phone = "";
	public String other_cityid = "";
	public String my_name = "";
	public String other_name = "";
	public String product_id = "";
	public String user_id = "";
	public String act_type = "";
	public String order_id = "";
}
