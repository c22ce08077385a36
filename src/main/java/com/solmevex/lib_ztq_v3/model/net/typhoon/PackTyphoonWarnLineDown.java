/*
 * Parses a warning line response: its name, colour and label position, plus a list of points from
 * "warn_line_list", each read as a pair of doubles. The list is cleared on every call. The scalar
 * fields are overwritten one by one, so a failure partway leaves earlier fields new and later ones
 * old.
 */
package com.solmevex.lib_ztq_v3.model.net.typhoon;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取台风预警线(24/48)-下行包
 */
public class PackTyphoonWarnLineDown extends PcsPackDown {

    // 预警名称
    public String text = "";
    // 颜色
    public String color = "";
    // 文字的经度
    public double textLongitude = 0;
    // 文字的纬度
    public double textLatitude = 0;
    // 数据
    public List<PackTyphoonWarnLineRow> list = new ArrayList<PackTyphoonWarnLineRow>();

    @Override
    public void fillData(String jsonStr) {
        list.clear();
        try {
            // There is no empty check here, so an empty or null string throws JSONException and
            // leaves the list empty.
            JSONObject object = new JSONObject(jsonStr);
            // 预警名称
            text = object.getString("warn_name");
            // 颜色
            color = object.getString("color");

            // 文字的经度
            textLongitude = object.getDouble("txt_lon");
            // 文字的纬度
            textLatitude = object.getDouble("txt_lag");

            // The latitude keys are spelled "txt_lag" and "lag" in the response and must be
            // matched exactly as written.
            JSONArray array = object.getJSONArray("warn_line_list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                PackTyphoonWarnLineRow row = new PackTyphoonWarnLineRow();
                // 纬度
                row.latitude = item.getDouble("lag");
                // 经度
                row.longitude = item.getDouble("lon");
                // A point is added only when both coordinates parsed, so the list never holds a
                // half-filled point.
                list.add(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 预警线数据row
     */
    public class PackTyphoonWarnLineRow {

        // 经度
        public double longitude = 0;
        // 纬度
        public double latitude = 0;
    }
}
