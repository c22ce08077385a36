/*
 * Abstract base for per-request network options, holding only the offline-cache flag.
 */
package com.solmevex.lib.lib_pcs.pack;

public abstract class PcsNetCustomParams {
	
	// 当没有网络时不连接网络，只返回本地缓存的数据
	public boolean nonet_getcache = false;
	
	
}
