/*
 * Horizontal scroll view that reports each real change of its scroll position to a ScrollObserver
 * and can be moved to a position reported from elsewhere, so several views can scroll together.
 * Each report is tagged with this view's hashCode, and syncScroll drops any call carrying that
 * same tag.
 */
package com.solmevex.ztq.view.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.solmevex.ztq.control.observer.ScrollObserver;

/**
 * 水平滚动控件的扩展
 */
public class MyHScrollView extends HorizontalScrollView {

    ScrollObserver observer = null;

    public MyHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHScrollView(Context context) {
        super(context);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (observer != null) {
            // Callbacks where the offset did not change are not reported.
            if (l != oldl || t != oldt) {
                observer.notifyScrollChanged(this.hashCode(), l, t);
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 滚动同步
     * @param dataId 事件发起者的标识
     * @param x 滚动的x坐标
     * @param y 滚动的y坐标
     */
    public void syncScroll(int dataId, int x, int y) {
        // A matching id means the event came from this view, which is already at that position.
        if (dataId == this.hashCode()) {
            return;
        }
        scrollTo(x, y);
    }


    /**
     * 设置观察者
     * @param observer
     */
    public void setObserver(ScrollObserver observer) {
        this.observer = observer;
    }

}
