/*
 * Serializable version-update descriptor holding the download file URL, its file name and its
 * size, all as strings.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 版本更新
 */
public class ZtqPackCheckInfo implements Serializable {

	private static final long serialVersionUID = -525711368231909883L;

	/** 更新文件URL */
	public String file = "";

	/** 更新文件名字 */
	public String file_name = "";

	/** 更新文件大小 */
	public String size = "";
}
