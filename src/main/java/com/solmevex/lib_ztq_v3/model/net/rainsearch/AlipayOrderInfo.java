/*
 * Plain order holder that pairs product and amount strings with a nested payment settings object
 * created up front, so alipay is non-null on a new instance.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

public class AlipayOrderInfo {
    /** 订单编号 */
    public String order_detail_id = "";
    /** 产品名称 */
    public String product_name = "";
    /** 产品描述 */
    public String product_detail = "";
    /** 产品总金额 */
    public String total_amount = "";
    public AlipayInfo alipay = new AlipayInfo();  //ali_pay_info
}
