package com.solmevex.ztq.control.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截图：把界面上的一个View画成图片；分享用的截图限制宽度
 */
public class ScreenshotHelper {

	/** 分享截图的最大宽度（像素） */
	private static final int SHARE_MAX_WIDTH = 720;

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

	/**
	 * 状态栏高度（像素）
	 */
	public int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * 分享前处理截图：宽于 SHARE_MAX_WIDTH 时按比例缩小
	 */
	public Bitmap processBitmap(Context context, Bitmap bitmap) {
		if (bitmap.getWidth() <= SHARE_MAX_WIDTH) {
			return bitmap;
		}
		int height = bitmap.getHeight() * SHARE_MAX_WIDTH / bitmap.getWidth();
		return Bitmap.createScaledBitmap(bitmap, SHARE_MAX_WIDTH, Math.max(height, 1), true);
	}
}
