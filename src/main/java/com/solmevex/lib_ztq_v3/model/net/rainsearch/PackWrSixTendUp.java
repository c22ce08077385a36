/*
 * Builds a trend request from a type code and a county id and names it by both.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求包名：gz_wr_six_tend
 */
public class PackWrSixTendUp extends PcsPackUp {

    public static final String NAME = "gz_wr_six_tend";

    /**
     * 类型
     * 1、最高气温；
     * 2、最低气温；
     * 3、最大风速
     */
    public String type;
    /**
     * 县code
     */
    public String county_id;

    @Override
    public JSONObject toJSONObject() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("type", type);
            jsonObject.put("county_id", county_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getName() {
        // The two values are joined with no separator, so type 1 and county 101 give
        // gz_wr_six_tend#1101.
        return NAME + "#" + type + county_id;
    }
}
