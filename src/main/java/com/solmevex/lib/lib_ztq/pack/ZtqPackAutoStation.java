/*
 * Serializable content of one automatic-station tab: title, button label and icon, plus the table
 * as two string arrays, len and tds, both null until set.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 自动站的表格实体类
 */
public class ZtqPackAutoStation implements Serializable {

	private static final long serialVersionUID = 7227676609838510138L;

	/**
	 * tab的标题
	 */
	public String title = "";
	
	/**
	 * tab的按钮布局显示名称
	 */
	public String tab_name = "";
	
	/**
	 * tab的按钮下方的图标
	 */
	public String img = "";
	
	/**
	 * table表格的栏数
	 */
	public String[] len = null;
	
	/**
	 * 表格的内容
     */
	public String[] tds = null;
	
}
