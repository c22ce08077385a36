package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a ranking query from type, pro_id, count and page, with count "6" and page "1" by
 * default. An unset type or pro_id is null, which org.json leaves out of the body.
 */
public class PackWrProTruRankUp extends PcsPackUp {
    public final static String NAME = "gz_wr_pro_tru_rank";
    public String type ;
    public String pro_id;
    public String count = "6";
    public String page = "1";


    @Override
    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type" , type);
            obj.put("pro_id" , pro_id);
            obj.put("count" , count);
            obj.put("page" , page);
        } catch (JSONException  e) {
            e.printStackTrace();
        }

        return obj;
    }

    @Override
    public String getName() {
        // The parts are joined without separators in the order type, pro_id, page, count. For
        // example, type "2", pro_id "5", page "3" and count "10" give "gz_wr_pro_tru_rank#25310".
        return NAME + "#"+type+pro_id+page+count;
    }
}
