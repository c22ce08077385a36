/*
 * Shows a rotating image in the media row. refreshView collects each img_path from the cached
 * PackAdvertisementDown for position "17". updateView loads the image at imgPositio, prefixed with
 * file_url, and queues handler message 0 three seconds later; the handler advances imgPositio,
 * wrapping to 0, and calls updateView again. When the image for the current imageUrl finishes
 * loading, mListenerImageLoad sets the view height from its width and the image's aspect ratio.
 * Tapping the row opens ActivityMediaList, and the lifecycle calls stop the cycle on pause and
 * restart it on resume.
 */
package com.solmevex.ztq.control.controller.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib.lib_pcs_v3.model.image.ListenerImageLoad;
import com.solmevex.lib_ztq_v3.model.net.main.PackAdvertisementDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackAdvertisementUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.InterMainViewControl;
import com.solmevex.ztq.control.inter.lifecycle.InterLifeCycleReceiver;
import com.solmevex.ztq.view.activity.main.ActivityMain;
import com.solmevex.ztq.view.activity.media.ActivityMediaList;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 主界面推送视频条目
 * 
 */
@SuppressLint("InflateParams")
public class ControlMainRow6 implements InterMainViewControl, InterLifeCycleReceiver {

	// 当前activity
	private FragmentActivity mFragmentActivity;

	// 条目点击监听
	private View.OnClickListener mOnClickListener;
	// 视频父布局
	private ImageView mImageView;
	// 图片加载器
	private ImageFetcher mImageFetcher;
	// 图片加载监听器
	private ListenerImageLoad mListenerImageLoad;
	private PackAdvertisementDown packDown;
	private List<String> imgPath = new ArrayList<String>();
	/**
	 * Index into imgPath; it survives refreshes, and updateView wraps it to 0 if the list has
	 * become shorter.
	 */
	private int imgPositio = 0;
	/**
	 * Full URL of the image now requested; the load listener compares keys against it, so only
	 * that image resizes the view.
	 */
	private String imageUrl;

	@Override
	public View createView(FragmentActivity activity,
			ImageFetcher imageFetcher) {

		ActivityMain.getLifeCycleInformer().addReceiver(this);
		this.mFragmentActivity = activity;
		this.mImageFetcher = imageFetcher;

		// Must come before initView, which attaches the click listener created here.
		instantiateObject();
		// 创建视图
		View view = LayoutInflater.from(activity).inflate(R.layout.item_main_6,
				null);
		initView(view);
		return view;
	}

	@Override
	public View refreshView(View convertView) {
		uploadData();
		updateView();
		return convertView;
	}

	/**
	 * 实例化对象
	 * 
	 */
	private void instantiateObject() {
		mOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mFragmentActivity,
						ActivityMediaList.class);
				mFragmentActivity.startActivity(intent);
			}
		};

		// 加载监听，在图片加载成功后，按图片宽高比设置图片高度
		mListenerImageLoad = new ListenerImageLoad() {

			@Override
			public void done(String key, boolean isSucc) {
				if (!TextUtils.isEmpty(key) && key.equals(imageUrl)&&isSucc) {
					BitmapDrawable drawable = mImageFetcher
							.getImageCache().getBitmapFromMemCache(key);
					// Aspect ratio from the cached drawable; for example 600x300 gives 0.5, so a
					// view 1000 pixels wide gets a height of 500.
					float scale = (float) drawable.getIntrinsicHeight()
							/ drawable.getIntrinsicWidth();
					ViewGroup.LayoutParams params = mImageView
							.getLayoutParams();

					params.height = (int) (mImageView.getWidth() * scale);
					mImageView.setLayoutParams(params);
				}
			}
		};
		// Added once for each createView, on the shared ImageFetcher passed in.
		mImageFetcher.addListener(mListenerImageLoad);

	}

	/**
	 * 初始化视图
	 * 
	 */
	private void initView(View view) {

		view.setOnClickListener(mOnClickListener);
		mImageView = (ImageView) view.findViewById(R.id.live_parent);

	}

	private void uploadData() {
		// With no cached pack the list stays empty, so updateView returns at once and queues no
		// further step.
		imgPath.clear();
		PackAdvertisementUp up = new PackAdvertisementUp();
		up.position_id = "17";
		packDown = (PackAdvertisementDown) PcsDataManager
				.getInstance().getNetPack(up.getName());
		if (packDown == null) {
			return;
		}
		for (int i = 0; i < packDown.advertisement.size(); i++) {
			imgPath.add(packDown.advertisement.get(i).img_path);
		}

	}

	private void updateView() {
		if (imgPath.size() == 0) {
			return;
		}
		// Keeps the index in range after the list shrinks; for example index 4 with 3 paths
		// restarts at 0.
		if (imgPositio >= imgPath.size()) {
			imgPositio = 0;
		}
		imageUrl = imgPath.get(imgPositio);
		// An empty path entry is skipped without loading anything, and no next step is queued, so
		// the rotation stops there.
		if (!TextUtils.isEmpty(imageUrl)) {
			imageUrl = mFragmentActivity.getResources().getString(
					R.string.file_url)
					+ imageUrl;
			mImageFetcher.loadImage(imageUrl, mImageView,
					ImageConstant.ImageShowType.SRC);

			if (imgPath.size()>0) {
				// Removing before sending keeps at most one pending step, even though updateView
				// is called from refreshView, onResume and the handler.
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, 3000);
			}
			
			
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Advances one image and wraps past the end; updateView then loads that image and
			// queues the next step.
			imgPositio=imgPositio+1;
			if (imgPositio>=imgPath.size()) {
				imgPositio=0;
			}
			updateView();
		};
	};

	@Override
	public void onPause() {
		// Stops the rotation while paused; onResume starts it again.
		handler.removeMessages(0);
	}

	@Override
	public void onResume() {
		// Reloads the current image and queues the next step.
		updateView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
