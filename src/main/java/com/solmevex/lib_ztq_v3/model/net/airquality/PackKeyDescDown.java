/*
 * Parses the keyword/description download into updateMill and a list of DicListBean entries, one
 * per element of the "dicList" array, copying five string fields from each element.
 */
package com.solmevex.lib_ztq_v3.model.net.airquality;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关键字、描述下载
 */

public class PackKeyDescDown extends PcsPackDown {

    public List<DicListBean> dicList;

    @Override
    public void fillData(String json) {
        try {
            // dicList is replaced with a new list on every call, so entries from an earlier
            // response never carry over; if parsing fails, the list keeps only what was added
            // before the failing key.
            dicList = new ArrayList<>();
            JSONObject jsonObj = new JSONObject(json);
            // getLong throws when "updateMill" is absent or not numeric, and in that case dicList
            // stays empty.
            updateMill = jsonObj.getLong("updateMill");
            JSONArray arrdic = jsonObj.getJSONArray("dicList");
            for (int i = 0; i < arrdic.length(); i++) {
                DicListBean bean = new DicListBean();
                JSONObject airJson = arrdic.getJSONObject(i);
                bean.des = airJson.getString("des");
                bean.name = airJson.getString("name");
                bean.questions = airJson.getString("questions");
                bean.rankType = airJson.getString("rankType");
                bean.sx = airJson.getString("sx");
                dicList.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public String toString() {
        return null;
    }

    public class DicListBean {
        public String des;
        public String name;
        public String questions;
        public String rankType;
        public String sx;
    }

}
