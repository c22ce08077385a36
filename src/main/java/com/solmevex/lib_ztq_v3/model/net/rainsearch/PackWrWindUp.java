/*
 * Builds a request with the same three fields as the temperature pack, user_id, county_id and
 * user_name, under its own request name.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求包名：gz_wr_wind
 */
public class PackWrWindUp extends PcsPackUp {

    public static final String NAME = "gz_wr_wind";
    /**
     * 用户ID
     */
    public String user_id;
    /**
     * 县code
     */
    public String county_id;
    /**
     * 用户名
     */
    public String user_name;

    @Override
    public JSONObject toJSONObject() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("user_id", user_id);
            jsonObject.put("county_id", county_id);
            jsonObject.put("user_name", user_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getName() {
        // Only user_id and county_id form the name, joined with no separator, as in
        // gz_wr_wind#7101 for user 7 and county 101.
        return NAME + "#" + user_id + county_id;
    }
}
