/*
 * Holds a product as four strings plus its list of PayMeal plans, every field starting empty
 * rather than null.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import java.util.ArrayList;
import java.util.List;

public class PayProduct {

    /**
     * 产品代码
     */
    public String id = "";
    /**
     * 产品名称
     */
    public String name = "";
    /**
     * 产品描述
     */
    public String des = "";
    /**
     * 支付金额（单位元）
     */
    public String amount = "";
    /**
     * 套餐
     */
    public List<PayMeal> set_meal = new ArrayList<>();
}
