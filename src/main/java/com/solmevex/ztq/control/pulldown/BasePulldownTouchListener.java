package com.solmevex.ztq.control.pulldown;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.solmevex.ztq.control.listener.ActionCallback;

/**
 * 列表在顶部时向下拉：头部随手指拉开（拉动距离的一半），松手时拉开超过屏幕高度的 1/8 则刷新（一秒后收回并记下刷新时间），否则收回
 */
public class BasePulldownTouchListener implements View.OnTouchListener {

	/**
	 * 列表的滚动状态
	 */
	public interface ScrollState {
		/** 列表是否在顶部 */
		boolean isAtTop();

		/** 本次触摸是否可以下拉 */
		void setPullEnabled(boolean enabled);
	}

	private final PullRefreshHelper.PullRefreshState pullRefreshView;
	private final ActionCallback loadingAction;
	private final ActionCallback refreshAction;
	private final ScrollState scrollState;
	/** 触发刷新的拉开高度 */
	private final int refreshHeight;

	private float downY = 0;
	private int pulledHeight = 0;
	private boolean pulling = false;
	private View view;

	public BasePulldownTouchListener(WindowManager window, PullRefreshHelper.PullRefreshState pullRefreshView,
			ActionCallback loadingAction, ActionCallback refreshAction, ScrollState scrollState) {
		this.pullRefreshView = pullRefreshView;
		this.loadingAction = loadingAction;
		this.refreshAction = refreshAction;
		this.scrollState = scrollState;
		DisplayMetrics metrics = new DisplayMetrics();
		window.getDefaultDisplay().getMetrics(metrics);
		refreshHeight = metrics.heightPixels / 8;
	}

	/**
	 * @return 是否消费了本次触摸（正在下拉）
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this.view = v;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getRawY();
			pulledHeight = 0;
			pulling = false;
			scrollState.setPullEnabled(scrollState.isAtTop() && !pullRefreshView.isRefreshing());
			break;
		case MotionEvent.ACTION_MOVE:
			if (scrollState.isAtTop() && !pullRefreshView.isRefreshing()) {
				int height = (int) ((event.getRawY() - downY) / 2);
				if (height > 0) {
					pulling = true;
					pulledHeight = height;
					pullRefreshView.setViewHeight(height);
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				pulling = false;
				if (pulledHeight >= refreshHeight) {
					pullRefreshView.setViewHeight(refreshHeight);
					pullRefreshView.startRefreshing();
					refreshAction.onAction();
					view.postDelayed(new Runnable() {
						@Override
						public void run() {
							pullRefreshView.reset();
							pullRefreshView.setRefreshTime(System.currentTimeMillis());
						}
					}, 1000);
				} else {
					pullRefreshView.reset();
					loadingAction.onAction();
				}
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}
}
