package com.solmevex.lib.lib_ztq.net.dispose;

import com.solmevex.lib.lib_pcs.net.dispose.PcsInterDispose;
import com.solmevex.lib.lib_pcs.pack.PcsJsonElement;

import org.json.JSONException;

/**
 * 没有权限访问的拦截处理
 */
public class AuthDispose implements PcsInterDispose {

	@Override
	public boolean dispose(PcsJsonElement json) throws JSONException {
		System.out.println("数据处理——————————>没有权限访问");
		return false;
	}

}
