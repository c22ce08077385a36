/*
 * Turns a tags array of tag_key and tag_value pairs into the pushTag map.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 * <p/>
 * 设置
 */
public class PackQueryPushTagDown extends PcsPackDown {

    public Map<String, String> pushTag = new HashMap<>();

    @Override
    public void fillData(String strJson) {
        // Null or empty input adds nothing.
        if (!TextUtils.isEmpty(strJson)) {
            try {
                final JSONObject jsonObject = new JSONObject(strJson);
                final JSONArray array = jsonObject.getJSONArray("tags");
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject object = array.getJSONObject(i);
                    // The map is never cleared, so repeated fills accumulate tags; a repeated key
                    // keeps the later value, and a missing key ends the loop with earlier pairs
                    // kept.
                    pushTag.put(object.getString("tag_key"), object.getString("tag_value"));
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
