/*
 * Handles one module's response packet; the boolean it returns becomes PcsDispose.check's result.
 */
package com.solmevex.lib.lib_pcs.net.dispose;

import com.solmevex.lib.lib_pcs.pack.PcsJsonElement;

import org.json.JSONException;

public interface PcsInterDispose  {
	public boolean dispose(PcsJsonElement param) throws JSONException;
}
