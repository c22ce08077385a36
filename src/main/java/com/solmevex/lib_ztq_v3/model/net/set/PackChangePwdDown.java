/*
 * Reads result and result_msg from a password-change response into two strings that can be
 * compared with RESULT_SUCCEED or RESULT_FAIL.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class PackChangePwdDown extends PcsPackDown {

    /**
     * 1:成功
     */
    public static final String RESULT_SUCCEED = "1";
    /**
     * -1:失败
     */
    public static final String RESULT_FAIL = "-1";

    private final String KEY_RESULT = "result";
    private final String KEY_RESULT_MSG = "result_msg";

    /**
     * 结果
     */
    public String result;
    /**
     * 结果 msg
     */
    public String resultMsg;

    @Override
    public void fillData(String strJson) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(strJson);
            result = jsonObject.getString(KEY_RESULT);
            // getString throws on a missing key, so without result_msg the already-read result is
            // kept while resultMsg keeps its old value.
            resultMsg = jsonObject.getString(KEY_RESULT_MSG);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }
}
