/*
 * Request for the hot-city list under the name gz_hot_city; it sends an empty JSON body.
 */
package com.solmevex.lib_ztq_v3.model.net.city;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONObject;

/**
 * 上行数据类。
 * 【热门城市】
 */
public class PackCityHotUp extends PcsPackUp {

    public static final String NAME = "gz_hot_city";

    public PackCityHotUp() {
        // 1 × 60 × 60 × 1000 = 3,600,000 ms, which is one hour.
        intervalMill = 1 * 60 * 60 * 1000;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        return object;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
