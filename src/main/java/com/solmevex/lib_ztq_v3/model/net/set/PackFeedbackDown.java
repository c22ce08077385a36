/*
 * Reads result from a feedback response by letting Gson parse the text into a separate instance
 * and copying that one field.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

/**
 * 意见反馈
 */
public class PackFeedbackDown extends PcsPackDown {

    public String result = "";

    @Override
    public void fillData(String strJson) {
        // Null or empty input leaves result unchanged.
        if (!TextUtils.isEmpty(strJson)) {
            Gson mGson = new Gson();
            PackFeedbackDown packFeedbackDown = mGson.fromJson(strJson, PackFeedbackDown.class);
            result = packFeedbackDown.result;
        }
    }
}
