/*
 * Parses an app_list array into appList, one SingleAppInfo per entry in array order, each holding
 * icon, name, package name and url strings.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 * <p>
 * 查询推荐app
 */
public class PackAppInfoDown extends PcsPackDown {

    public List<SingleAppInfo> appList = new ArrayList<>();

    @Override
    public void fillData(String strJson) {
        // The list is cleared before the empty check, so null or empty input yields an empty list
        // rather than stale entries.
        appList.clear();
        if (!TextUtils.isEmpty(strJson)) {
            try {
                final JSONObject jsonObject = new JSONObject(strJson);
                final JSONArray array = jsonObject.getJSONArray("app_list");
                for (int i = 0; i < array.length(); i++) {
                    final SingleAppInfo appInfo = new SingleAppInfo();
                    final JSONObject object = array.getJSONObject(i);
                    // getString throws on any missing key, which ends the loop; apps added before
                    // the bad entry remain in the list.
                    appInfo.ico = object.getString("ico");
                    appInfo.name = object.getString("name");
                    appInfo.package_name = object.getString("package_name");
                    appInfo.url = object.getString("url");
                    appList.add(appInfo);
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the pack that created it.
     */
    public class SingleAppInfo {

        /**
         * 图标
         */
        public String ico;
        /**
         * 名字
         */
        public String name;
        /**
         * 包名
         */
        public String package_name;
        /**
         * 跳转url
         */
        public String url;
    }
}
