/*
 * Routes every screen switch through one hub Activity. The hub is the subclass that `setMyClass()`
 * puts in `mCls`. `toActivity` stores the target Intent in the static `mItTo` and starts the hub.
 * The hub's `onResume` then starts the stored Intent and clears it. If nothing is stored, the hub
 * finishes instead. `setCurrAct` must be called first, because every static call starts activities
 * from `mCurrContext`.
 */
package com.solmevex.lib.lib_pcs.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solmevex.lib.lib_pcs.R;

// 管理多个Activity之间的切换、Activity之间的快速切换
// 使用方法：1 继承该类。2 设置它的R.layout.lay_common_blank为内容布局文件
// 3重写void setMyClass()和Intent getMainIntent()。4由此类控制切换所有的
// Activity，不需要调用startActivity了
public abstract class PcsActMng extends Activity {

	// 该Activity自己的类
	protected static Class<?> mCls = null;
	// 是否第一次启动该Activity
	private static boolean isFirst = true;
	// Activity的Context
	private static Context mCurrContext = null;
	// 用来存放想要切换的指定Activity的Intent
	private static Intent mItTo = null;

	/**
	 * 设置该Activity的Context
	 */
	public static void setCurrAct(Context actContext) {
		mCurrContext = actContext;
	}

	/**
	 * 得到该Activity的Context
	 */
	public static Context getCurrContext() {
		return mCurrContext;
	}

	/**
	 * 切换到该Activity，请直接通过该函数切换到该Activity，不要调用startActivity函数
	 * 要切换的Activity指定在该类的静态变量 {@link mCls}，需要切换到的界面的Intent指定在
	 * {@link mItTo}
	 */
	public static void toActivity(Intent itTo) {

		// The target is held statically until the hub's `onResume` consumes it. This means only
		// the most recent pending target survives.
		mItTo = itTo;
		Intent itMy = new Intent();
		// `mCls` is only assigned by `setMyClass()` in the hub's first `onCreate`, so the hub must
		// have been created once before this works.
		itMy.setClass(getCurrContext(), mCls);
		getCurrContext().startActivity(itMy);
	}

	/**
	 * 切换到另一个Activity，请直接通过该函数切换到该Activity，不要调用startActivity函数
	 * 要切换的Activity指定在参数 Class 中
	 */
	public static void toActivity(Class<?> cls) {

		Intent it = new Intent();
		it.setClass(getCurrContext(), cls);
		toActivity(it);
	}

	/**
	 * 普通的切换Activity函数，功能同普通的startActivity
	 */
	public static void toActivityNor(Intent itTo) {

		getCurrContext().startActivity(itTo);
	}

	/**
	 * 普通的切换Activity函数，功能同普通的startActivity
	 */
	public static void toActivityNor(Class<?> cls) {

		Intent it = new Intent();
		it.setClass(getCurrContext(), cls);
		toActivityNor(it);
	}

	/**
	 * 退出系统
	 */
	public static void exitApp() {
		Intent it = null;
		// Starting the hub with no pending Intent makes its `onResume` take the `finish()` branch,
		// which closes the hub.
		toActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_common_blank);
		// This runs only on the first launch with nothing pending. That first launch gets the
		// subclass's main Intent as its target.
		if (PcsActMng. isFirst && PcsActMng. mItTo == null) {
			setMyClass();
			PcsActMng. mItTo = getMainIntent();
			PcsActMng. isFirst = false;
		}
	}

	@Override
	protected void onResume() {
		// With no target the hub finishes and re-arms `isFirst`. The next creation will then load
		// the main Intent again.
		if (PcsActMng. mItTo == null) {
			finish();
			PcsActMng. isFirst = true;
		} else {
			// The target is cleared after starting it, so returning to the hub later finishes it.
			startActivity(PcsActMng. mItTo);
			PcsActMng. mItTo = null;
		}
		super.onResume();
	}

	// 通过这种方式来为静态变量mCls赋值
	public abstract void setMyClass();

	// 该Activity的默认主要显示的布局对应的Intent
	public abstract Intent getMainIntent();
}
