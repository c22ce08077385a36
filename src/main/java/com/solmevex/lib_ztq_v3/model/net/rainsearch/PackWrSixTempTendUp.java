/*
 * Builds a request carrying only county_id and names it by the request name plus that id.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求包名：gz_wr_six_temp_tend
 */
public class PackWrSixTempTendUp extends PcsPackUp {

    public static final String NAME = "gz_wr_six_temp_tend";

    /**
     * 县code
     */
    public String county_id;

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("county_id", county_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getName() {
        // For county_id 101 the name is gz_wr_six_temp_tend#101; an unset id turns into the text
        // null in the name.
        return NAME + "#" + county_id;
    }
}
