/*
 * Requests the announcement list with an empty JSON body under a fixed name, so every instance is
 * the same request.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONObject;

public class PackProductAnnouncementUp extends PcsPackUp{

    public static final String NAME = "gz_notice";

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        return object;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
