package com.solmevex.lib_ztq_v3.model.net.calendar;

/** 星座 */
public class Constellation {

	/** 星座介绍 */
	public String content = "";
	/** 星座图标 */
	public String img_url = "";
	/** 星座 */
	public String pair = "";
	/** 星座象征 */
	public String symbolize = "";
	/** 星座名称 */
	public String name = "";
}
