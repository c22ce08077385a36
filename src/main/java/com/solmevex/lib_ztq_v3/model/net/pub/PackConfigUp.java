/*
 * Builds a configuration query whose JSON body carries only the requested key. The name joins the
 * fixed query name with that key, so KEY_AGREEMENT yields "gz_queryconfig#gz_regist_agreement".
 */
package com.solmevex.lib_ztq_v3.model.net.pub;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统配置
 *
 */
public class PackConfigUp extends PcsPackUp {

    public final static String NAME = "gz_queryconfig";
    public final static String KEY_AGREEMENT = "gz_regist_agreement";
    public String key = "";

    @Override
    public JSONObject toJSONObject() {
        JSONObject root = null;
        try {
            root = new JSONObject();
            root.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed put makes the method return null rather than a partly built object.
            root = null;
        }
        return root;
    }

    @Override
    public String getName() {
        return NAME + "#" + key;
    }
}
