/*
 * Serializable holder for the about-us text, kept in one string that starts empty.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 关于我们的结构
 */
public class ZtqPackAboutUs implements Serializable {

	private static final long serialVersionUID = 3442071144121786713L;
	
	/**关于我们内容*/
	public String content = "";
}
