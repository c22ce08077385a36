/*
 * Parses a ranking reply into an update time and a list of AirRankBean rows, one for each element
 * of rankList.
 */
package com.solmevex.lib_ztq_v3.model.net.airquality;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 空气排名网络请求数据
 */

public class PackAirRankDown extends PcsPackDown {

    public String update_time;
    public List<AirRankBean> airRankList;


    @Override
    public void fillData(String strJson) {
        try {
            // A new list is made on each call, so a list taken from an earlier call is not
            // altered; if rankList is missing or an element is not an object, the new list keeps
            // only the rows parsed before the failure.
            airRankList = new ArrayList<>();

            JSONObject temp = new JSONObject(strJson);
            update_time = temp.optString("update_time");

            JSONArray arr = temp.getJSONArray("rankList");
            for (int i = 0; i < arr.length(); i++) {
                AirRankBean bean = new AirRankBean();

                JSONObject airJson = arr.getJSONObject(i);
                // optString returns an empty string for a missing key, so a row with absent fields
                // is still added.
                bean.province = airJson.optString("province");
                bean.city = airJson.optString("city");
                bean.num = airJson.optString("num");
                bean.ranknum = airJson.optString("ranknum");
                bean.areaId = airJson.optString("areaId");
                bean.pinyin = airJson.optString("pinyin");
                bean.quality = airJson.optString("quality");

                airRankList.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds each row's fields as unparsed text.
     */
    public class AirRankBean {
        public String province;
        public String city;
        public String num;
        public String ranknum;
        public String areaId;
        public String pinyin;
        public String quality;
    }

    @Override
    public String toString() {
        return null;
    }
}
