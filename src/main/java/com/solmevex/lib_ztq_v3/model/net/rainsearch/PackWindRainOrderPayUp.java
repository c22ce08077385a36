/*
 * Builds a payment order request in which seven string fields, all empty by default, are copied
 * under the same keys into the JSON body. The name is the fixed constant regardless of their
 * values.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付订单
 *
 */
public class PackWindRainOrderPayUp extends PcsPackUp {
    public final static String NAME = "gz_wr_order_pay";
    /** 账号id */
    public String user_id = "";
    /** 支付周期,月份，如：2018-07 */
    public String month_key = "";
    /** 支付方式：1:微信支付； 3:支付宝 */
    public String pay_type = "";
    /** 产品ID 如：1000 */
    public String product_id = "";
    /** 签名，消息传递密钥 */
    public String sign = "";
    /** 交易类型:1.风雨服务购买，2.风雨续约 */
    public String type = "";
    /** 风雨订单ID 购买（type =1）传空；续约（type =2）传买对应订单ID */
    public String order_id = "";

    /**
     * Sets the inherited intervalMill to zero for each order request.
     */
    public PackWindRainOrderPayUp(){
        intervalMill = 0;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id" , user_id); // 账号id
            obj.put("month_key" , month_key); // 月份 2018-07
            obj.put("pay_type" , pay_type); // 支付方式
            obj.put("product_id" , product_id); // 产品ID 1000
            obj.put("sign" , sign); // 签名
            obj.put("type" , type); // 交易类型
            // Following the field notes, order_id stays empty for a new purchase (type "1") and
            // carries the existing order for a renewal (type "2").
            obj.put("order_id" , order_id); // 风雨订单ID
        } catch (JSONException  e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
