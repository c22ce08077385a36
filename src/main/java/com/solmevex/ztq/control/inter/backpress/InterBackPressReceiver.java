package com.solmevex.ztq.control.inter.backpress;

/**
 * 返回键按下 事件接口，持有此类的，仅实现接收
 */

public interface InterBackPressReceiver {

	/** 返回键被按下后 */
	public boolean onBackPressed();
}
