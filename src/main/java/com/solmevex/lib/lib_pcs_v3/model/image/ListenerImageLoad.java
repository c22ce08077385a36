package com.solmevex.lib.lib_pcs_v3.model.image;

/**
 * 图片加载监听
 */
public interface ListenerImageLoad {

	/**
	 * 加载完成
	 * @param key 图片地址（url或assets路径）
	 * @param isSucc 是否成功
	 */
	void done(String key, boolean isSucc);
}
