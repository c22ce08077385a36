package com.solmevex.lib.lib_pcs.pack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json数组中的某个元素。
 */
public class PcsJsonElement extends JSONObject {

	public PcsJsonElement() {
		super();
	}

	public PcsJsonElement(String json) throws JSONException {
		super(json);
	}

	/**
	 * 添加元素节点。
	 * 
	 * @param key
	 * @param element
	 * @throws JSONException
	 */
	public void addElement(String key, PcsJsonElement element)
			throws JSONException {
		put(key, element);
	}

	/**
	 * 添加字符串。
	 * 
	 * @param key
	 * @param value
	 * @throws JSONException
	 */
	public void addString(String key, String value) throws JSONException {
		put(key, value);
	}

	/**
	 * 添加字符串，并提供默认值。
	 * 
	 * @param key
	 * @param value
	 * @param defaultValue
	 * @throws JSONException
	 */
	public void addString(String key, String value, String defaultValue)
			throws JSONException {
		// A null value is replaced first, because JSONObject.put with null removes the key instead
		// of storing it.
		if (value == null) {
			value = defaultValue;
		}
		addString(key, value);
	}

	/**
	 * 获取指定关键字的值。
	 * 
	 * @param key
	 * @param defaultValue
	 * @return
	 * @throws JSONException
	 */
	public String getString(String key, String defaultValue)
			throws JSONException {
		// A missing key yields defaultValue.
		String temp = optString(key, null);
		if (temp != null) {
			return temp;
		}
		return defaultValue;
	}

	/**
	 * 获取指定关键字的唯一元素.
	 * 
	 * @param key
	 * @return
	 * @throws JSONException
	 */
	public PcsJsonElement getElement(String key) throws JSONException {
		// Returns a new object parsed from the value's JSON text, so edits to it do not reach this
		// object; a value that is not an object throws.
		return new PcsJsonElement(get(key).toString());
	}

	/**
	 * 获取指定关键字的列表.
	 * 
	 * @param key
	 * @return
	 * @throws JSONException
	 */
	public PcsJsonElementList getElementList(String key) throws JSONException {
		// Also a reparsed copy; throws if the key is absent or not an array.
		return new PcsJsonElementList(getJSONArray(key).toString());
	}

}
