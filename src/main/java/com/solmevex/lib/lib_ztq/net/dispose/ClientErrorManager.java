package com.solmevex.lib.lib_ztq.net.dispose;

import com.solmevex.lib.lib_pcs.net.dispose.PcsInterDispose;
import com.solmevex.lib.lib_pcs.pack.PcsJsonElement;

import org.json.JSONException;

/**
 * 客户端请求出错拦截处理
 */
public class ClientErrorManager implements PcsInterDispose {

	@Override
	public boolean dispose(PcsJsonElement json) throws JSONException {
		System.out.println("数据处理——————————>软件版本已经过期");
		return false;
	}

}
