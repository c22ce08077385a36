/*
 * Parses a response into the id, nm, des and img strings of its nested "tourwt" object. fillData
 * is the only method, and it writes straight into these public fields.
 */
package com.solmevex.lib_ztq_v3.model.net.travel;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旅游天气预报下行包
 *
 */
public class PackTravelDetailDown extends PcsPackDown {

    // id
    public String tour_id = "";
    private String jsonStr = "";
    // 编号
    public String id = "";
    // 名称
    public String nm = "";
    // 描述
    public String des = "";
    // 图片
    public String img = "";

    /**
     * 把收到的数据生成json对象
     */
    @Override
    public void fillData(String jsonStr) {
        // The raw string is stored before the empty check. An empty or null input is therefore
        // still kept, while the four parsed fields keep their earlier values.
        this.jsonStr = jsonStr;
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject jObject = new JSONObject(jsonStr);
            JSONObject jObject2 = jObject.getJSONObject("tourwt");

            // getString throws JSONException on a missing key. Fields read before that key take
            // new values, fields after it keep their old values, and the catch only prints the
            // trace.
            id = jObject2.getString("id");
            nm = jObject2.getString("nm");
            des = jObject2.getString("des");
            img = jObject2.getString("img");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
