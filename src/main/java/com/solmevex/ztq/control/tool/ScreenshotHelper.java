package com.solmevex.ztq.control.tool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截图：把界面上的一个View画成图片
 */
public class ScreenshotHelper {

	private static ScreenshotHelper instance = null;

	public static ScreenshotHelper getInstance() {
		if (instance == null) {
			instance = new ScreenshotHelper();
		}
		return instance;
	}

	/**
	 * 截取view当前显示的内容（按它的宽高）
	 */
	public Bitmap getScreenBitmap(Activity activity, View view) {
		int width = Math.max(view.getWidth(), 1);
		int height = Math.max(view.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
