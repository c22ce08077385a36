/*
 * Draws a gradient arc whose sweep follows a fraction given to setPercent. onMeasure derives the
 * arc rectangle, stroke width and diagonal gradient from the measured size, and onDraw uses them,
 * so the view must be measured before it is drawn. setPercent does not invalidate, so the caller
 * must trigger a redraw.
 */
package com.solmevex.ztq.view.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.solmevex.ztq.R;

/**
 * 基于原生View改造 - 圆弧，尺寸适应屏幕
 */
public class ViewRefreshCirclePercent extends View {

    private Context context;
    private float percent = 0;
    private Paint paint = null;
    // 圆弧的区域
    RectF arcBounds;

    public ViewRefreshCirclePercent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setPercent(float percent) {
        // Values outside 0 to 1 throw instead of being clamped.
        if (percent < 0 || percent > 1.0f) {
            throw new RuntimeException("百分比超出范围：" + percent);
        }
        this.percent = percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc starts at -60 degrees, measured clockwise from 3 o'clock, and sweeps up to 300
        // degrees, leaving a 60-degree gap; percent 0.5 sweeps 150 degrees.
        canvas.drawArc(arcBounds, -60, percent * 300, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // 创建区域
        float strokeWidth = width / 40f;
        arcBounds = new RectF();
        arcBounds.left = strokeWidth / 2f;
        arcBounds.top = strokeWidth / 2f;
        arcBounds.bottom = height - strokeWidth / 2f;
        arcBounds.right = width - strokeWidth / 2f;

        // The gradient runs diagonally from the top-left to the bottom-right corner between the
        // two refresh colours.
        LinearGradient shader = new LinearGradient(0, 0, width, height,
                context.getResources().getColor(R.color.gradient_refresh_1),
                context.getResources().getColor(R.color.gradient_refresh_2),
                Shader.TileMode.MIRROR);
        paint.setShader(shader);
        paint.setStrokeWidth(strokeWidth);
    }

}
