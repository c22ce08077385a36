package com.solmevex.ztq.control.listener;

/**
 * 动作回调（下拉刷新时、下拉结束后）
 */
public interface ActionCallback {
	void onAction();
}
