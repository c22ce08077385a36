/*
 * Forwards a back press to registered receivers in the order they were added, and stops at the
 * first receiver that consumes it.
 */
package com.solmevex.ztq.control.controller;

import com.solmevex.ztq.control.inter.backpress.InterBackPressInformer;
import com.solmevex.ztq.control.inter.backpress.InterBackPressReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理back按钮，back按钮传达顺序是由最外层页面传向最内层页面，
 * 当前者消费后，后者不再接收到信息
 *
 */
public class ControlBackPress implements InterBackPressInformer {

	private List<InterBackPressReceiver> mListReceiver = new ArrayList<InterBackPressReceiver>();

	@Override
	public void addReceiver(InterBackPressReceiver receiver) {
		mListReceiver.add(receiver);
	}

	@Override
	public void removeReceiver(InterBackPressReceiver receiver) {
		mListReceiver.remove(receiver);
	}

	@Override
	public boolean onBackPressed() {
		boolean isBlock = false;
		// Returns true as soon as one receiver returns true, and later receivers are not asked.
		// With no receivers, or none consuming the press, the result is false.
		for (int i = 0; i < mListReceiver.size(); i++) {
			if (mListReceiver.get(i).onBackPressed()) {
				isBlock = true;
				break;
			}
		}
		return isBlock;
	}
}
