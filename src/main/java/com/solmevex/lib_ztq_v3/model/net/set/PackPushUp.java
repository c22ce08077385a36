/*
 * Builds a push-setting request with token at the top level and push_city inside a nested tags
 * object.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 *
 *         设置
 *
 */
public class PackPushUp extends PcsPackUp {

    public static final String NAME = "gz_set_pushtag";

    /**
     * token
     */
    public String token;
    /**
     * 设置城市
     */
    public String push_city;


    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();

            jsonObject.put("token", token);

            final JSONObject tagobject = new JSONObject();

            tagobject.put("push_city", push_city);

            jsonObject.put("tags", tagobject);

        } catch (final JSONException e) {
            e.printStackTrace();
            // Any JSONException makes the method return null instead of a half-built object.
            jsonObject = null;
        }
        return jsonObject;
    }

    @Override
    public String getName() {
        // The name carries no token or city, so all instances share it.
        return NAME;
    }
}
