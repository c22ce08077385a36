/*
 * Parses one monitoring station's air reply into the same fields as PackAirInfoDown, reading from
 * a data object instead of six_data and taking updateTime from inside that object. city_num and
 * area are not touched.
 */
package com.solmevex.lib_ztq_v3.model.net.airquality;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PackAirStationInfoDown  extends PackAirInfoDown {

    @Override
    public void fillData(String strJson) {
        // Has no empty-input check: an empty or malformed string throws JSONException, which is
        // caught, leaving all fields unchanged.
        try {
            // 转成Json对象
            JSONObject json = new JSONObject(strJson);
            JSONObject objSix = json.getJSONObject("data");
            quality = objSix.getString("quality");
            aqi = objSix.getString("aqi");
            if (TextUtils.isEmpty(aqi)) {
                aqi = "0";
            }
            try {
                aqi_percent = calcPercent(Float.valueOf(aqi));
            } catch (NumberFormatException e) {
                aqi_percent = 0;
            }
            pm2_5 = objSix.getString("pm2_5");
            pm10 = objSix.getString("pm10");
            no2 = objSix.getString("no2");
            co = objSix.getString("co");
            o3 = objSix.getString("o3");
            o3_8h = objSix.getString("o3_8h");
            so2 = objSix.getString("so2");

            updateTime = objSix.getString("updateTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
