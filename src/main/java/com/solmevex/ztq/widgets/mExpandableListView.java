package com.solmevex.ztq.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 组标题吸顶的 ExpandableListView：顶部行属于一个已展开的组时，
 * 把该组的标题画在列表顶端，下一个组标题上来时把它顶上去。
 * 点击吸顶标题等同于点击该组标题行。
 */
public class mExpandableListView extends ExpandableListView {

	/** 吸顶标题，由 adapter 的 getGroupView 填充 */
	private View mHeaderView;
	private boolean mHeaderVisible;
	/** 吸顶标题的上移量（被下一组顶上去时为负） */
	private int mHeaderY;
	/** 当前吸顶的组 */
	private int mHeaderGroup;
	/** 按下时落在吸顶标题上 */
	private boolean mHeaderTouched;
	private float mDownY;
	private int mTouchSlop;

	public mExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setHeaderView(View view) {
		mHeaderView = view;
		// 吸顶标题盖住列表顶端，不要渐隐边
		setFadingEdgeLength(0);
		invalidate();
	}

	/**
	 * 根据第一可见行算出吸顶的组及位置
	 */
	private void configureHeaderView() {
		mHeaderVisible = false;
		ExpandableListAdapter adapter = getExpandableListAdapter();
		if (mHeaderView == null || adapter == null || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		int group = getPackedPositionGroup(getExpandableListPosition(first));
		if (group < 0 || !isGroupExpanded(group)) {
			return;
		}
		// 组的内容可能变了（如插入定位组），每次都重新填充和量一次
		mHeaderGroup = group;
		adapter.getGroupView(group, true, mHeaderView, this);
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		int heightSpec = (lp != null && lp.height > 0)
				? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				heightSpec);
		mHeaderView.layout(0, 0, getWidth(), mHeaderView.getMeasuredHeight());
		mHeaderY = 0;
		// 第二行已是下一组时，第一行的底边顶住吸顶标题
		int nextGroup = getPackedPositionGroup(getExpandableListPosition(first + 1));
		if (nextGroup != group) {
			int bottom = getChildAt(0).getBottom();
			int height = mHeaderView.getHeight();
			if (bottom < height) {
				mHeaderY = bottom - height;
			}
		}
		mHeaderVisible = true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		configureHeaderView();
		if (mHeaderVisible) {
			canvas.save();
			canvas.translate(0, mHeaderY);
			mHeaderView.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mHeaderVisible || mHeaderTouched) {
			boolean inHeader = mHeaderVisible
					&& ev.getY() < mHeaderY + mHeaderView.getHeight();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mHeaderTouched = inHeader;
				mDownY = ev.getY();
				if (inHeader) {
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mHeaderTouched) {
					if (Math.abs(ev.getY() - mDownY) <= mTouchSlop) {
						return true;
					}
					// 从吸顶标题上开始滑动：补一个按下事件，之后交给列表滚动
					mHeaderTouched = false;
					MotionEvent down = MotionEvent.obtain(ev);
					down.setAction(MotionEvent.ACTION_DOWN);
					super.dispatchTouchEvent(down);
					down.recycle();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mHeaderTouched) {
					mHeaderTouched = false;
					if (inHeader) {
						// 交给组点击的处理（OnGroupClickListener 或默认的展开/收起）
						int flatPos = getFlatListPosition(getPackedPositionForGroup(mHeaderGroup));
						performItemClick(mHeaderView, flatPos,
								getExpandableListAdapter().getGroupId(mHeaderGroup));
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (mHeaderTouched) {
					mHeaderTouched = false;
					return true;
				}
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
