/*
 * Builds a tag query whose only field is token, under a fixed name.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 * <p/>
 * 设置
 */
public class PackQueryPushTagUp extends PcsPackUp {

    public static final String NAME = "gz_query_pushtag";

    /**
     * token
     */
    public String token;

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", token);

        } catch (final JSONException e) {
            e.printStackTrace();
            // On JSONException it returns null, never a partly built object.
            jsonObject = null;
        }
        return jsonObject;
    }

    @Override
    public String getName() {
        // The token is not in the name, so every instance shares gz_query_pushtag.
        return NAME;
    }
}
