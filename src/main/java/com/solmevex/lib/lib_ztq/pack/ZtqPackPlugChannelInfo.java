/*
 * Base record for a channel plugin with id, icon, URL and name; ZtqPackChildrenPlugInfo extends
 * it.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 栏目插件
 */
public class ZtqPackPlugChannelInfo implements Serializable {

	private static final long serialVersionUID = 6407325562480269114L;
	
	public String id = "";
	public String ico = "";
	public String url = "";
	public String name = "";
}
