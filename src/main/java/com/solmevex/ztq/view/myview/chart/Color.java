package com.solmevex.ztq.view.myview.chart;

/**
 * 颜色
 */
public class Color{
	
	// 蓝色
	public static final int BLUE = 0xFF008396;
	// 红色
	public static final int RED = 0xFFC30000;
}
