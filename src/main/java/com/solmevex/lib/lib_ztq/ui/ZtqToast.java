/*
 * Turns a numeric network error code into a string resource and shows it as a short toast, either
 * with the standard Toast or with PcsServiceToast when a service screen is active. Both paths use
 * the context stored in ZtqInit.
 */
package com.solmevex.lib.lib_ztq.ui;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs.ui.PcsServiceToast;
import com.solmevex.lib.lib_ztq.R;
import com.solmevex.lib.lib_ztq.tools.ZtqInit;

@SuppressLint("ShowToast")
public class ZtqToast {

	/**
	 * 获取错误信息
	 */
	private static int getResID(int errCode) {
		int rID;
		// Codes 1001 and 10011 share the download-failure text, and any unlisted code, such as
		// 1003, falls to the generic network message.
		switch (errCode) {
			case 1001:
				rID = R.string.neterr_downfile;
				break;
			case 1002:
				rID = R.string.neterr_timeout;
				break;
			case 1006:
				rID = R.string.neterr_null;
				break;
			case 10011:
				rID = R.string.neterr_downfile;
				break;
			default:
				rID = R.string.neterr_other;
				break;
		}
		return rID;
	}

	/**
	 * Toast Err = value .:请检查网络
	 */
	public static void showNetErr(final int errCode) {
		int rID = getResID(errCode);
		if (rID > 0) {
			Toast.makeText(ZtqInit.getInstance().getContext(), rID,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 服务界面激活的时候使用的Toast Err = value .:请检查网络
	 */
	public static void showNetErrService(final int errCode) {

		int rID = getResID(errCode);
		if (rID > 0) {
			PcsServiceToast.showText(ZtqInit.getInstance().getContext(), rID,
					Toast.LENGTH_SHORT);
		}
	}

}
