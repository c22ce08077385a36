package com.solmevex.lib_ztq_v3.model.local;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackLocal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户选择显示的生活指数，按城市保存："PackLocalLiveIndex#"+城市ID
 *
 */
public class PackLocalLiveIndex extends PcsPackLocal {

    public static final String NAME = "PackLocalLiveIndex";

    /**
     * 选择的生活指数ID
     */
    public List<String> list;

    public PackLocalLiveIndex() {
        list = new ArrayList<String>();
    }

    @Override
    public void fillData(String strJson) {
        list.clear();

        if (!TextUtils.isEmpty(strJson)) {
            try {
                JSONObject jsonObject = new JSONObject(strJson);
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                for (int index = 0; index < jsonArray.length(); index++) {
                    list.add(jsonArray.getString(index));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toJsonStr() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int index = 0; index < list.size(); index++) {
                jsonArray.put(list.get(index));
            }
            jsonObject.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
