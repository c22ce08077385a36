/*
 * Holds one service record as five strings, each starting empty; is_renew uses 1 for yes.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

public class WindRainService {

    /**
     * 1：是；2：其他
     */
    public String is_renew = "";

    /**
     * 到期时间
     */
    public String expire_time = "";
    /**
     * 生效时间
     */
    public String eff_time = "";
    /**
     * 服务月份
     */
    public String months = "";

    public String order_id = "";
}
