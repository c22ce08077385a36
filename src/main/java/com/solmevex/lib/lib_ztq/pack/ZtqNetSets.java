package com.solmevex.lib.lib_ztq.pack;

/** 网络连接设置
 */
public class ZtqNetSets {
	
	/** 正式服务器地址 */
	public String urlReal = null;
	/** 开发服务器地址 */
	public String urlDev = null;
	/** 测试服务器地址 */
	public String urlTest = null;
	
	/** 要使用的地址
	 * @see UrlType */
	public int urlType = -1;
	
	/** 连接超时时长 */
	public long overTime = -1;
	
	/**
	 * urlType should hold one of these constants; its default of -1 matches none of them.
	 */
	public abstract class UrlType{
		/** 正式地址 */
		public static final int URL_TYPE_REAL = 0;
		/** 开发地址 */
		public static final int URL_TYPE_DEV = 1;
		/** 测试地址 */
		public static final int URL_TYPE_TEST = 2;
	}

}
