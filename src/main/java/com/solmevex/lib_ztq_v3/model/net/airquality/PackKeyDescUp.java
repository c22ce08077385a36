/*
 * Builds the request for entity "gz_airremark", whose body holds only the "area" value, which
 * defaults to an empty string.
 */
package com.solmevex.lib_ztq_v3.model.net.airquality;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关键字、描述上送
 * entity:gz_airremark
 */

public class PackKeyDescUp extends PcsPackUp {
    public static final String NAME = "gz_airremark";
    public String area = "";

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("area", area);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSONException the method returns null instead of a partly filled object, so
            // callers receive either a complete body or null.
            jsonObject = null;
        }
        return jsonObject;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
