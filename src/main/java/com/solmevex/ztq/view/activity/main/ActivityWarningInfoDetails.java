/*
 * Shows one weather warning, fetched by the id passed in the launching Intent, and lets the user
 * share it as one stitched image. onCreate binds the views, then requestWarnInfo registers a
 * one-shot broadcast receiver and queues a PackWarnUp download; when the matching broadcast
 * arrives, the result is read from PcsDataManager and showWarnInfo fills the views. Tapping the
 * share button follows the same register, queue and receive pattern with PackShareUp, and
 * WarnDataReceiver passes the returned share text to shareWarnImage. shareWarnImage stacks the
 * header, the content and a QR banner into one bitmap.
 */
package com.solmevex.ztq.view.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareDown;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareUp;
import com.solmevex.lib_ztq_v3.model.net.warning.PackWarnDown;
import com.solmevex.lib_ztq_v3.model.net.warning.PackWarnUp;
import com.solmevex.lib_ztq_v3.model.net.warning.WarningInfo;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.ScreenshotHelper;
import com.solmevex.ztq.control.tool.share.ShareHelper;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.myview.MainWarningInfoListView;
import com.umeng.analytics.MobclickAgent;

/**
 * 预警信息详情
 */
public class ActivityWarningInfoDetails extends BaseActivity implements
		View.OnClickListener {
	private static final int STATE_LOADING = 0;
	private static final int STATE_LOADED = 1;
	// 传递参数
	public static final String EXTRA_WARN_ID = "warnID";
	// 标题
	private TextView warningTitleView;
	// 站名
	private TextView stationNameView;
	// 日期
	private TextView warningDateView;
	private TextView warningContentView;
	private TextView defenseGuidelinesView;
	protected WarningInfo warnInfo;
	// 预警图标
	private ImageView warningIconView;
	private View defenseGuidelinesLayout;
	private String[] warningTypes;
	private MainWarningInfoListView warningListView;
	// 分享
	private ImageButton shareButton;
	/**
	 * One request object is reused for every share tap; onClick rewrites its keyword and warn_id
	 * each time.
	 */
	private PackShareUp warnRequest;
	// 分享文字
	private PackShareDown warnResponse;
	private View rootLayout; // 布局
	/**
	 * Null when the Intent has no extra, in which case onClick takes the id from the loaded
	 * warnInfo instead.
	 */
	private String warnId;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warning_info_details);
		// findViews must run before initData, because the load callback writes straight into these
		// views.
		findViews();
		initData();
	}

	private void initData() {
		setTitleText(R.string.warning_weather_warning);
		warnRequest = new PackShareUp();
		// Used here only to turn the warning's ico value into a bitmap through loadWarnIcon.
		warningListView = new MainWarningInfoListView(this);
		requestWarnInfo();
	}

	/**
	 * 获取预警信息数据
	 */
	protected void requestWarnInfo() {
		Intent intent = getIntent();
		warnId = intent.getStringExtra(EXTRA_WARN_ID);
		// An empty or missing id skips the request, so the screen keeps whatever the layout shows
		// by default.
		if (!TextUtils.isEmpty(warnId)) {
			final PackWarnUp warnUp = new PackWarnUp();
			warnUp.id = intent.getStringExtra(EXTRA_WARN_ID);
			PcsDataBrocastReceiver.registerReceiver(this, new PcsDataBrocastReceiver() {
				@Override
				public void onReceive(String name, String error) {
					// The receiver hears broadcasts for all packs, so the pack name filters for
					// this request; unregistering on the first match makes it fire once.
					if (warnUp.getName().equals(name)) {
						PcsDataBrocastReceiver.unregisterReceiver(ActivityWarningInfoDetails.this, this);
						PackWarnDown result = (PackWarnDown) PcsDataManager.getInstance().getNetPack(name);
						// A null result or info leaves the screen unchanged, and because the
						// receiver is already gone there is no second attempt.
						if (result != null && result.info != null) {
							warnInfo = result.info;
							showWarnInfo();
						}
					}
				}
			});
			// The receiver is registered before the download is queued, so it is listening when
			// the completion broadcast is sent.
			PcsDataDownload.addDownload(warnUp);
		}
	}

	/**
	 * 设置预警信息数据到界面
	 */
	protected void showWarnInfo() {
		warningTitleView.setText(warnInfo.title);
		stationNameView.setText(warnInfo.station_name);
		// The publish time is followed by 发布, meaning "published".
		warningDateView.setText(warnInfo.pt + "发布");
		warningContentView.setText(warnInfo.content);
		// INVISIBLE rather than GONE keeps the guideline block's space in the layout when there is
		// no defend text.
		if (TextUtils.isEmpty(warnInfo.defend)) {
			defenseGuidelinesLayout.setVisibility(View.INVISIBLE);
		} else {
			defenseGuidelinesLayout.setVisibility(View.VISIBLE);
		}
		defenseGuidelinesView.setText(warnInfo.defend);
		warningIconView.setImageBitmap(warningListView.loadWarnIcon(warnInfo.ico));
	}

	/**
	 * findViews(初始化界面控件)
	 */
	private void findViews() {
		rootLayout = findViewById(R.id.layout);
		warningTitleView = (TextView) findViewById(R.id.tv_warning_title);
		stationNameView = (TextView) findViewById(R.id.tv_station_name);
		warningDateView = (TextView) findViewById(R.id.tv_warning_date);
		warningContentView = (TextView) findViewById(R.id.tv_warning_content);
		defenseGuidelinesView = (TextView) findViewById(R.id.tv_defense_guidelines);
		warningIconView = (ImageView) findViewById(R.id.iv_warning_icon);
		defenseGuidelinesLayout = findViewById(R.id.view_defense_guidelines);
		shareButton = getRightButton();
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setBackgroundResource(R.drawable.btn_main_share);
		shareButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == shareButton) {
			// Each tap registers a fresh receiver, which removes itself on its first matching
			// broadcast.
			PcsDataBrocastReceiver.registerReceiver(this, new WarnDataReceiver());
			showProgressDialog();
			warnRequest.keyword = "WARN";
			// The id from the Intent takes priority, and the id inside the loaded warning is the
			// fallback.
			if (warnId == null) {
				warnRequest.warn_id = warnInfo.warn_id;
			} else {
				warnRequest.warn_id = warnId;
			}
			PcsDataDownload.addDownload(warnRequest);
		}
	}

	/**
	 * 监听消息传递类
	 */
	private class WarnDataReceiver extends PcsDataBrocastReceiver {
		@Override
		public void onReceive(String key, String errorMsg) {
			// errorMsg is not read; a null response only closes the progress dialog, without
			// sharing.
			if (key.equals(warnRequest.getName())) {
				PcsDataBrocastReceiver.unregisterReceiver(
						ActivityWarningInfoDetails.this, this);
				dismissProgressDialog();
				warnResponse = (PackShareDown) PcsDataManager.getInstance()
						.getNetPack(key);
				if (warnResponse != null) {
					shareWarnImage(warnResponse.share_content);
				}
			}
		}
	}

	/**
	 * 拼接截图并分享预警
	 */
	private void shareWarnImage(String shareText) {
		// headLayout is the title bar inherited from BaseActivity, so the shared image includes
		// the screen header.
		Bitmap bmpTop = ScreenshotHelper.getInstance().getViewBitmap(headLayout);
		Bitmap bmpMiddle = ScreenshotHelper.getInstance().getViewBitmap(rootLayout);
		Bitmap bmpBottom = BitmapFactory.decodeResource(getResources(),
				R.drawable.banner_qr);

		// The banner is scaled to the header's width, and that width also sets the canvas width.
		// For example, a 1080×150 header, a 1080×1600 content view and a 1080×300 scaled banner
		// give a 1080×2050 canvas, with the content drawn at y=150 and the banner at y=1750.
		bmpBottom = ScreenshotHelper.getInstance().scaleToWidth(bmpBottom,
				bmpTop.getWidth());
		int hHeight = bmpTop.getHeight()+ bmpMiddle.getHeight()+bmpBottom.getHeight() ;

		// ARGB_8888 uses four bytes per pixel, so the 1080×2050 example takes about 8.9 MB.
		Bitmap mbmpAll = Bitmap.createBitmap(bmpTop.getWidth(), hHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mbmpAll);
		canvas.drawBitmap(bmpTop, 0, 0, null);
		canvas.drawBitmap(bmpMiddle, 0, bmpTop.getHeight(), null);
		canvas.drawBitmap(bmpBottom, 0, bmpTop.getHeight() + bmpMiddle.getHeight(), null);
		ShareHelper.shareImage(this, shareText, mbmpAll);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The page name matches the one passed to onPageEnd in onPause, so Umeng pairs the start
		// and end of each visit.
		MobclickAgent.onPageStart("ActivityWarningInfoDetails");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityWarningInfoDetails");
	}
}
