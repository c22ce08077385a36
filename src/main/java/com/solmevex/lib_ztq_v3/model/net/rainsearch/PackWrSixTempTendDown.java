/*
 * Parses a response whose wr_list array holds one entry per time point, each with a high and a low
 * value, into tempList in array order.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回包：PackWrSixTempTendDown
 */
public class PackWrSixTempTendDown extends PcsPackDown {

    public List<ItemTemp> tempList = new ArrayList<>();

    @Override
    public void fillData(String strJson) {
        try {
            tempList.clear();
            final JSONObject joResult = new JSONObject(strJson);
            final JSONArray ja = joResult.getJSONArray("wr_list");
            for (int i = 0; i < ja.length(); i++) {
                final JSONObject jo = ja.getJSONObject(i);
                final ItemTemp temp = new ItemTemp();
                // optString yields an empty string for a missing key, so an entry lacking h_num,
                // time or l_num still becomes a row; only a missing wr_list or a non-object entry
                // throws.
                temp.h_num = jo.optString("h_num");
                temp.time = jo.optString("time");
                temp.l_num = jo.optString("l_num");
                tempList.add(temp);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

    }

    public class ItemTemp {

        /**
         * 最高气温
         */
        public String h_num;
        /**
         * 时间
         */
        public String time;
        /**
         * 最低气温
         */
        public String l_num;

    }
}
