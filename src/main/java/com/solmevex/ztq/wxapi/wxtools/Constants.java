/*
 * Holds the WeChat Pay app id, merchant number and API key as shared static constants.
 */
package com.solmevex.ztq.wxapi.wxtools;

public class Constants {
	// 微信支付appid
	public static final String APP_ID = "YOUR_APP_ID";

	// 微信支付商户号
	public static final String MCH_ID = "YOUR_MCH_ID";

	// 微信支付API密钥
	public static final String API_KEY = "YOUR_API_KEY";
}
