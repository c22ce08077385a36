/*
 * Sea weather summary with two lists of the same ZtqPackSeaWeatherContentInfo record, one for sea
 * stations and one for fishing spots, both null at first.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 海洋气象汇总
 */
public class ZtqPackSeaWeatherInfo  implements  Serializable{

	private static final long serialVersionUID = -2220029582535105744L;

	/** 海上站 */
	public ArrayList<ZtqPackSeaWeatherContentInfo> arrSeas = null;
	/**海钓*/
	public ArrayList<ZtqPackSeaWeatherContentInfo> arrFishing = null;
}
