/*
 * Holds the result of creating an order and the data needed to pay for it: public string fields
 * that default to empty text, plus a nested WXInfo, in a serializable object that the second
 * constructor can copy.
 */
package com.solmevex.lib_ztq_v3.model.net.family;

import java.io.Serializable;

public class FamilyOrderPayInfo implements Serializable {

    /**
     * 家庭气象站产品
     */

    private static final long serialVersionUID = 1L;
    /**
     * 生成订单
     * 结果是否成功(0:失败;1成功)
     */
    public String result = "";
    /**
     * 生成订单
     * 号（微信和支付宝根据此号请求支付结果，以及支付异常后方便使用）
     */
    public String order_detail_id = "";

    /**
     * 生成订单
     * 产品名称（结算方式为微信支付的时候会使用）
     */
    public String product_name = "";
    /**
     * 生成订单
     * 产品详情（同上，产品具体描述）
     */
    public String product_detail = "";
    /**
     * 生成订单
     * 产品总金额（原始金额，未计算单位）
     */
    public String total_amount = "";
    /**
     * 生成订单
     * 第三方支付类型：
     * 01=微信支付，02=支付宝支付，
     * 03=积分兑换总额度，04=微信支付测试
     */
    public String pay_type = "";
    /**
     * 微信支付信息
     */
    public WXInfo weixin_pay_info = new WXInfo();

    public String re_sign = "";



    /**
     * Gives the same values as the field initializers, so a new instance starts with no null field
     * and its own WXInfo.
     */
    public FamilyOrderPayInfo() {
        super();
        result = "";
        order_detail_id = "";
        product_name = "";
        product_detail = "";
        total_amount = "";
        pay_type = "";
        weixin_pay_info = new WXInfo();
        re_sign = "";
    }

    /**
     * Copies field by field; info must not be null, or a NullPointerException is thrown.
     */
    public FamilyOrderPayInfo(FamilyOrderPayInfo info) {
        super();
        result = info.result;
        order_detail_id = info.order_detail_id;
        product_name = info.product_name;
        product_detail = info.product_detail;
        total_amount = info.total_amount;
        pay_type = info.pay_type;
        // Only the reference is copied, so both objects share one WXInfo and a change made through
        // either shows in both.
        weixin_pay_info = info.weixin_pay_info;
        re_sign = info.re_sign;
    }


}
