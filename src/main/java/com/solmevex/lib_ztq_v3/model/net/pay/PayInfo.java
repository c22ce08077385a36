package com.solmevex.lib_ztq_v3.model.net.pay;

import com.solmevex.lib_ztq_v3.model.net.family.WXInfo;

/**
 * 微信支付所需的订单信息（交给PayDialog）
 */
public class PayInfo {
	/** 服务器下发的微信支付参数 */
	public WXInfo wxPayInfo = new WXInfo();
	/** 订单号 */
	public String orderId = "";
	/** 商品描述 */
	public String subject = "";
}
