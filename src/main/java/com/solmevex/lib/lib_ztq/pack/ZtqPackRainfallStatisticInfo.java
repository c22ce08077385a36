/*
 * Rainfall question statistics: an image, a title and one ZtqPackTabInfo table that starts null.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 雨量问答统计
 */
public class ZtqPackRainfallStatisticInfo  implements  Serializable{

	private static final long serialVersionUID = 1672124465510059631L;
	
	 // 降雨量问答统计
    public String img = "";
    public ZtqPackTabInfo jyl_tab = null;
    public String title="";
}
