/*
 * Builds the request for one year's typhoon list, sending the year both in the body and in the
 * name.
 */
package com.solmevex.lib_ztq_v3.model.net.typhoon;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某年台风列表-上行包
 */
public class PackTyphoonListUp extends PcsPackUp {

    // 年
    public String year = "";

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("year", year);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getName() {
        // With year set to Y, the name is "gz_typho_list#Y", and the default empty year gives
        // "gz_typho_list#".
        return "gz_typho_list#" + year;
    }
}
