// Stand-in for the Tencent Weibo Android SDK v2, which is not served: ordered request parameters.
package com.tencent.weibo.api;

import java.util.ArrayList;

/**
 * 按加入顺序保存的请求参数
 */
public class WeiboParameters {

	private ArrayList<String> mKeys = new ArrayList<String>();
	private ArrayList<String> mValues = new ArrayList<String>();

	public void add(String key, String value) {
		mKeys.add(key);
		mValues.add(value);
	}

	public int size() {
		return mKeys.size();
	}

	public String getKey(int location) {
		return mKeys.get(location);
	}

	public String getValue(int location) {
		return mValues.get(location);
	}
}
