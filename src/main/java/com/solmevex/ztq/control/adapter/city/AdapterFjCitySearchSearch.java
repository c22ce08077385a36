/*
 * Shows search results grouped by nine-city area. setSearchStr replaces the groups with the
 * matching areas and the city list with the matching cities. When any city matches, it appends a
 * "城市" group with id "ID_TEMP", whose children are the matched cities. Children of every other
 * group come from CityDB by area id.
 */
package com.solmevex.ztq.control.adapter.city;

import android.content.Context;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.ztq.model.CityDB;

import java.util.List;

/**
 * 城市搜索结果的城市列表数据
 */
public class AdapterFjCitySearchSearch extends AdapterCitySearchSearch {

    public AdapterFjCitySearchSearch(Context context) {
        super(context);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PackAttrCityInfo packProvince = mListProvice.get(groupPosition);
        // The appended results group counts the matched cities, e.g. 3 matches give 3 children.
        if (packProvince.id.equals("ID_TEMP")) {
            return mListCity.size();
        }
        List<PackAttrCityInfo> listCity = CityDB.getInstance().getCityByNineCityId(
                packProvince.id);
        if (null == listCity) {
            return 0;
        }
        return listCity.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        PackAttrCityInfo packProvince = mListProvice.get(groupPosition);
        // Must mirror getChildrenCount, so the results group indexes mListCity and area groups
        // index CityDB's list.
        if (packProvince.id.equals("ID_TEMP")) {
            return mListCity.get(childPosition);
        }
        List<PackAttrCityInfo> listCity = CityDB.getInstance().getCityByNineCityId(
                packProvince.id);
        if (null == listCity) {
            return null;
        }
        return listCity.get(childPosition);
    }

    @Override
    public void setSearchStr(String str) {
        // Groups and cities are both replaced; with no city match no results group is added.
        // Nothing is redrawn here, so callers must notify the list.
        mListProvice = CityDB.getInstance().searchFJNineCity(str);
        mListCity = CityDB.getInstance().searchFJCity(str);
        if (mListCity.size() > 0) {
            // 插入城市组ID
            PackAttrCityInfo packTemp = new PackAttrCityInfo();
            packTemp.id = "ID_TEMP";
            packTemp.name = "城市";
            // Added last, so the results group always follows the matching areas.
            mListProvice.add(packTemp);
        }
    }

}
