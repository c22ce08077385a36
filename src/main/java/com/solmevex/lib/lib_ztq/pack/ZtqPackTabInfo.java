/*
 * A named table whose rows are ZtqPackTabTdInfo entries; the row list starts null until filled.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * tab
 */
public class ZtqPackTabInfo implements Serializable{
	
	private static final long serialVersionUID = 3884037963119713249L;

	public String tab_name = "";
	public ArrayList<ZtqPackTabTdInfo> tds = null;
}
