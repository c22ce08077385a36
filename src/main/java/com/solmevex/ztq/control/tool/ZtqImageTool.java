package com.solmevex.ztq.control.tool;

import android.content.Context;
import android.graphics.Matrix;

/**
 * 地图图标缩放：图标按 2 倍密度（xhdpi）绘制，按本机屏幕密度缩放
 */
public class ZtqImageTool {

	/** 图标绘制时的屏幕密度 */
	private static final float ICON_DENSITY = 2f;

	private static ZtqImageTool instance = null;

	private ZtqImageTool() {
	}

	public static ZtqImageTool getInstance() {
		if (instance == null) {
			instance = new ZtqImageTool();
		}
		return instance;
	}

	public Matrix getMatrix(Context context) {
		float scale = context.getResources().getDisplayMetrics().density / ICON_DENSITY;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return matrix;
	}
}
