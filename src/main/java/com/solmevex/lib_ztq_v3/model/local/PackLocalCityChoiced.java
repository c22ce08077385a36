/*
 * Keeps the ordered list of chosen city IDs and stores it as a JSON object with one array under
 * listId. toJsonStr writes exactly what fillData reads, preserving order and duplicates.
 */
package com.solmevex.lib_ztq_v3.model.local;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackLocal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择的城市
 *
 */
public class PackLocalCityChoiced extends PcsPackLocal {

    public static final String NAME = "PackLocalCityChoiced";

    /**
     * 选择的城市的ID
     */
    public List<String> listId;

    public PackLocalCityChoiced() {
        listId = new ArrayList<String>();
    }

    @Override
    public void fillData(String strJson) {

        // Cleared before the empty check, so null or empty input yields an empty list rather than
        // the previous contents.
        listId.clear();

        if (!TextUtils.isEmpty(strJson)) {
            try {
                JSONObject jsonObject = new JSONObject(strJson);
                JSONArray jsonArray = jsonObject.getJSONArray("listId");
                for (int index = 0; index < jsonArray.length(); index++) {
                    listId.add(jsonArray.getString(index));
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing listId key leaves the list empty, since it was
                // cleared above.
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toJsonStr() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int index = 0; index < listId.size(); index++) {
                jsonArray.put(listId.get(index));
            }
            jsonObject.put("listId", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
