package com.solmevex.ztq.control.tool.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.solmevex.lib.lib_pcs_v3.PcsInit;
import com.solmevex.lib_ztq_v3.model.net.pay.PayParams;
import com.solmevex.ztq.wxapi.wxtools.WxSignUtils;

import java.nio.charset.StandardCharsets;

/**
 * 支付宝支付：按服务器下发的支付宝参数拼出订单并签名，交给支付宝支付，结果（resultStatus 9000 为已支付）在主线程告诉监听者
 */
public class PayProcessor {

	/** 支付结果 */
	public interface PayResultListener {
		void onPayResult(boolean success);
	}

	/** 支付宝的“支付成功” */
	private static final String STATUS_PAID = "9000";

	private final Activity activity;
	private final PayParams params;
	private PayResultListener listener;

	public PayProcessor(Activity activity, PayParams params) {
		this.activity = activity;
		this.params = params;
	}

	public void setPayResultListener(PayResultListener listener) {
		this.listener = listener;
	}

	/**
	 * 发起支付（在后台线程等待支付宝的结果）
	 */
	public void pay() {
		final String orderInfo = buildOrderInfo();
		final Handler handler = new Handler(Looper.getMainLooper());
		PcsInit.getInstance().getExecutorService().execute(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				final boolean paid = STATUS_PAID.equals(getResultStatus(result));
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onPayResult(paid);
						}
					}
				});
			}
		});
	}

	/**
	 * 订单：合作者、订单号、商品、金额、通知地址等，按支付宝的参数形式拼接，末尾附MD5签名
	 */
	String buildOrderInfo() {
		String order = "partner=\"" + params.aliPayInfo.mch_id + "\""
				+ "&seller_id=\"" + params.aliPayInfo.mch_id + "\""
				+ "&out_trade_no=\"" + params.orderId + "\""
				+ "&subject=\"" + params.subject + "\""
				+ "&body=\"" + params.body + "\""
				+ "&total_fee=\"" + params.amount + "\""
				+ "&notify_url=\"" + params.aliPayInfo.notify_url + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\""
				+ "&it_b_pay=\"" + params.aliPayInfo.it_b_pay + "\"";
		String sign = WxSignUtils.sign((order + params.aliPayInfo.key).getBytes(StandardCharsets.UTF_8)).toLowerCase();
		return order + "&sign=\"" + sign + "\"&sign_type=\"MD5\"";
	}

	/**
	 * 支付宝结果中的 resultStatus
	 */
	static String getResultStatus(String result) {
		if (result == null) {
			return "";
		}
		for (String part : result.split(";")) {
			if (part.startsWith("resultStatus=")) {
				return part.substring("resultStatus=".length()).replace("{", "").replace("}", "");
			}
		}
		return "";
	}
}
