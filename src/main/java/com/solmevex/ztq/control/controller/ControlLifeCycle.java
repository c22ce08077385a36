/*
 * Fans out each lifecycle callback to every registered receiver, in the order they were added.
 * Because the class also implements the receiver interface, an instance can be registered with
 * another instance to form a chain.
 */
package com.solmevex.ztq.control.controller;

import android.content.Intent;
import android.os.Bundle;

import com.solmevex.ztq.control.inter.lifecycle.InterLifeCycleInformer;
import com.solmevex.ztq.control.inter.lifecycle.InterLifeCycleReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理生命周期
 * 
 */
public class ControlLifeCycle implements InterLifeCycleInformer,
		InterLifeCycleReceiver {

	private List<InterLifeCycleReceiver> mListReceiver = new ArrayList<InterLifeCycleReceiver>();

	@Override
	public void addReceiver(InterLifeCycleReceiver receiver) {
		mListReceiver.add(receiver);
	}

	@Override
	public void removeReceiver(InterLifeCycleReceiver receiver) {
		mListReceiver.remove(receiver);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The outState bundle is passed to each receiver in turn, so later receivers can see what
		// earlier ones wrote.
		for (int i = 0; i < mListReceiver.size(); i++) {
			mListReceiver.get(i).onSaveInstanceState(outState);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		for (int i = 0; i < mListReceiver.size(); i++) {
			mListReceiver.get(i).onCreate(savedInstanceState);
		}
	}

	@Override
	public void onResume() {
		for (int i = 0; i < mListReceiver.size(); i++) {
			mListReceiver.get(i).onResume();
		}
	}

	@Override
	public void onPause() {
		for (int i = 0; i < mListReceiver.size(); i++) {
			mListReceiver.get(i).onPause();
		}
	}

	@Override
	public void onDestroy() {
		for (int i = 0; i < mListReceiver.size(); i++) {
			mListReceiver.get(i).onDestroy();
		}
		// The list is emptied after onDestroy is forwarded, so receivers must be added again
		// before this instance forwards any further callbacks.
		mListReceiver.clear();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		for (int i = 0; i < mListReceiver.size(); i++) {
			mListReceiver.get(i).onActivityResult(requestCode, resultCode,data);
		}
	}
}
