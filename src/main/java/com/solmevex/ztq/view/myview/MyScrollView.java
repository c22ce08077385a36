/*
 * Vertical scroll view that passes every scroll offset change, old and new, to one optional
 * listener after the framework has handled it.
 */
package com.solmevex.ztq.view.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 竖直滚动视图控件
 */
public class MyScrollView extends ScrollView {

    private MyOnScrollListener listener;

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context) {
        super(context);
    }


    /**
     * 设置监听器
     * @param l
     */
    public void setListener(MyOnScrollListener l) {
        // Only one listener is kept: a later call replaces the earlier one, and null stops the
        // reports.
        listener = l;
    }

    /**
     * 滚动事件
     */
    public interface MyOnScrollListener {

        /**
         * 滚动事件，x和y方向上滚动后都会被调用
         * @param l
         * @param t
         * @param oldl
         * @param oldt
         */
        public void onScroll(int l, int t, int oldl, int oldt);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the listener sees the change after the view's own scroll
        // handling.
        super.onScrollChanged(l, t, oldl, oldt);
        if(listener != null){
            listener.onScroll(l,t, oldl, oldt);
        }
    }
}
