/*
 * Serializable holder for one article entry in the title list; all six fields are strings that
 * start empty and are filled from the matching JSON keys by PackArtTitleDown.
 */
package com.solmevex.lib_ztq_v3.model.net.meitu;

import java.io.Serializable;

/**
 * 文章title信息，对应美图直播间页面的列表
 * 
 */
public class ArtTitleInfo implements Serializable{
	
	private static final long serialVersionUID = -3004280509797414891L;
	/** 标题 */
	public String title = "";
	/** 描述内容 */
	public String desc = "";
	/** 发布时间 */
	public String pubt = "";
	/** 小图标url */
	public String small_ico = "";
	/** 大图标url */
	public String big_ico = "";
	/** 文章url */
	public String url = "";
	
}
