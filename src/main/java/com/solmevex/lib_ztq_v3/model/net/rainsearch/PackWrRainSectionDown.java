/*
 * Parses a rain-period reply into the rain count r_num and the period text time_section, both ""
 * when absent.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风雨时段查询
 *
 */
public class PackWrRainSectionDown extends PcsPackDown {
    /** 有效下雨次数 */
    public String r_num;
    /** 时段，如：2019-06-03-2019-06-03 */
    public String time_section;
    @Override
    public void fillData(String jsonStr) {
        try {
            // Invalid JSON leaves both fields at their previous values, which are null on a new
            // instance.
            JSONObject obj = new JSONObject(jsonStr);
            r_num = obj.optString("r_num");
            time_section = obj.optString("time_section");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
