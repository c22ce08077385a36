/*
 * Builds the home screen's two-sided sliding menu on a SlidingFragmentActivity, putting a left and
 * a right fragment into the containers of the menu layouts, and forwards refresh to the left
 * fragment. init must run before refresh or getSlidingMenu, since it is the only place that sets
 * both fields.
 */
package com.solmevex.ztq.control.controller.main;

import android.support.v4.app.FragmentTransaction;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.InterRefresh;
import com.solmevex.ztq.view.fragment.FragmentMainSlidingLeft;
import com.solmevex.ztq.view.fragment.FragmentMainSlidingRight;

/**
 * 首页侧滑部分的总控制器类
 * 
 */
public class ControlMainSliding implements InterRefresh{

	private SlidingMenu mMenu;
	FragmentMainSlidingLeft mFragmentLeft;

	/**
	 * 侧滑部分初始化方法
	 * @param activity
	 * @param imageFetcher
	 * @param controlMainCity 
	 */
	public void init(SlidingFragmentActivity activity, ImageFetcher imageFetcher, ControlMainCity controlMainCity) {

		mMenu = activity.getSlidingMenu();
		mMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 左右两侧菜单
		mMenu.setMode(2);
		mMenu.setTouchModeAbove(1);
		// The behind view and both menu layouts are set before the transaction, so the
		// sliding_left and sliding_right containers exist when the fragments are placed.
		activity.setBehindContentView(R.layout.sliding_behind);// 描述左右侧滑菜单的布局界面
		mMenu.setMenu(R.layout.sliding_left);// 侧滑菜单的左侧为R.layout.sliding_left
		mMenu.setSecondaryMenu(R.layout.sliding_right);// 侧滑菜单的右侧为R.layout.sliding_right

		// 左侧内容
		mFragmentLeft = new FragmentMainSlidingLeft(mMenu, imageFetcher, controlMainCity);
		// 右侧内容
		FragmentMainSlidingRight fragRight = new FragmentMainSlidingRight(mMenu);

		FragmentTransaction transaction = activity.getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.sliding_left, mFragmentLeft);
		transaction.replace(R.id.sliding_right, fragRight);
		transaction.commit();
	}

	/**
	 * 获得侧滑菜单对象
	 * 
	 * @return
	 */
	public final SlidingMenu getSlidingMenu() {
		return mMenu;
	}

	@Override
	public void refresh() {
		// Only the left fragment is refreshed; the right fragment is not kept in a field.
		mFragmentLeft.refresh();
	}

}
