/*
 * Shows one text article identified by the "tid" extra. onCreate builds a scrolling vertical
 * container and calls requestData. The listener stores the returned article, then downloads its
 * images one after another, counting completions in imgs against imgNums. When every image is
 * done, or a network error cuts the chain short, loadContent lays out the title and body, placing
 * images read from the local image folder between the text segments.
 */
package com.solmevex.ztq.sub_activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs.image.PcsImageMng;
import com.solmevex.lib.lib_ztq.consts.ZtqDefaultValue;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeatherTxt;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.lib.lib_ztq.tools.ZtqWeatherImage;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;
import com.solmevex.ztq.activity.BaseActivity;

import java.util.HashMap;

public class InfoDetailActivity extends BaseActivity {
	private ZtqPackWeatherTxt mData;
	private LinearLayout mRootView;
	private HashMap<String, Bitmap> imgMap = new HashMap<String, Bitmap>();
	/**
	 * Number of image names in the article; imgs counts finished downloads, and reaching this
	 * value is what triggers loadContent.
	 */
	private int imgNums = 0;
	private int imgs = 0;
	private String key;
	private GestureDetector mGesture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ScrollView sv = new ScrollView(getApplicationContext());
		sv.setBackgroundColor(Color.parseColor("#aaffffff"));
		setBackGroundCover(Color.parseColor("#aa000000"));

		setContentView(sv);

		mRootView = new LinearLayout(getApplicationContext());
		mRootView.setOrientation(LinearLayout.VERTICAL);
		mRootView.setGravity(Gravity.CENTER_VERTICAL);
		mRootView.setPadding(10, 10, 10, 10);
		sv.addView(mRootView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// Without a tid there is nothing to fetch, so the activity closes itself instead of making
		// a request.
		String tid = getIntent().getStringExtra("tid");
		String title = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			this.setTitle("天气万象");
		} else {
			this.setTitle(title);
		}
		if (tid != null) {
			key = tid;
			requestData();
		} else {
			this.finish();
		}

		mGesture = new GestureDetector(gestureListener);
		sv.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGesture.onTouchEvent(event);
			}
		});
	}

	/**
	 * Requires mData and appends to mRootView, so a second call would duplicate the article; the
	 * equality check in fileResult and the guard in errResult keep it to one call.
	 */
	protected void loadContent() {
		String title = mData.title;
		TextView tvTtitle = new TextView(getApplicationContext());
		tvTtitle.setTextColor(Color.BLACK);
		tvTtitle.setTextSize(23.0f);
		tvTtitle.setText(title);
		tvTtitle.setGravity(Gravity.CENTER);
		tvTtitle.setPadding(0, 0, 0, 15);
		mRootView.addView(tvTtitle, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The body text marks each image position with "<-img->", and segment i is followed by
		// image i, so "a<-img->b" gives text a, image 0, text b. String.split drops trailing empty
		// strings, so text ending in the marker yields no image after the last segment.
		String[] contents = mData.txt.split("<-img->");
		int count = contents.length;
		for (int i = 0; i < count; i++) {
			putStringContent(contents[i]);
			if (i < count - 1)
				putImageContent(i);
		}
	}

	public void putStringContent(String content) {
		try {
			// Empty segments appear when two markers are adjacent or the text starts with one;
			// they add no view.
			if (content != null && !"".equals(content)) {
				TextView tv = new TextView(getApplicationContext());
				tv.setTextColor(Color.BLACK);
				tv.setLineSpacing(1.0f, 1.3f);
				tv.setTextSize(18.0f);
				tv.setText(content);
				mRootView.addView(tv, LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void putImageContent(int index) {
		// Reads the file that the download chain saved under the same folder and name, so the
		// image shows only if that download completed; the click handler opens the same file full
		// size.
		final String path = ZtqDefaultValue.PATH_IMAGE + "/"
				+ mData.urls[index];
		ImageView iv = new ImageView(getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		mRootView.addView(iv, params);
		iv.setPadding(10, 10, 10, 10);
		iv.setAdjustViewBounds(true);
		iv.setClickable(true);
		iv.setScaleType(ScaleType.CENTER_CROP);
		iv.setImageBitmap(PcsImageMng.getInstance().getImgSD(path));
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.showImage(InfoDetailActivity.this, path);
			}
		});
	}

	private void requestData() {
		startProBar();

		// The result arrives through ztqNetListener; the progress bar stays up until the article
		// is shown or an error is reported.
		ZtqNetManager.getInstance().reqWeatherTxt(ztqNetListener, key);
	}

	ZtqNetListener ztqNetListener = new ZtqNetListener() {

		@Override
		public void norResult(int reqID, CustomParams param) {
			switch (reqID) {

				case 10009:
					mData = ZtqNetManager.getInstance().getWeatherTxt();
					// imgNums is set before any download starts, so the count comparisons in
					// fileResult have a target.
					imgNums = mData.urls.length;
					if (imgNums > 0) {
						// Only the first image is requested here; each later one is requested from
						// fileResult after the previous finishes, so downloads run strictly in
						// sequence.
						ZtqNetManager.getInstance().reqImage(
								ztqNetListener,
								ZtqDefaultValue.PATH_IMAGE + "/"
										+ mData.urls[0], mData.urls[0], -1,
								null, null);
					} else {
						stopProBar();
						loadContent();
					}
					break;
				default:
					break;
			}
		}

		@Override
		public void fileResult(int reqID, String filePath) {
			switch (reqID) {
				case 10019:
					// imgs doubles as the index of the next name: with three names, the first
					// completion requests urls[1], the second requests urls[2], and the third
					// triggers loadContent.
					imgs++;
					if (imgs == imgNums) {
						stopProBar();
						loadContent();
					} else if (imgs < imgNums) {
						ZtqNetManager.getInstance().reqFile(
								ztqNetListener,
								ZtqDefaultValue.PATH_IMAGE + "/"
										+ mData.urls[imgs], mData.urls[imgs],
								-1, null, null);
					}
					break;
				default:
					break;
			}
		}

		@Override
		public void errResult(int reqID, int errCode) {
			// 联网出错
			stopProBar();
			ZtqToast.showNetErr(reqID);
			// If the article arrived but an image failed, the counter is forced to the total so
			// later file results cannot rebuild the page, and the content is shown with whatever
			// files exist; an error on the article request itself only shows the toast.
			if (mData != null && imgs < imgNums) {
				imgs = imgNums;
				loadContent();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// The background follows the current weather each time the screen returns to the
		// foreground.
		setBackGround(ZtqWeatherImage.getCurrentWeatherBg());
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return super.onDoubleTap(e);
		}
	};
}
