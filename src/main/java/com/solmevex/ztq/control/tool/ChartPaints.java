package com.solmevex.ztq.control.tool;

import android.graphics.Paint;

import java.math.BigDecimal;

/**
 * 曲线图画笔：线、填充、文字、描边、数值文字；浮点加减（按十进制算，避免误差）
 */
public class ChartPaints {

	private static ChartPaints instance = null;

	public static ChartPaints getInstance() {
		if (instance == null) {
			instance = new ChartPaints();
		}
		return instance;
	}

	/**
	 * 线画笔
	 */
	public Paint createLinePaint(int color, float width) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(width);
		paint.setStyle(Paint.Style.FILL);
		return paint;
	}

	/**
	 * 填充画笔
	 */
	public Paint createFillPaint(int color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		return paint;
	}

	/**
	 * 白色文字画笔，居中
	 */
	public Paint createTextPaint(float textSize) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xffffffff);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		return paint;
	}

	/**
	 * 描边画笔
	 */
	public Paint createStrokePaint(int color, float width) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(width);
		paint.setStyle(Paint.Style.STROKE);
		return paint;
	}

	/**
	 * 数值文字画笔，白色粗体居中
	 */
	public Paint createValueTextPaint(float textSize) {
		Paint paint = createTextPaint(textSize);
		paint.setFakeBoldText(true);
		return paint;
	}

	public static float add(float a, float b) {
		return new BigDecimal(Float.toString(a)).add(new BigDecimal(Float.toString(b))).floatValue();
	}

	public static float subtract(float a, float b) {
		return new BigDecimal(Float.toString(a)).subtract(new BigDecimal(Float.toString(b))).floatValue();
	}
}
