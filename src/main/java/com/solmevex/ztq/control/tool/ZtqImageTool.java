package com.solmevex.ztq.control.tool;

import android.content.Context;
import android.graphics.Matrix;

/**
 * 图片工具：按屏幕密度缩放图标的矩阵（图标按2倍密度绘制）
 */
public class ZtqImageTool {

	/** 图标绘制时的屏幕密度 */
	private static final float IMAGE_DENSITY = 2f;

	private static ZtqImageTool instance = null;

	public static ZtqImageTool getInstance() {
		if (instance == null) {
			instance = new ZtqImageTool();
		}
		return instance;
	}

	public Matrix getMatrix(Context context) {
		float scale = context.getResources().getDisplayMetrics().density / IMAGE_DENSITY;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return matrix;
	}
}
