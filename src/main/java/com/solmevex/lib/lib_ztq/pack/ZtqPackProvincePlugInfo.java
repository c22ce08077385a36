/*
 * Serializable record of one province channel plugin, holding its download details, titles, full
 * name, icon, log text and version as strings that start empty; it does not extend
 * ZtqPackPlugChannelInfo.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 省栏目插件
 */
public class ZtqPackProvincePlugInfo implements Serializable {

	private static final long serialVersionUID = -3567608425269545665L;
	public String id = "";
	/** 栏目描述 */
	public String des = "";
	/** 下载列表界面，展示的标题 */
	public String title = "";
	public String file_size = "";
	/** 下载路径 */
	public String file = "";
	/** 标题2	多用于设置栏目的标题 */
	public String title2 = "";
	/** 插件的完整名字 */
	public String name = "";
	public String ico = "";
	public String log = "";
	/** 版本号 */
	public String version = "";
}
