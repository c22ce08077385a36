/*
 * Parses the reply that says whether rain queries are active. Ten string fields are copied from
 * keys of the same name, and optString gives "" for any absent key.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风雨查询是否有效
 *
 */
public class PackWrRainDown extends PcsPackDown {
    /** 扩展说明 */
    public String extend_tip;
    /** 最近下雨时间 */
    public String near_r_time;
    /** 是否下过雨：0：没有下过， 1：下过 */
    public String is_rain;
    /** 是否下过雨，说明 */
    public String is_rain_des;
    /** 扩展返回消息说明：请先设置登录人姓名！ 暂无效时可用 */
    public String login_tip;
    /** 是否有效：0：无效，可购买风雨 1：有效，可查询风雨 */
    public String is_auth;
    /** 查询返回消息说明：获取数据成功！ 有效时可用 */
    public String use_tip;
    /** 风雨购买有效天数 */
    public String r_days;
    /** 产品简介 */
    public String des_tip;
    /** 创建天数 */
    public String ctime;
    /**
     * The field notes give the codes: is_auth "1" allows querying and "0" allows buying, and
     * is_rain "1" means rain has fallen.
     */
    @Override
    public void fillData(String jsonStr) {
        // Only invalid JSON throws; every field then keeps its previous value, which is null on a
        // new instance.
        try {
            JSONObject obj = new JSONObject(jsonStr);
            extend_tip = obj.optString("extend_tip");
            near_r_time = obj.optString("near_r_time");
            is_rain = obj.optString("is_rain");
            is_rain_des = obj.optString("is_rain_des");
            login_tip = obj.optString("login_tip");
            is_auth = obj.optString("is_auth");
            use_tip = obj.optString("use_tip");
            r_days = obj.optString("r_days");
            des_tip = obj.optString("des_tip");
            ctime = obj.optString("ctime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
