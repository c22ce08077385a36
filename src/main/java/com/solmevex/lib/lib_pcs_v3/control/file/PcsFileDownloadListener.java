package com.solmevex.lib.lib_pcs_v3.control.file;

/**
 * 文件下载监听
 */
public interface PcsFileDownloadListener {

	/**
	 * 下载进度
	 * @param url 下载地址
	 * @param fileFullName 保存到的本地路径
	 * @param netFileSize 文件大小
	 * @param downFileSize 已下载大小
	 */
	public void progress(String url, String fileFullName, long netFileSize,
			long downFileSize);

	/**
	 * 下载成功
	 * @param url 下载地址
	 * @param fileFullName 保存到的本地路径
	 */
	public void downloadSucc(String url, String fileFullName);

	/**
	 * 下载出错
	 * @param url 下载地址
	 * @param fileFullName 保存到的本地路径
	 * @param errMsg 错误信息
	 */
	public void downloadErr(String url, String fileFullName, String errMsg);
}
