package com.solmevex.lib.lib_pcs_v3.model.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 业务包内存缓存，超过容量时移除最久未用的包(数据库中仍有)
 */
public class PcsLinkedHashMap<K, V> extends LinkedHashMap<K, V> {

	private static final long serialVersionUID = 1L;
	/*最大容量*/
	private static final int MAX_SIZE = 100;

	public PcsLinkedHashMap() {
		super(16, 0.75f, true);
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		return size() > MAX_SIZE;
	}
}
