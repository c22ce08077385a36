/*
 * Network settings that PcsInit.initNet forwards to PcsNetMng: a result listener, a URL, and
 * overTime, which defaults to -1.
 */
package com.solmevex.lib.lib_pcs.pack;

import com.solmevex.lib.lib_pcs.net.main.PcsNetListener;

public class PcsNetSets {

	public PcsNetListener lisPcsNetResult = null;
	public String url = null;
	public long overTime = -1;

	
	public PcsNetSets() {
	}
}
