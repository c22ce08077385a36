package com.solmevex.ztq.control.paint;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * 曲线图画笔：线、点、首段曲线与橙蓝两色文字
 */
public class ChartPaints {

	/** 橙色（高温） */
	private static final int ORANGE = Color.argb(255, 255, 102, 0);
	/** 蓝色（低温） */
	private static final int BLUE = Color.argb(255, 0, 204, 255);

	private static ChartPaints instance = null;

	private ChartPaints() {
	}

	public static ChartPaints getInstance() {
		if (instance == null) {
			instance = new ChartPaints();
		}
		return instance;
	}

	/** 线 */
	public Paint getLinePaint(int color, float width) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStrokeWidth(width);
		return paint;
	}

	/** 首段曲线：同色半透明的线 */
	public Paint getFillPaint(int color, float width) {
		Paint paint = getLinePaint(color, width);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAlpha(128);
		return paint;
	}

	/** 实心点 */
	public Paint getDotPaint(int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		return paint;
	}

	public Paint getOrangeTextPaint(float textSize) {
		return getTextPaint(ORANGE, textSize);
	}

	public Paint getBlueTextPaint(float textSize) {
		return getTextPaint(BLUE, textSize);
	}

	/** 居中文字 */
	private Paint getTextPaint(int color, float textSize) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		return paint;
	}
}
