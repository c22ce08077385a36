package com.solmevex.lib.lib_ztq.pack;

import android.content.Context;
import android.graphics.Bitmap;

import com.solmevex.lib.lib_ztq.net.ZtqCacheTime;

/**
 * 初始化工作需要的参数值
 */
public class ZtqInitSets {

    /** activity需要展示UI时候的Context */
	public Context Activity_context = null;
    /** 非activity 上下文（如服务、后台线程等）需要的Context */
	public Context Service_context = null;
    /** App图标 */
	public Bitmap appIcon = null;
    /** 各线程的连接地址 */
	public ZtqNetSets ztqNetSets = null;
    /** 缓存时间设置 */
	public ZtqCacheTime ztqCacheTime = null;

}
