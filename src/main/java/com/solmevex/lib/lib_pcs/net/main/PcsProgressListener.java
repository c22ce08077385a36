package com.solmevex.lib.lib_pcs.net.main;

/**
 * 返回进度事件处理
 * @category 返回进度事件处理
 */
public interface PcsProgressListener {

	/**
	 * 进度监听
	 * 
	 * @param percent :进度百分比
	 */
	public void progress(double percent);

}
