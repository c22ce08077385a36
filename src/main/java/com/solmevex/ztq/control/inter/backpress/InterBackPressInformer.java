package com.solmevex.ztq.control.inter.backpress;

/**
 * 返回键按下 事件接口，持有此类的，应实现，决定是否需要添加接收者。
 * 
 * 如果，添加了接收者后，接收者被回收也 要记得删除接收者
 */
public interface InterBackPressInformer {

	/** 按下后通知接收者 */
	public boolean onBackPressed();

	/** 添加接收者 */
	public void addReceiver(InterBackPressReceiver receiver);

	/** 删除接收者 */
	public void removeReceiver(InterBackPressReceiver receiver);

}
