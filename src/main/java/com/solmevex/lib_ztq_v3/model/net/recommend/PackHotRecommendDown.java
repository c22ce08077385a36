package com.solmevex.lib_ztq_v3.model.net.recommend;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门推荐
 */
public class PackHotRecommendDown extends PcsPackDown {

    public List<HotRecommendInfo> recommendList = new ArrayList<HotRecommendInfo>();

    @Override
    public void fillData(String strJson) {
        recommendList.clear();
        try {
            JSONArray array = new JSONObject(strJson).getJSONArray("recommend_list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HotRecommendInfo info = new HotRecommendInfo();
                info.title = object.optString("title");
                info.url = object.optString("url");
                info.imgUrl = object.optString("img_url");
                info.shareContent = object.optString("share_content");
                info.flag = object.optString("flag");
                recommendList.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class HotRecommendInfo {
        /** 标题 */
        public String title = "";
        /** 网页地址 */
        public String url = "";
        /** 图片地址（相对文件服务器） */
        public String imgUrl = "";
        /** 分享内容 */
        public String shareContent = "";
        /** 1：新推荐 */
        public String flag = "";
    }
}
