/*
 * Serializable version record; every field, size included, is a String defaulting to empty, so
 * callers parse it themselves.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 版本信息类
 * 
 */
public class ZtqPackVersionInfo implements Serializable {

	private static final long serialVersionUID = -6506689280253118643L;
	public String nv = "";// 版本号
	public String size = "";// 大小
	public String des = "";// 介绍
	public String file = "";// 路径
	public String fileName = "";// 文件名
}
