package com.solmevex.lib.lib_pcs_v3.model.pack;

/**
 * 本地数据包，保存时转为json，读取时由fillData还原
 */
public abstract class PcsPackLocal extends PcsPackDown {

	/**
	 * 本包转为json字符串
	 * @return json字符串
	 */
	public abstract String toJsonStr();
}
