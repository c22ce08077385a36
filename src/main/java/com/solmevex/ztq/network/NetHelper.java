/*
 * Builds the two settings objects that the library's network layer reads. ZtqNetSets gets the
 * three host URLs from string resources, the URL type stored in the "url_type" preferences file,
 * and a 30-second timeout. ZtqCacheTime gets a cache lifetime in milliseconds for each kind of
 * request. getInstance hands out one lazily created helper that holds no other state, so each
 * getter call builds and returns a new object.
 */
package com.solmevex.ztq.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmevex.lib.lib_ztq.net.ZtqCacheTime;
import com.solmevex.lib.lib_ztq.pack.ZtqNetSets;
import com.solmevex.ztq.R;

/**
 * 网络辅助类
 */
public class NetHelper {

    /**
     * Durations are in milliseconds, so MINUTE is 60,000, five minutes is 300,000 and ten minutes
     * is 600,000.
     */
    private static final long MINUTE = (1000 * 60);
    private static final long HOUR = (MINUTE * 60);
    private static final long DAY = (HOUR * 24);

    private static NetHelper instance = null;

    /**
     * Created on the first call and reused after that; the helper keeps no per-caller data, so
     * every caller can share it.
     */
    public static NetHelper getInstance() {
        if (instance == null) {
            instance = new NetHelper();
        }
        return instance;
    }

    /**
     * 获取网络参数
     */
    public ZtqNetSets getZtqNetSets(Context context) {
        ZtqNetSets info = new ZtqNetSets();
        // url
        info.urlReal = context.getString(R.string.host);
        info.urlDev = context.getString(R.string.host_dev);
        info.urlTest = context.getString(R.string.host_test);
        // 从配置文件读取的 url 类型
        SharedPreferences readPreferences = context.getSharedPreferences(
                "url_type", 0);
        // If nothing has been stored under the key, the URL type is 0; the code that reads
        // ZtqNetSets decides which of the three hosts that means.
        info.urlType = readPreferences.getInt("url_type", 0);
        // 网络超时时间
        info.overTime = 30000L;

        return info;
    }

    /**
     * 获取缓存时间
     */
    public ZtqCacheTime getZtqCacheTime(Context context) {
        // Each field is how long a cached response of one request kind stays valid. Most are five
        // minutes, a few are ten, and images keep for seven days, which is 7 × 24 × 60 × 60 × 1000
        // = 604,800,000 ms.
        ZtqCacheTime info = new ZtqCacheTime();
        // 预报预警相关
        info.weatherInfoCache = 5 * MINUTE;
        info.warnListCache = 5 * MINUTE;
        // 灾情接口
        info.relativeInfoCache = 10 * MINUTE;
        info.travelListCache = 10 * MINUTE;
        info.travelInfoCache = 10 * MINUTE;
        // 气象百科接口
        info.weatherChannelCache = 10 * MINUTE;
        info.weatherTitleCache = 10 * MINUTE;
        info.weatherTxtCache = 5 * MINUTE;
        // 服务与支持
        info.aboutUsCache = 5 * MINUTE;
        info.feedbackCache = 5 * MINUTE;
        // 实况雷达接口
        info.typoonListCache = 5 * MINUTE;
        info.typoonCache = 5 * MINUTE;

        info.rainInfoOrTemperatureCache = 5 * MINUTE;
        info.rainInfoCache = 5 * MINUTE;
        info.tendencyInfoCache = 5 * MINUTE;
        info.satelliteUrlListCache = 5 * MINUTE;
        info.weatherDescribeInfoCache = 5 * MINUTE;
        info.numForecastInfoCache = 5 * MINUTE;
        info.seaWeatherInfoCache = 5 * MINUTE;
        // 雷达图查询
        info.radarStationListCache = 5 * MINUTE;
        info.radarStationInfoCache = 5 * MINUTE;
        // 观测资料
        info.windStationListCache = 5 * MINUTE;
        info.rainfallImgCache = 5 * MINUTE;
        info.rainCompareCache = 5 * MINUTE;
        info.rainfallStatisticCache = 5 * MINUTE;
        info.satelliteUrlListCache = 5 * MINUTE;
        info.specialForecastInfoCache = 5 * MINUTE;
        // 站点播报
        info.stationMsgInfoCache = 5 * MINUTE;
        // 版本检测
        info.versionManagerCache = 5 * MINUTE;
        // 图片缓存，一周
        info.imageCache = 7 * DAY;
        // PM2.5
        info.pm25InfoCache = 5 * MINUTE;
        //六小时精细预报
        info.sixHourFineForecastCache = 5 * MINUTE;
        //设置默认城市
        info.setDefaultCityCache = 5 * MINUTE;
        
        return info;
    }

}
