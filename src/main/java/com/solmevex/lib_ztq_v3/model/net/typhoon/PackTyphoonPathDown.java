/*
 * Parses one typhoon's track from the "typhoon" object: its code, name and short name, plus four
 * point lists. "true_path" fills ful_points, and "beijing_path", "tokyo_path" and "fuzhou_path"
 * fill dotted_points, dotted_1_points and dotted_2_points, in that order. fillData clears all four
 * lists, then hands each JSON array to fillArray, which builds one row per element. The arrays are
 * read one after another, so a missing path key stops parsing there. Earlier lists stay filled,
 * later lists stay empty, and name and simpleName keep their previous values.
 */
package com.solmevex.lib_ztq_v3.model.net.typhoon;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 台风路径-下行包
 */
public class PackTyphoonPathDown extends PcsPackDown {

    // 名称
    public String name = "";
    // 简称
    public String simpleName = "";
    // 编号
    public String code = "";
    // 虚线台风点
    public List<PackTyphoonPathRow> dotted_points = new ArrayList<PackTyphoonPathRow>();
    // 虚线台风点
    public List<PackTyphoonPathRow> dotted_1_points = new ArrayList<PackTyphoonPathRow>();
    // 虚线台风点
    public List<PackTyphoonPathRow> dotted_2_points = new ArrayList<PackTyphoonPathRow>();
    // 实线台风点
    public List<PackTyphoonPathRow> ful_points = new ArrayList<PackTyphoonPathRow>();

    @Override
    public void fillData(String jsonStr) {
        // All four lists are cleared even when the input is empty, so points from an earlier call
        // never survive a new one.
        dotted_points.clear();
        dotted_1_points.clear();
        dotted_2_points.clear();
        ful_points.clear();
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject jObject = new JSONObject(jsonStr);
            JSONObject typho = jObject.getJSONObject("typhoon");
            // 编号
            code = typho.getString("code");
            // 实线
            JSONArray ful_point = typho.getJSONArray("true_path");
            fillArray(ful_points, ful_point);
            // 虚线1
            JSONArray dotted_point = typho.getJSONArray("beijing_path");
            fillArray(dotted_points, dotted_point);
            // 虚线2:东京
            JSONArray dotted_2_point = typho.getJSONArray("tokyo_path");
            // Lists are matched by order, not by name: tokyo_path fills dotted_1_points and
            // fuzhou_path fills dotted_2_points, and readers of those lists must follow this
            // mapping.
            fillArray(dotted_1_points, dotted_2_point);

            // 虚线3:福州
            JSONArray dotted_3_point = typho.getJSONArray("fuzhou_path");
            fillArray(dotted_2_points, dotted_3_point);
            // 名称
            name = typho.getString("name");
            // 简称
            simpleName = typho.getString("simple_name");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 台风数据解析。各路径共用（相同的字段）
     *
     * @param list
     * @param array
     * @throws JSONException
     */
    private void fillArray(List<PackTyphoonPathRow> list, JSONArray array)
            throws JSONException {
        // Appends to the given list without clearing it, which relies on fillData clearing it
        // beforehand. Each key is checked with has, so a point missing, say, wind_power_10 keeps
        // the empty default for that field instead of throwing.
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws if an element is not an object. The exception propagates to
            // fillData's catch and stops the whole parse.
            JSONObject item = array.getJSONObject(i);
            PackTyphoonPathRow row = new PackTyphoonPathRow();
            // 时间
            if (item.has("time")) {
                row.time = item.getString("time");
            }
            // 经度
            if (item.has("longitude")) {
                row.longitude = item.getString("longitude");
            }
            // 纬度
            if (item.has("latitude")) {
                row.latitude = item.getString("latitude");
            }
            // 七级风圈
            if (item.has("wind_power_7")) {
                row.wind_power_7 = item.getString("wind_power_7");
            }
            // 十级风圈
            if (item.has("wind_power_10")) {
                row.wind_power_10 = item.getString("wind_power_10");
            }
            // 气压
            if (item.has("air_pressure")) {
                row.air_pressure = item.getString("air_pressure");
            }
            // 风速
            if (item.has("wind_speed")) {
                row.wind_speed = item.getString("wind_speed");
            }
            // 最大风速
            if (item.has("wind_speed_max")) {
                row.wind_speed_max = item.getString("wind_speed_max");
            }
            // 中心风力
            if (item.has("wind_power_center")) {
                row.wind_power_center = item.getString("wind_power_center");
            }
            // 提示语
            if (item.has("tip")) {
                row.tip = item.getString("tip");
            }
            // Every element yields a row. An element with none of the ten keys gives a row of
            // empty strings.
            list.add(row);
        }
    }

    /**
     * 台风数据row
     */
    public class PackTyphoonPathRow {

        // 时间
        public String time = "";
        // 经度
        public String longitude = "";
        // 纬度
        public String latitude = "";
        // 七级风圈
        public String wind_power_7 = "";
        // 十级风圈
        public String wind_power_10 = "";
        // 气压
        public String air_pressure = "";
        // 风速
        public String wind_speed = "";
        // 最大风速
        public String wind_speed_max = "";
        // 中心风力
        public String wind_power_center = "";
        // 提示语
        public String tip = "";
    }
}
