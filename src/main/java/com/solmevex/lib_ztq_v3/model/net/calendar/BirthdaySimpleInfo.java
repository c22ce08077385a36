/*
 * Serializable summary of a birthday, filled by PackCalBirthSimpleInfoDown; every field defaults
 * to an empty string, so a value that was never parsed reads as "" rather than null.
 */
package com.solmevex.lib_ztq_v3.model.net.calendar;

import java.io.Serializable;

/** 生日简要信息 */
public class BirthdaySimpleInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 生日（格式:YYYY-MM-DD） */
	public String birthday = "";
	/** 天气描述 */
	public String weather_desc = "";
	/** 生活指数图标ID */
	public String ico = "";
	/** 生日今天多少岁/虚岁 */
	public String birth_cal = "";
	/** 生日简介 */
	public String birth_intro = "";
	/** 生日是否登陆过APP 0:未登陆,Apple请求码 */
	public String birth_login = "";

}
