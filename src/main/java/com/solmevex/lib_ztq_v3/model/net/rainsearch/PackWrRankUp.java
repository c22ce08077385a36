/*
 * Builds the ranking request, a JSON object with a single type field, and names it by the request
 * name plus that type.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 雨量统计排行
 * 请求包名：gz_wr_rank
 */
public class PackWrRankUp extends PcsPackUp {

    public static final String NAME = "gz_wr_rank";

    /**
     * 最高气温
     */
    public static final String HIGHT = "1";
    /**
     * 最低气温
     */
    public static final String LOW = "2";
    /**
     * 降雨量
     */
    public static final String RAIN = "3";

    /**
     * 类型
     */
    public String type = "";

    @Override
    public JSONObject toJSONObject() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getName() {
        // The type is appended after a hash, so RAIN gives gz_wr_rank#3 and the default empty type
        // gives gz_wr_rank#.
        return NAME + "#" + type;
    }
}
