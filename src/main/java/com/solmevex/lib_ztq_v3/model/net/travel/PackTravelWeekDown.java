/*
 * Parses a weekly forecast response into a list of rows, one per element of "tour_weekwt_list".
 * Each row copies thirteen string fields: date, weekday, high and low temperature, day and night
 * weather with their icons, day and night wind direction and speed, and a description. fillData
 * clears the list before the empty check, so an empty input leaves no rows. Every value stays the
 * server's string, and nothing is converted to a number.
 */
package com.solmevex.lib_ztq_v3.model.net.travel;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旅游预报下行包
 *
 */
public class PackTravelWeekDown extends PcsPackDown {

    // id
    public String tour_id = "";
    /**
     * Rows are kept in array order, and each fillData call replaces them rather than appending.
     */
    public List<PackTravelWeekRow> list = new ArrayList<PackTravelWeekRow>();

    /**
     * 把收到的数据生成json对象
     */
    @Override
    public void fillData(String jsonStr) {
        list.clear();
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            // A malformed string or a missing array throws here and leaves the list empty.
            JSONObject jObject = new JSONObject(jsonStr);
            JSONArray jArray = jObject.getJSONArray("tour_weekwt_list");

            for (int i = 0; i < jArray.length(); i++) {

                // No key is optional: getString throws on any missing key. That ends the loop and
                // drops this element and all later ones, while rows already added stay in the
                // list.
                JSONObject temp = jArray.getJSONObject(i);
                PackTravelWeekRow row = new PackTravelWeekRow();

                // 日期
                row.gdt = temp.getString("gdt");
                // 星期
                row.week = temp.getString("week");

                // 最高温度
                row.higt = temp.getString("higt");
                // 最低温度
                row.lowt = temp.getString("lowt");
                // 天气状况(白天)
                row.wt_day = temp.getString("wt_day");
                // 天气状况 图标(白天)
                row.wt_day_ico = temp.getString("wt_day_ico");
                // 天气状况(晚上)
                row.wt_night = temp.getString("wt_night");
                // 天气状况 图标(晚上)
                row.wt_night_ico = temp.getString("wt_night_ico");
                // 风向(白天)
                row.wind_dir_day = temp.getString("wind_dir_day");
                // 风向(晚上)
                row.wind_dir_night = temp.getString("wind_dir_night");
                // 风速(白天)
                row.wind_speed_day = temp.getString("wind_speed_day");
                // 风速(晚上)
                row.wind_speed_night = temp.getString("wind_speed_night");
                // 描述
                row.wt = temp.getString("wt");
                // A row is added only after all thirteen keys were read, so the list never holds a
                // partly filled row.
                list.add(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one day of the forecast. Its defaults are empty strings, though fillData overwrites
     * every field before it adds a row.
     */
    public class PackTravelWeekRow {
        // 日期
        public String gdt = "";
        // 星期
        public String week = "";
        // 最高温度
        public String higt = "";
        // 最低温度
        public String lowt = "";
        // 天气状况(白天)
        public String wt_day = "";
        // 天气状况 图标(白天)
        public String wt_day_ico = "";
        // 天气状况(晚上)
        public String wt_night = "";
        // 天气状况 图标(晚上)
        public String wt_night_ico = "";
        // 风向(白天)
        public String wind_dir_day = "";
        // 风向(晚上)
        public String wind_dir_night = "";
        // 风速(白天)
        public String wind_speed_day = "";
        // 风速(晚上)
        public String wind_speed_night = "";
        // 描述
        public String wt = "";

    }

}
