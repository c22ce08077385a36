// Stand-in for the Alipay SDK (not served): paying needs the Alipay app or service, which can't be
// had here, so every payment comes back unpaid: resultStatus 6001 (the payer left without paying).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/**
	 * Pays an order (call off the main thread); returns "resultStatus={..};memo={..};result={..}".
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={6001};memo={未支付};result={}";
	}
}
