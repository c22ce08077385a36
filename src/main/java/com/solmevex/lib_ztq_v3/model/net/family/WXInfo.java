/*
 * Serializable holder for the weixin_pay_info block, filled by PackFamilyOrderPayDown when
 * pay_type is "1".
 */
package com.solmevex.lib_ztq_v3.model.net.family;

import android.text.TextUtils;

import java.io.Serializable;

public class WXInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String appid = "";
	public String mch_id = "";
	public String notify_url = "";
	public String key = "";
	public String log_url = "";

	/**
	 * Returns true if any of the five fields is null or empty; for example, an empty key alone
	 * makes it true.
	 */
	public boolean isNull() {
		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(mch_id)
				|| TextUtils.isEmpty(notify_url) || TextUtils.isEmpty(key)
				|| TextUtils.isEmpty(log_url)) {
			return true;
		}
		return false;
	}

}
