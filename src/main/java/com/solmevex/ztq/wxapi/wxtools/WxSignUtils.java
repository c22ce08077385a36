package com.solmevex.ztq.wxapi.wxtools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名：MD5摘要，大写十六进制（微信支付的签名形式；也用于核对服务器下发订单的签名）
 */
public class WxSignUtils {

	public static String sign(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
