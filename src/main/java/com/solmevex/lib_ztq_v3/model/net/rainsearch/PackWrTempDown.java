/*
 * Copies eleven top-level keys of a response object into same-named string fields, with no nesting
 * or conversion.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回包：PackWrTempDown
 */
public class PackWrTempDown extends PcsPackDown {
    /**
     * 当前气温
     */
    public String temp;
    /**
     * 当前气温文字
     */
    public String t_tip;
    /**
     * 最高气温
     */
    public String h_temp;
    /**
     * 最低气温
     */
    public String l_temp;
    /**
     * 累计降雨
     */
    public String d_temp;
    /**
     * 累计降雨文字
     */
    public String d_tip;
    /**
     * 是否订阅
     */
    public String is_auth;
    /**
     * 登陆文字
     */
    public String login_tip;
    /**
     * 使用文字
     */
    public String use_tip;
    /**
     * 前六天级描述文字
     */
    public String des_tip;

    public String upd_time;

    @Override
    public void fillData(String strJson) {
        try {
            // Only text that is not a valid JSON object reaches the catch, and then no field is
            // changed, so values from an earlier fill survive.
            final JSONObject joResult = new JSONObject(strJson);
            // Every key is read with optString, so a missing key becomes an empty string and never
            // stops the remaining reads.
            temp = joResult.optString("temp");
            t_tip = joResult.optString("t_tip");
            h_temp = joResult.optString("h_temp");
            l_temp = joResult.optString("l_temp");
            d_temp = joResult.optString("d_temp");
            d_tip = joResult.optString("d_tip");
            // is_auth is kept as raw text; any test of its value is left to whoever reads the
            // pack.
            is_auth = joResult.optString("is_auth");
            login_tip = joResult.optString("login_tip");
            use_tip = joResult.optString("use_tip");
            des_tip = joResult.optString("des_tip");
            upd_time = joResult.optString("upd_time");
        } catch (final JSONException e) {
            e.printStackTrace();
        }

    }
}
