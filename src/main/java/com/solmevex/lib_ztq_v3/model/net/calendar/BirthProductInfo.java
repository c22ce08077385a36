/*
 * Serializable record of one birthday blessing product, filled by PackCalBirthProductDown; amount
 * is kept as the JSON string, not a number.
 */
package com.solmevex.lib_ztq_v3.model.net.calendar;

import java.io.Serializable;

/** 生日祈福产品 */
public class BirthProductInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 产品ID */
	public String id = "";
	/** 产品标题 */
	public String name = "";
	/** 产品描述 */
	public String des = "";
	/** 金额 */
	public String amount = "";
}
