package com.solmevex.ztq.appwidget;

/**
 * 4x2 天气桌面插件(布局 widget_provider1)。与 4x1 相同：开启定时广播并立即刷新一次，
 * 界面由 ServiceUpdateWeather 每分钟刷新。
 */
public class WeatherWidget_4x2 extends WeatherWidget_4x1 {
}
