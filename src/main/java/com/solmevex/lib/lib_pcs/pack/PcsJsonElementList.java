/*
 * JSON array of PcsJsonElement objects or nested lists. Its typed getters reparse each entry's
 * string form into a fresh object.
 */
package com.solmevex.lib.lib_pcs.pack;

import org.json.JSONArray;
import org.json.JSONException;

public class PcsJsonElementList extends JSONArray {

	public PcsJsonElementList(String json) throws JSONException {
		super(json);
	}

	/**
	 * 添加元素。
	 * 
	 * @param element
	 */
	public void addElement(PcsJsonElement element) {
		put(element);
	}

	/**
	 * 取指定元素。
	 * 
	 * @param index
	 * @return 解析失败时返回null
	 */
	public PcsJsonElement getElement(int index) {
		PcsJsonElement element = null;
		try {
			// Reparsing gives a copy, so changes to the result do not reach this list. A bad index
			// or a non-object entry is logged and gives null.
			element = new PcsJsonElement(get(index).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return element;
	}

	/**
	 * 取指定元素 。
	 * 
	 * @param index
	 * @return 解析失败时返回null
	 */
	public PcsJsonElementList getElementList(int index) {
		PcsJsonElementList element = null;
		try {
			element = new PcsJsonElementList(get(index)
					.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return element;
	}

	/**
	 * 获取列表长度。
	 * 
	 * @return
	 */
	public int getCount() {
		return super.length();
	}
}
