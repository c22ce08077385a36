/*
 * Request for the product list named gz_family_product; it takes no parameters and sends an empty
 * JSON object.
 */
package com.solmevex.lib_ztq_v3.model.net.family;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONObject;

/**
 * 上行数据类。
 * 【产品】
 */
public class PackFamilyProductUp extends PcsPackUp {

    public static final String NAME = "gz_family_product";

    public PackFamilyProductUp() {
        intervalMill = 0;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        // A new object is built on each call, so callers may change the result freely.
        return object;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
