/*
 * Turns a game-list reply into GameInfo records. fillData reads the array under "game_list" and
 * copies seven string properties from each entry into a new GameInfo, which it appends to
 * listGameInfo. The KEY fields name the JSON properties it reads.
 */
package com.solmevex.lib_ztq_v3.model.net.game;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏工具 接收
 */

public class PackGameDown extends PcsPackDown {

    public List<GameInfo> listGameInfo = new ArrayList<GameInfo>();

    private String KEY = "game_list";
    private String KEY_NAME = "name";
    private String KEY_ICO_URL = "ico";
    private String KEY_KEYWORD = "keyword";
    private String KEY_DES = "about";
    private String KEY_URL = "url";
    private String KEY_PACKAGE_NAME = "package_name";
    private String KEY_VERSION = "version";

    @Override
    public void fillData(String jsonContent) {
        // The list is cleared first, so a repeat call replaces the list instead of adding to it.
        listGameInfo.clear();
        try {
            JSONObject jsonObject = new JSONObject(jsonContent);
            JSONArray jsonArray = jsonObject.getJSONArray(KEY);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                GameInfo gameInfo = new GameInfo();
                // getString throws when any of the seven keys is missing. That ends the loop at
                // the bad entry, and the entries added before it stay in the list.
                gameInfo.name = jsonItem.getString(KEY_NAME);
                gameInfo.icoUrl = jsonItem.getString(KEY_ICO_URL);
                gameInfo.keyword = jsonItem.getString(KEY_KEYWORD);
                gameInfo.des = jsonItem.getString(KEY_DES);
                gameInfo.url = jsonItem.getString(KEY_URL);
                gameInfo.packageName = jsonItem.getString(KEY_PACKAGE_NAME);
                gameInfo.version = jsonItem.getString(KEY_VERSION);
                listGameInfo.add(gameInfo);
            }
        } catch (JSONException e) {
            // A parse failure is only printed, so callers see a short or empty list, not an error.
            e.printStackTrace();
        }
    }
}
