package com.solmevex.lib.lib_pcs_v3.model.pack;

/**
 * 下行数据包，由json数据填充
 */
public abstract class PcsPackDown {
	/** 数据更新时间(下载时写入json的"updateMill") **/
	public long updateMill = 0;

	/**
	 * 用json数据填充本包
	 * @param json json数据
	 */
	public abstract void fillData(String json);
}
