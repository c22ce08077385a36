/*
 * Parses a reply listing air monitoring stations, keeping only each station's position_name from
 * the aqi_data array.
 */
package com.solmevex.lib_ztq_v3.model.net.airquality;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实况空气站返回数据
 */
public class PackAirStationDown extends PcsPackDown {
    // 空气质量指数 空气质量指数，即 AQI，分别不同程度的污染物对人体的伤害程度，将整个指标分为6个等级，级别越高，对人体的危害程度越高

    public List<PackAirStation> list = new ArrayList<PackAirStationDown.PackAirStation>();

    public PackAirStationDown() {
    }

    @Override
    public void fillData(String strJson) {

        // Cleared first, so a failed parse leaves only the stations read before the error, or
        // none.
        list.clear();
        try {
            // 转成Json对象
            JSONObject json = new JSONObject(strJson);

            JSONArray array = json.getJSONArray("aqi_data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                PackAirStation pack = new PackAirStation();
                // getString throws on an entry without position_name, which ends the loop at that
                // entry.
                pack.position_name = object.getString("position_name");
                list.add(pack);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class whose position_name starts empty and is overwritten for each parsed entry.
     */
    public class PackAirStation {
        /**
         * 站点名称
         */
        public String position_name = "";
    }

    @Override
    public String toString() {
        return null;
    }
}
