/*
 * Parses the payment-info reply. It reads seven top-level strings first, then, depending on
 * pay_type, reads either the weixin_pay_info or the ali_pay_info block into the matching nested
 * object.
 */
package com.solmevex.lib_ztq_v3.model.net.family;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.AlipayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【获取支付信息】下行数据包处理类。
 */
public class PackFamilyOrderPayDown extends PcsPackDown {

	// 返回值
	public String result = "";
	// 订单号
	public String order_detail_id = "";
	// 产品名称
	public String product_name = "";
	// 产品描述
	public String product_detail = "";
	// 支付金额
	public String total_amount = "";
	// 支付方式（1:微信支付,3:支付宝支付）
	public String pay_type = "";
	// 微信信息
	public WXInfo weixin_pay_info = new WXInfo();
	// 支付宝支付信息
	public AlipayInfo ali_pay_info = new AlipayInfo();
	// 验签字符串
	public String re_sign = "";

	@Override
	public void fillData(String json) {
		try {
			JSONObject object = new JSONObject(json);
			result = object.getString("result");
			order_detail_id = object.getString("order_detail_id");
			product_name = object.getString("product_name");
			product_detail = object.getString("product_detail");
			total_amount = object.getString("total_amount");
			pay_type = object.getString("pay_type");
			// re_sign is read before the branch, so a missing nested block still leaves all seven
			// top-level strings set.
			re_sign = object.getString("re_sign");

			// Any other pay_type, such as "2", parses neither block. The nested objects are not
			// reset here, so fields from an earlier call remain; for example, a "3" reply after a
			// "1" reply leaves weixin_pay_info as it was.
			if (pay_type.equals("1")) {
                // 微信
				JSONObject jWX = object.getJSONObject("weixin_pay_info");
				weixin_pay_info.appid = jWX.getString("appid");
				weixin_pay_info.mch_id = jWX.getString("mch_id");
				weixin_pay_info.notify_url = jWX.getString("notify_url");
				weixin_pay_info.key = jWX.getString("key");
				weixin_pay_info.log_url = jWX.getString("log_url");
			} else if (pay_type.equals("3")) {
                // 支付宝
				JSONObject jAlipay = object.getJSONObject("ali_pay_info");
                ali_pay_info.appid = jAlipay.getString("appid");
                ali_pay_info.mch_id = jAlipay.getString("mch_id");
                ali_pay_info.notify_url = jAlipay.getString("notify_url");
                ali_pay_info.key = jAlipay.getString("key");
                ali_pay_info.log_url = jAlipay.getString("log_url");
                // ali_pay_info also takes it_b_pay, a key that the weixin block lacks.
                ali_pay_info.it_b_pay = jAlipay.getString("it_b_pay");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	};
}
