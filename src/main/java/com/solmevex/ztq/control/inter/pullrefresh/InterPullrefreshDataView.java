package com.solmevex.ztq.control.inter.pullrefresh;

/**
 * 下拉刷新数据View的 接口
 */
public interface InterPullrefreshDataView {

	/**
	 *获取View是否已经滑到顶部， 能不能下拉
	 */
	public boolean getCanPull();

	/**
	 * 刷新Data View的数据
	 */
	public void refreshData();
}
