package com.solmevex.ztq.view.activity.air_quality;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint({ "HandlerLeak", "NewApi" })
public class ViewCirclePoint extends ImageView {

	// Each frame moves at most maxStep, so a 0 to 1 sweep takes about 67 frames, roughly 3.3
	// seconds.
	private final long delayMillis = 50;
	// 旋转到目标位置
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Reschedules itself, so redraws continue until onDraw removes pending messages at the
			// target, or the view is detached.
			invalidate();
			handler.sendEmptyMessageDelayed(0, delayMillis);
		}
	};
	private float percent = 0f;// 目标百分比
	private float currentPercent = 0f;// 当前百分比
	private final float maxStep = 0.015f;
	private final float minStep = -0.015f;

	public ViewCirclePoint(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler.sendEmptyMessageDelayed(0, delayMillis);
	}

	/**
	 * 设置百分比，取值范围[0,1]
	 */
	public void setPercent(float percent) {
		if (percent < 0 || percent > 1) {
			throw new RuntimeException("百分比超出范围：" + percent);
		}
		this.percent = percent;
		handler.sendEmptyMessageDelayed(0, delayMillis);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (currentPercent != percent) {
			float step = percent - currentPercent;
			if (step > maxStep) {
				step = maxStep;
			} else if (step < minStep) {
				step = minStep;
			}
			currentPercent += step;
		} else {
			// The loop stops once the target is reached, 0 included.
			handler.removeMessages(0);
		}
		// Maps [0,1] onto 0 to 330 degrees, e.g. 0.5 gives 165.
		this.setRotation(currentPercent * 330);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes the loop that onDetachedFromWindow stopped; onDraw ends it at the target.
		handler.sendEmptyMessageDelayed(0, delayMillis);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeMessages(0);
	}
}
