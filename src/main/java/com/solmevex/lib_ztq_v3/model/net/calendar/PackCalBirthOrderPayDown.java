/*
 * Parses an order submission response: the five order strings, pay_type and re_sign are read
 * first, then only the matching payment block is filled, WXInfo for pay type "1" and AlipayInfo
 * for pay type "3".
 */
package com.solmevex.lib_ztq_v3.model.net.calendar;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;
import com.solmevex.lib_ztq_v3.model.net.family.WXInfo;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.AlipayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** 订单 */
public class PackCalBirthOrderPayDown extends PcsPackDown {

	/** 提交结果 */
	public String result = "";
	/** 订单明细ID */
	public String order_detail_id = "";
	/** 产品名称 */
	public String product_name = "";
	/** 产品描述 */
	public String product_detail = "";
	/** 订单总金额 */
	public String total_amount = "";

	/** 支付方式*/
	public String pay_type = "";
	/** 微信 信息 */
	public WXInfo weixin_pay_info = new WXInfo();
	/** 支付宝 信息 */
	public AlipayInfo ali_pay_info = new AlipayInfo();
	/** 微信|支付宝服务器签名验证 */
	public String re_sign = "";

	@Override
	public void fillData(String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			result = jsonObj.getString("result");
			order_detail_id = jsonObj.getString("order_detail_id");

			product_name = jsonObj.getString("product_name");
			product_detail = jsonObj.getString("product_detail");
			total_amount = jsonObj.getString("total_amount");

			pay_type = jsonObj.getString("pay_type");
			// All plain fields are read before the branch, so a missing key up to here skips both
			// payment blocks and leaves them as they were.
			re_sign = jsonObj.getString("re_sign");
			
			// 1: 微信, 3: 支付宝
			if (pay_type.equals("1")) {
				JSONObject objWx = jsonObj.getJSONObject("weixin_pay_info");
				weixin_pay_info.appid = objWx.getString("appid");
				weixin_pay_info.mch_id = objWx.getString("mch_id");
				weixin_pay_info.notify_url = objWx.getString("notify_url");
				weixin_pay_info.key = objWx.getString("key");
				weixin_pay_info.log_url = objWx.getString("log_url");
				
			}else if(pay_type.equals("3")){
				JSONObject objAli = jsonObj.getJSONObject("ali_pay_info");
				ali_pay_info.appid = objAli.getString("appid");
				ali_pay_info.mch_id = objAli.getString("mch_id");
				ali_pay_info.notify_url = objAli.getString("notify_url");
				ali_pay_info.key = objAli.getString("key");
				ali_pay_info.log_url = objAli.getString("log_url");
				ali_pay_info.it_b_pay = objAli.getString("it_b_pay");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
