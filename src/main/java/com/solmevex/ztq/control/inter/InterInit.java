package com.solmevex.ztq.control.inter;

/**
 * 初始化接口
 */
public interface InterInit {

	/** 开始初始化 */
	public void beginInit();

	/** 初始化是否成功 */
	public boolean getIsSucc();
}
