package com.solmevex.ztq.control.tool;

import android.app.Activity;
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
 * 截图：把界面上的一个View画成图片（可滚动的画出全部内容）；分享用的截图限制宽度；图片上下拼接、按宽缩放，底部加二维码条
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
		return getViewBitmap(view);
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
