/*
 * Supplies preconfigured Paint objects for lines, dashed lines and centered white text, plus float
 * addition and subtraction done in decimal. Paints come from the single shared instance, but each
 * call returns a new Paint, so a caller can change its copy without affecting others. The
 * arithmetic helpers are static and need no instance.
 */
package com.solmevex.ztq.control.tool;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Typeface;

import java.math.BigDecimal;

/**
 * 画面绘画相关工具，并做成单子
 * 
 */
public class DrawViewTool {

	private static DrawViewTool instance;

	/**
	 * 曲线宽度
	 */
	public static final float lineWidth = 2f;
	/**
	 * surfaceView中恒定的字体大小
	 */
	public static final float textSize = 14;
	public static final float circleR = 4;

	public static DrawViewTool getInstance() {
		if (instance == null) {
			instance = new DrawViewTool();
		}
		return instance;
	}

	private DrawViewTool() {

	}

	public Paint getMyLine(int color, float width) {
		Paint p = new Paint();
		p.setColor(color);
		p.setAntiAlias(true);
		p.setStrokeWidth(width);
		return p;
	}

	/**
	 * Unlike the two-argument overload, this leaves the stroke width at Paint's default of 0,
	 * which Android draws as a one-pixel hairline.
	 */
	public Paint getMyLine(int color) {
		Paint p = new Paint();
		p.setColor(color);
		p.setAntiAlias(true);
		return p;
	}

	/**
	 * 线Paint
	 * 
	 * @return
	 */
	public Paint getLine() {
		Paint p = new Paint();
		p.setColor(Color.argb(255, 170, 170, 170));// 线，颜色为灰色
		p.setAntiAlias(true);
		p.setStrokeWidth(DrawViewTool.lineWidth);// 线宽
		return p;
	}

	/**
	 * 虚线Paint
	 * 
	 * @param color
	 *            ：颜色
	 * @param widthSize
	 *            ：宽度
	 * @return
	 */
	public Paint getDottedLine(int color, float widthSize) {
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);// 空心
		p.setColor(color);
		p.setStrokeWidth(widthSize);

		// The phase of 1 starts the 8-on, 8-off pattern one pixel in, so the first dash is drawn 7
		// pixels long.
		PathEffect effects = new DashPathEffect(
				new float[] { 8, 8, 8, 8 },
				1);// 此处包含大致是：实线长度，空白段长度，实线长度，空白段长度，这样的样式来的，从第二个开始，0下标为实线长度，1下标为空白长度，数据类型是float
		p.setPathEffect(effects);

		p.setAntiAlias(true);
		return p;
	}

	/**
	 * 文字paint 白色
	 * 
	 * @param textSize
	 *            ：恒定大小
	 * @return
	 */
	public Paint getTextPaintWhite(float textSize) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(Color.argb(255, 255, 255, 255));
		p.setTextSize(textSize);
		p.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
		p.setTextAlign(Paint.Align.CENTER);
		return p;
	}

	/**
	 * 文字paint 白色60%
	 * 
	 * @param textSize
	 *            ：恒定大小
	 * @return
	 */
	public Paint getTextPaintWhite60(float textSize) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(Color.argb(150, 255, 255, 255));
		p.setTextSize(textSize);
		p.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
		p.setTextAlign(Paint.Align.CENTER);
		return p;
	}

	/**
	 * 解决浮点类型减法的精度问题
	 * 
	 * @param minuend
	 *            被减数
	 * @param subtrahend
	 *            减数
	 * @return minuend - subtrahend的值
	 */
	public static float compleFloat(float minuend, float subtrahend) {
		// Float.toString gives the shortest decimal form of each operand, so the subtraction works
		// on those decimals and only the result is rounded back to float. For 1.1f and 0.2f it
		// computes exactly 0.9 before converting.
		BigDecimal b1 = new BigDecimal(Float.toString(minuend));
		BigDecimal b2 = new BigDecimal(Float.toString(subtrahend));
		Float less = b1.subtract(b2).floatValue();
		return less;
	}

	/**
	 * 解决浮点类型加法的精度问题
	 * 
	 * @param first
	 *            被加数
	 * @param second
	 *            加数
	 * @return first + second的值
	 */
	public static float addFloat(float first, float second) {
		// Uses the same decimal conversion as compleFloat. For 0.1f and 0.2f it adds the decimals
		// 0.1 and 0.2, giving 0.3, before rounding to float.
		BigDecimal b1 = new BigDecimal(Float.toString(first));
		BigDecimal b2 = new BigDecimal(Float.toString(second));
		Float addFloat = b1.add(b2).floatValue();
		return addFloat;
	}

}
