/*
 * Builds a product query whose body is the single product_type field. The name is the fixed
 * constant, so every product type shares one name.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品查询
 *
 */
public class PackPayProductUp extends PcsPackUp {
    public final static String NAME = "gz_product";
    /** 产品类型 */
    public String product_type = "";

    /**
     * Sets the inherited intervalMill to zero for every request of this kind.
     */
    public PackPayProductUp(){
        intervalMill = 0;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("product_type" , product_type); // 产品类型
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
