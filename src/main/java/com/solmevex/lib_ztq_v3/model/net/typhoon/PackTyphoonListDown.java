/*
 * Parses a response into a list of typhoon rows, each with name, code and date strings taken from
 * one element of the "typhoons" array. The list is cleared on every call, before the empty check,
 * so it only ever holds rows from the latest input.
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
 * 台风列表-下行包
 */
public class PackTyphoonListDown extends PcsPackDown {

    public List<PackTyphoonListRow> list = new ArrayList<PackTyphoonListRow>();

    @Override
    public void fillData(String jsonStr) {
        list.clear();
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject jObject = new JSONObject(jsonStr);
            // A missing "typhoons" key throws and leaves the list empty. A missing field in one
            // element stops the loop, which keeps earlier rows and drops that element and the
            // rest.
            JSONArray typho = jObject.getJSONArray("typhoons");
            for (int i = 0; i < typho.length(); i++) {
                JSONObject item = typho.getJSONObject(i);
                PackTyphoonListRow row = new PackTyphoonListRow();
                // 名称
                row.name = item.getString("name");
                // 编号
                row.code = item.getString("code");
                // 时间
                row.date = item.getString("date");
                list.add(row);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 台风数据row
     */
    public class PackTyphoonListRow {

        // 名称
        public String name = "";
        // 编号
        public String code = "";
        // 时间
        public String date = "";
    }
}
