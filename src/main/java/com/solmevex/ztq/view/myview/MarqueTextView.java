/*
 * Scrolls a single line of text with a linear Scroller, from just past the right edge until the
 * text has fully left on the left, and loops by restarting when a pass finishes. The view stays
 * invisible until startMarquee begins a pass. needsReset means no pass is running. stopMarquee
 * saves the position in startX, so the next startMarquee resumes from there, while restart begins
 * again from the right edge.
 */
package com.solmevex.ztq.view.myview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

public class MarqueTextView extends TextView {

    /**
     * Milliseconds for a full pass; a shorter remaining distance gets a proportional share.
     */
    private int duration = 17000; // In milliseconds
    private Scroller scroller;
    private int startX = 0;
    private boolean needsReset = true;

    public MarqueTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSingleLine();
        setEllipsize(null);
        setVisibility(View.INVISIBLE);
    }

    public MarqueTextView(Context context) {
        this(context, null);
        setSingleLine();
        setEllipsize(null);
        setVisibility(View.INVISIBLE);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
        setSingleLine();
        setEllipsize(null);
        setVisibility(View.INVISIBLE);
    }

    /**
     * 开启滚动效果
     */
    public void restart() {
        // A scroll x of minus the width places the text just past the right edge.
        startX = getWidth() * -1;
        needsReset = true;
        startMarquee();
    }

    public void startMarquee() {

        // Does nothing while a pass is running.
        if (needsReset) {
            setHorizontallyScrolling(true);

            scroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(scroller);

            int scrollingLen = getTextWidth();

            // finalX is the distance from startX to where the whole text has left. Example: width
            // 300 and text 700 give scrollingLen 1000, so a pass from restart covers 1000 px in
            // 17000 ms, and resuming at 200 covers the remaining 500 px in 8500 ms.
            int finalX = scrollingLen - (getWidth() + startX);
            // Ensure that the distance/duration remains constant
            int duration = new Double(this.duration * finalX * 1.00000
                    / (scrollingLen)).intValue();

            setVisibility(View.VISIBLE);
            scroller.startScroll(startX, 0, finalX, 0, duration);
            invalidate();
            needsReset = false;
        }
    }

    private int getTextWidth() {
        TextPaint tp = getPaint();
        Rect rect = new Rect();
        String strTxt = getText().toString();
        tp.getTextBounds(strTxt, 0, strTxt.length(), rect);
        // Text width plus view width is the full travel of one pass.
        int scrollingLen = rect.width() + getWidth();
        return scrollingLen;
    }

    public void stopMarquee() {
        if (scroller != null && !needsReset) {
            needsReset = true;
            // Remembers the position so the next startMarquee continues from it.
            startX = scroller.getCurrX();
            scroller.abortAnimation();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // A finished pass with no stop pending loops back through restart.
        if (scroller != null && scroller.isFinished() && !needsReset) {
            // This called when marquing ends
            restart();
        }
    }

    public int getRndDuration() {
        return duration;
    }

    public void setRndDuration(int duration) {
        this.duration = duration;
    }

    public boolean isNeedingReset() {
        return needsReset;
    }
}
