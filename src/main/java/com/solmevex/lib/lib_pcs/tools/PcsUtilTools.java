/*
 * Singleton of small helpers: Chinese weekday names, "month/day" and "HH:mm 更新" date text, free
 * and total memory in kilobytes, launching an APK install and DOM parsing of XML. getMemUnused and
 * openApp use PcsInit's context, so PcsInit.init must run before them.
 */
package com.solmevex.lib.lib_pcs.tools;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 一些小的工具。
 * 
 */
public class PcsUtilTools {
	private static PcsUtilTools instance = null;
	/**
	 * Ordered from Sunday at index 0, to match Calendar.DAY_OF_WEEK minus one.
	 */
	private String[] week = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	public static PcsUtilTools getInstance() {
		if (instance == null) {
			instance = new PcsUtilTools();
		}

		return instance;

	}

	private PcsUtilTools() {
	}

	/**
	 * 
	 * @param dt
	 * @return 返回指定日期的中文周。
	 */
	public String getWeekCH(Date dt) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). A Wednesday gives 4, so index 3 and
		// "周三".
		return week[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 
	 * @return 返回当前日的数字,格式为 月/日
	 */
	@SuppressLint("SimpleDateFormat")
	public String getMonthDayNum() {
		Calendar cal = Calendar.getInstance();
		// Uses the default locale and time zone; 5 March gives "03/05".
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
		return sdf.format(cal.getTime());
	}

	/***
	 * 
	 * @param d
	 *            日期
	 * @return 更新时间描述，diff 大于0 则输出***天前，否则输出时间
	 */
	@SuppressLint("SimpleDateFormat")
	public final String getUpdateTime(Date d) {
		long diff = 0;
		if (diff > 0) {
			return String.valueOf(diff) + "天前 更新";
		}
		// A time of 14:05 gives "14:05 更新".
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(d) + " 更新";
	}

	/**
	 * 
	 * @return 获取可用内存 单位：k
	 */
	public long getMemUnused() {
		ActivityManager am = (ActivityManager) PcsInit.getInstance()
				.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi); // mi.availMem; 当前系统的可用内存
		// availMem is in bytes, so dividing by 1024 gives kilobytes; 2147483648 gives 2097152.
		return mi.availMem / 1024;
	}

	/**
	 * 
	 * @return 获取总内存 单位：k
	 */
	public long getMemTotal() {
		String path = "/proc/meminfo";// 系统内存信息文件
		String firstLine = null;
		int totalRam = 0;
		BufferedReader br = null;
		try {
			// Reads only the first line of /proc/meminfo, which has the form "MemTotal: N kB".
			br = new BufferedReader(new FileReader(path), 8);
			String line = null;
			if ((line = br.readLine()) != null) {
				firstLine = line;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The number lies between the colon and the first 'k'. For example, "MemTotal:  3906488
		// kB" trims to "3906488", which parses to 3906488.
		int begin = firstLine.indexOf(':');
		int end = firstLine.indexOf('k');
		totalRam = Integer.parseInt(firstLine.substring(begin + 1, end)
				.trim());
		return totalRam;
	}

	public void openApp(String absFilePath) {
		File file = new File(absFilePath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri data_uri = Uri.fromFile(file);
		// Starting an activity from a context that is not an activity requires
		// FLAG_ACTIVITY_NEW_TASK, and getContext may return a service context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The APK MIME type sends the file to the system's package installer.
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(data_uri, type);
		PcsInit.getInstance().getContext().startActivity(intent);
	}

	public Element parseXML(InputStream inStream) throws XmlPullParserException,
			IOException {
		Element root = null;
		// 创建一个解析xml的工厂对象
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 禁止解析外部实体
		try {
			// If the factory does not support a feature, the exception is logged and parsing still
			// goes ahead.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			// A parse or configuration error is logged and null is returned. An IOException from
			// the stream goes on to the caller.
			Document dom = builder.parse(inStream);
			root = dom.getDocumentElement();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return root;

	}

}
