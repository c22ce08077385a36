/*
 * Plain holder for payment settings, filled from the "ali_pay_info" reply object; every field
 * starts as an empty string.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

public class AlipayInfo {
    /** 应用ID */
    public String appid = "";
    /** 商户号 */
    public String mch_id = "";
    /** 通知地址URL */
    public String notify_url = "";
    /** 商户秘钥 */
    public String key = "";
    /** 日志 */
    public String log_url = "";
    public String it_b_pay = "";
}
