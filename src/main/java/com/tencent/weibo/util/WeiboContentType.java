/*
 * Kinds of weibo content: text only, text plus image bytes, or text plus image path.
 */
package com.tencent.weibo.util;

/**
 * 定义上次给微博的类型：只有内容，同时有图片和内容
 * 
 */
public enum WeiboContentType {
	ONLY_CONTENT, PIC_BYTE_AND_CONTENT, PIC_PATH_AND_CONTENT;
}
