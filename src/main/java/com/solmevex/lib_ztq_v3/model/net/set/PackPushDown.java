/*
 * Reads the result string from a push-setting response.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 * <p/>
 * 设置
 */
public class PackPushDown extends PcsPackDown {

    public String result;

    @Override
    public void fillData(String strJson) {
        // Null or empty input, a parse failure or a missing result key all leave result at its
        // previous value, null for a new pack.
        if (!TextUtils.isEmpty(strJson)) {
            try {
                final JSONObject jsonObject = new JSONObject(strJson);
                result = jsonObject.getString("result");
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
