/*
 * Serializable warning group: a title plus a ZtqWarnRecord list that stays null until assigned.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的关注--预警信息
 */
public class ZtqPackWarn implements Serializable {

	private static final long serialVersionUID = 7141580525519010797L;

	public String title = "";
	public ArrayList<ZtqWarnRecord> arrWarnList = null;

}
