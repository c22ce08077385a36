/*
 * Builds the request that checks whether rain queries are valid, from user_id, county_id and
 * user_name; any null value is left out of the body.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风雨查询是否有效
 *
 */
public class PackWrRainUp extends PcsPackUp {
    public final static String NAME = "gz_wr_rain";
    public String user_id;
    public String county_id;  // 行政区域，如：440106
    public String user_name; // 用户中心用户姓名

    @Override
    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id" , user_id);
            obj.put("county_id" , county_id);
            obj.put("user_name" , user_name);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        return obj;
    }

    @Override
    public String getName() {
        // user_name is sent but is not part of the name, so requests that differ only by name
        // share one. For example, user "7" in county "440106" gives "gz_wr_rain#7440106".
        return NAME + "#"+user_id+county_id;
    }
}
