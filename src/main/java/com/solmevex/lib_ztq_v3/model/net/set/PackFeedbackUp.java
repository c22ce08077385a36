/*
 * Sends feedback by serializing the pack itself with Gson and rereading the text as a JSONObject.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import com.google.gson.Gson;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class PackFeedbackUp extends PcsPackUp {

    public static final String NAME = "gz_suggest";

    public String msg = "";
    public String call_way = "";
    public String type = "";
    public String user_id = "";

    public PackFeedbackUp() {
        intervalMill = 100;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = null;
        Gson mGson = new Gson();
        // Gson writes every non-static, non-transient field, including inherited ones, so any
        // field added to this class is sent too.
        String json = mGson.toJson(this);
        try {
            jsonObject = new JSONObject(json);
        } catch (final JSONException e) {
            // If the round trip fails, null is returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
