/*
 * Connects the main screen's list to the pull-to-refresh: a pull is allowed only when the list's
 * estimated scroll offset is zero, and a refresh redraws the list from its adapter and refreshes
 * the background controller.
 */
package com.solmevex.ztq.control.controller.main.refresh;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solmevex.ztq.control.controller.main.ControlMainBg;
import com.solmevex.ztq.control.inter.pullrefresh.InterPullrefreshDataView;

/**
 * 主界面下拉刷新数据
 * 
 * 
 */
public class ControlMainPullRefreshData implements InterPullrefreshDataView {

	private BaseAdapter mAdapter;
	private ControlMainBg mControlMainBg;
	private ListView mListView;
	private Context mContext;

	public ControlMainPullRefreshData(Context context, ListView listView,
			BaseAdapter adapter, ControlMainBg controlMainBg) {
		this.mContext = context;
		this.mListView = listView;
		this.mAdapter = adapter;
		this.mControlMainBg = controlMainBg;
	}

	@Override
	public boolean getCanPull() {
		// An empty list has no first child and yields 0, so pulling is allowed then too.
		return getScrollY(mListView) == 0;
	}

	@Override
	public void refreshData() {
		mAdapter.notifyDataSetChanged();
		mControlMainBg.refresh();
	}

	/**
	 * 获取ListView当前位置所处的Y坐标
	 */
	public int getScrollY(AbsListView scrollView) {
		int firstItemIndex = 0;
		View view = scrollView.getChildAt(firstItemIndex);
		int nScrollY = 0;
		if (view != null) {
			firstItemIndex = scrollView.getFirstVisiblePosition();
			int scrolledY = view.getTop();
			// Treats every row as having the first visible child's height; for example, position
			// 2, height 100 and top -30 give 2 × 100 + 30 = 230.
			nScrollY = (firstItemIndex * view.getHeight()) - scrolledY;

		}
		return nScrollY;
	}

}
