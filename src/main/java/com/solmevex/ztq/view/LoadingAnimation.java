/*
 * Shows a busy indicator over a parent ViewGroup. The constructors pick the parent and build a
 * centered row holding an animated image and a white caption. startLoading attaches that row to
 * fill the parent and starts the frame animation, and endLoading stops it and detaches the row.
 * The row is built once and reused across start and end cycles.
 */
package com.solmevex.ztq.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmevex.ztq.R;

public class LoadingAnimation
{
	private Context context;
	private LinearLayout loadingLayout;// 加载动画
	private ViewGroup father;
	private TextView tvDesc;
	private AnimationDrawable ad;
	private ImageView iv;

	/**
	 * The parent is looked up by fatherID inside view, so fatherID must name a ViewGroup in that
	 * hierarchy.
	 */
	public LoadingAnimation(Context context, View view, int fatherID)
	{
		this.context = context;
		this.father = (ViewGroup) view.findViewById(fatherID);
		load();
	}
	public LoadingAnimation(Context context, View view)
	{
		this.context = context;
		this.father  = (ViewGroup) view;
		load();
	}

	/**
	 * 开始加载动画
	 */
	public void startLoading()
	{
		if(ad != null)
		{
			// A layout still attached to the parent is removed first;
			// addView would throw on a view that already has a parent.
			if (loadingLayout.getParent() != null)
			{
				endLoading();
			}
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			// FILL_PARENT on both axes makes the row cover the whole parent, so its centered
			// content sits in the parent's middle.
			this.father.addView(loadingLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			ad.start();
		}
	}
	/**
	 * 加载结束
	 */
	public void endLoading()
	{
		if(ad != null)
		{
			ad.stop();
		}
		this.father.removeView(loadingLayout);
	}
	/**
	 * 加载结束
	 */
	public void endLoading(boolean isFill)
	{
		if(ad != null)
		{
			ad.stop();
		}
		// When isFill is true the animation stops but the row stays attached, leaving its current
		// frame on screen; false behaves like endLoading().
		if (!isFill)
		{
			this.father.removeView(loadingLayout);
		}

	}
	
	/**
	 * The new background is cast to AnimationDrawable, so the resource must be a frame-animation
	 * drawable or the cast fails.
	 */
	public void setAnimDrawableRes(int drawableResID)
	{
		iv.setBackgroundResource(drawableResID);
		ad = (AnimationDrawable) iv.getBackground();
	}

	/**
	 * 初始化布局
	 */
	private void load()
	{
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		/* 动画布局 */
		loadingLayout = new LinearLayout(context);
		loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadingLayout.setGravity(Gravity.CENTER);
		iv = new ImageView(context);
		loadingLayout.addView(iv);

		tvDesc = new TextView(context);
		tvDesc.setTextColor(context.getResources().getColor(android.R.color.white));
		loadingLayout.addView(tvDesc, params);
		setAnimDrawableRes(R.drawable.loading_anim);
	}
	
	public void setText(String text)
	{
		tvDesc.setText(text);
	}
}
