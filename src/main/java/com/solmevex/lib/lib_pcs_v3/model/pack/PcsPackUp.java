package com.solmevex.lib.lib_pcs_v3.model.pack;

import org.json.JSONObject;

/**
 * Subclasses supply a module name and the JSON body of a pack.
 */
public abstract class PcsPackUp {
	/** 间隔默认3分钟 **/
	public long intervalMill = 3 * 60 * 1000;

	/** 是否重复执行 **/
	public boolean bRepeat = false;

	/**
	 * pack up to JSONObject
	 * 
	 * @return
	 */
	public abstract JSONObject toJSONObject();
	
	/**
	 * get this module name
	 * @return
	 */
	public abstract String getName();
}
