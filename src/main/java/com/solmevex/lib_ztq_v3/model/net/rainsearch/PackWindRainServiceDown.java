/*
 * Parses a services reply. Each entry of "my_servicese_list" becomes a WindRainService holding the
 * renewal flag, expiry and start times, months and order id.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "我的服务"查询
 *
 */
public class PackWindRainServiceDown extends PcsPackDown {

    public List<WindRainService> list = new ArrayList<>();
    @Override
    public void fillData(String jsonStr) {
        try {
            // Clearing first makes each call replace the list instead of adding to it.
            list.clear();
            JSONObject root = new JSONObject(jsonStr);
            JSONArray ary = root.getJSONArray("my_servicese_list");
            for(int i = 0 ; i < ary.length() ; i++){
                WindRainService wrs = new WindRainService();
                JSONObject temp = ary.getJSONObject(i);
                wrs.is_renew = temp.getString("is_renew"); // 是否可续费
                wrs.expire_time = temp.getString("expire_time"); //过期时间
                wrs.eff_time = temp.getString("eff_time"); //生效日期
                wrs.months = temp.getString("months"); //订单月份
                wrs.order_id = temp.getString("order_id"); //订单ID
                // Every key is read with getString, so one entry missing a key stops the loop and
                // keeps only the entries before it.
                list.add(wrs);
            }
        } catch (JSONException  e) {
            e.printStackTrace();
        }
    }
}
