/*
 * Reads updateMill and the des, nm and img strings of the nested "data" object from a response.
 * img starts as null rather than empty until a parse sets it.
 */
package com.solmevex.lib_ztq_v3.model.net.travel;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旅游天气预报下行包
 *
 */
public class PackTravelWeatherDown extends PcsPackDown {
    public String des = "";
    public String nm = "";
    public String img = null;

    /**
     * 把收到的数据生成json对象
     */
    @Override
    public void fillData(String jsonStr) {
        try {

            JSONObject jObject = new JSONObject(jsonStr);
            // updateMill is read first. If it is missing, the JSONException skips the data object
            // and all three strings keep their previous values.
            updateMill = jObject.getLong("updateMill");

            JSONObject data = jObject.getJSONObject("data");
            des = data.getString("des");
            nm = data.getString("nm");
            img = data.getString("img");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return null;
    }
}
