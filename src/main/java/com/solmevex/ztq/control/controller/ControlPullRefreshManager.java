/*
 * Turns a mostly vertical downward drag into pull-to-refresh. onTouch tracks the gesture and
 * reports the pull height to the animation views. Once the pull is long enough, it starts their
 * refresh animation and schedules a data refresh 1.5 s later through mHandler. Any data view can
 * block pulling through getCanPull. After a drag passes MIN_Y, events are consumed so other views
 * stop receiving them until the finger lifts or the refresh completes.
 */
package com.solmevex.ztq.control.controller;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.solmevex.ztq.control.inter.pullrefresh.InterPullrefreshAnimView;
import com.solmevex.ztq.control.inter.pullrefresh.InterPullrefreshDataView;
import com.solmevex.ztq.control.inter.pullrefresh.InterPullrefreshManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现下拉刷新
 * 
 */
public class ControlPullRefreshManager implements InterPullrefreshManager,
		View.OnTouchListener {

	private final long REFRESH_DELAY = 1500;// 刷新延时，毫秒
	private final int WHAT_REFRESH_DATA = 1;

	private List<InterPullrefreshDataView> mListData = new ArrayList<InterPullrefreshDataView>();
	private List<InterPullrefreshAnimView> mListAnim = new ArrayList<InterPullrefreshAnimView>();

	/**
	 * True from the moment a refresh triggers until the delayed message runs. While it is true,
	 * onTouch does no tracking.
	 */
	private boolean mIsRefreshing = false;
	/**
	 * Turns false once a drag passes MIN_Y. While it is false, onTouch returns true and so
	 * consumes events.
	 */
	private boolean mIsTouchable = true;

	private double MAX_ANGLE = 30;// 最大角度

	private float MIN_Y;// 下拉最小高度，像素
	private float MAX_Y;// 下拉最大高度，像素

	private float beginX = 0;
	private float beginY = 0;
	private float currentX = -1;
	private float currentY = -1;
	private float height = 1;// 下拉的距离，单位像素,正值

	/**
	 * Handler(Callback) binds to the looper of the thread that constructs this object. The delayed
	 * message finishes a refresh: tracking is reset, animations are told they are done, touch is
	 * released, data views refresh, and only then is the refreshing flag cleared.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_REFRESH_DATA:
				reset();

				doneAllAnim();

				mIsTouchable = true;

				refreshAllData();

				mIsRefreshing = false;
				break;
			}
			return false;
		}
	});

	public ControlPullRefreshManager(WindowManager windowManager) {
		DisplayMetrics metric = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metric);
		// Thresholds scale with screen height: on a 1920 px screen MIN_Y is 64 px and MAX_Y is 192
		// px.
		MIN_Y = metric.heightPixels / 30f;
		MAX_Y = metric.heightPixels / 10f;
		Log.e("devlog", "metric.heightPixels" + metric.heightPixels);
	}

	@Override
	public void addAnimView(InterPullrefreshAnimView animView) {
		// Animation views are given the range above MIN_Y, which is 128 px in the 1920 px example.
		animView.setMaxY(MAX_Y - MIN_Y);
		mListAnim.add(animView);
	}

	@Override
	public void removeAnimView(InterPullrefreshAnimView animView) {
		mListAnim.remove(animView);
	}

	@Override
	public void addDataView(InterPullrefreshDataView dataView) {
		mListData.add(dataView);

	}

	@Override
	public void removeDataView(InterPullrefreshDataView dataView) {
		mListData.remove(dataView);
	}

	/** 重置，初始化 */
	@Override
	public void reset() {
		height = 1;
		beginX = 0;
		beginY = 0;

		currentX = -1;
		currentY = -1;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean isBlock = false;
		// 条件为真不分发，后面的view不可接收
		if (mIsRefreshing) {
			if (mIsTouchable == false) {
				isBlock = true;
			}
		} else {
			// If any data view refuses pulling, the gesture is not tracked. Events are still
			// consumed if an earlier drag already passed MIN_Y.
			if (getAllCanPull() == false) {
				if (mIsTouchable == false) {
					isBlock = true;
				}
			} else {
				float x = event.getX();
				float y = event.getY();

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					beginX = x;
					beginY = y;
					currentX = -1;
					currentY = -1;
					break;
				// Lifting the finger before a refresh triggers resets tracking, returns the
				// animations to rest and releases touch.
				case MotionEvent.ACTION_UP:
					reset();

					cancelAllAnim();

					mIsTouchable = true;
					break;
				case MotionEvent.ACTION_MOVE:
					// 有时会发生按下没有按下事件就直接有移动事件，这里进行处理一下
					if (beginX == 0 && beginY == 0) {
						beginX = x;
						beginY = y;
					}
					// 待机事件过长的话会反复发送同一个点位的移动事件，相同的事件被忽略掉
					if (x == currentX && y == currentY) {
						if (mIsTouchable == false) {
							isBlock = true;
						}
						break;
					} else {
						currentX = x;
						currentY = y;
					}
					// A drag more than 30 degrees from vertical restarts tracking from the current
					// point, so a sideways swipe never builds up pull height.
					if (isAngleBeyond(x, y)) {
						beginX = x;
						beginY = y;
						if (mIsTouchable == false) {
							isBlock = true;
						}
						break;
					}

					if (y - beginY > MIN_Y) {
						// 下拉有个最小界限，在达到最小界限后，其它控件不可接收下拉操作
						mIsTouchable = false;
					}

					checkHeightRefresh(y);
					break;
				default:
					break;
				}
				if (mIsTouchable == false) {
					isBlock = true;
				}
			}
		}

		return isBlock;
	}

	// 是否全部允许下拉
	private boolean getAllCanPull() {
		boolean canPull = true;
		for (int i = 0; i < mListData.size(); i++) {
			if (mListData.get(i).getCanPull() == false) {
				canPull = false;
				break;
			}
		}
		return canPull;
	}

	private void beginAllAnim() {
		for (int i = 0; i < mListAnim.size(); i++) {
			mListAnim.get(i).refreshBegin();
		}
	}

	/*-** 动画放回原位 */
	private void cancelAllAnim() {
		for (int i = 0; i < mListAnim.size(); i++) {
			mListAnim.get(i).refreshCancel();
		}
	}

	/*-** 动画结束 */
	private void doneAllAnim() {
		for (int i = 0; i < mListAnim.size(); i++) {
			mListAnim.get(i).refreshDone();
		}
	}

	private void refreshAllData() {
		for (int i = 0; i < mListData.size(); i++) {
			mListData.get(i).refreshData();
		}
	}

	private void setAllPulling(float height) {
		for (int i = 0; i < mListAnim.size(); i++) {
			mListAnim.get(i).pulling(height);
		}
	}

	// x，y差都为0，被调用则不存在异常
	private boolean isAngleBeyond(float x, float y) {
		// With no vertical movement the move counts as beyond the angle. Otherwise the angle from
		// vertical is atan(dx/dy) in degrees. For example, dx 10 and dy 20 gives about 26.6
		// degrees and passes, while dx 20 and dy 20 gives 45 degrees and is rejected.
		boolean isBeyond = true;

		float difX = Math.abs(x - beginX);
		float difY = Math.abs(y - beginY);

		if (difY != 0) {
			double angle = Math.toDegrees(Math.atan(difX / difY));
			if (angle > MAX_ANGLE) {
				isBeyond = true;
			} else {
				isBeyond = false;
			}
		}
		return isBeyond;
	}

	private void checkHeightRefresh(float y) {

		// Pull height is the drag distance beyond MIN_Y. An upward drag gives a negative value,
		// which is then clamped to 0.
		height = (y - beginY) - MIN_Y;

		if (height < 0) {
			height = 0;
			setAllPulling(height);
		} else {
			// A refresh fires when height reaches MAX_Y, which means a total drag of MIN_Y plus
			// MAX_Y (256 px on a 1920 px screen). Because mIsRefreshing then routes onTouch into
			// its first branch, only one message is sent per refresh.
			if (height >= MAX_Y) {
				beginAllAnim();

				mHandler.sendEmptyMessageDelayed(WHAT_REFRESH_DATA,
						REFRESH_DELAY);

				mIsRefreshing = true;
			}
			setAllPulling(height);
		}
	}
}
