/*
 * Parses a ranking reply into a time string and rows built from "rank_list". Each row takes num,
 * city_name and val, with "" for absent keys.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排名查询
 *
 */
public class PackWrProTruRankDown extends PcsPackDown {
    /** 时间，如：2019-06-22 12:05:50 */
    public String time;
    public List<ItemTempRank> rankList = new ArrayList<>();

    @Override
    public void fillData(String jsonStr) {
        try {
            // Clearing first means each call replaces earlier rows. A missing "rank_list" then
            // leaves the list empty, with time already set.
            rankList.clear();
            JSONObject obj = new JSONObject(jsonStr);
            time = obj.optString("time");

            JSONArray jr = obj.getJSONArray("rank_list");
            for (int i = 0; i < jr.length(); i++) {
                ItemTempRank bean = new ItemTempRank();

                JSONObject joIn = jr.getJSONObject(i);

                bean.num = joIn.optString("num");
                bean.city_name = joIn.optString("city_name");
                bean.val = joIn.optString("val");
                rankList.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Being a non-static inner class, creating one outside this class needs an instance of
     * PackWrProTruRankDown. All three fields default to "".
     */
    public class ItemTempRank {
        public String num = "";
        public String city_name = "";
        public String val = "";
    }
}
