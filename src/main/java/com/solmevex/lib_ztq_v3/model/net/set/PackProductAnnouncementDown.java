/*
 * Parses a notice_list of title, push time and content entries by letting Gson fill a separate
 * instance.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

public class PackProductAnnouncementDown extends PcsPackDown {

    public List<ProductAnnouncementInfo> notice_list = new ArrayList<>();

    @Override
    public void fillData(String strJson) {

        if (!TextUtils.isEmpty(strJson)) {
            Gson gson = new Gson();
            PackProductAnnouncementDown announcementDown = gson.fromJson(strJson, PackProductAnnouncementDown.class);
            // The field is replaced with Gson's list rather than refilled, so a reference taken
            // before fillData still points at the old list.
            notice_list = announcementDown.notice_list;
        }
    }

    public class ProductAnnouncementInfo {
        public String title = "";
        public String push_time = "";
        public String content = "";
    }
}
