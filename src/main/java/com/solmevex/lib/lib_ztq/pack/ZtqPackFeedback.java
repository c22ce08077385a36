/*
 * Serializable holder for a feedback message, stored as one string that starts empty.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 意见反馈
 */
public class ZtqPackFeedback implements Serializable {

	private static final long serialVersionUID = 3442071144121786713L;

	/** 意见反馈内容 */
	public String content = "";
}
