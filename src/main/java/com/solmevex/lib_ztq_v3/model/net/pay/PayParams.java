package com.solmevex.lib_ztq_v3.model.net.pay;

import com.solmevex.lib_ztq_v3.model.net.rainsearch.AlipayInfo;

/**
 * 支付宝支付所需的订单信息（交给PayProcessor）
 */
public class PayParams {
	/** 订单号 */
	public String orderId = "";
	/** 商品名称 */
	public String subject = "";
	/** 商品详情 */
	public String body = "";
	/** 金额（元） */
	public String amount = "";
	/** 服务器下发的支付宝参数 */
	public AlipayInfo aliPayInfo = new AlipayInfo();
}
