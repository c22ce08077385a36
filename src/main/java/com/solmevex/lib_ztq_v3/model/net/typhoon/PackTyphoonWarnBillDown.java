/*
 * Reads the "warn_bill" string of a response into url. When the key is absent, url keeps its
 * previous value.
 */
package com.solmevex.lib_ztq_v3.model.net.typhoon;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取台风警报单-下行包
 */
public class PackTyphoonWarnBillDown extends PcsPackDown {

    // 数据
    public String url = "";
    // 警报单的json键
    private static final String KEY_WARN_BILL = "warn_bill";

    @Override
    public void fillData(String jsonStr) {
        try {
            // A null or malformed string throws JSONException here, which is caught and printed,
            // and url stays unchanged.
            JSONObject object = new JSONObject(jsonStr);
            if (object.has(KEY_WARN_BILL)) {
                url = object.getString(KEY_WARN_BILL);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
