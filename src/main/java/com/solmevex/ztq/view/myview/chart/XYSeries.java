package com.solmevex.ztq.view.myview.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组数值（曲线或柱形）及其颜色、线宽、点半径
 */
public class XYSeries {

	private List<Double> values = new ArrayList<Double>();
	private int color = 0xFF000000;
	private int valueColor = 0xFF333333;
	private float lineWidth = 3F;
	private float pointRadius = 6F;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	/** 数值文字的颜色 */
	public int getValueColor() {
		return valueColor;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public float getPointRadius() {
		return pointRadius;
	}

	public void addValue(double value) {
		values.add(value);
	}

	public List<Double> getValues() {
		return values;
	}

	/** 最大值，没有数值时为0 */
	public double getMaxValue() {
		double max = values.size() > 0 ? values.get(0) : 0;
		for (Double value : values) {
			max = Math.max(max, value);
		}
		return max;
	}

	/** 最小值，没有数值时为0 */
	public double getMinValue() {
		double min = values.size() > 0 ? values.get(0) : 0;
		for (Double value : values) {
			min = Math.min(min, value);
		}
		return min;
	}
}
