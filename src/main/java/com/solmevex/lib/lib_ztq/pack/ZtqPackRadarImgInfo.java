/*
 * One radar echo image frame: its time label and image URL, both strings starting empty.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 雷达图 回波图
 * 
 */
public class ZtqPackRadarImgInfo implements Serializable {

	private static final long serialVersionUID = 3147674966835719228L;
	/**
	 * 时间
	 */
	public String time = "";
	/**
	 * 图片的URL
	 */
	public String url = "";
}
