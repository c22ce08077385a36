/*
 * Builds a rain-period query from begin_time, end_time and county_id. Null fields are left out of
 * the body, since org.json removes a key that is put with null.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风雨时段查询
 *
 */
public class PackWrRainSectionUp extends PcsPackUp {
    public final static String NAME = "gz_wr_rain_section";
    public String begin_time;
    public String end_time;
    public String county_id;  // 行政区域，如：440106

    @Override
    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("begin_time" , begin_time);
            obj.put("end_time" , end_time);
            obj.put("county_id" , county_id);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        return obj;
    }

    @Override
    public String getName() {
        // The three values are joined without separators, and a null part appears as the text
        // "null". For example, county "440106" with both times unset gives
        // "gz_wr_rain_section#nullnull440106".
        return NAME + "#"+begin_time+end_time+county_id;
    }
}
