/*
 * Shows a row of page indicator dots, one image per page, with the current page drawn with the
 * focused indicator image. init builds the row and must run before generatePageControl.
 * generatePageControl puts the normal image back on the previously selected dot, gives the new one
 * the focused image and remembers its index.
 */
package com.solmevex.ztq.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmevex.lib.lib_pcs.image.PcsImageMng;
import com.solmevex.ztq.R;

/**
 * 页码
 * 
 */
public class PageControlView extends LinearLayout {
	
	// 旧的位置
	private int oldIndex;
	// 总数
	private int size;

	private Drawable normalIndicator;
	private Drawable focusedIndicator;

	public PageControlView(Context context) {
		super(context);
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化
	 * 
	 * @param size
	 *            页数
	 */
	public void init(int size) {
		// Resetting to 0 matches the first dot, which is drawn focused below, so the next
		// generatePageControl call clears the right dot.
		this.oldIndex = 0;
		this.size = size;
		setOrientation(HORIZONTAL);
		// Clearing the old children lets init be called again with a new page count without adding
		// a second row of dots.
		removeAllViews();

		normalIndicator = getResources().getDrawable(
				R.drawable.page_indicator);
		focusedIndicator = getResources().getDrawable(
				R.drawable.page_indicator_focused);

		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView
					.setPadding(10, 0, 10, 0);
			if (i == 0) {
				imageView.setImageBitmap(PcsImageMng.getInstance().getImgDrawable(R.drawable.page_indicator_focused));
			} else {
				imageView.setImageBitmap(PcsImageMng.getInstance().getImgDrawable(R.drawable.page_indicator));
			}
			addView(imageView);
		}
	}

	/**
	 * 设置选中页码位置
	 * 
	 * @param index
	 *            选中的位置
	 */
	public void generatePageControl(int index) {
		// Ignores calls when there are no pages or the index is past the last dot; for example,
		// size 3 accepts 0, 1 and 2 and ignores 3.
		if (size == 0 || index >= size) {
			return;
		}
		System.out.println("oldIndex=" + oldIndex);
		ImageView img = (ImageView) getChildAt(oldIndex);
		img.setImageDrawable(normalIndicator);
		img.setImageBitmap(PcsImageMng.getInstance().getImgDrawable(R.drawable.page_indicator));

		img = (ImageView) getChildAt(index);
		img.setImageBitmap(PcsImageMng.getInstance().getImgDrawable(R.drawable.page_indicator_focused));
		// Keeping the index lets the next call reset this dot; selecting the same index twice
		// resets and then refocuses the same dot.
		oldIndex = index;
	}
}
