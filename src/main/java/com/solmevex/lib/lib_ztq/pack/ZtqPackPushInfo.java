/*
 * One pushed message with description, info text, icon, color, URL, type and the pt and et
 * strings, all starting empty.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 消息推送
 */
public class ZtqPackPushInfo implements Serializable {

	private static final long serialVersionUID = 2638338864260382624L;
	
	/** 描述 */
	public String desc = "";
	public String info = "";
	public String ico  = "";
	public String color = "";
	public String url = "";
	public String pt = "";
	public String et = "";
	public String type = "";
}
