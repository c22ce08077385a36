/*
 * Registers and unregisters automatic download requests with PcsDataDownload by area id. addCity
 * and removeCity handle only the today pack, for any number of cities. setDefaultCity keeps five
 * other packs (warning, three-day, air quality, live index, live weather) tied to a single default
 * city in mDefaultCityId and swaps them when the id changes. Passing the same id again does
 * nothing, and a null id throws NullPointerException from equals.
 */
package com.solmevex.ztq.control.tool;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib_ztq_v3.model.net.liveindex.PackLiveIndexUp;
import com.solmevex.lib_ztq_v3.model.net.main.PackAirQualityIndexUp;
import com.solmevex.lib_ztq_v3.model.net.main.PackThreeDayUp;
import com.solmevex.lib_ztq_v3.model.net.main.PackTodayUp;
import com.solmevex.lib_ztq_v3.model.net.main.PackWeatherLiveUp;
import com.solmevex.lib_ztq_v3.model.net.warning.PackWarnIndexUp;

/**
 * 下载列表自动管理工具类
 */
public class ToolAutoDownloadCity {

	private static ToolAutoDownloadCity instance = null;
	/**
	 * Empty until the first setDefaultCity call, so that call removes nothing before adding.
	 */
	private String mDefaultCityId = "";

	private ToolAutoDownloadCity() {

	}

	public static ToolAutoDownloadCity getInstance() {
		if (null == instance) {
			instance = new ToolAutoDownloadCity();
		}
		return instance;
	}

	/**
	 * 根据城市的id, 开始自动下载城市相关内容
	 */
	public void addCity(String area_id) {
		PackTodayUp packTodayUp = new PackTodayUp();
		packTodayUp.county_id = area_id;
		// A new pack is built on every call; removeCity builds one with the same county_id to undo
		// it.
		PcsDataDownload.addDownload(packTodayUp);
	}

	/**
	 * 根据城市id,停止自动下载相关内容
	 */
	public void removeCity(String area_id) {
		PackTodayUp packTodayUp = new PackTodayUp();
		packTodayUp.county_id = area_id;
		PcsDataDownload.removeDownload(packTodayUp);
	}

	/**
	 * 设置默认城市，停止上一个默认城市的下载内容，开始下载新默认城市列表
	 */
	public void setDefaultCity(String area_id) {
		// 默认城市变化时，先停止原来城市数据的下载
		if (!area_id.equals(mDefaultCityId)) {
			// 停止原来默认城市的列表下载
			if (!TextUtils.isEmpty(mDefaultCityId)) {
				// The removals read mDefaultCityId, so they must run before the field is
				// overwritten below.
				PackWarnIndexUp packWarnIndexUp = new PackWarnIndexUp();
				packWarnIndexUp.county_id = mDefaultCityId;
				PcsDataDownload.removeDownload(packWarnIndexUp);

				PackThreeDayUp packThreeDayUp = new PackThreeDayUp();
				packThreeDayUp.county_id = mDefaultCityId;
				PcsDataDownload.removeDownload(packThreeDayUp);
				
				PackAirQualityIndexUp packAirQualityIndexUp = new PackAirQualityIndexUp();
				packAirQualityIndexUp.countyID = mDefaultCityId;
				// type "1" is set on both the removed and the added air quality pack, so their
				// fields match.
				packAirQualityIndexUp.type="1";
				PcsDataDownload.removeDownload(packAirQualityIndexUp);
				
				PackLiveIndexUp packLiveIndexUp = new PackLiveIndexUp();
				packLiveIndexUp.county_id = mDefaultCityId;
				PcsDataDownload.removeDownload(packLiveIndexUp);
				
				//实况
				PackWeatherLiveUp packWeatherLiveUp = new PackWeatherLiveUp();
				packWeatherLiveUp.county_id =mDefaultCityId;
				PcsDataDownload.removeDownload(packWeatherLiveUp);
			}
			// Updated before the new packs are added; the live weather pack below reads this
			// field, which now equals area_id.
			mDefaultCityId = area_id;
			// 开始新城市的列表下载
			PackWarnIndexUp packWarnIndexUp = new PackWarnIndexUp();
			packWarnIndexUp.county_id = area_id;
			PcsDataDownload.addDownload(packWarnIndexUp);

			PackThreeDayUp packThreeDayUp = new PackThreeDayUp();
			packThreeDayUp.county_id = area_id;
			PcsDataDownload.addDownload(packThreeDayUp);
			
			PackAirQualityIndexUp packAirQualityIndexUp = new PackAirQualityIndexUp();
			packAirQualityIndexUp.countyID = area_id;
			packAirQualityIndexUp.type="1";
			PcsDataDownload.addDownload(packAirQualityIndexUp);
			
			PackLiveIndexUp packLiveIndexUp = new PackLiveIndexUp();
			packLiveIndexUp.county_id = area_id;
			PcsDataDownload.addDownload(packLiveIndexUp);
			
			//实况
			PackWeatherLiveUp packWeatherLiveUp = new PackWeatherLiveUp();
			packWeatherLiveUp.county_id =mDefaultCityId;
			PcsDataDownload.addDownload(packWeatherLiveUp);
			
		}

	}

}
