package com.solmevex.ztq.control.adapter.city;

import android.content.Context;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.ztq.model.CityDB;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索结果：匹配的省份（可展开其下城市），最后一组为匹配的城市
 */
public class AdapterCitySearchSearch extends AdapterCitySearchAll {

    /** 城市组ID */
    private static final String ID_TEMP = "ID_TEMP";

    /** 匹配的城市 */
    protected List<PackAttrCityInfo> mListCity = new ArrayList<PackAttrCityInfo>();

    public AdapterCitySearchSearch(Context context) {
        super(context);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (ID_TEMP.equals(mListProvice.get(groupPosition).id)) {
            return mListCity.size();
        }
        return super.getChildrenCount(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (ID_TEMP.equals(mListProvice.get(groupPosition).id)) {
            return mListCity.get(childPosition);
        }
        return super.getChild(groupPosition, childPosition);
    }

    /**
     * 按名称、拼音或简拼搜索省份和城市，匹配到城市时在最后加入“城市”组
     */
    public void setSearchStr(String str) {
        mListProvice = CityDB.getInstance().searchProvince(str);
        mListCity = CityDB.getInstance().searchCityCustom(str);
        if (mListCity.size() > 0) {
            PackAttrCityInfo packTemp = new PackAttrCityInfo();
            packTemp.id = ID_TEMP;
            packTemp.name = "城市";
            mListProvice.add(packTemp);
        }
    }
}
