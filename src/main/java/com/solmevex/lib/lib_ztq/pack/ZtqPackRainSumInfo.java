/*
 * Fixed-period rain accumulation result kept as two strings, tjsd and jyzl, both starting empty.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 降雨量分析：固定时间雨量累计分析
 */
public class ZtqPackRainSumInfo  implements Serializable{

	private static final long serialVersionUID = -7290656564784986851L;

	 	
    // 降雨量分析：固定时间雨量累计分析
    public String tjsd="";
    public String jyzl="";
    	
}
