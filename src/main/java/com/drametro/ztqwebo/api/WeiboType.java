/*
 * Weibo platforms, used to choose which stored token AccessTokenKeeper reads or clears.
 */
package com.drametro.ztqwebo.api;

/**
 * 微博平台的类型
 * 
 */
public enum WeiboType {
	SINA, TENCENT;
}
