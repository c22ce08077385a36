package com.solmevex.lib.lib_ztq.net.dispose;

import com.solmevex.lib.lib_pcs.net.dispose.PcsInterDispose;
import com.solmevex.lib.lib_pcs.pack.PcsJsonElement;

import org.json.JSONException;

/**
 * 没有登录导致的异常拦截处理
 */
public class UnLoginDispose implements PcsInterDispose {

	@Override
	public boolean dispose(PcsJsonElement json) throws JSONException {
		System.out.println("数据处理——————————>用户未登录");
		return false;
	}
}
