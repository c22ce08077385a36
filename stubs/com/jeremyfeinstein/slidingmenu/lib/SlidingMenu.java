// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which is not served:
// a content view above a left and a right menu. A menu slides open when the content moves aside
// (a horizontal swipe on the content) and shuts when the content comes back (showContent, a swipe
// back, or a tap on the strip of content left in view). Only the members the app and its tests
// use, plus the show members a user's swipe comes down to.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** The default mode: a left menu only (the app sets 2, both menus) */
	public static final int LEFT = 0;

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	/** Slide time of the content, ms */
	private static final int SLIDE_MS = 250;

	private final FrameLayout mBehind;
	private final CustomViewAbove mAbove;
	private View mMenu;
	private View mSecondaryMenu;
	private int mMode = LEFT;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private int mBehindOffset = 0;

	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private boolean mDragging;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mBehind = new FrameLayout(context);
		mAbove = new CustomViewAbove(context);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The view above the menus, holding the content; its current item tells what shows. */
	public CustomViewAbove getCustomViewAbove() {
		return mAbove;
	}

	public void setContent(View view) {
		mAbove.removeAllViews();
		mAbove.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		if (mMenu != null) {
			mBehind.removeView(mMenu);
		}
		mMenu = view;
		addMenu(view, android.view.Gravity.LEFT);
	}

	public void setMenu(int res) {
		setMenu(LayoutInflater.from(getContext()).inflate(res, mBehind, false));
	}

	public View getMenu() {
		return mMenu;
	}

	public void setSecondaryMenu(View view) {
		if (mSecondaryMenu != null) {
			mBehind.removeView(mSecondaryMenu);
		}
		mSecondaryMenu = view;
		addMenu(view, android.view.Gravity.RIGHT);
	}

	public void setSecondaryMenu(int res) {
		setSecondaryMenu(LayoutInflater.from(getContext()).inflate(res, mBehind, false));
	}

	public View getSecondaryMenu() {
		return mSecondaryMenu;
	}

	private void addMenu(View view, int gravity) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity);
		lp.setMargins(gravity == android.view.Gravity.RIGHT ? mBehindOffset : 0, 0,
				gravity == android.view.Gravity.LEFT ? mBehindOffset : 0, 0);
		mBehind.addView(view, lp);
		showItem(mAbove.getCurrentItem(), false);
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	/** How much of the content stays in view beside an open menu, px */
	public void setBehindOffset(int px) {
		mBehindOffset = px;
		for (View menu : new View[] { mMenu, mSecondaryMenu }) {
			if (menu != null) {
				LayoutParams lp = (LayoutParams) menu.getLayoutParams();
				lp.setMargins(menu == mSecondaryMenu ? px : 0, 0, menu == mMenu ? px : 0, 0);
				menu.setLayoutParams(lp);
			}
		}
	}

	public void setBehindOffsetRes(int resId) {
		setBehindOffset(getContext().getResources().getDimensionPixelSize(resId));
	}

	public void showContent() {
		showItem(1, true);
	}

	public void showMenu() {
		if (mMenu != null) {
			showItem(0, true);
		}
	}

	public void showSecondaryMenu() {
		if (mSecondaryMenu != null && mMode != LEFT) {
			showItem(2, true);
		}
	}

	public boolean isMenuShowing() {
		return mAbove.getCurrentItem() != 1;
	}

	public boolean isSecondaryMenuShowing() {
		return mAbove.getCurrentItem() == 2;
	}

	/** 0 left menu, 1 content, 2 right menu */
	private void showItem(int item, boolean animate) {
		mAbove.mCurItem = item;
		if (mMenu != null) {
			mMenu.setVisibility(item == 0 ? VISIBLE : INVISIBLE);
		}
		if (mSecondaryMenu != null) {
			mSecondaryMenu.setVisibility(item == 2 ? VISIBLE : INVISIBLE);
		}
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		float x = item == 1 ? 0 : (item == 0 ? 1 : -1) * (width - mBehindOffset);
		mAbove.animate().cancel();
		if (animate) {
			mAbove.animate().translationX(x).setDuration(SLIDE_MS).start();
		} else {
			mAbove.setTranslationX(x);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX() - mAbove.getTranslationX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			// the strip of content beside an open menu shuts it
			return mAbove.getCurrentItem() != 1 && x >= 0 && x <= getWidth();
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY) && canDrag()) {
				mDragging = true;
			}
			return mDragging;
		default:
			return false;
		}
	}

	/** Margin mode takes swipes that start near an edge of the content only. */
	private boolean canDrag() {
		if (mAbove.getCurrentItem() != 1 || mTouchModeAbove == TOUCHMODE_FULLSCREEN) {
			return true;
		}
		int margin = (int) (48 * getResources().getDisplayMetrics().density);
		return mDownX < margin || mDownX > getWidth() - margin;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop && canDrag()) {
				mDragging = true;
			}
			return true;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - mDownX;
			int item = mAbove.getCurrentItem();
			if (!mDragging) {
				if (item != 1) {
					showContent();
				}
			} else if (dx > 0) {
				if (item == 1) {
					showMenu();
				} else if (item == 2) {
					showContent();
				}
			} else if (item == 1) {
				showSecondaryMenu();
			} else if (item == 0) {
				showContent();
			}
			mDragging = false;
			return true;
		default:
			return true;
		}
	}

	/** The layer above the menus that carries the content. */
	public static class CustomViewAbove extends FrameLayout {

		private int mCurItem = 1;

		public CustomViewAbove(Context context) {
			super(context);
		}

		/** 0 when the left menu shows, 1 the content, 2 the right menu */
		public int getCurrentItem() {
			return mCurItem;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		showItem(mAbove.getCurrentItem(), false);
	}
}
