/*
 * Reads the server's version-upgrade reply into the VersionInfo held in version. fillData parses
 * the JSON string and copies six string values, each stored under a short key, into that single
 * object, which is created along with the pack. When parsing stops early, the fields not yet
 * copied keep their earlier values, which start out as empty strings.
 */
package com.solmevex.lib_ztq_v3.model.net.version;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本升级返回包
 */
public class PackVersionDown extends PcsPackDown {

    /**
     * Created with the pack and filled in place by fillData, so callers can read it without a null
     * check.
     */
    public VersionInfo version = new VersionInfo();

    /**
     * 版本信息
     */
    public class VersionInfo {
        /**
         * 必须升级
         */
        public static final String LEVEL_MUST_UPDATE = "4";
        /**
         * 最新版本号
         */
        public String lastestVersionCode = "";
        /**
         * 服务器下载版本地址
         */
        public String file = "";
        /**
         * 版本大小
         */
        public String size = "";
        /**
         * 更新等级
         */
        public String level = "";
        /**
         * 升级日志
         */
        public String des = "";
        /**
         * 版本名称
         */
        public String versionName = "";

        @Override
        public String toString() {
            return "VersionInfo [lastestVersionCode=" + lastestVersionCode
                    + ", file=" + file + ", size=" + size + ", level=" + level
                    + ", des=" + des + ", versionName=" + versionName + "]";
        }

    }

    /**
     * 解析json数据
     */
    @Override
    public void fillData(String jsonStr) {
        // nv:最新版本号 ,file:服务器下载版本地址 ,size:版本大小 ,leve:更新等级 ,
        // des:升级日志 ,sv:版本名称
        JSONObject jsObject;
        // A reply missing one of these keys throws at that key, so the fields before it are
        // updated and the later ones are not. The update level comes from the key leve, and a
        // value of "4" equals LEVEL_MUST_UPDATE.
        try {
            jsObject = new JSONObject(jsonStr);
            version.lastestVersionCode = jsObject.getString("nv");
            version.file = jsObject.getString("file");
            version.size = jsObject.getString("size");
            version.level = jsObject.getString("leve");
            version.des = jsObject.getString("des");
            version.versionName = jsObject.getString("sv");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
