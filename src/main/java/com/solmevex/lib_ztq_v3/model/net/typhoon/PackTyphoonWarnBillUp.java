/*
 * Builds the "gz_typho_warn_bill" request for one typhoon code, sending code in the body and
 * appending it to the name.
 */
package com.solmevex.lib_ztq_v3.model.net.typhoon;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取台风警报单-上行包
 */
public class PackTyphoonWarnBillUp extends PcsPackUp {

    public static final String NAME = "gz_typho_warn_bill";
    public String code = "";

    @Override
    public JSONObject toJSONObject() {
        try {
            JSONObject object = new JSONObject();
            object.put("code", code);
            return object;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This line is reached only after put throws a caught JSONException, in which case the
        // method returns null instead of a body.
        return null;
    }

    @Override
    public String getName() {
        // With code C, the name is "gz_typho_warn_bill#C".
        return NAME + "#" + code;
    }
}
