/*
 * Serializable wrapper holding a single description string, txt, empty by default.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 实时天气，天气描述
 */
public class ZtqPackWeatherDescribeInfo implements Serializable {

	private static final long serialVersionUID = -5252292725280492091L;
	public String txt = "";

}
