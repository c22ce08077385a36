package com.solmevex.lib_ztq_v3.model.net.game;

/**
 * 游戏信息
 */

public class GameInfo {
    /** 游戏名称 */
    public String name;
    /** 游戏头像图片地址 */
    public String icoUrl;
    /** 搜索关键字 */
    public String keyword;
    /** 简单介绍 */
    public String des;
    /** 下载链接 */
    public String url;
    /** 包名 */
    public String packageName;
    /** 版本 */
    public String version;
}
