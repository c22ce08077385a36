package com.solmevex.lib.lib_pcs_v3.tool.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ScrollView;

/**
 * 截图：滚动视图的全部内容（不只是屏幕上露出的部分）
 */
public class BitmapUtil {

	public static Bitmap captureScrollView(Activity activity, ScrollView scrollView) {
		int height = 0;
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			height += scrollView.getChildAt(i).getHeight();
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1),
				Bitmap.Config.ARGB_8888);
		scrollView.draw(new Canvas(bitmap));
		return bitmap;
	}
}
