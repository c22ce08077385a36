/*
 * Plain serializable holder for one media entry; every field is a string that starts empty and is
 * filled by the media list parser.
 */
package com.solmevex.lib_ztq_v3.model.net.media;

import java.io.Serializable;

/**
 * 最近更新视频信息
 * 
 */
public class MediaInfo implements Serializable{
	
	private static final long serialVersionUID = -3342139107615546362L;
	/** 标题 */
	public String title = "";
	/** 副标题 */
	public String titleTwo = "";
	/** 视频或文章url */
	public String mediaUrl = "";
	/** 视频或文章图片url */
	public String imageUrl = "";
	/** 简介 */
	public String desc = "";
	/** 发布时间 */
	public String time = "";
	
}
