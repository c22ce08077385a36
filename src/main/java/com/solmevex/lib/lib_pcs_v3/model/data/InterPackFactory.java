package com.solmevex.lib.lib_pcs_v3.model.data;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

/**
 * 业务包工厂接口
 */
public interface InterPackFactory {

	/**
	 * 根据包名创建空的下行包
	 * @param key 包名
	 * @return 下行包，未知包名返回null
	 */
	public PcsPackDown createDownPack(String key);
}
