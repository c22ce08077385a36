/*
 * Serializable record of one product's id, name, description and amount, all kept as strings that
 * start empty.
 */
package com.solmevex.lib_ztq_v3.model.net.family;

import java.io.Serializable;

public class FamilyProductInfo implements Serializable {

	public String id = "";
	public String name = "";
	public String des = "";
	public String amount = "";

}
