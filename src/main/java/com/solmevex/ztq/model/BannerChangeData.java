/*
 * Holds five public static, non-final values, each starting at 5000, one per banner area; any code
 * may reassign them.
 */
package com.solmevex.ztq.model;

public class BannerChangeData {
    //主界面滑动Banner(5.5英寸)
    public static int mainSection5_5 = 5000;
    //主界面滑动Banner(8英寸)
    public static int mainSection8 = 5000;
    //周指数Banner
    public static int weekSection = 5000;
    //直播Banner
    public static int liveSection = 5000;
    //图片Banner
    public static int photoSection = 5000;
}
