/*
 * Parses a warning reply made of an optional "updateMill" number and a required "dws" object. The
 * desc, color, ico, info, pt, et and put_str strings of "dws" fill the public fields, with "info"
 * going into content.
 */
package com.solmevex.lib_ztq_v3.model.net.push;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预警信息
 */
public class PackPullYJXXDown extends PcsPackDown implements Serializable {
	public String et;
	public String color;
	public String ico;
	public String content;
	public String put_str;
	public String pt;
	public String desc;

    @Override
    public void fillData(String jsonStr) {
        if(jsonStr != null) {
            try {
                JSONObject temp = new JSONObject(jsonStr);
                // updateMill is inherited and is only overwritten when the key is present.
                if(temp.has("updateMill")){
                    updateMill = temp.getLong("updateMill");
                }
                // A missing "dws" throws before any field is set. Inside it, optString gives ""
                // for absent keys, so a partial object still sets every field.
                JSONObject warnJson = temp.getJSONObject("dws");
                desc = warnJson.optString("desc");
                color = warnJson.optString("color");
                ico = warnJson.optString("ico");
               	content = warnJson.optString("info");
                pt =  warnJson.optString("pt");
                et =   warnJson.optString("et");
                put_str =  warnJson.optString("put_str");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

	@Override
	public String toString() {
		return null;
	}
}
