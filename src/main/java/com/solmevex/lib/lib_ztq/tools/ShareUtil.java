/*
 * Builds weather share text and lets the user pick where to send it. Each of the three text
 * builders writes "city:date,summary,low~high℃;" and then up to two forecast entries. The first
 * takes ZtqPackWeather objects. The other two parse the city JSON kept by ZtqDBMng, with "cc" for
 * the current day and "fc" for the forecast list. The three-argument share shows at most one
 * picker dialog at a time through the static sharedialog and sends the chosen item to Sina or
 * Tencent weibo, SMS, or the system share through Util.sendShare. shareWeiBo instead hands the
 * text and picture straight to ZtqWeibo with two choices.
 */
package com.solmevex.lib.lib_ztq.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs.net.main.PcsNetMng;
import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeather;
import com.drametro.ztqwebo.api.ZtqSinaWeibo;
import com.drametro.ztqwebo.api.ZtqTencentWeibo;
import com.drametro.ztqwebo.api.ZtqWeibo;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分享工具类
 */
public class ShareUtil {

	/**
	 * Kept across calls so share and isShowing can tell whether a picker is already on screen.
	 */
	static AlertDialog sharedialog = null;

	/**
	 * 获得分享文本
	 * 
	 * @param context
	 * @param packCurrWeather
	 * @param arrWeekWeather
	 * @return
	 */
	public static String getShareText1(Context context,
			ZtqPackWeather packCurrWeather,
			ArrayList<ZtqPackWeather> arrWeekWeather) {
		StringBuffer temp = new StringBuffer();
		String cityName = ZtqDBMng.getInstance().getWeatherDB()
				.getCurrentCityName();
		// When no current city is stored, null is returned without reading any weather data.
		if (cityName != null) {
			temp.append(cityName + ":");
			// 当天日期
			String strTemp = packCurrWeather.gdt;
			if (!TextUtils.isEmpty(strTemp)) {
				// Turns a date such as "03/15" into "03月15日".
				temp.append(strTemp.replace("/", "月") + "日");
			}
			// 天气简介
			strTemp = packCurrWeather.dayInfo;
			if (!TextUtils.isEmpty(strTemp)) {
				temp.append("," + strTemp);
			}
			// 温度范围
			strTemp = packCurrWeather.lowTemp + "~" + packCurrWeather.highTemp
					+ "℃";
			if (!TextUtils.isEmpty(strTemp) && !strTemp.equalsIgnoreCase("null")) {
				temp.append("," + strTemp);
			}
			temp.append(";");
			// 未来两天信息
			int count = arrWeekWeather.size();
			// Uses entries 0 and 1 of arrWeekWeather, or only entry 0 when the list has one item.
			for (int i = 0; i < 2 && i <= count - 1; i++) {
				ZtqPackWeather week = arrWeekWeather.get(i);
				// 日期
				String strTemp1 = week.gdt;
				System.out.println("strTemp" + strTemp1);
				if (!TextUtils.isEmpty(strTemp1)) {
					temp.append(strTemp1);
				}
				// 天气简介
				strTemp1 = week.dayInfo;
				if (!TextUtils.isEmpty(strTemp1)) {
					temp.append("," + strTemp1);
				}
				// 温度范围
				strTemp1 = week.lowTemp + "~" + week.highTemp + "℃";
				if (!TextUtils.isEmpty(strTemp1) && !strTemp1.equalsIgnoreCase("null")) {
					temp.append("," + strTemp1);
				}
				// Adds the separator only between the two entries: with count 2 the text ends
				// "...;d0,...;d1,...", and with count 1 no ";" follows the single entry.
				if (i < 1 && count > 1) {
					temp.append(";");
				}
			}
			return temp.toString();
		}
		return null;
	}

