/*
 * Parses a ranking reply into a time string and a list of rows. Each row takes num, city_name and
 * val from one "rank_list" entry, with "" for absent keys.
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
public class PackWrProRankDown extends PcsPackDown {
    /** 时间，如：2019-06-22 12:05:50 */
    public String time;
    public List<PackWrProTruRankDown.ItemTempRank> rankList = new ArrayList<>();

    @Override
    public void fillData(String jsonStr) {
        try {
            rankList.clear();
            JSONObject obj = new JSONObject(jsonStr);
            time = obj.optString("time");

            // A missing "rank_list" throws after time is set and leaves the list empty.
            JSONArray jr = obj.getJSONArray("rank_list");

            // ItemTempRank is a non-static inner class of PackWrProTruRankDown, so an enclosing
            // instance is required; this single instance serves every row.
            PackWrProTruRankDown wrProTruRank = new PackWrProTruRankDown();
            for (int i = 0; i < jr.length(); i++) {
                PackWrProTruRankDown.ItemTempRank bean = wrProTruRank.new ItemTempRank();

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
}
