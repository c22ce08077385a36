/*
 * Copies eleven top-level keys of a response object into same-named string fields, again with no
 * nesting or conversion.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回包：PackWrWindDown
 */
public class PackWrWindDown extends PcsPackDown {

    /**
     * 风速
     */
    public String w_speed;
    /**
     * 风向
     */
    public String w_direct;
    /**
     * 风级
     */
    public String w_lev;
    /**
     * 能见度
     */
    public String floor;
    /**
     * 水温
     */
    public String water;
    /**
     * 平均波高
     */
    public String avg_wave;
    /**
     * 最大波高
     */
    public String h_wave;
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


    @Override
    public void fillData(String strJson) {
        try {
            // Only text that fails to parse as a JSON object reaches the catch, leaving all fields
            // at their previous values.
            final JSONObject joResult = new JSONObject(strJson);
            // optString turns each missing key into an empty string, so a partial response still
            // fills every field and never throws.
            w_speed = joResult.optString("w_speed");
            w_direct = joResult.optString("w_direct");
            w_lev = joResult.optString("w_lev");
            floor = joResult.optString("floor");
            water = joResult.optString("water");
            avg_wave = joResult.optString("avg_wave");
            h_wave = joResult.optString("h_wave");
            // is_auth stays raw text; what its values mean is decided by the code that reads it.
            is_auth = joResult.optString("is_auth");
            login_tip = joResult.optString("login_tip");
            use_tip = joResult.optString("use_tip");
            des_tip = joResult.optString("des_tip");
        } catch (final JSONException e) {
            e.printStackTrace();
        }

    }
}
