/*
 * Adds a share button to the common web view screen. A click grabs a bitmap of webView through
 * ScreenshotHelper and hands it to ShareHelper together with the "share_context" extra that
 * ActivityRecommend puts on the intent.
 */
package com.solmevex.ztq.view.activity.set.recommend;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.ScreenshotHelper;
import com.solmevex.ztq.control.tool.share.ShareHelper;
import com.solmevex.ztq.view.activity.webview.ActivityCommonWebView;

/**
 * 推荐详情网页，可分享网页截图
 */
public class ActivityRecommendWebView extends ActivityCommonWebView{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRightButton(R.drawable.btn_main_share, new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				String shareContext =getIntent().getStringExtra("share_context");
				Bitmap mBitmap = ScreenshotHelper.getInstance().getScreenBitmap(ActivityRecommendWebView.this,webView);
				ShareHelper.share(ActivityRecommendWebView.this,shareContext,mBitmap);
			}
		});
	}
}
