/*
 * Province and city pair for one area; ZtqPackRankListInfo extends it by adding num.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 区域分类
 */
public class ZtqPackAreaListInfo implements Serializable {


	private static final long serialVersionUID = -4229949163935481898L;
	
	public String province = "";
	public String city = "";
}
