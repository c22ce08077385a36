/*
 * Builds a Chinese sentence for speech from one city's weather JSON, and decides day or night
 * either from that JSON or from the device clock. createSpeechString reads lowt, higt, wd_daytime,
 * wd_night, wind, ct and is_night. Full-width commas act as spoken pauses: twelve before the intro
 * and several at the end. If any key is missing, the exception is printed and the text built so
 * far is returned, so callers may get a partial sentence.
 */
package com.solmevex.ztq.util;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class SpeechUtil {

	/**
	 * 获取语音字符串
	 * 
	 * @param jsonObject
	 *            天气数据
	 * @param cityName
	 *            城市名
	 */
	public static String createSpeechString(JSONObject jsonObject,String cityName) {

		StringBuffer stringBuffer = new StringBuffer();
		try {

			// 开头的停顿
			for (int l = 0; l < 12; l++) {
				stringBuffer.append("，");
			}
			stringBuffer.append("知天气");
			stringBuffer.append("为您播报最新天气预报");
			stringBuffer.append("，");
			stringBuffer.append(cityName);
			stringBuffer.append("，");
			// A minus sign becomes the word for "below zero", so -3 is read as 零下3; in the weather
			// descriptions a hyphen becomes 到, joining two states.
			String lowt = jsonObject.getString("lowt").replace("-", "零下");
			String higt = jsonObject.getString("higt").replace("-", "零下");
			String wd_daytime = jsonObject.getString("wd_daytime").replace("-",
					"到");
			String wd_night = jsonObject.getString("wd_night").replace("-", "到");
			// By day the text covers today's daytime and then tonight; by night it covers tonight
			// and then tomorrow's daytime, using the same higt and wd_daytime values.
			boolean beDay = beDayTime(jsonObject);

			if (beDay) {
				// 白天
				stringBuffer.append("今天白天");
				stringBuffer.append("，");

				stringBuffer.append(wd_daytime);
				stringBuffer.append("，");
				stringBuffer.append("最高温度");
				stringBuffer.append(higt);
				stringBuffer.append("摄氏度");
				stringBuffer.append("，");

				stringBuffer.append("，");

				// 夜间
				stringBuffer.append("今天夜间");
				stringBuffer.append("，");
				stringBuffer.append(wd_night);
				stringBuffer.append("，");
				stringBuffer.append("最低温度");
				stringBuffer.append(lowt);
				stringBuffer.append("摄氏度");
			} else {
				// 夜间
				stringBuffer.append("今天夜间");
				stringBuffer.append("，");
				stringBuffer.append(wd_night);
				stringBuffer.append("，");
				stringBuffer.append("最低温度");
				stringBuffer.append(lowt);
				stringBuffer.append("摄氏度");
				stringBuffer.append("，");
				stringBuffer.append("，");

				// 明天白天
				stringBuffer.append("明天白天");
				stringBuffer.append("，");
				stringBuffer.append(wd_daytime);
				stringBuffer.append("，");
				stringBuffer.append("最高温度");
				stringBuffer.append(higt);
				stringBuffer.append("摄氏度");
			}
			stringBuffer.append("，");
			// Wind ranges such as 3-4 are read with 至 between the two ends.
			String wind = jsonObject.getString("wind").replace("-", "至");
			stringBuffer.append(wind);
			stringBuffer.append("，");
			// With both replacements, -2.5 becomes 零下2点5, so the decimal point is spoken as a
			// word.
			String nStr = jsonObject.getString("ct").replace(".", "点")
					.replace("-", "零下");
			stringBuffer.append("现在温度" + nStr);
			stringBuffer.append("摄氏度");
			stringBuffer.append("，");

			stringBuffer.append("，");
			stringBuffer.append("，");
			stringBuffer.append("，");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringBuffer.toString();
	}

	/**
	 * 判断是否为白天
	 * 
	 * @param object
	 *            天气数据，is_night 为 "0" 时是白天
	 */

	public static boolean beDayTime(JSONObject object) {
		boolean b = true;
		try {
			// Only the exact string "0" means day; any other value means night, and a missing key
			// keeps the default of day.
			b = "0".equals(object.getString("is_night"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * Day when now is after 06:40 and before 18:30 today; both bounds keep today's date and the
	 * current seconds, and any time at or outside them counts as night, e.g. 12:00 is day while
	 * 05:00 and 20:00 are night.
	 */
	public static boolean beDayTimeBySystem() {

		// 获取当前时间
		Calendar nowCalendar = Calendar.getInstance();
		Date nowDate = nowCalendar.getTime();

		// 获取18.30分 做为夜间的起始
		Calendar onCalendar = Calendar.getInstance();

		onCalendar.set(Calendar.HOUR_OF_DAY, 18);
		onCalendar.set(Calendar.MINUTE, 30);
		Date onDate = onCalendar.getTime();

		// 获取当天6.40分做为夜间的结束
		Calendar twoCalendar = Calendar.getInstance();
		twoCalendar.set(Calendar.HOUR_OF_DAY, 6);
		twoCalendar.set(Calendar.MINUTE, 40);
		Date twoDate = twoCalendar.getTime();

		return nowDate.after(twoDate) && nowDate.before(onDate);
	}

}
