package com.solmevex.ztq.control.inter.lifecycle;

import android.content.Intent;
import android.os.Bundle;

/**
 * Activity生命周期 接口，持有此类的，仅实现接收
 */
public interface InterLifeCycleReceiver {

	/**
	 * 保存实例状态 回调
	 */
	void onSaveInstanceState(Bundle savedInstanceState);

	/**
	 * 生命周期 onCreate回调
	 * 
	 * @param savedInstanceState
	 */
	void onCreate(Bundle savedInstanceState);

	/**
	 * 生命周期 onResume回调
	 */
	void onResume();

	/**
	 * 生命周期 onPause回调
	 */
	void onPause();

	/**
	 * 生命周期 onDestroy回调
	 */
	void onDestroy();

	/** 生命周期 onActivityResult 回调 */
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
