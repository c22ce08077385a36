package com.solmevex.ztq.view.activity.air_quality;

/**
 * 空气质量详情，从省内排行进入：城市由 ActivityAirQualityDetail.setCity 给出
 */
public class ActivityAirQualityDetailProvince extends ActivityAirQualityDetail {
}
