package com.solmevex.lib.lib_ztq.net.dispose;

import com.solmevex.lib.lib_pcs.net.dispose.PcsInterDispose;
import com.solmevex.lib.lib_pcs.pack.PcsJsonElement;

import org.json.JSONException;

/**
 * 服务器处理出错导致的异常拦截处理
 */
public class ExecuteErrorManager implements PcsInterDispose {

	@Override
	public boolean dispose(PcsJsonElement json) throws JSONException {
		System.out.println("数据拦截——————————>处理错误");
		return false;
	}

}
