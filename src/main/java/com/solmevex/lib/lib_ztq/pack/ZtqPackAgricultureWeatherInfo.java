/*
 * Serializable record of one agriculture-weather channel with id, name, URL and a text field, all
 * starting empty.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/** 
 * 农业气象栏目
 */
public class ZtqPackAgricultureWeatherInfo implements Serializable {

	private static final long serialVersionUID = -5707986319416745247L;
	
	public String channel_id = "";
	public String channel_name = "";
	public String channel_url = "";
	
	public String txt = "";
}
