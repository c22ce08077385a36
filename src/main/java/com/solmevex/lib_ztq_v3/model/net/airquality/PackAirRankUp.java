/*
 * Builds the ranking request, sending only rankType, which defaults to aqi.
 */
package com.solmevex.lib_ztq_v3.model.net.airquality;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 空气质量排名数据请求。<br>
 */
public class PackAirRankUp extends PcsPackUp {

    public static final String NAME = "gz_airrank";

    /**
     * 排名类型
     */
    public String rankType = "aqi";

    public PackAirRankUp() {
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = null;

        try {
            object = new JSONObject();
            object.put("rankType", rankType);
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }

    @Override
    public String getName() {
        // The rank type is part of the name, for example gz_airrank#aqi, so each ranking type gets
        // its own request name.
        return NAME + "#" + rankType;
    }
}
