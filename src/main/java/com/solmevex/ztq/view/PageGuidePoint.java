/*
 * Draws one indicator dot per page in a row. init rebuilds the dots with the first one
 * highlighted. generatePageControl then moves the highlight, using oldIndex to remember the last
 * highlighted dot so only two images change per call.
 */
package com.solmevex.ztq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmevex.lib.lib_pcs.image.PcsImageMng;
import com.solmevex.ztq.R;

public class PageGuidePoint extends LinearLayout
{

	/**页面总数*/
	private int size;
	private int oldIndex = 0;
	/**导航点*/
	private ImageView imageViews[];

	public PageGuidePoint(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void init(int size)
	{
		// 清空以前的页码指示器
		removeAllViews();
		oldIndex = 0;
		this.size = size;
		imageViews = new ImageView[size];
		for (int i = 0; i < size; i++)
		{
			ImageView imageView = new ImageView(getContext());
			imageView.setPadding(10, 0, 10, 0);
			imageViews[i] = imageView;

			if (i == 0)
			{
				imageView.setImageBitmap(PcsImageMng.getInstance().getImgDrawable(R.drawable.page_indicator_focused));
			}
			else
			{
				imageView.setImageBitmap(PcsImageMng.getInstance().getImgDrawable(R.drawable.page_indicator));
			}

			addView(imageView);
		}
	}

	// 生成底部页码
	public void generatePageControl(int currentIndex)
	{
		// Returns early before init or with zero pages, when there are no dots to update.
		if(size == 0)
		{
			return;
		}
		// Example with size 3 moving from page 0 to 2: dot 0 gets the plain image, dot 2 the
		// focused one, and oldIndex becomes 2. An index at or past size is ignored.
		if(currentIndex < size)
		{
			imageViews[oldIndex].setImageBitmap(PcsImageMng.getInstance().getImgDrawable(R.drawable.page_indicator));
			imageViews[currentIndex].setImageBitmap(PcsImageMng.getInstance().getImgDrawable(R.drawable.page_indicator_focused));
			oldIndex = currentIndex;
		}
	}
	
}
