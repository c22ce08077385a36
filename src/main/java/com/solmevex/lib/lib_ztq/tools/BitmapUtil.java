package com.solmevex.lib.lib_ztq.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.io.File;

/**
 * 图片工具：读取图片文件，截屏
 */
public class BitmapUtil {

	/**
	 * 读取图片文件，文件不存在或不能解码时返回 null
	 */
	public static Bitmap getBitmap(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * 截取当前窗口，不含状态栏
	 */
	public static Bitmap takeScreenShot(Activity activity) {
		return takeScreenShot(activity, activity.getWindow().getDecorView());
	}

	/**
	 * 截取指定的视图（一般为 DecorView），去掉状态栏所占的顶部区域； 视图还没有大小时返回 null
	 */
	public static Bitmap takeScreenShot(Activity activity, View view) {
		Bitmap full = drawView(view);
		if (full == null) {
			return null;
		}
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int top = frame.top;
		if (top <= 0 || top >= full.getHeight()) {
			return full;
		}
		Bitmap b = Bitmap.createBitmap(full, 0, top, full.getWidth(),
				full.getHeight() - top);
		if (b != full) {
			full.recycle();
		}
		return b;
	}

	/**
	 * 截取整个窗口，含状态栏区域
	 */
	public static Bitmap takeFullScreenShot(Activity activity) {
		return drawView(activity.getWindow().getDecorView());
	}

	private static Bitmap drawView(View view) {
		int w = view.getWidth();
		int h = view.getHeight();
		if (w <= 0 || h <= 0) {
			return null;
		}
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(b));
		return b;
	}
}
