/*
 * Numeric forecast bundle: title items with images and numeric model entries, linked through each
 * title item's lmID; both lists start null.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 数值预报
 */
public class ZtqPackNumForecastInfo implements Serializable {

	private static final long serialVersionUID = -1096648499569770025L;
	
	/** 标题中包含的信息 ，及图片*/
	public ArrayList<ZtqPackNumForecastTitleInfo> arrTitle = null;
	
	/** 数值模式 */
	public ArrayList<ZtqPackNumForecastLmInfo> arrLm = null;
}
