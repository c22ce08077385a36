package com.solmevex.ztq.view.activity.loading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.local.PackLocalInit;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.controller.ControlLifeCycle;
import com.solmevex.ztq.control.controller.loading.ControlAdvertisement;
import com.solmevex.ztq.control.controller.loading.ControlReqInit;
import com.solmevex.ztq.control.controller.loading.ControlReqMovie;
import com.solmevex.ztq.control.controller.loading.ControlReqVersion;
import com.solmevex.ztq.control.controller.loading.ControlTheme;
import com.solmevex.ztq.control.inter.InterInit;
import com.solmevex.ztq.control.manager.AppInitializer;
import com.solmevex.ztq.view.activity.main.ActivityMain;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页：初始化App，先取得pid（gz_init），再请求主题、广告、影音、版本，完成后进入主页
 * （第一次启动进入引导页）
 */
public class ActivityLoading extends Activity {

	/** 检查初始化是否完成的间隔 */
	private static final long CHECK_DELAY = 500;

	/** 生命周期，初始化控制器在构造时注册 */
	private static ControlLifeCycle mControlLifeCycle = new ControlLifeCycle();

	/** 取pid的步骤，其他步骤在它完成后开始 */
	private InterInit mReqInit;
	/** 其他初始化步骤 */
	private List<InterInit> mListInit = new ArrayList<InterInit>();
	/** 其他步骤是否已开始 */
	private boolean mIsBegin = false;

	private Handler mHandler = new Handler();

	public static ControlLifeCycle getControlLifeCycle() {
		return mControlLifeCycle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		// 初始化App（数据下载已运行时跳过）
		AppInitializer.getInstance().init(this);

		mReqInit = new ControlReqInit(this);
		mListInit.add(new ControlTheme(this));
		mListInit.add(new ControlAdvertisement(this));
		mListInit.add(new ControlReqMovie());
		mListInit.add(new ControlReqVersion());
		mControlLifeCycle.onCreate(savedInstanceState);

		mReqInit.beginInit();
		mHandler.postDelayed(mCheckRunnable, CHECK_DELAY);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mControlLifeCycle.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mControlLifeCycle.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mControlLifeCycle.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mControlLifeCycle.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(mCheckRunnable);
		mControlLifeCycle.onDestroy();
		super.onDestroy();
	}

	/**
	 * 检查初始化：pid取得后开始其他步骤，全部完成后进入下一页
	 */
	private Runnable mCheckRunnable = new Runnable() {
		@Override
		public void run() {
			if (!mReqInit.getIsSucc()) {
				mHandler.postDelayed(this, CHECK_DELAY);
				return;
			}
			if (!mIsBegin) {
				mIsBegin = true;
				for (InterInit init : mListInit) {
					init.beginInit();
				}
			}
			for (InterInit init : mListInit) {
				if (!init.getIsSucc()) {
					mHandler.postDelayed(this, CHECK_DELAY);
					return;
				}
			}
			toNext();
		}
	};

	/**
	 * 第一次启动进入引导页，否则进入主页
	 */
	private void toNext() {
		PackLocalInit pack = (PackLocalInit) PcsDataManager.getInstance().getLocalPack(
				PackLocalInit.NAME);
		Intent intent;
		if (pack != null && !pack.isNotFirst) {
			pack.isNotFirst = true;
			PcsDataManager.getInstance().saveLocalData(PackLocalInit.NAME, pack);
			intent = new Intent(this, ActivityGuide.class);
		} else {
			intent = new Intent(this, ActivityMain.class);
		}
		startActivity(intent);
		finish();
	}
}
