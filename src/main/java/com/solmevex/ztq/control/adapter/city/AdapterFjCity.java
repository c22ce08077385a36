/*
 * Reuses the expandable city list, with groups from CityDB's nine-city list and children from
 * getCityByNineCityId. The constructor lets the base class build its province list with the "A-Z"
 * entry, then clears and refills it, so no ID_TEMP group is left.
 */
package com.solmevex.ztq.control.adapter.city;

import android.content.Context;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.ztq.model.CityDB;

import java.util.List;

public class AdapterFjCity extends AdapterCitySearchAll {

    public AdapterFjCity(Context context) {
        super(context);
        mContext = context;

        // Clearing after super drops both the provinces and the inserted "A-Z" entry.
        mListProvice.clear();
        mListProvice.addAll(CityDB.getInstance().getNineCityList());

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No ID_TEMP test is needed, since the refilled group list holds none.
        PackAttrCityInfo packProvince = mListProvice.get(groupPosition);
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
        List<PackAttrCityInfo> listCity = CityDB.getInstance().getCityByNineCityId(
                packProvince.id);
        if (null == listCity) {
            return null;
        }
        return listCity.get(childPosition);
    }

}
