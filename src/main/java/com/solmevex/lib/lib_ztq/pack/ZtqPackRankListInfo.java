/*
 * One air-quality ranking row: the inherited province and city plus its num string.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 空气质量排行
 */
public class ZtqPackRankListInfo extends ZtqPackAreaListInfo implements Serializable {

	private static final long serialVersionUID = 3770986287331097137L;
	
	public String num = "";
}
