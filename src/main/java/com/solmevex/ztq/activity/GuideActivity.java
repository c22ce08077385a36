/*
 * Shows three full-screen guide pages in a ViewPager, each a LinearLayout whose background is a
 * bitmap decoded from a drawable resource, with a row of dot indicators that is rebuilt whenever
 * the selected page changes. onCreate must call initWidget first, because initWidget creates the
 * views list and finds the pager and dot container that the later steps fill. Tapping the third
 * page finishes this activity and starts MainActivity2. onDestroy detaches the drawables, recycles
 * the three bitmaps and drops every reference.
 */
package com.solmevex.ztq.activity;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.ztq.R;
import com.solmevex.ztq.sub_activity.ViewPagerAdapter;
import com.solmevex.ztq.widgets.PageControlView;

import java.util.ArrayList;

/**
 * 引导页面
 */
public class GuideActivity extends ActivityGroup {
	// 页面管理器
	private ViewPager viewGroup;

	// 适配器
	private ViewPagerAdapter mAdapter;
	
	//3个背景图
	private BitmapDrawable bd1;
	private BitmapDrawable bd2;
	private BitmapDrawable bd3;
	/**
	 * The raw bitmaps are kept beside their drawables so onDestroy can recycle them after the
	 * layouts stop using them.
	 */
	private Bitmap bg1;
	private Bitmap bg2;
	private Bitmap bg3;

	// 三页 
	private ArrayList<View> views;
	
	// 3个布局
	LinearLayout l1;
	LinearLayout l2;
	LinearLayout l3;
	
	// 页面控件
	private PageControlView pageControl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guide);
		// Must run before the views.add calls below, since initWidget is where the views list is
		// created.
		initWidget();
		
		
		bg1 =  BitmapFactory.decodeResource(this.getResources(),R.drawable.step01);
		bd1 = new BitmapDrawable(bg1);
		bg2 =  BitmapFactory.decodeResource(this.getResources(),R.drawable.step02);
		bd2 = new BitmapDrawable(bg2);
		bg3 =  BitmapFactory.decodeResource(this.getResources(),R.drawable.step03);
		bd3 = new BitmapDrawable(bg3);
		
		
		l1 = new LinearLayout(getApplicationContext());
		l1.setBackgroundDrawable(bd1);
		l2 = new LinearLayout(getApplicationContext());
		l2.setBackgroundDrawable(bd2);
		l3 = new LinearLayout(getApplicationContext());
		l3.setBackgroundDrawable(bd3);
		// 页面的点击事件
		l3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GuideActivity.this.finish();
				startActivity(new Intent(getApplicationContext(),MainActivity2.class));
			}
		});

		// 把控件加到列表
		views.add(l1);
		views.add(l2);
		views.add(l3);

		mAdapter = new ViewPagerAdapter(views);

		// 给适配器放下控件
		viewGroup.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		viewGroup.setCurrentItem(0, true);
		// Draws the first dot row by hand, with dot 0 focused, to match the page set just above.
		generatePageControl(0);
	}
	
	 protected void onDestroy() {
		//清除对当前的绘图Drawable的引用,保证资源回收  
		 super.onDestroy();
		 // Backgrounds and drawable callbacks are cleared first, so no layout still refers to a
		 // bitmap once it is recycled below.
		 l1.setBackgroundDrawable(null);
		 l2.setBackgroundDrawable(null);
		 l3.setBackgroundDrawable(null);
		 bd1.setCallback(null);
		 bd2.setCallback(null);
		 bd3.setCallback(null);
		 views = null;
		 if (bg1 != null && !bg1.isRecycled()) {
			bg1.recycle();
			bg1 = null;  
		}
	     if (bg2 != null && !bg2.isRecycled()) {
	    	 bg2.recycle();
			bg2 = null;  
		}
		 if (bg3 != null && !bg3.isRecycled()) {
			bg3.recycle();
			bg3 = null;  
		}
		 
		 l1 = null;
		 l2 = null;
		 l3 = null;
		 bg1 =  null;
		 bg2 =  null;
		 bg3 =  null;
		 mAdapter = null;
		 pageControl = null;
		 viewGroup = null;
		
	 }


	private void initWidget() {
		// 引导页面的控制器
		viewGroup = (ViewPager) this.findViewById(R.id.scrollViewGroup);
		// 引导页面的数组
		views = new ArrayList<View>();
		// 生成页面小点点的控制器
		pageControl = (PageControlView) this.findViewById(R.id.pageControl);
		// Converts 20 dp to pixels for equal top and bottom padding around the dot row.
		int r = Util.dip2px(getApplicationContext(), 20);
		pageControl.setPadding(0, r, 0, r);
		// 添加监听器
		viewGroup.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// The modulo keeps the index within 0 to size-1; with three pages a position of 2
				// stays 2, and a position of 4 would map to 1.
				generatePageControl(arg0 % views.size());
			}
		});
		// No adapter is attached yet at this point; onCreate later sets the adapter and moves
		// explicitly to page 0.
		viewGroup.setCurrentItem(1);
	}

	/**
	 * 页面控制器
	 * 
	 * @param index 当前选中页
	 */
	private void generatePageControl(int index) {
		Context cx = getApplicationContext();
		// Clearing first keeps the row from growing on every page change. The loop then adds one
		// dot per page, and only the dot whose index equals the selected page is focused: for
		// index 1 of 3 pages the row is plain, focused, plain.
		pageControl.removeAllViews();
		for (int i = 0; i < views.size(); i++) {
			ImageView imageView = new ImageView(cx);
			imageView.setPadding(10, 0, 10, 0);
			if (index == i) {
				imageView.setImageResource(R.drawable.page_indicator_focused);
			} else {
				imageView.setImageResource(R.drawable.page_indicator);
			}
			pageControl.addView(imageView);
		}
	}

}
