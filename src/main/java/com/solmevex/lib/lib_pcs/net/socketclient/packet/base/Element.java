/*
 * String-keyed map whose helpers store plain values as strings and read them back as strings or
 * ints, falling back to defaults.
 */
package com.solmevex.lib.lib_pcs.net.socketclient.packet.base;

import java.util.HashMap;

public class Element extends HashMap<String, Object> {
	private static final long serialVersionUID = 7538363452617569236L;
	public static final int INVALID_INT= -269484048;

	public void add(String key, Object value) {
		if (value == null) {
			// A null value is stored as an empty string, so the key still exists.
			this.put(key, "");
			return;
		}
		if (value instanceof Element || value instanceof ElementList) {
			this.put(key, value);
		} else {
			// Any other value is stored as its string form, for example 42 as "42".
			this.put(key, String.valueOf(value));
		}
	}

	public void addElement(String key, Element value) {
		this.put(key, value);
	}

	public void addInt(String key, int value) {
		this.put(key, String.valueOf(value));
	}
	
	public void addString(String key, String value) {
		this.put(key, value);
	}

	public void addString(String key, String value,String vDefault) {
		if (value == null) {
			this.put(key, vDefault);
		}
		else {
			this.put(key, value);
		}
	}
	public String getString(String key) {
		return this.get(key) != null ? String.valueOf(this.get(key)) : null;
	}

	public String getString(String key, String defalt) {
		return this.get(key) != null ? String.valueOf(this.get(key)) : defalt;
	}	
	public int getInt(String key) {
		int i=INVALID_INT;
		try{
			// A missing key gives "null", which fails to parse, so the result is INVALID_INT; the
			// same happens for "abc".
			i=Integer.valueOf(String.valueOf(this.get(key)));
		}
		catch(Exception e){
			
		}
		return i;
	}
	public int getInt(String key, int defalt) {
		try{
			// The default is kept when the key is absent or its value does not parse as an int.
			if(this.get(key) != null)
				defalt=Integer.valueOf(String.valueOf(this.get(key)));
		}
		catch(Exception e){
		}
		return defalt;
	}

}
