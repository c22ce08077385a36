/*
 * One scrolling forecast item with image, title category and time, tied to its numeric model by
 * lmID matching ZtqPackNumForecastLmInfo.id.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 预报数据滚动条
 */
public class ZtqPackNumForecastTitleInfo implements Serializable {

	private static final long serialVersionUID = -6065854990038874070L;

	public String id = "";
	
	/** 内容图片 */
	public String img = "";
	/** 标题分类 */
	public String title = "";
	/** 时间 */
	public String time = "";
	/** 所属数值模式id */
	public String lmID ="";
}
