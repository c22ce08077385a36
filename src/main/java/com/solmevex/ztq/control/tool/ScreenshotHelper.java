package com.solmevex.ztq.control.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.solmevex.ztq.R;

/**
 * 截图：控件画成图片（可滚动的画出全部内容），图片上下拼接、按宽缩放，底部加二维码条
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
	 * 控件画成图片；ScrollView画出其内容的全部高度
	 */
	public Bitmap getViewBitmap(View view) {
		View target = view;
		if (view instanceof ScrollView && ((ViewGroup) view).getChildCount() > 0) {
			target = ((ViewGroup) view).getChildAt(0);
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, target.getWidth()), Math.max(1, target.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		target.draw(canvas);
		return bitmap;
	}

	/**
	 * 按宽度等比缩放
	 */
	public Bitmap scaleToWidth(Bitmap bitmap, int width) {
		int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 上下拼接，宽度取上图的宽
	 */
	public Bitmap mergeBitmaps(Bitmap top, Bitmap bottom) {
		Bitmap bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight() + bottom.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(top, 0, 0, null);
		canvas.drawBitmap(bottom, 0, top.getHeight(), null);
		return bitmap;
	}

	/**
	 * 底部拼上缩放到同宽的二维码条
	 */
	public Bitmap decorateBitmap(Context context, Bitmap bitmap) {
		Bitmap banner = BitmapFactory.decodeResource(context.getResources(), R.drawable.banner_qr);
		return mergeBitmaps(bitmap, scaleToWidth(banner, bitmap.getWidth()));
	}
}
