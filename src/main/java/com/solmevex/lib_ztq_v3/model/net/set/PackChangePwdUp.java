/*
 * Builds a password-change request from phone, old, new and repeated password and sends it under a
 * fixed name.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class PackChangePwdUp extends PcsPackUp {

    public static final String NAME = "gz_user_upd_pwd";
    private final String KEY_PHONE = "phone";
    private final String KEY_OLD_PWD = "old_pwd";
    private final String KEY_NEW_PWD = "new_pwd";
    private final String KEY_RE_PWD = "re_pwd";
    /**
     * 手机号码
     */
    public String phone;
    /**
     * 原密码
     */
    public String oldPwd;
    /**
     * 新密码
     */
    public String newPwd;
    /**
     * 重复密码
     */
    public String rePwd;

    public PackChangePwdUp() {
        // Sets the inherited intervalMill to 0, as the login pack does; packs that do not set it
        // keep the inherited default.
        intervalMill = 0;
    }

    @Override
    public JSONObject toJSONObject() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_PHONE, phone);
            jsonObject.put(KEY_OLD_PWD, oldPwd);
            jsonObject.put(KEY_NEW_PWD, newPwd);
            jsonObject.put(KEY_RE_PWD, rePwd);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getName() {
        // No field is appended, so every instance shares the name gz_user_upd_pwd, unlike the
        // query packs that add a suffix.
        return NAME;
    }

}
