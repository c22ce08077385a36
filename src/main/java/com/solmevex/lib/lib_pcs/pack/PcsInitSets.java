/*
 * Holds the activity and service contexts that PcsInit hands out.
 */
package com.solmevex.lib.lib_pcs.pack;

import android.content.Context;

public class PcsInitSets {

	public Context Activity_context = null;
	public Context Service_context = null;

	public PcsInitSets() {
	}
}
