package com.solmevex.ztq.view.activity.main;

import android.app.Activity;

import com.solmevex.ztq.control.controller.ControlLifeCycle;
import com.solmevex.ztq.control.inter.lifecycle.InterLifeCycleInformer;

/**
 * 主页。此处只有启动路径已调用的成员（推送注册的生命周期通知者）；主页本身是下一步的工作。
 */
public class ActivityMain extends Activity {

	private static ControlLifeCycle mLifeCycle = new ControlLifeCycle();

	public static InterLifeCycleInformer getLifeCycleInformer() {
		return mLifeCycle;
	}
}
