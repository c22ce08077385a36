/*
 * Saves start-up state, an ad URL plus one flag for whether the app has started before and one for
 * push registration, as a three-key JSON object that fillData reads back.
 */
package com.solmevex.lib_ztq_v3.model.local;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackLocal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地保存的初始化信息
 */
public class PackLocalInit extends PcsPackLocal {

    public static final String NAME = "PackLocalInit";

    /**
     * 广告url
     */
    public String url;
    /**
     * 非第一次启动
     */
    public boolean isNotFirst;
    /**
     * 是否已经注册推送
     */
    public boolean isRegestPush;

    public PackLocalInit() {
        url = "";
        isNotFirst = false;
        isRegestPush = false;
    }

    @Override
    public void fillData(String strJson) {

        // Null and empty strings are skipped, keeping the constructor defaults of an empty url and
        // false flags. Keys are read in order, so a missing isNotFirst key leaves url updated but
        // both flags unchanged.
        if (!"".equals(strJson) && strJson != null) {

            try {
                JSONObject json = new JSONObject(strJson);
                url = json.getString("url");
                isNotFirst = json.getBoolean("isNotFirst");
                isRegestPush = json.getBoolean("isRegestPush");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toJsonStr() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("isNotFirst", isNotFirst);
            jsonObject.put("isRegestPush", isRegestPush);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
