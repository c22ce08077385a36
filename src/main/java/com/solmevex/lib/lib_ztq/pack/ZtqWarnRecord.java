/*
 * Serializable single warning; type starts at -1, outside its listed 0–3 codes, marking an unset
 * type, and every string defaults to empty.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 单个预警信息
 */
public class ZtqWarnRecord implements Serializable{

	private static final long serialVersionUID = -4240665227307635487L;
	// --------预警类型(0:县级,1:地区,2:省市,3:气象台)---------------//
	public int type = -1;
	public String upTime = "";// 上传时间
	public String descr = ""; // 描述
	public String icon ="";//图标
	public String url ="";//链接地址
	public String info ="";//图片链接
	public String publish ="";//文件发布时间
}
