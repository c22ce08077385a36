package com.solmevex.ztq.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 可拖拽排序的 ListView：按住行内 id 为 handlerResId 的把手拖动，
 * 松手时把原位置和落点位置交给 DropListener，由调用者调整数据。
 */
public class DragListView extends ListView {

	/** 拖拽结束的回调 */
	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener mDropListener;
	/** 行内把手的 id */
	private int mHandlerResId;
	/** 拖动中行的截图，null 表示没有在拖动 */
	private Bitmap mDragBitmap;
	private Paint mDragPaint = new Paint();
	/** 被拖动行的原位置 */
	private int mDragPos = INVALID_POSITION;
	/** 被拖动行的左边 */
	private int mDragX;
	/** 当前触点 y */
	private int mDragY;
	/** 触点到被拖动行顶部的距离 */
	private int mDragOffset;
	private Rect mTempRect = new Rect();

	public DragListView(Context context) {
		super(context);
		mDragPaint.setAlpha(180);
	}

	public void setDropListener(DropListener l) {
		mDropListener = l;
	}

	public void setHandlerResId(int resId) {
		mHandlerResId = resId;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && mHandlerResId != 0) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int pos = pointToPosition(x, y);
			if (pos != INVALID_POSITION) {
				View item = getChildAt(pos - getFirstVisiblePosition());
				View handler = item.findViewById(mHandlerResId);
				// 只有按在把手上才开始拖动
				if (handler != null && handler.getVisibility() == View.VISIBLE
						&& item instanceof ViewGroup) {
					handler.getDrawingRect(mTempRect);
					((ViewGroup) item).offsetDescendantRectToMyCoords(handler, mTempRect);
					if (mTempRect.contains(x - item.getLeft(), y - item.getTop())) {
						startDrag(item, pos, y);
						return true;
					}
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragBitmap == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			mDragY = (int) ev.getY();
			// 拖到上下边缘时滚动列表
			int edge = getHeight() / 5;
			if (mDragY < edge) {
				smoothScrollBy(-(edge - mDragY) / 2, 0);
			} else if (mDragY > getHeight() - edge) {
				smoothScrollBy((mDragY - getHeight() + edge) / 2, 0);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			int to = targetPosition((int) ev.getY());
			int from = mDragPos;
			stopDrag();
			if (mDropListener != null && to != from) {
				mDropListener.drop(from, to);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		}
		return true;
	}

	private void startDrag(View item, int pos, int y) {
		mDragBitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(),
				Bitmap.Config.ARGB_8888);
		item.draw(new Canvas(mDragBitmap));
		mDragPos = pos;
		mDragX = item.getLeft();
		mDragY = y;
		mDragOffset = y - item.getTop();
		invalidate();
	}

	private void stopDrag() {
		if (mDragBitmap != null) {
			mDragBitmap.recycle();
			mDragBitmap = null;
		}
		mDragPos = INVALID_POSITION;
		invalidate();
	}

	/**
	 * 触点 y 对应的落点位置：触点所在行（落在分隔线上算下一行），在最后一行下方取最后一行
	 */
	private int targetPosition(int y) {
		int first = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			if (y < getChildAt(i).getBottom()) {
				return first + i;
			}
		}
		return getLastVisiblePosition();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// 被拖动的原行留空，其余行正常显示（行会被复用，所以每次都重设）
		int first = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int visibility = (first + i == mDragPos) ? View.INVISIBLE : View.VISIBLE;
			if (child.getVisibility() != visibility) {
				child.setVisibility(visibility);
			}
		}
		super.dispatchDraw(canvas);
		if (mDragBitmap != null) {
			canvas.drawBitmap(mDragBitmap, mDragX, mDragY - mDragOffset, mDragPaint);
		}
	}
}
