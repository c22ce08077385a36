package com.solmevex.ztq.control.pulldown;

/**
 * 下拉刷新
 */
public class PullRefreshHelper {

	/**
	 * 下拉刷新的头部：随手指拉开的高度，刷新中，复原，上次刷新时间
	 */
	public interface PullRefreshState {
		void setRefreshTime(long time);

		void setViewHeight(int height);

		void reset();

		void startRefreshing();

		boolean isRefreshing();
	}
}
