/*
 * One life or industry index entry; level starts at -1, outside the documented 0 and 1, until
 * something assigns it.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 生活指数及行业气象指数
 */
public class ZtqPackLive implements Serializable {

	private static final long serialVersionUID = -4392594449849440537L;
	
	/**数据级别 0：生活指数，1：行业气象*/
	public int level = -1;
	/**图标url*/
	public String icon = "";
	/**类型名称 */
	public String title = "";
	/**指数*/
	public String info = "";
	/**描述*/
	public String descr = "";
}
