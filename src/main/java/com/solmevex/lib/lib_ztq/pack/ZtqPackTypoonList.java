/*
 * Serializable entry with date, name and code strings, each defaulting to empty.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 台风
 */
public class ZtqPackTypoonList implements Serializable {

	private static final long serialVersionUID = 7885087377765473676L;

	public String date = "";
	public String name = "";
	public String code = "";

}
