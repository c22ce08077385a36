/*
 * Builds a recommended-app query carrying app_type and names it by the request name plus that
 * type.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 * <p>
 * 查询推荐app
 */
public class PackAppInfoUp extends PcsPackUp {

    public static final String NAME = "gz_hot_app";
    /**
     * app类型
     */
    public String app_type = "";

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("app_type", app_type);
        } catch (final JSONException e) {
            e.printStackTrace();
            // On failure the method returns null instead of a partial object, so the caller must
            // handle a null body.
            jsonObject = null;
        }
        return jsonObject;
    }

    @Override
    public String getName() {
        return NAME + "#" + app_type;
    }
}
