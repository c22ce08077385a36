/*
 * Shrinks a TextView's font one pixel at a time until its current text fits the inner width
 * between the paddings, and repeats the check on every draw. Because each pass starts from the
 * current text size, the size only goes down and never grows back when the text gets shorter.
 */
package com.solmevex.ztq.view.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 支持自动缩小字体大小的TextView
 */
public class AutoFitTextView extends TextView {

    private Paint paint;
    private float fittedTextSize;

    public AutoFitTextView(Context context) {
        super(context);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void fitText(String text, int textViewWidth) {
        // A null text or a view with no width yet, as before the first layout, leaves the size
        // unchanged.
        if (text == null || textViewWidth <= 0) {
            return;
        }
        paint = new Paint();
        // Measures with a copy of the view's paint, so trial sizes do not change the drawn text
        // until the final setTextSize.
        paint.set(this.getPaint());
        int targetWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float[] widths = new float[text.length()];
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.width();
        fittedTextSize = this.getTextSize();
        // For example, at 40 px with text 230 px wide and a target of 200 px, it tries 39, 38 and
        // so on until the measured bounds are 200 px or less.
        while (width > targetWidth) {
            fittedTextSize = fittedTextSize - 1;
            paint.setTextSize(fittedTextSize);
            paint.getTextWidths(text, widths);
            // 重新测量缩小后的文字宽度
            paint.getTextBounds(text, 0, text.length(), bounds);
            width = bounds.width();
        }
        // The size is in pixels, so it matches the pixel steps used while measuring.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, fittedTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fitText(this.getText().toString(), this.getWidth());
    }
}
