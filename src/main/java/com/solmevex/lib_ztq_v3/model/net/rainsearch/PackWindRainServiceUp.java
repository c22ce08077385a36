/*
 * Builds the services query body with only user_id. The name is the fixed constant, so it does not
 * change with the user.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "我的服务"查询
 *
 */
public class PackWindRainServiceUp extends PcsPackUp {
    public final static String NAME = "gz_wr_my_services";
    /** 账户id */
    public String user_id = "";
    /**
     * Sets the inherited intervalMill to zero for this query.
     */
    public PackWindRainServiceUp(){
        intervalMill = 0;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id" , user_id); // 账户id
        } catch (JSONException  e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
