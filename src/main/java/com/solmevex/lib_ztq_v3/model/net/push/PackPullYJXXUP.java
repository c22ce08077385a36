/*
 * Builds a warning query body from author and ptime, both empty by default. The name is the
 * constant "push_yjxx" whatever those values are.
 */
package com.solmevex.lib_ztq_v3.model.net.push;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预警信息
 */
public class PackPullYJXXUP extends PcsPackUp {
    public String author = "";
    public String ptime = "";

    @Override
    public JSONObject toJSONObject() {
        JSONObject root = null;
        try {
            root = new JSONObject();
            root.put("author", author);
            root.put("ptime", ptime);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a put failure the method returns null instead of the object.
            root = null;
        }
        return root;
    }

    @Override
    public String getName() {
        return "push_yjxx";
    }

}
