/*
 * One temperature or rainfall distribution image with its channel, channel description, time and
 * image strings.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 温度分布或者降雨量分布
 */
public class ZtqPackRainOrTemperatureInfo implements Serializable {

	private static final long serialVersionUID = -3945570955001544412L;
	
	public String channel = "";
    public String channel_des = "";
    public String time = "";
    public String img = "";
}
