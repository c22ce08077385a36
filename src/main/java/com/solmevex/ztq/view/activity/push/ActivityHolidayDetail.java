/*
 * Shows the detail page for a holiday or solar-term push whose InfoPush arrives in the intent.
 * onCreate reads the push and binds the views, then registers a receiver and queues a
 * PackHolidayUp for the push id. When the matching pack is found in PcsDataManager, the receiver
 * fills in the title, an icon loaded from assets, the release date with its lunar date, and the
 * optional knowledge text, then unregisters itself. The share button queues a PackShareUp for the
 * same id, and a second receiver passes the returned text to ShareHelper. onDestroy unregisters
 * whichever receivers are still live.
 */
package com.solmevex.ztq.view.activity.push;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.lib_ztq_v3.model.net.push.InfoPush;
import com.solmevex.lib_ztq_v3.model.net.push.PackHolidayDown;
import com.solmevex.lib_ztq_v3.model.net.push.PackHolidayUp;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareDown;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.LunarCalendar;
import com.solmevex.ztq.control.tool.share.ShareHelper;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 节日、节气详情
 */
@SuppressLint("SimpleDateFormat")
public class ActivityHolidayDetail extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Intent key under which the caller puts a serializable InfoPush; ActivityPushDialog uses it
	 * when opening this page.
	 */
	public static final String EXTRA_INFO = "info";

	private InfoPush mHolidayInfo;

	/**
	 * Its id is copied from the push, and its getName() is how the data receiver recognises the
	 * matching broadcast and looks the pack up in PcsDataManager.
	 */
	private PackHolidayUp mRequest;
	/** 节日、 节气数据接收器 */
	private PcsDataBrocastReceiver dataReceiver;
	/** 分享请求 */
	private PackShareUp shareRequest;
	/** 节日、 节气数据 */
	private PackHolidayDown mHolidayData;

	private ImageButton shareButton;
	private ImageView iconView;
	private TextView titleView;
	private TextView dateView;
	private TextView contentView;
	private TextView typeView;
	private TextView extraContentView;
	private LinearLayout contentLayout;

	private String TAG = "ActivityHolidayDetail";

	/**
	 * Registered in requestHolidayData and cleared after one successful share, so share() may have
	 * to create and register it again.
	 */
	private ShareResultReceiver shareResultReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_holiday);
		readIntent();
		// readIntent has already called finish() when the extra is missing; returning here stops
		// initViews and the request from running on a null push.
		if (mHolidayInfo == null) {
			return;
		}
		initViews();
		requestHolidayData();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is already null if the data arrived, because the receiver clears it after
		// unregistering itself; the check prevents a second unregister.
		if (dataReceiver != null) {
			PcsDataBrocastReceiver.unregister(this, dataReceiver);
			dataReceiver = null;
		}
		if(shareResultReceiver != null){
			PcsDataBrocastReceiver.unregister(this, shareResultReceiver);
			shareResultReceiver = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == shareButton.getId()) {
			share();
		}
	}

	/**
	 * 读取界面间传递的数据
	 */
	private void readIntent() {
		Intent intent = getIntent();
		mHolidayInfo = (InfoPush) intent
				.getSerializableExtra(EXTRA_INFO);
		if (mHolidayInfo == null) {
			finish();
		}
	}

	/**
	 * 初始化界面对象
	 */
	private void initViews() {
		shareButton = getRightButton();
		shareButton.setBackgroundResource(R.drawable.btn_main_share);
		shareButton.setOnClickListener(this);
		iconView = (ImageView) findViewById(R.id.iv_icon);
		titleView = (TextView) findViewById(R.id.tv_title);
		dateView = (TextView) findViewById(R.id.tv_date);
		contentView = (TextView) findViewById(R.id.tv_content01);
		typeView = (TextView) findViewById(R.id.tv_type);
		extraContentView = (TextView) findViewById(R.id.tv_content02);
		contentLayout = (LinearLayout) findViewById(R.id.layout_content02);
	}

	// 请求节假日详情
	private void requestHolidayData() {
		mRequest = new PackHolidayUp();
		mRequest.id = mHolidayInfo.id;
		dataReceiver = createDataReceiver();
		PcsDataBrocastReceiver.register(this, dataReceiver);
		// The receiver is registered before the download is queued, so a broadcast sent as soon as
		// the pack completes already finds it.
		PcsDataDownload.addDownload(mRequest);
		
		// Registered up front but inert: it ignores every broadcast until share() has set
		// shareRequest.
		shareResultReceiver = new ShareResultReceiver();
		PcsDataBrocastReceiver.register(this, shareResultReceiver);
	}

	/**
	 * 从assets中读取图标
	 */
	private Drawable loadHolidayImage() {
		Drawable drawable = null;
		// Both the type and the icon must be non-empty; for example, type 节日 with icon "5" gives
		// img_holiday/jr_5.png, and any other type leaves path null, so no image is set.
		if (!TextUtils.isEmpty(mHolidayInfo.type)
				&& !TextUtils.isEmpty(mHolidayData.icon)) {
			String path = null;
			if ("节日".equals(mHolidayInfo.type)) {
				path = "img_holiday/jr_" + mHolidayData.icon + ".png";
			} else if ("节气".equals(mHolidayInfo.type)) {
				path = "img_holiday/jq_" + mHolidayData.icon + ".png";
			}
			if (!TextUtils.isEmpty(path)) {
				try {
					InputStream is = getResources().getAssets().open(path);
					drawable = Drawable.createFromStream(is, null);
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return drawable;
	}

	/**
	 * 获取发布时间
	 */
	private String getReleaseText() {
		// An empty time returns null, which leaves dateView blank instead of showing a stray
		// suffix.
		return TextUtils.isEmpty(mHolidayData.time) ? null :
		// 将yyyy-MM-dd HH:mm:ss转换成M月d日 农历
		(formatDateText(mHolidayData.time) + getString(R.string.release));
	}

	/**
	 * 将yyyy-MM-dd HH:mm:ss转换成M月d日 农历
	 */
	private String formatDateText(String dateString) {
		String text = "";
		if (!TextUtils.isEmpty(dateString)) {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar calendar = Calendar.getInstance();
			try {
				// If parsing fails, the calendar keeps the current time, so today's month and day
				// are shown.
				calendar.setTime(sdf1.parse(dateString));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			SimpleDateFormat sdf2 = new SimpleDateFormat("M月d日");
			// M and d drop leading zeros, so month 03 and day 05 become 3月5日, followed by 农历 and
			// the lunar date from LunarCalendar.
			text = sdf2.format(calendar.getTime()) + "农历"
					+ new LunarCalendar(calendar).getLunarDate();
		}
		return text;
	}

	/**
	 * Only called from the data receiver after mHolidayData has been checked non-null; the push
	 * type picks either the plain title or the solar-term-prefixed one.
	 */
	private void showHolidayData() {
		// 显示标题栏文字
		showTitles();

		// 显示图标
		Drawable drawable = loadHolidayImage();
		if (drawable != null) {
			iconView.setImageDrawable(drawable);
		}

		// 显示标题、发布时间、内容
		if ("节日".equals(mHolidayInfo.type)) {
			titleView.setText(mHolidayData.title);
		} else if ("节气".equals(mHolidayInfo.type)) {
			titleView.setText("二十四节气——" + mHolidayData.title);
		}
		dateView.setText(getReleaseText());
		contentView.setText(mHolidayData.content);

		// 显示其他附加内容
		if (!TextUtils.isEmpty(mHolidayData.knowledge)) {
			extraContentView.setText(mHolidayData.knowledge);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 *  显示标题栏文字
	 */
	private void showTitles() {
		// 设置标题
		setTitleText(mHolidayInfo.type + getString(R.string.remind));
		// 设置知识
		typeView.setText(mHolidayInfo.type + getString(R.string.knowledge));
	}

	/**
	 * 节日、节气数据接收器
	 */
	private PcsDataBrocastReceiver createDataReceiver() {
		return new PcsDataBrocastReceiver() {

			@Override
			public void onDataReceived(String packName, String oper) {
				// Every pack broadcast reaches this receiver, so it filters on the request name.
				if (packName.equals(mRequest.getName())) {
					// 获取包
					PcsDataManager dataCenter = PcsDataManager.getInstance();
					mHolidayData = (PackHolidayDown) dataCenter
							.getNetPack(mRequest.getName());
					// On a null pack the receiver stays registered, so a later broadcast with the
					// same name can still fill the page.
					if (null == mHolidayData) {
						Log.w(TAG, "PackDown is null");
						return;
					}
					// 显示界面
					showHolidayData();
					// 取消监听
					unregister(ActivityHolidayDetail.this, dataReceiver);
					dataReceiver = null;
				}
			}
		};
	}

	/**
	 * 分享内容接收器
	 */
	private class ShareResultReceiver extends PcsDataBrocastReceiver{

		@Override
		public void onDataReceived(String packName, String oper) {
			// shareRequest stays null until the button is tapped, so broadcasts before any share
			// are ignored.
			if(shareRequest == null || !packName.equals(shareRequest.getName())){
				return;
			}
			
			dismissProgressDialog();

			// 获取包
			PcsDataManager dataCenter = PcsDataManager.getInstance();
			PackShareDown response = (PackShareDown) dataCenter
					.getNetPack(packName);
			// The progress dialog is already dismissed, but the receiver stays registered for a
			// retry.
			if (response == null) {
				Log.w(TAG, "PackDown is null");
				return;
			}
			ShareHelper.share(ActivityHolidayDetail.this, response.share_content);
			
			// Removing the receiver and clearing the field makes the next share() register a new
			// one.
			unregister(ActivityHolidayDetail.this, this);
			shareResultReceiver = null;
		}
		
	}
	
	/**
	 * 分享天气
	 */
	private void share() {
		// 获取当前城市
		showProgressDialog();
		// Sharing goes ahead only when a current city with a non-empty id exists; otherwise the
		// dialog that was just shown is closed again.
		PackAttrCityMain currentCity = CityDB.getInstance().getCurrShowCity();
		if (currentCity == null || TextUtils.isEmpty(currentCity.id)) {
			dismissProgressDialog();
			return;
		}
		if (shareResultReceiver == null) {
			shareResultReceiver = new ShareResultReceiver();
			PcsDataBrocastReceiver.register(this, shareResultReceiver);
		}
		// A new request is built on every tap; holiday_id ties the returned share text to this
		// page's push.
		shareRequest = new PackShareUp();
		shareRequest.keyword = "HOLIDAY";
		shareRequest.holiday_id = mHolidayInfo.id;
		PcsDataDownload.addDownload(shareRequest);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityHolidayDetail");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityHolidayDetail");
	}
}
