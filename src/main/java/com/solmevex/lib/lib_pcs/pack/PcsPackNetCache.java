/*
 * Cached data with a stored time. isOverTime reports expiry once the current time reaches overTime
 * plus the given span.
 */
package com.solmevex.lib.lib_pcs.pack;

/**
 * 缓存包
 *
 */
public class PcsPackNetCache {

	public String data = null;	//缓存数据
	public long overTime = -1;	//缓存超时时间
	
	public PcsPackNetCache() {
	}
	
	public boolean isOverTime(long time){
		return System.currentTimeMillis() >= (this.overTime + time);
	}
}
