/*
 * Builds the "gz_typho_warn_line" request for one warning line type, sending warn_line_type as an
 * integer both in the body and in the name.
 */
package com.solmevex.lib_ztq_v3.model.net.typhoon;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取台风预警线(24/48)-上行包
 */
public class PackTyphoonWarnLineUp extends PcsPackUp {

    public static final String NAME = "gz_typho_warn_line";
    // 24小时
    public static final int TYPE_24HOUR = 0;
    // 48小时
    public static final int TYPE_48HOUR = 1;
    // 类型 0：24小时    1：48小时
    public int warn_line_type = 0;

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            // The type is sent as a JSON number, not as a string.
            object.put("warn_line_type", warn_line_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getName() {
        // TYPE_48HOUR gives "gz_typho_warn_line#1", and the default 0 (TYPE_24HOUR) gives
        // "gz_typho_warn_line#0". Nothing here limits the field to these two values.
        return NAME + "#" + warn_line_type;
    }
}
