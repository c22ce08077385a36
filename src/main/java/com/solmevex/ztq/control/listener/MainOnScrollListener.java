/*
 * Fades two overlay views in as a list scrolls: onScroll measures how far the list's first row has
 * moved up, and scrollBlur turns that distance into alpha added onto each view's starting alpha.
 * The distance is saved and restored by a lifecycle receiver registered in the constructor, so a
 * recreated screen reapplies the same fade.
 */
package com.solmevex.ztq.control.listener;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.lifecycle.InterLifeCycleReceiver;
import com.solmevex.ztq.view.activity.main.ActivityMain;

/**
 * 功能：ListView滚动监听
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainOnScrollListener implements AbsListView.OnScrollListener {

	/**
	 * 变化的高度
	 */
	private int mChangeHeight = 0;

	/**
	 * listView的滚动距离
	 */
	private int mScrollY = 0;

	private Context mContext;

	private View mBlurView;

	private View mDarkView;

	/**
	 * 开始的透明度
	 */
	private float mBeginAlphaBlur = 0;

	/**
	 * 开始的透明度
	 */
	private float mBeginAlphaDark = 0;

	/**
	 * Only the save and create callbacks do work, and they must use the same "mScrollY" key.
	 */
	private InterLifeCycleReceiver mLifeCycleReceiver = new InterLifeCycleReceiver() {
		@Override
		public void onSaveInstanceState(Bundle savedInstanceState) {
			savedInstanceState.putInt("mScrollY", mScrollY);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {

			if (savedInstanceState != null) {
				mScrollY = savedInstanceState.getInt("mScrollY", 0);
				// A zero offset is skipped, which leaves both views at their starting alpha.
				if (mScrollY > 0) {
					scrollBlur(mScrollY);
				}
			}
		}

		@Override
		public void onResume() {

		}

		@Override
		public void onPause() {

		}

		@Override
		public void onDestroy() {

		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
		}
	};

	public MainOnScrollListener(Context context, View blurView, View darkView) {
		mContext = context;
		mBlurView = blurView;
		mDarkView = darkView;
		// The starting alphas are read once here and later fades add onto them, so they must be
		// set before this listener is built.
		mBeginAlphaBlur = blurView.getAlpha();
		mBeginAlphaDark = darkView.getAlpha();
		ActivityMain.getLifeCycleInformer().addReceiver(mLifeCycleReceiver);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		calcScrollY(view);

		scrollBlur(mScrollY);
	}

	private void scrollBlur(int scrollY) {
		// The height is loaded on first use, which can be the restore path in onCreate before any
		// scroll.
		if (mChangeHeight == 0) {
			mChangeHeight = mContext.getResources().getDimensionPixelSize(
					R.dimen.main_change_height);

		}

		// Scrolling 150 px over a 300 px change height gives 0.5; with starting alphas 0.3 and 0.7
		// the views get 0.8 and 1.2, which is clamped to 1.
		float alphaBlur = (float) scrollY / mChangeHeight;
		if (alphaBlur > 1f) {
			alphaBlur = 1f;
		}

		float alphaDark = alphaBlur;
		alphaBlur += mBeginAlphaBlur;
		alphaDark += mBeginAlphaDark;

		if (alphaBlur > 1f) {
			alphaBlur = 1f;
		}
		if (alphaDark > 1f) {
			alphaDark = 1f;
		}

		// 修改透明度
		mBlurView.setAlpha(alphaBlur);
		mDarkView.setAlpha(alphaDark);
	}

	/**
	 * 计算当前滚动的Y距离
	 */
	public void calcScrollY(AbsListView view) {

		int position = view.getFirstVisiblePosition();
		// The offset is measured only while the first row is visible; further down, mScrollY keeps
		// its last value.
		if (position <= 0) {
			View temp = view.getChildAt(0);
			if (temp != null) {
				// The first child's top is zero or negative as it slides up, so negating it gives
				// the pixels scrolled.
				mScrollY = -temp.getTop();
			}
		}
	}

}
