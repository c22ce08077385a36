package com.solmevex.lib.lib_ztq.pack;

import java.util.ArrayList;

/**
 * 子栏目插件
 */
public class ZtqPackChildrenPlugInfo extends ZtqPackPlugChannelInfo {

	/**
	 * Separate id from ZtqPackPlugChannelInfo; the inherited id, ico, url and name serialize along
	 * with these fields.
	 */
	private static final long serialVersionUID = 2431784728755448027L;
	
	/** 获取是否安装  1为安装  0为未安装 */
	public String is_used = "";
	/** 栏目描述 */
	public String des = "";
	/** 下载路径、已安装不返回 */
	public String file = "";
	/** 版本号、 插件包的版本  已安装不返回 */
	public String version = "";
	/** 插件的大小、需要方便展示下载多少W的东西  已安装不返回 */
	public String file_size = "";
	/** 子栏目 */
	public ArrayList<ZtqPackPlugChannelInfo> channels = null;
}
