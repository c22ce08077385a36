/*
 * Extends the city record with a flag that tells a chosen city from a located one, stored in the
 * JSON under the key CityType as the enum's ordinal.
 */
package com.solmevex.lib_ztq_v3.model.attribute;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要城市信息
 */
public class PackAttrCityMain extends PackAttrCityInfo {

    /**
     * 本地记录Id
     */
    public static String NAME = "PackAttrCityMain";

    /**
     * 城市类型（默认是选择的城市）
     */
    public CityType cityType = CityType.CHOICED;

    /**
     * 城市的类型
     */
    public enum CityType {
        /**
         * 已经选择的城市
         */
        CHOICED,
        /**
         * 定位的城市
         */
        LOCATION
    }

    @Override
    public void fillData(String strJson) {
        // The parent fills the shared fields first, then the same string is parsed again for
        // CityType. An empty string passes the null check, its parse throws and is caught, so
        // cityType stays as it was; an ordinal matching neither constant also leaves it unchanged.
        super.fillData(strJson);
        if (strJson == null) {
            return;
        }
        try {

            JSONObject jsonObject = new JSONObject(strJson);
            int values = jsonObject.getInt("CityType");
            if (values == CityType.CHOICED.ordinal()) {
                cityType = CityType.CHOICED;
            } else if (values == CityType.LOCATION.ordinal()) {
                cityType = CityType.LOCATION;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toJsonStr() {

        String strJson = super.toJsonStr();

        try {

            JSONObject jsonObject = new JSONObject(strJson);
            // Saved as the ordinal, so reordering the enum constants changes how saved strings are
            // read back.
            jsonObject.put("CityType", cityType.ordinal());

            strJson = jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return strJson;
    }
}
