package com.solmevex.ztq.view.activity;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageCache;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.ztq.R;

/**
 * 带标题栏的FragmentActivity：标题、返回按钮、右侧按钮，进度框，提示，图片加载
 */
public class FragmentActivityZtq extends FragmentActivity {

	/** 图片加载 */
	protected ImageFetcher mImageFetcher = null;

	private ProgressDialog mProgressDialog = null;

	/**
	 * 界面放在标题栏下方
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(R.layout.activity_title_base);
		FrameLayout content = (FrameLayout) findViewById(R.id.layout_content);
		getLayoutInflater().inflate(layoutResID, content, true);
		initTitle();
	}

	/**
	 * 返回按钮关闭界面
	 */
	private void initTitle() {
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void setTitleText(String text) {
		((TextView) findViewById(R.id.text_title)).setText(text);
	}

	public void setTitleText(int resId) {
		setTitleText(getString(resId));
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

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 左侧（返回）按钮
	 */
	public ImageButton getLeftImage() {
		return (ImageButton) findViewById(R.id.btn_left);
	}

	/**
	 * 右侧第二个按钮，取用时显示
	 */
	public ImageButton getRightImage2() {
		ImageButton button = (ImageButton) findViewById(R.id.btn_right2);
		button.setVisibility(View.VISIBLE);
		return button;
	}

	/**
	 * 创建图片加载
	 * @param memPercent 内存缓存占可用内存的百分比
	 */
	public void createImageFetcher(int memPercent) {
		ImageCache.ImageLoaderConfig config = new ImageCache.ImageLoaderConfig(this);
		config.memCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 * memPercent / 100);
		mImageFetcher = new ImageFetcher(this);
		mImageFetcher.addImageCache(getSupportFragmentManager(), config);
	}

	public ImageFetcher getImageFetcher() {
		return mImageFetcher;
	}
}
