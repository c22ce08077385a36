/*
 * Handles text messages from the Tencent XG push SDK and turns them into a notification or a
 * dialog; the other SDK callbacks do nothing. onTextMessage drops a message during the user's
 * quiet hours or when its custom JSON lacks TYPE, then parseMessage builds an InfoPush whose
 * title, time and content depend on TYPE. The type also selects which PushTag setting decides the
 * display: "1" shows a notification, and an empty value or "0" opens ActivityPushDialog.
 * onTextMessage sets the context field before parseMessage runs, because the temperature,
 * visibility and humidity branches read a string resource through it.
 */
package com.solmevex.ztq.control.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.solmevex.ztq.R;
import com.solmevex.ztq.calendar.ChineseDateUtil;
import com.solmevex.ztq.control.tool.MNotification;
import com.solmevex.ztq.model.PushTag;
import com.solmevex.ztq.view.activity.push.ActivityPushDialog;
import com.solmevex.lib_ztq_v3.model.net.push.InfoPush;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class MXGPushReceiver extends XGPushBaseReceiver {

	/**
	 * 推送消息出错标记
	 */
	public static final String TAG = "TPushReceiver";
	/**
	 * 消息扩展字段
	 */
	public static final String EXTRA_INFO = "info";

	/**
	 * Display mode for the current message: "1" means notification, empty or "0" means dialog, and
	 * any other value shows nothing. A TYPE outside the four groups in onTextMessage leaves it
	 * unchanged.
	 */
	private String configValue = "";
	private Context context ;
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {

	}

	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
	}

	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
								 XGPushRegisterResult message) {

	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {

	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// Stored before parseMessage, which reads R.string.release through this field.
		this.context =context ;
		Log.d("信鸽", "收到消息:" + message.toString());
		// Quiet hours are checked first, so a message in that window is dropped without parsing,
		// not delayed.
		if (isInQuietHours(context)) { // 免打扰时段，不推送，直接退出
			return;
		}

		if (!isValidMessage(message)) {
			Log.e("TPushReceiver", "This message isn't meet rule."); // 验证消息合法性
			return;
		}
		// Null only when the custom content does not parse as JSON; a key missing later in
		// parseMessage leaves a partly filled object instead.
		InfoPush pushMsg = parseMessage(message);
		if (pushMsg == null) {
			Log.e(TAG, "Fail to resolve message.");
			return;
		}

		PushTag share = PushTag.getInstance();
		if ("预警".equals(pushMsg.type)) {
			configValue = share.getPushTagString(context, "yjxx_model");
		} else if ("节日".equals(pushMsg.type) || "节气".equals(pushMsg.type)
				|| "公告".equals(pushMsg.type) || "专题".equals(pushMsg.type)) {
			configValue = share.getPushTagString(context, "tips_model");
		} else if ("temp_h".equals(pushMsg.type) || "temp_l".equals(pushMsg.type)
				||"vis_l".equals(pushMsg.type)||"hum_l".equals(pushMsg.type)) {
			// Temperature, visibility and humidity alerts ignore user settings and always go to
			// the notification bar.
			configValue = "1";
		} else if ("weather_cstq".equals(pushMsg.type)
				|| "weather_bw".equals(pushMsg.type)
				|| "weather_tstq".equals(pushMsg.type)
				|| "weather_tsqw".equals(pushMsg.type)
				|| "weather_kqwr".equals(pushMsg.type)) {
			configValue = share.getPushTagString(context, "weatherForecast_model");
		}

		if ("1".equals(configValue)) { // 通知栏
			// MNotification picks the notification id from the time itself, as generateNotifyId does.
			new MNotification(context, pushMsg).showDefaultNotify();
		} else if (TextUtils.isEmpty(configValue) || "0".equals(configValue)) { // 弹框

			Intent intent = new Intent(context, ActivityPushDialog.class);
			intent.putExtra(EXTRA_INFO, pushMsg);
			// Needed because the activity is started from a receiver context, not from an
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

	}


	@Override
	public void onUnregisterResult(Context context, int errorCode) {
	}


	/**
	 * 验证消息是否含有TYPE字段
	 * */
	private boolean isValidMessage(XGPushTextMessage message) {
		// True only for non-empty custom content that parses as a JSON object with a TYPE key
		// whose value is not JSON null; for example {"TYPE":null} and plain text both give false.
		if (null != message) {
			String customContent = message.getCustomContent();
			if (null != customContent && !TextUtils.isEmpty(customContent)) {
				try {
					JSONObject jsonObj = new JSONObject(customContent);
					if (!jsonObj.isNull("TYPE")) {
						return true;
					} else {
						return false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return false;
				}

			} else {
				return false;
			}

		} else {
			return false;
		}
	}

	/**
	 * 解析接收到的消息内容
	 * */
	private InfoPush parseMessage(XGPushTextMessage message) {
		InfoPush param = null;
		try {
			JSONObject jsonObj = new JSONObject(message.getCustomContent());
			param = new InfoPush();
			param.title = message.getTitle();
			param.content = message.getContent();
			// getString throws when a key is absent, which stops parsing at that field; fields set
			// before it are kept.
			param.type = jsonObj.getString("TYPE");

			if ("预警".equals(param.type)) {
				param.id = jsonObj.getString("ID");
				// With ICO "a1" the icon path becomes img_warn/a1.png; an empty ICO gives an empty
				// path.
				param.icon = TextUtils.isEmpty(jsonObj.getString("ICO")) ? ""
						: "img_warn/" + jsonObj.getString("ICO") + ".png";
				// The author text is joined directly to the formatted publish time, with no
				// separator.
				param.time = jsonObj.getString("AUTHOR")+ formatDateTime(jsonObj.getString("PTIME"));
			} else if ("节日".equals(param.type)) {
				param.id = jsonObj.getString("ID");
				param.icon = TextUtils.isEmpty(jsonObj.getString("ICO")) ? ""
						: "img_holiday/jr_" + jsonObj.getString("ICO") + ".png";
				// The day offset becomes the title prefix, so DAYS "2" puts 后天 before the holiday
				// name, while 0 or a negative number adds nothing.
				param.title = formatDayOffset(jsonObj.getString("DAYS")) + jsonObj.getString("HOLIDAY_NAME");
				param.time = formatLunarDate(jsonObj.getString("PTIME"));

			} else if ("节气".equals(param.type)) {
				param.id = jsonObj.getString("ID");
				param.icon = TextUtils.isEmpty(jsonObj.getString("ICO")) ? ""
						: "img_holiday/jq_" + jsonObj.getString("ICO") + ".png";
				param.title = "二十四节气——" + jsonObj.getString("HOLIDAY_NAME");
				param.time = formatLunarDate(jsonObj.getString("PTIME"));


			} else if ("temp_h".equals(param.type) || "temp_l".equals(param.type)) {
				// Time and content get the same sentence: city, value with its unit, MSG, TIME and
				// the release string.
				param.time = jsonObj.getString("CITY") + "气温"
						+ jsonObj.getString("TEMP") + "℃。"
						+ jsonObj.getString("MSG")
						+ jsonObj.getString("TIME") +context.getString(R.string.release);
				param.content = jsonObj.getString("CITY") + "气温"
						+ jsonObj.getString("TEMP") + "℃。"
						+ jsonObj.getString("MSG")
						+ jsonObj.getString("TIME") +context.getString(R.string.release);
			} else if ("vis_l".equals(param.type)){
				param.time = jsonObj.getString("CITY") + "能见度"
						+ jsonObj.getString("VIS") + "m。"
						+ jsonObj.getString("MSG")
						+ jsonObj.getString("TIME") +context.getString(R.string.release);
				param.content = jsonObj.getString("CITY") + "能见度"
						+ jsonObj.getString("VIS") + "m。"
						+ jsonObj.getString("MSG")
						+ jsonObj.getString("TIME") +context.getString(R.string.release);

			}else if ("hum_l".equals(param.type)){
				param.time = jsonObj.getString("CITY") + "湿度"
						+ jsonObj.getString("HUM") + "%。"
						+ jsonObj.getString("MSG")
						+ jsonObj.getString("TIME") +context.getString(R.string.release);
				param.content = jsonObj.getString("CITY") + "湿度"
						+ jsonObj.getString("HUM") + "%。"
						+ jsonObj.getString("MSG")
						+ jsonObj.getString("TIME") +context.getString(R.string.release);

			} else if ("weather_cstq".equals(param.type)) {
				// The five weather types share one shape: publish time from PTIME and body from
				// MSG, with the title left as the push title.
				param.time = formatDateTime(jsonObj.getString("PTIME"));
				param.content = jsonObj.getString("MSG");
			} else if ("weather_bw".equals(param.type)) {
				param.time = formatDateTime(jsonObj.getString("PTIME"));
				param.content = jsonObj.getString("MSG");
			} else if ("weather_tsqw".equals(param.type)) {
				param.time = formatDateTime(jsonObj.getString("PTIME"));
				param.content = jsonObj.getString("MSG");
			} else if ("weather_kqwr".equals(param.type)) {
				param.time = formatDateTime(jsonObj.getString("PTIME"));
				param.content = jsonObj.getString("MSG");
			} else if ("weather_tstq".equals(param.type)) {
				param.time = formatDateTime(jsonObj.getString("PTIME"));
				param.content = jsonObj.getString("MSG");
			}

		} catch (JSONException e) {
			// The exception is only logged; the caller gets whatever param holds at that point.
			e.printStackTrace();
		}
		return param;
	}

	/**
	 * 把yyyyMMddHHmm格式化成M月d日HH:mm格式
	 * */
	@SuppressLint("SimpleDateFormat")
	private String formatDateTime(String dateTime) {
		String newDateTime = "";
		if (!TextUtils.isEmpty(dateTime)) {
			// Empty input or a parse failure returns ""; on success the month and day lose leading
			// zeros while the hour and minute keep two digits.
			SimpleDateFormat formater = new SimpleDateFormat("yyyyMMddHHmm");
			SimpleDateFormat newFormater = new SimpleDateFormat("M月d日HH:mm");
			try {
				Date date = formater.parse(dateTime);
				newDateTime = newFormater.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		return newDateTime;
	}

	/**
	 * 农历
	 * */
	private String formatLunarDate(String dateTime) {
		String lunarDate = "";
		if (!TextUtils.isEmpty(dateTime)) {
			SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd");
			Calendar c = Calendar.getInstance();
			try {
				// If parsing fails, the calendar keeps the current time, so today's date and its
				// lunar form are returned instead of an empty string.
				c.setTime(formater.parse(dateTime));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			ChineseDateUtil lunar = new ChineseDateUtil(c);
			// The result is the solar month and day, the word 农历, then the lunar month and day
			// strings from ChineseDateUtil.
			lunarDate = new SimpleDateFormat("M月d日").format(c.getTime()) + "农历"
					+ lunar.getChinaMonthString() + lunar.getChinaDayString();
		}
		return lunarDate;
	}

	/**
	 * 计算后续日子
	 * */
	private String formatDayOffset(String offsetDays) {
		String dayOffset = "";
		if (!TextUtils.isEmpty(offsetDays)) {
			// Non-numeric text throws NumberFormatException, which the JSONException handler in
			// parseMessage does not catch. Zero and negatives give an empty string, and 5 gives
			// 5天后.
			int days = Integer.valueOf(offsetDays);
			if (days == 1) {
				dayOffset = "明天";
			} else if (days == 2) {
				dayOffset = "后天";
			} else if(days > 2){
				dayOffset = days + "天后" ;
			}
		}
		return dayOffset;
	}

	/**
	 * 根据当前时间生成通知ID
	 */
	private int generateNotifyId() {
		SimpleDateFormat dataFormat = new SimpleDateFormat("HHMMssSSS");
		Date date = new Date(System.currentTimeMillis());
		String dateStr = dataFormat.format(date);
		// The pattern yields nine digits; dropping the first leaves eight, which always fit in an
		// int.
		return Integer.parseInt(dateStr.substring(1, dateStr.length()));
	}

	// 判断是否是免打扰时间段
	private boolean isInQuietHours(Context context) {
		// Quiet hours apply only when push_rev is "1". Begin and end must each split on ':' into
		// exactly two parts; otherwise the method returns false.
		String val = PushTag.getInstance().getPushTagString(context, "push_rev");
		if ("1".equals(val)) {
			String begTime = PushTag.getInstance().getPushTagString(context, "not_push_beg_time");
			String endTime = PushTag.getInstance().getPushTagString(context, "not_push_end_time");
			String[] begTimes = begTime.split(":");
			String[] endTimes = endTime.split(":");
			if (begTimes.length == 2 && endTimes.length == 2) {
				Calendar now = Calendar.getInstance();
				Calendar picBegin = Calendar.getInstance();
				Calendar picEnd = Calendar.getInstance();
				// 免打扰时间段可能跨天
				if (Integer.parseInt(begTimes[0]) > Integer.parseInt(endTimes[0])) {
					picEnd.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endTimes[0]));
					picEnd.set(Calendar.MINUTE, Integer.parseInt(endTimes[1]));
					// 结束时间未到: 时段从昨天开始, 否则到明天结束
					if (now.before(picEnd)) {
						picBegin.add(Calendar.DATE, -1);
					} else {
						picEnd.add(Calendar.DATE, 1);
					}
					picBegin.set(Calendar.HOUR_OF_DAY, Integer.parseInt(begTimes[0]));
					picBegin.set(Calendar.MINUTE, Integer.parseInt(begTimes[1]));
				} else {
					picBegin.set(Calendar.HOUR_OF_DAY, Integer.parseInt(begTimes[0]));
					picBegin.set(Calendar.MINUTE, Integer.parseInt(begTimes[1]));
					picEnd.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endTimes[0]));
					picEnd.set(Calendar.MINUTE, Integer.parseInt(endTimes[1]));
				}
				// Both bounds are strict and keep the current seconds and milliseconds, since only
				// hour and minute were set.
				if (now.after(picBegin) && now.before(picEnd)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}
}
