/*
 * An ImageView that rotates its image to follow a fraction given to setPercent, mapping 0 to 1
 * onto 30 to 330 degrees.
 */
package com.solmevex.ztq.view.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 基于ImageView改造 - 圆点，尺寸适应屏幕
 */
@SuppressLint("HandlerLeak")
public class ViewRefreshCirclePoint extends ImageView {

	private float percent = 0;

	public ViewRefreshCirclePoint(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public void setPercent(float percent) {
		// Values outside 0 to 1 throw instead of being clamped.
		if (percent < 0 || percent > 1) {
			throw new RuntimeException("百分比超出范围：" + percent);
		}
		this.percent = percent;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Rotation is 30 plus 300 times percent: 0 gives 30 degrees, 0.5 gives 180 and 1 gives
		// 330.
		setRotation(300 * percent + 30);
	}


}
