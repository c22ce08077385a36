/*
 * A ListView for use inside pages that scroll sideways: it takes over a touch stream only when the
 * list itself would and the gesture detector sees the movement as mainly vertical.
 */
package com.solmevex.ztq.view.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class BlogsListView extends ListView {

	public BlogsListView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(new YScrollDetector());
	}
	public BlogsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor, the one used when inflating from XML, removes the fading edge.
		gestureDetector = new GestureDetector(new YScrollDetector());
        this.setFadingEdgeLength(0);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		 // Short-circuit: the detector sees the event only when the ListView's own check returns
		 // true.
		 return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}
	
	 View.OnTouchListener touchListener;

	 private GestureDetector gestureDetector;
	// Return false if we're scrolling in the x direction
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
	    @Override
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	        // A tie counts as vertical, so a diagonal move of 10 px each way still lets the list
	        // intercept.
	        if(Math.abs(distanceY) >= Math.abs(distanceX)){
	            return true;
	        }
	        return false;
	    }
	}
	
	
}
