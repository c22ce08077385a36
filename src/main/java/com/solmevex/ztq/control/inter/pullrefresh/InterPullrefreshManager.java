package com.solmevex.ztq.control.inter.pullrefresh;

/**
 * 下拉刷新数据View的管理器 接口
 */
public interface InterPullrefreshManager {

	/**
	 * 添加数据View
	 */
	public void addDataView(InterPullrefreshDataView view);

	/**
	 * 添加动画View
	 */
	public void addAnimView(InterPullrefreshAnimView view);

	/** 删除数据View */
	public void removeDataView(InterPullrefreshDataView view);

	/** 删除动画View */
	public void removeAnimView(InterPullrefreshAnimView view);

	/** 重置，每次动画完成后 让管理器回到最顶端 */
	public void reset();
}
