/*
 * Holds one city record with id, parent id, names and pinyin, and turns it to and from a flat JSON
 * object whose keys match the field names. toJsonStr writes the seven fields that fillData reads
 * back, so a stored string round-trips, and copy overwrites every field from another record. All
 * fields start as empty strings, so a record holds null only if a caller assigns it.
 */
package com.solmevex.lib_ztq_v3.model.attribute;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackLocal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市信息，数据库目录里面的
 *
 */
public class PackAttrCityInfo extends PcsPackLocal {

    /**
     * 城市id
     */
    public String id;
    /**
     * 上级城市id
     */
    public String parent_id;
    /**
     * 县城名称
     */
    public String name;
    /**
     * 城市名称
     */
    public String show_name;
    /**
     * 该城市的拼音
     */
    public String pin_yin;
    /**
     * 该城市的拼音简称
     */
    public String py;

    /**
     * 自定义的名字，自动定位时候的
     */
    public String custom_name;

    public PackAttrCityInfo() {
        id = "";
        parent_id = "";
        name = "";
        show_name = "";
        pin_yin = "";
        py = "";
        custom_name = "";
    }

    @Override
    public void fillData(String strJson) {
        // Null or empty input leaves every field unchanged. Keys are read in order and getString
        // throws on the first missing key, so fields read before it are already overwritten and
        // the rest keep their old values.
        if (!TextUtils.isEmpty(strJson)) {
            try {
                JSONObject jsonObject = new JSONObject(strJson);
                id = jsonObject.getString("id");
                parent_id = jsonObject.getString("parent_id");
                show_name = jsonObject.getString("show_name");
                name = jsonObject.getString("name");
                pin_yin = jsonObject.getString("pin_yin");
                py = jsonObject.getString("py");
                custom_name = jsonObject.getString("custom_name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public String toJsonStr() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("parent_id", parent_id);
            jsonObject.put("show_name", show_name);
            jsonObject.put("name", name);
            jsonObject.put("pin_yin", pin_yin);
            jsonObject.put("py", py);
            jsonObject.put("custom_name", custom_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Copies field references one by one; a null info throws NullPointerException on the first
     * read, before any field changes.
     */
    public void copy(PackAttrCityInfo info) {
        id = info.id;
        parent_id = info.parent_id;
        name = info.name;
        show_name = info.show_name;
        pin_yin = info.pin_yin;
        py = info.py;
        custom_name = info.custom_name;
    }
}
