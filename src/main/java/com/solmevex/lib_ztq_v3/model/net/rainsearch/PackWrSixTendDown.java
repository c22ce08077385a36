/*
 * Parses a wr_list array of time and value pairs into wr_list, one ItemSixTemd per entry in array
 * order.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回包：PackWrSixTendDown
 */
public class PackWrSixTendDown extends PcsPackDown {

    public List<ItemSixTemd> wr_list = new ArrayList<>();

    @Override
    public void fillData(String strJson) {
        try {
            wr_list.clear();
            final JSONObject joResult = new JSONObject(strJson);
            final JSONArray ja = joResult.getJSONArray("wr_list");
            for (int i = 0; i < ja.length(); i++) {
                final ItemSixTemd tem = new ItemSixTemd();
                final JSONObject jo = ja.getJSONObject(i);
                // getString is used here, so an entry missing num or time throws and ends the
                // loop; entries added before it stay in the list.
                tem.num = jo.getString("num");
                tem.time = jo.getString("time");
                wr_list.add(tem);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Non-static inner class, so each item keeps a reference to the pack that created it.
     */
    public class ItemSixTemd {
        /**
         * 高低气温或风速
         */
        public String num;
        /**
         * 时间
         */
        public String time;

    }
}
