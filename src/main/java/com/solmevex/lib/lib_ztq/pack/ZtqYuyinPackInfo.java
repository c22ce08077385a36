package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 语音包信息
 */
public class ZtqYuyinPackInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String file_name = "";// 文件名
	private int file_size = 0;// 文件大小
	private String type = "";// 类型
	private String url = "";// 下载地址
	private String version = "";// 版本

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public int getFile_size() {
		return file_size;
	}

	public void setFile_size(int file_size) {
		this.file_size = file_size;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
