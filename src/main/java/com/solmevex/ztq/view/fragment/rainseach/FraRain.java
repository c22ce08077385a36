/*
 * Rain page of the search screen. Its top view shows an end time, a weather description and an
 * on/off icon, and its bottom view shows a rain-day count, the last rain time and a description.
 * init sends a PackWrRainUp for a county and user. When the matching reply arrives, handlerData
 * chooses between the login prompt, the pay prompt and the paid view, then fills both views from
 * the same pack.
 */
package com.solmevex.ztq.view.fragment.rainseach;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrRainDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrRainUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;

/**
 * 我的降水
 *
 */
public class FraRain extends FraParentRainSearch {

    /**
     * Holds the latest request; handlerData compares incoming names against it, so only the reply
     * to the most recent init is handled.
     */
    private PackWrRainUp up;
    private TextView end_time;
    private ImageView icon_image;
    private TextView weather_desc;
    private TextView rain_count_day;
    private TextView last_rain_time;
    private TextView rain_desc;


    @Override
    public View setNullJurisdiction(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.sub_fra_rain_top, null);
        end_time = (TextView) v.findViewById(R.id.end_time);
        weather_desc = (TextView) v.findViewById(R.id.weather_desc);
        icon_image  =  (ImageView)v.findViewById(R.id.icon_image);
        return v;
    }

    @Override
    public View setHasJurisdiction(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.sub_fra_rain_buttom, null);

        rain_count_day = (TextView)v.findViewById(R.id.rain_count_day);
        last_rain_time = (TextView)v.findViewById(R.id.last_rain_time);
        rain_desc = (TextView)v.findViewById(R.id.rain_desc);

        return v;
    }

    @Override
    public void handlerData(String nameStr, String errorStr) {
        // Other packs broadcast through the base receiver are ignored here.
        if (nameStr.equals(up.getName())) {
            activity.dismissProgressDialog();
            PackWrRainDown down = (PackWrRainDown) PcsDataManager
                    .getInstance().getNetPack(nameStr);
            if (down != null) {
                // There are three cases. When not logged in, the login prompt is shown. When
                // logged in with is_auth "0", the pay button and usage tip are shown. Any other
                // is_auth shows the paid view and calls replaceButtomFraRain on the host.
                if (!LoginInformation.getInstance().hasLogin()) {// 未登录
                    setState(JURISDICTION.NOJURISDICTION);
                    setTextLogin("我的个人中心", down.login_tip, down.des_tip);
                } else {
                    if ("0".equals(down.is_auth)) {
                        setState(JURISDICTION.NOJURISDICTION);
                        showPayButto();
                        setTextLogin(down.login_tip, down.use_tip, down.des_tip);
                    } else {
                        showPayItem();
                        setState(JURISDICTION.HASJURISDICTION);
                        activity.replaceButtomFraRain();
                    }
                }
                // Runs in all three cases, so the top and bottom views are filled whichever state
                // was chosen.
                handlerNormalData(down);
            }
        }
    }

    /**
     * 处理正常数据
     * @param down
     */
    private void handlerNormalData(PackWrRainDown down) {
        end_time.setText(down.ctime);
        weather_desc.setText(down.is_rain_des);
        // Only the exact string "1" shows the open icon; any other value, including null, shows
        // the closed one.
        if ("1".equals(down.is_rain)) {
            icon_image.setImageResource(R.drawable.icon_rain_open);// 开
        } else {
            icon_image.setImageResource(R.drawable.icon_rain_close);// 关
        }
        rain_count_day.setText(down.r_days);
        last_rain_time.setText("最近下雨时间："+down.near_r_time);
        rain_desc.setText(down.extend_tip);
    }

    @Override
    public void init(String city_id) {
        // The dialog is dismissed in handlerData when the reply named like this request arrives.
        activity.showProgressDialog();
        up = new PackWrRainUp();
        up.intervalMill = 0;// 即点刷新功能
        up.county_id = city_id;
        // The user id and name are taken from LoginInformation at request time, so a login that
        // happens later needs another init, which onActivityResult provides.
        up.user_id = LoginInformation.getInstance().getUserId();
        up.user_name = LoginInformation.getInstance().getUsername();
        // Queues the download; its result comes back through the base class receiver to
        // handlerData.
        PcsDataDownload.addDownload(up);
    }

}
