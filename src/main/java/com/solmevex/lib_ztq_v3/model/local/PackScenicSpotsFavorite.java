/*
 * Stores favorites as three parallel lists, with the ID, city name and spot name of one entry at
 * the same index, plus a current index, all serialized as one JSON object with three arrays.
 * toJsonStr walks listId's length and indexes the other two lists with it, so they must hold at
 * least as many entries; fillData rebuilds all three from the arrays in step.
 */
package com.solmevex.lib_ztq_v3.model.local;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackLocal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackScenicSpotsFavorite extends PcsPackLocal {

    public static final String NAME = "PackScenicSpotsFavorite";

    /**
     * 当前已经选择的序号
     */
    public int currentIndex = 0;
    /**
     * 选择的城市的ID
     */
    public List<String> listId;
    /**
     * 城市名字
     */
    public List<String> cityName;
    /**
     * 景点名字
     */
    public List<String> tourName;

    public PackScenicSpotsFavorite() {
        listId = new ArrayList<String>();
        cityName = new ArrayList<String>();
        tourName = new ArrayList<String>();
    }

    @Override
    public void fillData(String strJson) {

        // All three lists are emptied before parsing, so null, empty or unparsable input leaves
        // them empty while currentIndex keeps its old value.
        listId.clear();
        cityName.clear();
        tourName.clear();

        if (!TextUtils.isEmpty(strJson)) {
            try {
                JSONObject jsonObject = new JSONObject(strJson);
                currentIndex = jsonObject.getInt("currentIndex");

                JSONArray jsonArray = jsonObject.getJSONArray("listId");
                JSONArray cityArray = jsonObject.getJSONArray("cityName");
                JSONArray tourArray = jsonObject.getJSONArray("tourName");
                // The loop length comes from listId; a shorter cityName or tourName array throws
                // at the first missing index, keeping the entries already added, so listId can end
                // one entry longer than the other lists.
                for (int index = 0; index < jsonArray.length(); index++) {
                    listId.add(jsonArray.getString(index));
                    cityName.add(cityArray.getString(index));
                    tourName.add(tourArray.getString(index));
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
            jsonObject.put("currentIndex", currentIndex);

            JSONArray jsonArray = new JSONArray();
            JSONArray cityArray = new JSONArray();
            JSONArray tourArray = new JSONArray();

            for (int index = 0; index < listId.size(); index++) {
                jsonArray.put(listId.get(index));
                cityArray.put(cityName.get(index));
                tourArray.put(tourName.get(index));
            }
            jsonObject.put("listId", jsonArray);
            jsonObject.put("cityName", cityArray);
            jsonObject.put("tourName", tourArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
