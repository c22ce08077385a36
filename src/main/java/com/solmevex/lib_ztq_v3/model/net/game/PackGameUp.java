/*
 * Request side of the game list: it sends an empty JSON body and names itself with the fixed
 * string "gz_game".
 */
package com.solmevex.lib_ztq_v3.model.net.game;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONObject;

/**
 * 游戏工具 上传
 */

public class PackGameUp extends PcsPackUp {

    public static final String NAME = "gz_game";

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
