package com.solmevex.ztq.view.activity.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageCache;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.AdapterMain;
import com.solmevex.ztq.control.controller.ControlBackPress;
import com.solmevex.ztq.control.controller.ControlLifeCycle;
import com.solmevex.ztq.control.controller.ControlPullRefreshManager;
import com.solmevex.ztq.control.controller.main.ControlMainBg;
import com.solmevex.ztq.control.controller.main.ControlMainCity;
import com.solmevex.ztq.control.controller.main.ControlMainSliding;
import com.solmevex.ztq.control.controller.main.refresh.ControlMainPullRefreshAnim;
import com.solmevex.ztq.control.controller.main.refresh.ControlMainPullRefreshData;
import com.solmevex.ztq.control.inter.InterRefresh;
import com.solmevex.ztq.control.inter.backpress.InterBackPressInformer;
import com.solmevex.ztq.control.inter.lifecycle.InterLifeCycleInformer;
import com.solmevex.ztq.control.listener.MainOnScrollListener;
import com.solmevex.ztq.control.tool.RegisterXGPushTool;

/**
 * 主页：天气各栏的列表（AdapterMain）、背景、左右侧滑菜单、城市、下拉刷新。
 * 各部分经静态的生命周期与返回键代理收到本页的生命周期、返回键与页面返回结果。
 */
public class ActivityMain extends SlidingFragmentActivity {

	/** 内存缓存占可用内存的百分比 */
	private static final int MEM_CACHE_PERCENT = 20;

	private static final ControlLifeCycle mLifeCycle = new ControlLifeCycle();
	private static final ControlBackPress mBackPress = new ControlBackPress();
	private static final ControlMainPullRefreshAnim mRefreshPulling = new ControlMainPullRefreshAnim();

	private ImageFetcher mImageFetcher;
	private ProgressDialog mProgressDialog;

	private AdapterMain mAdapter;
	private ControlMainBg mControlMainBg;
	private ControlMainSliding mControlMainSliding;
	private ControlMainCity mControlMainCity;

	public static InterLifeCycleInformer getLifeCycleInformer() {
		return mLifeCycle;
	}

	public static InterBackPressInformer getBackPressInformer() {
		return mBackPress;
	}

	public static ControlMainPullRefreshAnim getControlRefreshPulling() {
		return mRefreshPulling;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		createImageFetcher();
		mRefreshPulling.setContext(this);

		// 各栏（构造时注册生命周期）
		ListView listView = (ListView) findViewById(R.id.list_main);
		mAdapter = new AdapterMain(this, mImageFetcher);
		listView.setAdapter(mAdapter);

		// 背景、侧滑、城市
		mControlMainBg = new ControlMainBg(this);
		mControlMainCity = new ControlMainCity();
		mControlMainSliding = new ControlMainSliding();
		mControlMainSliding.init(this, mImageFetcher, mControlMainCity);
		mControlMainCity.init(this, mRefresh, mControlMainSliding.getSlidingMenu());
		mLifeCycle.addReceiver(mControlMainCity);

		// 下拉刷新
		ControlPullRefreshManager pullManager = new ControlPullRefreshManager(getWindowManager());
		pullManager.addDataView(new ControlMainPullRefreshData(this, listView, mAdapter,
				mControlMainBg));
		pullManager.addAnimView(mRefreshPulling);
		listView.setOnTouchListener(pullManager);

		// 滚动时背景变模糊、变暗
		listView.setOnScrollListener(new MainOnScrollListener(this, findViewById(R.id.image_blur),
				findViewById(R.id.image_dark)));

		RegisterXGPushTool.getInstance().registerLive(this);

		mControlMainBg.refresh();
		mLifeCycle.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mLifeCycle.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mLifeCycle.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mLifeCycle.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		mLifeCycle.onDestroy();
		dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mLifeCycle.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 返回键先交给各部分（如打开的侧滑菜单），都不处理时关闭本页
	 */
	@Override
	public void onBackPressed() {
		if (!mBackPress.onBackPressed()) {
			super.onBackPressed();
		}
	}

	public ImageFetcher getImageFetcher() {
		return mImageFetcher;
	}

	public void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage(getString(R.string.please_wait));
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * 收起侧滑菜单，显示主页内容
	 */
	public void showMainContent() {
		getSlidingMenu().showContent();
	}

	private void createImageFetcher() {
		ImageCache.ImageLoaderConfig config = new ImageCache.ImageLoaderConfig(this);
		config.memCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024
				* MEM_CACHE_PERCENT / 100);
		mImageFetcher = new ImageFetcher(this);
		mImageFetcher.addImageCache(getSupportFragmentManager(), config);
	}

	/**
	 * 城市或数据变化：各栏、背景和城市列表重新显示
	 */
	private final InterRefresh mRefresh = new InterRefresh() {
		@Override
		public void refresh() {
			mAdapter.notifyDataSetChanged();
			mControlMainBg.refresh();
			mControlMainSliding.refresh();
		}
	};
}
