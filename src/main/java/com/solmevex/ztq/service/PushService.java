/*
 * Fetches push messages for the current city and shows each one as a notification or as a
 * full-screen activity. On each start it sets up networking, builds a type filter from the warn
 * and notice settings, and requests the list from ZtqNetManager. The listener then reads the
 * parsed list from the same manager singleton and dispatches each non-empty message according to
 * set_push_mode. It calls stopSelf on success and on error. Dialog mode plays the notification
 * sound, saves the message with a timestamp, and opens WarnSbuAcitity; notifications open
 * LoadingActivity when tapped.
 */
package com.solmevex.ztq.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.db.ZtqWeatherDB;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackPushInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqWarnRecord;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.lib.lib_ztq.tools.ZtqWeatherImage;
import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.LoadingActivity;
import com.solmevex.ztq.activity.WarnSbuAcitity;
import com.solmevex.ztq.tool.ToolUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 推送处理服务
 */
public class PushService extends Service {
	public static final String ACTION_ALARM_MSG = "com.solmevex.weather.ALARM_MSG";
	/**
	 * Store name and keys under which sendMsg saves the last dialog-mode message and the time it
	 * was saved.
	 */
	public static final String PUSH_TABLE_NAME = "PUSH_TABLE_NAME";
	public static final String PUSH_TIME = "PUSH_TIME";
	public static final String PUSH_DATA = "PUSH_DATA";
	/**
	 * Counts loadContent calls for the log line. Because it is static, it keeps counting across
	 * service instances in the same process.
	 */
	private static int count = 0;

	/**
	 * Incremented after each custom push notification, so several items each stay visible.
	 */
	private static int id = 0;
	Bundle mBundle;
	/**
	 * Callback for the push-list request. The result is not passed in the arguments; it is read
	 * back from the ZtqNetManager singleton.
	 */
	private ZtqNetListener listener = new ZtqNetListener() {

		@Override
		public void norResult(int reqID, ZtqNetListener.CustomParams param) {
			ZtqNetManager manager = ZtqNetManager.getInstance();
			ArrayList<ZtqPackPushInfo> packlist = manager.getPushList();
			loadContent(packlist);
			// This call also covers the dialog path and an empty list, neither of which reaches
			// the stopSelf inside sendAlarmNotification.
			stopSelf();
		}

		@Override
		public void fileResult(int reqID, String filePath) {
		}

		@Override
		public void errResult(int reqID, int errCode) {
			stopSelf();
		}
	};
	private int num = 0;

	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		System.out.println("推送下载数据....");
		// Networking must be set up before getContentInfo issues the request.
		ToolUtils.initNet(getApplicationContext());
		getContentInfo();
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 加载数据
	 */
	public void getContentInfo() {

		// 获取推送需要的配置信息
		boolean warn = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getBoolean("set_warn", true);
		boolean notice = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getBoolean("set_notice", true);

		// The filter is a semicolon-terminated list. Both settings on (the default) gives "1;2;",
		// warn only gives "1;", notice only gives "2;", and both off gives an empty string.
		StringBuffer type_name = new StringBuffer();
		if (warn) {
			type_name.append("1").append(";");
		}
		if (notice) {
			type_name.append("2").append(";");
		}

		ZtqWeatherDB db = ZtqDBMng.getInstance().getWeatherDB();
		String cityname = db.getCurrentCityName();
		if (TextUtils.isEmpty(cityname)) {
			System.out.println("未设置城市，无法推送");
			// On this path no request is sent, so no listener callback runs and stopSelf is not
			// reached.
			return;
		}
		String prov = db.getCurrentProvince();
		if (!TextUtils.isEmpty(prov)) {
			// For example, province "Guangdong" and city "Guangzhou" are sent as
			// "Guangdong-Guangzhou". Without a province, the bare city name is sent.
			cityname = prov + "-" + cityname;
		}

		ZtqNetManager.getInstance().reqPushMsgList(this.listener,
				type_name.toString(), cityname);
	}

