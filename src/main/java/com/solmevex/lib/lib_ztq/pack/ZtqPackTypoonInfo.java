/*
 * Serializable typhoon record: a name and code plus four point lists, all null until assigned, so
 * each list needs a null check before iteration.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 台风
 */
public class ZtqPackTypoonInfo implements Serializable {

	private static final long serialVersionUID = -8998193424535226000L;

	public String name = "";
	public String code = "";

	public ArrayList<ZtqPackTypoonPoint> full_points = null;
	public ArrayList<ZtqPackTypoonPoint> dotted_points = null;
	public ArrayList<ZtqPackTypoonPoint> dotted_1_points = null;
	public ArrayList<ZtqPackTypoonPoint> dotted_2_points = null;
}
