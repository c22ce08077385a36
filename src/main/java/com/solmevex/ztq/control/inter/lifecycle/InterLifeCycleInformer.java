package com.solmevex.ztq.control.inter.lifecycle;

/**
 * Activity生命周期 接口，持有此类的，应实现，决定是否需要添加接收者。
 * 
 * 如果，添加了接收者后，接收者被回收也 要记得删除接收者
 */
public interface InterLifeCycleInformer {

	/** 添加接收者 */
	public void addReceiver(InterLifeCycleReceiver receiver);

	/** 删除接收者 */
	public void removeReceiver(InterLifeCycleReceiver receiver);
}