	/**
	 * 加载数据后的处理
	 */
	private void loadContent(ArrayList<ZtqPackPushInfo> packlist) {

		System.out.println("推送次数：" + count++);
		try {
			// This local shadows the static counter and holds the list size. A null list throws
			// here, and the catch below swallows it, so nothing is shown.
			int count = packlist.size();
			for (int i = 0; i < count; i++) {
				ZtqPackPushInfo info = packlist.get(i);

				String msg = info.info;
				String tickertext = info.desc;

				String ico = info.ico;
				if (msg == null || msg.equals("")) {
					continue;
				}

				// The mode is read for each message. "0" (the default) posts a notification, "1"
				// opens the activity, and any other number shows nothing. A non-numeric value
				// throws NumberFormatException, which the catch turns into skipping all remaining
				// messages.
				String type = PreferenceManager.getDefaultSharedPreferences(
						getApplicationContext()).getString("set_push_mode", "0");

				switch (Integer.valueOf(type)) {
				case 0:
					showPushMsgByNotifation(info, ico, tickertext, msg);
					break;
				case 1:
					showPushMsgByDialog(info, ico, tickertext, msg);
					break;

				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 以通知栏的模形显示推送消息
	 */
	private void showPushMsgByNotifation(ZtqPackPushInfo info, String ico,
			String tickertext, String msg) {
		// The description serves as both ticker and title, and the message text is the body. ico
		// is passed twice: once through getIco for the small icon, and once as the key for the
		// large warning image.
		sendAlarmNotification(getApplicationContext(), info, getIco(ico),
				tickertext, tickertext, msg, ico);
		ZtqWeatherDB db = ZtqDBMng.getInstance().getWeatherDB();
		String cityname = db.getCurrentCityName();
		// After posting, the cached data for the current city is cleared.
		db.clearCityData(cityname);
	}

	/**
	 * 以对话框的模形显示推送消息
	 */
	private void showPushMsgByDialog(ZtqPackPushInfo info, String ico,
			String tickertext, String msg) {

		// 播放提示音
		playMedia();

		// 直接跳转
		sendMsg(info, ico, tickertext, msg);
		return;

	}

	/**
	 * 播放提示音
	 */
	private void playMedia() {
		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone r = RingtoneManager.getRingtone(getApplicationContext(),
				notification);
		// Plays the default notification sound once, before the activity is opened.
		r.play();
	}

	/**
	 * 发送消息
	 */
	private void sendMsg(ZtqPackPushInfo info, String iconkey, String desc,
			String data) {

		try {
			long time = System.currentTimeMillis();
			// The time is stored as epoch milliseconds in string form, next to info.toString()
			// under PUSH_DATA.
			Util.SetValue(getApplicationContext(), PUSH_TABLE_NAME, PUSH_TIME,
					String.valueOf(time));
			// 保存数据
			Util.SetValue(getApplicationContext(), PUSH_TABLE_NAME, PUSH_DATA,
					info.toString());
			Intent intent = new Intent(getApplicationContext(),
					WarnSbuAcitity.class);
			intent.setAction("android.intent.action.VIEW");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// NEW_TASK is required because the activity is started from a service context.
			// CLEAR_TOP removes any activities above an existing WarnSbuAcitity in its task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			ZtqWarnRecord item = new ZtqWarnRecord();
			item.info = info.info;
			item.descr = info.desc;
			item.icon = info.ico;
			item.publish = info.pt;
			// The activity receives a ZtqWarnRecord under "data", with info, desc, ico and pt
			// copied into info, descr, icon and publish.
			intent.putExtra("data", item);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 发送通知消息
	 * 
	 * @param context
	 * @param item
	 * @param icon
	 * @param tickertext
	 * @param title
	 * @param content
	 */
	public void sendAlarmNotification(Context context, JSONObject item,
			int icon, String tickertext, String title, String content) {
		NotificationManager nm = (NotificationManager) getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = icon; // icon可以自行UI改版换成统一的就好
		notification.tickerText = tickertext;

		// DEFAULT_ALL enables the default sound, vibration and lights. The LED blinks 300 ms on
		// and 1000 ms off, and auto-cancel removes the notification when it is tapped.
		notification.defaults = Notification.DEFAULT_ALL;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(context, LoadingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		// Request code 0 with no flags makes every notification built this way share one
		// PendingIntent, since the LoadingActivity intents compare equal.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		// 发送推送消息
		notification.setLatestEventInfo(context, title, content, pendingIntent);
		nm.notify(id, notification);
		stopSelf();
	}

	/**
	 * 发送通知消息
	 * 
	 * @param context
	 * @param item
	 * @param icon
	 * @param tickertext
	 * @param title
	 * @param content
	 * @param iconKey
	 */
	public void sendAlarmNotification(Context context, ZtqPackPushInfo item,
			int icon, String tickertext, String title, String content,
			String iconKey) {
		NotificationManager nm = (NotificationManager) getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		// The custom layout layout_push shows the title, the content and the warning bitmap for
		// iconKey; the status-bar icon comes from icon.
		RemoteViews contentView = new RemoteViews(PushService.this
				.getPackageName(), R.layout.layout_push);
		contentView.setTextViewText(R.id.text1, title);
		contentView.setTextViewText(R.id.text2, content);
		contentView.setImageViewBitmap(R.id.icon, ZtqWeatherImage
				.getWarnIcon(getApplicationContext(), iconKey));
		notification.contentView = contentView;
		notification.icon = icon; // icon可以自行UI改版换成统一的就好
		notification.tickerText = tickertext;
		notification.defaults = Notification.DEFAULT_ALL;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(context, LoadingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, 0);
		notification.contentIntent = pendingIntent;
		// 发送推送消息
		nm.notify(id++, notification);
		// This runs after every notification; in a multi-message list the loop keeps going, and
		// later messages call it again.
		stopSelf();
	}

	/**
	 * Every key maps to the launcher icon, so all pushes show the same status-bar icon.
	 */
	private int getIco(String key) {
		return R.drawable.ic_launcher;
	}

}
