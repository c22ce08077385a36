/*
 * Parses a system configuration reply by copying the single "value" string from the JSON text into
 * the public field.
 */
package com.solmevex.lib_ztq_v3.model.net.pub;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统配置
 *
 */
public class PackConfigDown extends PcsPackDown {

    public String value = "";

    @Override
    public void fillData(String jsonStr) {
        // Null or empty input skips parsing, and a missing "value" key throws and is only printed,
        // so in both cases value keeps its earlier content.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject object = new JSONObject(jsonStr);
                value = object.getString("value");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
