/*
 * Parses a payment order reply. The common order fields are read first, then pay_type picks which
 * nested settings object is filled: "weixin_pay_info" for "1" and "ali_pay_info" for "3".
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;
import com.solmevex.lib_ztq_v3.model.net.family.WXInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付订单
 *
 */
public class PackWindRainOrderPayDown extends PcsPackDown {
    /** 结果 */
    public String result = "";
    /** 订单编号 */
    public String order_detail_id = "";
    /** 产品名称 */
    public String product_name = "";
    /** 产品描述 */
    public String product_detail = "";
    /** 产品总金额 */
    public String total_amount = "";
    /** 支付方式：1:微信支付； 3:支付宝 */
    public String pay_type = "";
    /**
     * Both settings objects exist from construction, and only the one matching pay_type is
     * overwritten; the other keeps its defaults.
     */
    public WXInfo weixin_pay_info = new WXInfo(); // 微信
    public AlipayInfo ali_pay_info = new AlipayInfo(); //阿里
    /** 签名 */
    public String re_sign = "";

    @Override
    public void fillData(String jsonStr) {
        try {
            JSONObject root = new JSONObject(jsonStr);
            // getString makes every top-level key required. The first missing key throws, leaving
            // the later fields and both settings objects unchanged.
            result = root.getString("result");
            order_detail_id = root.getString("order_detail_id");
            product_name = root.getString("product_name");
            product_detail = root.getString("product_detail");
            total_amount = root.getString("total_amount");
            pay_type = root.getString("pay_type");
            re_sign = root.getString("re_sign");
            // Any other pay_type value, such as "2", fills neither settings object.
            if(pay_type.equals("1")){
                JSONObject wx = root.getJSONObject("weixin_pay_info");
                weixin_pay_info.appid = wx.getString("appid");
                weixin_pay_info.mch_id = wx.getString("mch_id");
                weixin_pay_info.notify_url = wx.getString("notify_url");
                weixin_pay_info.key = wx.getString("key");
                weixin_pay_info.log_url = wx.getString("log_url");
            }else if(pay_type.equals("3")){
                JSONObject ali = root.getJSONObject("ali_pay_info");
                ali_pay_info.appid = ali.getString("appid");
                ali_pay_info.mch_id = ali.getString("mch_id");
                ali_pay_info.notify_url = ali.getString("notify_url");
                ali_pay_info.key = ali.getString("key");
                ali_pay_info.log_url = ali.getString("log_url");
                ali_pay_info.it_b_pay = ali.getString("it_b_pay");
            }

        } catch (JSONException e) {
            // Errors are only printed, so callers see whichever fields were set before the
            // failure.
            e.printStackTrace();
        }

    }
}
