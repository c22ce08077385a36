/*
 * One month option, a display name and a key, built by PackFamilyProductMonthsDown.
 */
package com.solmevex.lib_ztq_v3.model.net.family;

import java.io.Serializable;

public class FamilyProductMonthsInfo implements Serializable {

	public String month_name = "";
	public String month_key = "";
}
