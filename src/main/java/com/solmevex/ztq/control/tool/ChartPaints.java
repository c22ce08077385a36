package com.solmevex.ztq.control.tool;

import android.graphics.Color;
import android.graphics.Paint;

import java.math.BigDecimal;

/**
 * 曲线图画笔：线、填充、文字、描边、数值文字、点、首段曲线与橙蓝两色文字；浮点加减（按十进制算，避免误差）
 */
public class ChartPaints {

	/** 橙色（高温） */
	private static final int ORANGE = Color.argb(255, 255, 102, 0);
	/** 蓝色（低温） */
	private static final int BLUE = Color.argb(255, 0, 204, 255);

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
		return getTextPaint(0xffffffff, textSize);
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

	/** 线 */
	public Paint getLinePaint(int color, float width) {
		return createLinePaint(color, width);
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
		return createFillPaint(color);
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
