/*
 * Parses a ranking response into a time string and an ordered list of rows, each holding a name, a
 * rank and a value, all kept as strings.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 雨量统计排行
 * 返回包：PackWrRankDown
 */
public class PackWrRankDown extends PcsPackDown {

    /**
     * 时间
     */
    public String time;
    public List<WtRankItem> wtRankList = new ArrayList<>();

    @Override
    public void fillData(String strJson) {
        try {
            // Clearing first keeps a reused pack from mixing rows of two responses; if parsing
            // then fails, the list keeps only the rows added before the failure.
            wtRankList.clear();
            final JSONObject joResult = new JSONObject(strJson);
            time = joResult.optString("time");
            // A missing or non-array wt_rank_list throws here, after time has already been set, so
            // time can be filled while the list stays empty.
            final JSONArray ja = joResult.getJSONArray("wt_rank_list");
            for (int i = 0; i < ja.length(); i++) {
                final WtRankItem item = new WtRankItem();
                final JSONObject joRank = ja.getJSONObject(i);
                item.name = joRank.getString("name");
                item.wt_rank = joRank.getString("wt_rank");
                item.num = joRank.getString("num");
                wtRankList.add(item);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    public class WtRankItem {
        /**
         * 乡镇名称
         */
        public String name;
        /**
         * 排行
         */
        public String wt_rank;
        /**
         * 数值
         */
        public String num;
    }
}