	/**
	 * 获得当前城市的分享文本
	 */
	public static String getShareText(Context context) {
		try {
			String cityName = ZtqDBMng.getInstance()
					.getWeatherDB().getCurrentCityName();
			System.out.println(cityName);
			// The stored city text must parse as JSON with "cc" and "fc"; a parse failure or
			// missing key throws, is caught below, and the method returns null.
			JSONObject obj = new JSONObject(ZtqDBMng.getInstance()
					.getWeatherDB().getCityInfo(cityName));
			if (obj != null) {
				System.out.println("不等于空");
			}
			if (obj == null) {
				Toast.makeText(context, "数据为空!", Toast.LENGTH_SHORT).show();
			}
			JSONObject cur = obj.getJSONObject("cc");
			JSONArray list = obj.getJSONArray("fc");

			StringBuffer temp = new StringBuffer();
			if (cityName != null) {
				temp.append(cityName + ":");
				// 当天日期
				String strTemp = cur.getString("gdt");
				if (!TextUtils.isEmpty(strTemp)) {
					temp.append(strTemp.replace("/", "月") + "日");
				}
				// 天气简介
				strTemp = cur.getString("wd");
				if (!TextUtils.isEmpty(strTemp)) {
					temp.append("," + strTemp);
				}
				// 温度范围
				strTemp = cur.getString("lowt") + "~" + cur.getString("higt")
						+ "℃";
				if (!TextUtils.isEmpty(strTemp) && !strTemp.equalsIgnoreCase("null")) {
					temp.append("," + strTemp);
				}
				temp.append(";");
				// 未来两天信息
				int count = list.length();
				// Unlike getShareText1, the separator check here ignores count, so with one
				// forecast entry the text ends in ";".
				for (int i = 0; i < 2 && i <= count - 1; i++) {
					JSONObject week = list.getJSONObject(i);
					// 日期
					String strTemp1 = week.getString("gdt");
					if (!TextUtils.isEmpty(strTemp1)) {
						temp.append(strTemp1);
					}
					// 天气简介
					strTemp1 = week.getString("wd");
					if (!TextUtils.isEmpty(strTemp1)) {
						temp.append("," + strTemp1);
					}
					// 温度范围
					strTemp1 = week.getString("lowt") + "~"
							+ week.getString("higt") + "℃";
					if (!TextUtils.isEmpty(strTemp1) && !strTemp1.equalsIgnoreCase("null")) {
						temp.append("," + strTemp1);
					}
					if (i < 1) {
						temp.append(";");
					}
				}
				return temp.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获得指定城市的分享信息
	 * @param context
	 * @return
	 */
	public static String getShareText(Context context, String cityName){
		try {
			JSONObject obj = new JSONObject(ZtqDBMng.getInstance()
					.getWeatherDB().getCityInfo(cityName));
			if (obj == null) {
				Toast.makeText(context, "数据为空!", Toast.LENGTH_SHORT).show();
			}
			JSONObject cur = obj.getJSONObject("cc");
			JSONArray list = obj.getJSONArray("fc");

			// Uses full-width "：", "，" and "；" with CRLF line breaks, and takes forecast entries 2
			// and 3 of "fc" instead of 0 and 1.
			StringBuffer temp = new StringBuffer();
			if (cityName != null) {
				temp.append(cityName + "：");
				// 当天日期
				String strTemp = cur.getString("gdt");
				if (!TextUtils.isEmpty(strTemp)) {
					temp.append(strTemp.replace("/", "月") + "日");
				}
				// 天气简介
				strTemp = cur.getString("wd");
				if (!TextUtils.isEmpty(strTemp)) {
					temp.append("，" + strTemp);
					// The line break comes right after the summary, so when a summary exists the
					// temperature range starts the next line with "，".
					temp.append("\r\n");
				}
				// 温度范围
				strTemp = cur.getString("lowt") + "~" + cur.getString("higt")
						+ "℃";
				if (!TextUtils.isEmpty(strTemp) && !strTemp.equalsIgnoreCase("null")) {
					temp.append("，" + strTemp);
				}
				temp.append("；");
				// 未来两天信息
				int count = list.length();
				// Needs at least three "fc" entries to add any forecast; with exactly three only
				// index 2 is written, and the check below leaves no trailing "；".
				for (int i = 2; i < 4 && i <= count - 1; i++) {
					JSONObject week = list.getJSONObject(i);
					// 日期
					String strTemp1 = week.getString("gdt");
					if (!TextUtils.isEmpty(strTemp1)) {
						temp.append(strTemp1);
					}
					// 天气简介
					strTemp1 = week.getString("wd");
					if (!TextUtils.isEmpty(strTemp1)) {
						temp.append("，" + strTemp1);
					}
					// 温度范围
					strTemp1 = week.getString("lowt") + "~"
							+ week.getString("higt") + "℃";
					if (!TextUtils.isEmpty(strTemp1) && !strTemp1.equalsIgnoreCase("null")) {
						temp.append("，" + strTemp1);
					}
					if (i < 3 && i < count - 1) {
						temp.append("；");
						temp.append("\r\n");
					}
				}
				return temp.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void shareToSina(Context context) {

	}

	public void shareToTenc(Context context) {
	}

	/**
	 * Makes no network check of its own; ZtqWeibo receives the two labels and does the sharing.
	 */
	public static void shareWeiBo(final Activity activity,
			final String newStatus, final byte[] picture) {
		final String[] items = new String[] { "新浪分享", "腾讯分享" };
		ZtqWeibo weibo = new ZtqWeibo(activity, items);
		weibo.share(newStatus, picture);
	}

	public static boolean isShowing() {
		if (sharedialog == null || !sharedialog.isShowing()) {
			return false;
		}
		return true;
	}

	public static void share(final Activity activity, final String newStatus,
			final byte[] picture) {
		final String[] items = new String[] { "新浪分享", "腾讯分享", "短信分享", "其他分享" };
		// A new picker is built only when none is visible, so repeated calls while one is showing
		// do nothing.
		if (sharedialog == null || !sharedialog.isShowing()) {
			if (sharedialog != null && !sharedialog.isShowing()) {
				sharedialog = null;
			}
			sharedialog = new AlertDialog.Builder(activity).setItems(items,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// which is the index into items: 0 and 1 need a network, 2 opens SMS,
							// and 3 writes the picture to a file and falls back to text-only
							// sharing when no file is produced.
							switch (which) {
							case 0:
								if (!PcsNetMng.getInstance().isNetWorkStatus()) {
									Toast.makeText(activity, "当前无网络，请设置网络",
											Toast.LENGTH_SHORT).show();
								} else {
									ZtqSinaWeibo sinaWeibo = ZtqSinaWeibo
											.newInstance(activity);
									sinaWeibo.share(newStatus, picture);
								}
								break;
							case 1:
								if (!PcsNetMng.getInstance().isNetWorkStatus()) {
									Toast.makeText(activity, "当前无网络，请设置网络",
											Toast.LENGTH_SHORT).show();
								} else {
									ZtqTencentWeibo tencWeibo = ZtqTencentWeibo
											.newInstance(activity);
									tencWeibo.share(newStatus, picture);
								}
								break;
							case 2:
								shareToSMS(activity, newStatus);
								break;
							case 3:
								File shareImg = ZtqWeibo.generalImage(activity,
										picture);
								if (shareImg != null) {
									Util.sendShare(activity, "今日天气",
											newStatus, shareImg.getPath());
								} else {
									Util.sendShare(activity, "今日天气",
											newStatus, null);
								}
								break;
							default:
								break;
							}
						}
					}).show();
		}
	}

	public static void shareToSMS(Context context, String content) {
		// "sms:" with no number opens the messaging app with the body filled in; startActivity
		// throws ActivityNotFoundException if no app handles it.
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"));
		sendIntent.putExtra("sms_body", content);
		context.startActivity(sendIntent);
	}
}
