/*
 * Serializable typhoon point whose fields are all strings defaulting to empty, so callers parse
 * any numbers themselves and must handle empty.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 台风
 */
public class ZtqPackTypoonPoint implements Serializable {

	private static final long serialVersionUID = -1041158939838554061L;
	public String jd = "";
	public String wd = "";
	/* 等级 */
	public String tip = "";
	public String time = "";
	public String fs_max = "";
	public String qy = "";
	public String fl = "";
	public String fl_7 = "";
	public String fl_10 = "";

}
