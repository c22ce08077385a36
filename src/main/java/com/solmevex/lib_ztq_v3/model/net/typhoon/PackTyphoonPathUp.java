package com.solmevex.lib_ztq_v3.model.net.typhoon;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 台风路径-上行包
 */
public class PackTyphoonPathUp extends PcsPackUp {

    public static final String NAME = "gz_typho_path";
    public String code = "";

    @Override
    public JSONObject toJSONObject() {
        try {
            JSONObject object = new JSONObject();
            object.put("code", code);
            return object;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getName() {
        return NAME + "#" + code;
    }
}
