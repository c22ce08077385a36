/*
 * Shows an incoming InfoPush as a dialog-style activity with no title bar. Touches outside the
 * dialog do not close it. onCreate reads the extra, then fills in the title, release time, content
 * and an icon taken from assets. The "more" button opens a screen chosen by the push type, and any
 * other click closes the dialog. openTarget finishes the dialog in every case, including unknown
 * types that open nothing.
 */
package com.solmevex.ztq.view.activity.push;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib_ztq_v3.model.net.push.InfoPush;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.loading.ActivityLoading;
import com.solmevex.ztq.view.activity.main.ActivityWarningInfoDetails;
import com.solmevex.ztq.view.activity.set.ActivityProductAnnouncement;
import com.solmevex.ztq.view.activity.webview.ActivityCommonWebView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;

/**
 * 用于显示推送公告信息
 */
public class ActivityPushDialog extends Activity implements View.OnClickListener {

	public static final String EXTRA_INFO = "info";

	private InfoPush pushInfo;

	private TextView titleView;

	private TextView timeView;

	private TextView contentView;

	private ImageView imageView;

	private Button closeButton;

	private Button moreButton;

	private PcsDataBrocastReceiver dataReceiver;

	private String TAG = "ActivityPushDialog";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_push_dialog);
		// The dialog stays open until one of its buttons is pressed.
		setFinishOnTouchOutside(false);
		readIntent();
		// The views must be looked up before bindData writes the push fields into them.
		initViews();
		bindData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dataReceiver != null) {
			PcsDataBrocastReceiver.unregister(this, dataReceiver);
			dataReceiver = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Besides the more button, only the close button is wired to this listener, so the default
		// branch is the close action.
		switch (v.getId()) {
		case R.id.button_more:
			openTarget();
			break;
		default:
			finish();
			break;
		}
	}

	/**
	 * 读取界面间传递的数据
	 */
	private void readIntent() {
		Intent intent = getIntent();
		pushInfo = (InfoPush) intent.getSerializableExtra(EXTRA_INFO);
	}

	/**
	 * 初始化界面对象
	 */
	public void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		timeView = (TextView) findViewById(R.id.tv_time);
		contentView = (TextView) findViewById(R.id.tv_content);
		imageView = (ImageView) findViewById(R.id.imageview);
		closeButton = (Button) findViewById(R.id.button_close);
		closeButton.setOnClickListener(this);
		moreButton = (Button) findViewById(R.id.button_more);
		moreButton.setOnClickListener(this);
	}

	/**
	 * 绑定数据
	 */
	public void bindData() {
		// 标题
		titleView.setText(pushInfo.title);
		// 发布时间
		timeView.setText(pushInfo.time + getString(R.string.release));
		// 内容
		contentView.setText(pushInfo.content);
		// 图标
		if (!TextUtils.isEmpty(pushInfo.icon)) {
			// The push's icon string is used directly as an asset path; a missing asset falls back
			// to the launcher icon, the same as an empty icon.
			try {
				InputStream is = getResources().getAssets()
						.open(pushInfo.icon);
				Drawable drawable = Drawable.createFromStream(is, null);
				imageView.setImageDrawable(drawable);
			} catch (IOException e) {
				e.printStackTrace();
				imageView.setImageResource(R.drawable.ic_launcher);
			}
		} else {
			imageView.setImageResource(R.drawable.ic_launcher);
		}
	}

	/**
	 * 打开详情内容
	 */
	private void openTarget() {
		// The type chooses the target: 预警 opens the warning detail with warnID, 节日 or 节气 opens
		// ActivityHolidayDetail with the whole push, 公告 opens announcements, 专题 opens the web view
		// with the push url, and the five weather_ types open the loading screen.
		if ("预警".equals(pushInfo.type)) {

			// 跳转预警
			Intent intent = new Intent(this, ActivityWarningInfoDetails.class);
			intent.putExtra("warnID", pushInfo.id);
			startActivity(intent);
		}
		else if ("节日".equals(pushInfo.type) || "节气".equals(pushInfo.type)) {
			// 跳转节日
			Intent intent = new Intent(this, ActivityHolidayDetail.class);
			intent.putExtra(ActivityHolidayDetail.EXTRA_INFO, pushInfo);
			startActivity(intent);
		}
		else if("公告".equals(pushInfo.type) ){
			// 跳转公告
			Intent intent = new Intent(this, ActivityProductAnnouncement.class);
			startActivity(intent);
		}
		else if("专题".equals(pushInfo.type) ){
			// 跳转专题
			Intent intent = new Intent(this, ActivityCommonWebView.class);
			intent.putExtra("title", "气象专题");
			intent.putExtra("url", pushInfo.url);
			startActivity(intent);
		}
		else if ("weather_cstq".equals(pushInfo.type)
				|| "weather_bw".equals(pushInfo.type)
				|| "weather_tstq".equals(pushInfo.type)
				|| "weather_tsqw".equals(pushInfo.type)
				|| "weather_kqwr".equals(pushInfo.type)) {
			// 跳转欢迎页
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setClass(this, ActivityLoading.class);
			// With SINGLE_TOP, an ActivityLoading already at the top of its task is reused rather
			// than stacked again.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
		// Runs after every branch, so the dialog closes even when the type matched nothing and no
		// screen was opened.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityPushDialog");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityPushDialog");
	}
}
