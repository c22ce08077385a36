package com.solmevex.ztq.activity.pm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solmevex.ztq.R;

import java.util.ArrayList;

/**
 * 空气质量当前值柱状图：第一根柱是 AQI（按空气质量等级着色），
 * 其后依次是 pm_list 中各项指标（PM2.5、PM10、CO、NO2、O3、O3_8h、SO2）。
 * 柱高按所有值中的最大值等比缩放，柱顶标数值，柱下标名称和单位。
 */
public class PmView2 extends View {

	/** 指标名称，与 setPm 的列表同序 */
	private String[] names;
	/** 指标单位，与 setPm 的列表同序 */
	private String[] units;
	/** 柱的值，0 号是 AQI */
	private float[] values;
	/** 柱顶显示的文字 */
	private String[] texts;
	private int scrWidth = 480;

	private Paint barPaint = new Paint();
	private Paint textPaint = new Paint();

	public PmView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		names = getResources().getStringArray(R.array.list_air_name);
		units = getResources().getStringArray(R.array.list_air_unit);
		barPaint.setAntiAlias(true);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * @param aqi    AQI 值
	 * @param pmList 各项指标的值（字符串，无法解析的显示为 --）
	 */
	public void setPm(float aqi, ArrayList<String> pmList) {
		int size = pmList.size() + 1;
		values = new float[size];
		texts = new String[size];
		values[0] = aqi;
		texts[0] = String.valueOf(Math.round(aqi));
		for (int i = 1; i < size; i++) {
			String s = pmList.get(i - 1);
			try {
				values[i] = Float.parseFloat(s.trim());
				texts[i] = s.trim();
			} catch (Exception e) {
				values[i] = 0;
				texts[i] = "--";
			}
		}
		invalidate();
	}

	/**
	 * 设置屏宽，文字大小随屏宽缩放
	 */
	public void setScrWidth(int width) {
		scrWidth = width;
		invalidate();
	}

	/** AQI 所在等级的颜色，与 PmView 的等级色一致 */
	private int aqiColor(float aqi) {
		if (aqi <= 50) {
			return Color.parseColor("#65f002");
		} else if (aqi <= 100) {
			return Color.parseColor("#fafa1c");
		} else if (aqi <= 150) {
			return Color.parseColor("#fda40a");
		} else if (aqi <= 200) {
			return Color.parseColor("#ef0802");
		} else if (aqi <= 300) {
			return Color.parseColor("#a2005b");
		}
		return Color.parseColor("#8b0000");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (values == null || getWidth() == 0) {
			return;
		}
		float textSize = scrWidth / 30f;
		float smallSize = textSize * 0.8f;
		int count = values.length;
		float left = getPaddingLeft();
		float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
		float barWidth = slot / 2;
		// 柱底下留两行：名称和单位
		float baseY = getHeight() - getPaddingBottom() - textSize - smallSize * 1.5f;
		// 柱顶上留一行数值
		float maxHeight = baseY - getPaddingTop() - textSize * 1.5f;

		float max = 1;
		for (float v : values) {
			if (v > max) {
				max = v;
			}
		}

		for (int i = 0; i < count; i++) {
			float centerX = left + slot * i + slot / 2;
			float top = baseY - (values[i] > 0 ? values[i] / max * maxHeight : 0);
			barPaint.setColor(i == 0 ? aqiColor(values[0])
					: getResources().getColor(R.color.chartline1));
			canvas.drawRect(centerX - barWidth / 2, top, centerX + barWidth / 2,
					baseY, barPaint);

			textPaint.setTextSize(textSize);
			canvas.drawText(texts[i], centerX, top - textSize / 3, textPaint);
			String name = i == 0 ? "AQI" : (i - 1 < names.length ? names[i - 1] : "");
			canvas.drawText(name, centerX, baseY + textSize, textPaint);
			if (i > 0 && i - 1 < units.length) {
				textPaint.setTextSize(smallSize);
				canvas.drawText(units[i - 1], centerX, baseY + textSize + smallSize * 1.2f,
						textPaint);
			}
		}
	}
}
