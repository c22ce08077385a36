/*
 * Callback through which a received PcsPackDown result is handed to its implementer.
 */
package com.solmevex.ztq.control.inter;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

/**
 * 数据加载 回调
 */
public interface LoadListener {

	public void onReceived(PcsPackDown result);
}
