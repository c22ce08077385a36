package com.solmevex.lib_ztq_v3.model.net.recommend;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门推荐
 */
public class PackHotRecommendUp extends PcsPackUp {
    public static final String NAME = "gz_hot_recommend";

    /**
     * 推荐类型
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
        return NAME;
    }
}
