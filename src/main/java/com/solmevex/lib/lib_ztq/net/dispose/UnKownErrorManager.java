package com.solmevex.lib.lib_ztq.net.dispose;

import com.solmevex.lib.lib_pcs.net.dispose.PcsInterDispose;
import com.solmevex.lib.lib_pcs.pack.PcsJsonElement;

import org.json.JSONException;

/**
 * 未知错误导致的异常拦截处理
 */
public class UnKownErrorManager implements PcsInterDispose {

	@Override
	public boolean dispose(PcsJsonElement json) throws JSONException {
		System.out.println("数据处理——————————>软件版本不已经过期");
		return false;
	}
}
