/*
 * Parses the hot-city reply into a list of id and name rows. fillData clears the list, reads the
 * hot_city_list array and appends one row per element, so the list reflects only the latest call.
 */
package com.solmevex.lib_ztq_v3.model.net.city;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【热门城市】下行数据包处理类。
 */
public class PackCityHotDown extends PcsPackDown {

    // 热门城市列表
    public List<PackCityHotRow> list = new ArrayList<>();

    @Override
    public void fillData(String json) {
        // Clearing first means an empty or null reply leaves an empty list rather than old rows.
        list.clear();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            JSONArray jarrLastest = object.getJSONArray("hot_city_list");
            for (int i = 0; i < jarrLastest.length(); i++) {
                JSONObject jLastest = jarrLastest.getJSONObject(i);

                PackCityHotRow item = new PackCityHotRow();
                item.city_id = jLastest.getString("city_id");
                item.city_name = jLastest.getString("city_name");
                list.add(item);
            }

        } catch (JSONException e) {
            // A missing key stops the loop, and rows added before it stay in the list.
            e.printStackTrace();
        }
    }

    public class PackCityHotRow {
        // 城市id
        public String city_id = "";
        // 城市名称
        public String city_name = "";
    }

}
