/*
 * Groups elements into lists by key: the first call for a key stores a new ElementList, and later
 * calls append to it. A key that already holds something other than an ElementList makes the cast
 * throw ClassCastException.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.packet.base;

public class Body extends Element {
	private static final long serialVersionUID = -1493816358266055840L;

	public void addElementForList(String key, Element element) {
		ElementList list;
		if (get(key) == null) {
			list = new ElementList();
			put(key, list);
		} else {
			list = (ElementList) get(key);
		}
		list.add(element);
	}

}
