/*
 * Holds one plan option as three strings, each starting empty rather than null.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

public class PayMeal {

    /**
     * 套餐月份
     */
    public String month_name = "";
    /**
     * 套餐key
     */
    public String month_key = "";
    /**
     * 套餐金额（单位元）
     */
    public String total_amount = "";
}
