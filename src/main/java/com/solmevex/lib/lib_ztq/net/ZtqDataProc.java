/*
 * Turns JSON replies from the weather server into Ztq pack objects, with one proc method per kind
 * of data, and builds a spoken weather summary. Each proc method reads keys from a PcsJsonElement
 * or walks a PcsJsonElementList in order, copies values into fresh pack objects and returns them.
 * Some parsers reuse others: the rain tables go through procTabInfo, warnings through
 * procWarnRecord, and plugin channels through proPlugChannelList. procWarnSH runs procWarnList
 * first and then adds type and url to the same records by index. procSpeechStr reads a
 * ZtqPackWeather such as procCurrWeather returns. Apart from the singleton reference, the class
 * keeps no state between calls.
 */
package com.solmevex.lib.lib_ztq.net;

import android.annotation.SuppressLint;

import com.solmevex.lib.lib_pcs.pack.PcsJsonElement;
import com.solmevex.lib.lib_pcs.pack.PcsJsonElementList;
import com.solmevex.lib.lib_pcs.tools.PcsUtilTools;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAQIListInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAboutUs;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAgricultureWeatherInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAirIndexInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAirInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAirRankInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAppListInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAreaListInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAutoStation;
import com.solmevex.lib.lib_ztq.pack.ZtqPackCheckInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackChildrenPlugInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackDataListInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackDicListInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackLive;
import com.solmevex.lib.lib_ztq.pack.ZtqPackLiveIndexInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackNumForecastLmInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackNumForecastTitleInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackPM25Info;
import com.solmevex.lib.lib_ztq.pack.ZtqPackPlugChannelInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackPositionListInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackProvincePlugInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackPushInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRadarImgInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRadarStationNameInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRainCompareInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRainInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRainOrTemperatureInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRainSumInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRainfallStatisticInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRankListInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRelative;
import com.solmevex.lib.lib_ztq.pack.ZtqPackSatellite;
import com.solmevex.lib.lib_ztq.pack.ZtqPackSeaWeatherContentInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackSixHourFineForecastInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackSpecialForecastInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackSpecialForecastListInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackStationMsgInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackTabInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackTabTdInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackTendencyCoordinate;
import com.solmevex.lib.lib_ztq.pack.ZtqPackTravel;
import com.solmevex.lib.lib_ztq.pack.ZtqPackTypoonInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackTypoonList;
import com.solmevex.lib.lib_ztq.pack.ZtqPackTypoonPoint;
import com.solmevex.lib.lib_ztq.pack.ZtqPackVersionInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWarn;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeather;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeatherChannel;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeatherDescribeInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeatherTitle;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeatherTxt;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWindStationInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqWarnRecord;
import com.solmevex.lib.lib_ztq.pack.ZtqYuyinPackInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

/**
 * 处理单个包解析
 * 
 *
 */
public class ZtqDataProc {
	/**
	 * Created on the first call to getInstance and handed out from then on. The class has no other
	 * fields, so every caller shares one instance that keeps nothing between calls.
	 */
	private static ZtqDataProc instance = null;

	/**
	 * The constructor is private, so getInstance is the only way to get an instance.
	 */
	private ZtqDataProc() {
	};

	public static ZtqDataProc getInstance() {
		// On the first call instance is null, so the object is created. Every later call returns
		// that same object.
		if (instance == null) {
			instance = new ZtqDataProc();
		}
		return instance;
	}
	
	/**
	 * 将json格式数据转换为实体类ZtqPackWeather
	 * @param json
	 * @return
	 * @throws JSONException
	 * @throws ParseException
	 */
	@SuppressLint("SimpleDateFormat")
	public final ZtqPackWeather procCurrWeather(PcsJsonElement json)
			throws JSONException, ParseException {
		// Reads one flat object of current weather. Most text fields pass an empty-string
		// fallback, and the icon falls back to "100". gdt and sixhtq are read without a fallback.
		// The is_night and is_early flags are true only for the exact string "1". Because equals
		// is called on the literal, "0", any other text or a null read all give false.
		// procSpeechStr later picks its sentence order from these two flags.
		ZtqPackWeather packWeatherInfo = new ZtqPackWeather();
		// 当前温度
		packWeatherInfo.currTemp = json.getString("ct", "");
		// 最高温度
		packWeatherInfo.highTemp = json.getString("higt", "");
		// 最低温度
		packWeatherInfo.lowTemp = json.getString("lowt", "");
		// 是否为夜晚
		packWeatherInfo.isNighttime = "1".equals(json.getString("is_night"));
		// 是否为凌晨
		packWeatherInfo.is_early = "1".equals(json.getString("is_early"));
		// 白天天气预报,例如：多云-多云
		packWeatherInfo.dayInfo = json.getString("wd", "");
		// 夜间天气，例如：多云-多云
		packWeatherInfo.nightInfo = json.getString("wd_night", "");
		// 相对湿度
		packWeatherInfo.humidity = json.getString("humidity", "");
		// 风力风向,例如：南风1-2级
		packWeatherInfo.wind = json.getString("wind", "");
		// 白天天气型图标ID
		packWeatherInfo.icon = json.getString("wd_ico", "100");
		// 农历日期
		packWeatherInfo.monthDayCH = json.getString("ldt", "");
		// 星期 ，例如：星期一
		packWeatherInfo.weekDay = json.getString("week", "");
		// 将日期格式化返回数据
		packWeatherInfo.gdt = json.getString("gdt");

		// 气象台更新数据时间，判断是否为今天和明天，不是则显示日期和时间
		if (!"".equals(json.getString("upt", ""))&&json.getString("upt", "") != null) {
			// The pattern expects a date, a space and then a 24-hour time to the minute. If upt
			// has another layout, parse throws ParseException, which leaves this method and no
			// pack is returned. When upt is empty this block is skipped and upTime keeps its
			// initial value. PcsUtilTools.getUpdateTime turns the parsed Date into the display
			// text.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date d = sdf.parse(json.getString("upt", ""));
			packWeatherInfo.upTime = PcsUtilTools.getInstance().getUpdateTime(
					d);
		}
		// sixhtq is read with no fallback, unlike most fields above. Its value is stored exactly
		// as the element returns it.
		packWeatherInfo.sixhtq = json.getString("sixhtq");
		return packWeatherInfo;
	}

	/**
	 * 获取完成周天气集合
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public final ArrayList<ZtqPackWeather> procWeekWeather(
			PcsJsonElementList jsonList) throws JSONException {
		// Builds one ZtqPackWeather per day, in the order of the input list. An empty list gives
		// an empty result.
		ArrayList<ZtqPackWeather> arrWeekWeather = new ArrayList<ZtqPackWeather>();
		// Each entry fills only day-level fields: condition, high, low, icon, date and weekday.
		// nightInfo, wind, currTemp, humidity and the night flags stay as the ZtqPackWeather
		// constructor leaves them.
		for (int i = 0; i < jsonList.getCount(); i++) {
			// 获取json的值
			PcsJsonElement json = jsonList.getElement(i);
			// 定义一个类，把从json读取到信息赋给实体类
			ZtqPackWeather packWeatherInfo = new ZtqPackWeather();
			// 白天天气预报,例如：多云-多云
			packWeatherInfo.dayInfo = json.getString("wd", "");
			// 白天最高温度
			packWeatherInfo.highTemp = json.getString("higt", "");
			// 白天最低温度
			packWeatherInfo.lowTemp = json.getString("lowt", "");
			// 天气趋势图标ID
			packWeatherInfo.icon = json.getString("wd_ico", "100");
			// 日期
			packWeatherInfo.monthDayCH = json.getString("gdt", "");
			// 将日期格式化返回数据
			packWeatherInfo.gdt = json.getString("gdt");
			// 星期 ，例如：星期一
			packWeatherInfo.weekDay = json.getString("week", "");
			// monthDayCH is filled from the same "gdt" key as gdt, but with an empty-string
			// fallback. So for week entries the two fields hold the same date text.
			arrWeekWeather.add(packWeatherInfo);
		}
		return arrWeekWeather;
	}

	/**
	 * 获取到完成的生活信息集合
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public final ArrayList<ZtqPackLive> procLiveList(
			PcsJsonElementList jsonList) throws JSONException {
		// Maps each element to a ZtqPackLive in list order. An empty input gives an empty list.
		ArrayList<ZtqPackLive> arrLiveInfo = new ArrayList<ZtqPackLive>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			PcsJsonElement json = jsonList.getElement(i);
			ZtqPackLive packLiveInfo = new ZtqPackLive();
			// lv is read as an int here. procLiveIndexList reads the same key as a string.
			packLiveInfo.level = json.getInt("lv");// 级别
			packLiveInfo.icon = json.getString("ico");// 图标id
			packLiveInfo.title = json.getString("nm");// 标题
			packLiveInfo.info = json.getString("info");// 级别简评，如强
			packLiveInfo.descr = json.getString("desc");// 详细信息
			// The entry is added only after all five reads succeed. A JSONException on any key
			// stops the whole list, and no partial list is returned.
			arrLiveInfo.add(packLiveInfo);
		}
		return arrLiveInfo;
	}

	/**
	 * 获取每条预警信息
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	private ZtqWarnRecord procWarnRecord(PcsJsonElement json)
			throws JSONException {
		// Shared by procWarnList, procWarnTip and procYdqxzWarnTip, so every warning record is
		// mapped from the same keys.
		ZtqWarnRecord record = new ZtqWarnRecord();
		// 预警发布时间
		record.upTime = json.getString("pt");
		// 预警内容
		record.descr = json.getString("desc");
		// 预警图标
		record.icon = json.getString("ico");
		// 预警简述
		record.info = json.getString("info");
		// 发布信息，字段可能不存在
		if (json.has("put_str")) {
			// put_str is read only when the key exists. Otherwise publish keeps the initial value
			// given by ZtqWarnRecord.
			record.publish = json.getString("put_str");
		}
		return record;
	}

	/**
	 * 获取完成得预警信息
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackWarn procWarnList(PcsJsonElement json) throws JSONException {
		// Reads the list title, then turns every element of the "dws" array into a record.
		ZtqPackWarn pack = new ZtqPackWarn();
		// 预警城市列表的名称
		pack.title = json.getString("dws_name");
		// The records are added in the order of "dws", so arrWarnList index i always comes from
		// dws element i. procWarnSH depends on that match to attach type and url.
		PcsJsonElementList jsonList = json.getElementList("dws");
		// arrWarnList is created before the loop, so an empty "dws" gives an empty list rather
		// than an unset field.
		pack.arrWarnList = new ArrayList<ZtqWarnRecord>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			PcsJsonElement tempJson = jsonList.getElement(i);
			ZtqWarnRecord record = procWarnRecord(tempJson);
			pack.arrWarnList.add(record);
		}
		return pack;
	}

	/**
	 * 近七天天气
	 * 
	 * @param pcsJson
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackRelative procRelative(PcsJsonElement pcsJson)
			throws JSONException {
		// Reads from two levels. nm comes from the outer object, and every weather field comes
		// from its nested "cc" object. For example, with nm at the top and wd inside cc, pack.nm
		// and pack.wd come from different objects.
		PcsJsonElement json = pcsJson.getElement("cc");
		ZtqPackRelative pack = new ZtqPackRelative();
		// 地区名称
		pack.nm = pcsJson.getString("nm");
		// 天气预报
		pack.wd = json.getString("wd");
		// 最高温度
		pack.higt = json.getString("higt");
		// 最低温度
		pack.lowt = json.getString("lowt");
		// 白天天气预报图标ID
		pack.icon = json.getString("wd_ico");
		// 星期 ，例如：星期一
		pack.week = json.getString("week");
		// 格式化时间
		pack.gdt = json.getString("gdt");
		// 是否是晚上
		pack.isNighttime = "1".equals(json.getString("is_night"));
		// 是否是凌晨
		pack.is_early = "1".equals(json.getString("is_early"));
		// The night and early flags follow the same rule as procCurrWeather: only "1" gives true.
		return pack;
	}

	/**
	 * 近七天天气数据
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackRelative> procRelativeWeekWeatherList(
			PcsJsonElementList jsonList) throws JSONException {
		// The week entries are flat objects with no "cc" nesting and no nm. Unlike procRelative,
		// they carry no night or early flag.
		ArrayList<ZtqPackRelative> arrRelativeDetail = new ArrayList<ZtqPackRelative>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			PcsJsonElement json = jsonList.getElement(i);
			ZtqPackRelative packRelativeDetail = new ZtqPackRelative();
			// 获取格式化时间
			packRelativeDetail.gdt = json.getString("gdt");
			// 最高温度
			packRelativeDetail.higt = json.getString("higt");
			// 最低温度
			packRelativeDetail.lowt = json.getString("lowt");
			// 天气趋势图标ID
			packRelativeDetail.icon = json.getString("wd_ico");
			// 星期 ，例如：星期一
			packRelativeDetail.week = json.getString("week");
			// 获取当前天气信息
			packRelativeDetail.wd = json.getString("wd");
			// Entries keep their input order, so the first day in the JSON is element 0.
			arrRelativeDetail.add(packRelativeDetail);
		}
		return arrRelativeDetail;
	}

	/**
	 * 旅游气候，打开一个地区的旅游气候和详情
	 * 
	 * @param pcsJson
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackTravel procTravel(PcsJsonElement pcsJson)
			throws JSONException {
		// Parses one travel destination: name, description and guide from the top level, image
		// names from "imgs", and today's weather from the nested "cc" object.
		ZtqPackTravel pack = new ZtqPackTravel();
		pack.nm = pcsJson.getString("nm");
		// 气候旅游描述
		pack.des = pcsJson.getString("des");
		// 出游指南
		pack.guide = pcsJson.getString("guide");
		// 出游图片
		PcsJsonElementList imgJson = pcsJson.getElementList("imgs");
		// The image array is sized to the exact count. For example, three "imgs" entries give a
		// three-slot array filled from each entry's "img" key, and zero entries give an empty
		// array.
		int length = imgJson.getCount();
		pack.imgs = new String[length];
		for (int i = 0; i < length; i++) {
			pack.imgs[i] = imgJson.getElement(i).getString("img");
		}
		// 当日天气情况
		PcsJsonElement ccJson = pcsJson.getElement("cc");
		// Every weather field below comes from "cc", not from the destination object itself.
		pack.gdt = ccJson.getString("gdt");
		pack.wd = ccJson.getString("wd");
		pack.higt = ccJson.getString("higt");
		pack.lowt = ccJson.getString("lowt");
		pack.week = ccJson.getString("week");
		pack.icon = ccJson.getString("wd_ico");
		// 获取气象台的更新时间
		pack.upt = ccJson.getString("upt");
		// 是否是晚上
		pack.isNighttime = "1".equals(ccJson.getString("is_night"));
		// 是否是凌晨
		pack.is_early = "1".equals(ccJson.getString("is_early"));
		// Unlike procTravelList, this also fills week and the two time-of-day flags.
		return pack;
	}

	/**
	 * 所有旅游气候
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackTravel> procTravelList(PcsJsonElementList jsonList)
			throws JSONException {
		// Parses each list element the way procTravel does, but skips week, is_night and is_early.
		// Those fields keep their initial values on list entries.
		ArrayList<ZtqPackTravel> arrPackTravel = new ArrayList<ZtqPackTravel>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			PcsJsonElement pcsJson = jsonList.getElement(i);
			ZtqPackTravel pack = new ZtqPackTravel();
			pack.nm = pcsJson.getString("nm");
			// 气候旅游描述
			pack.des = pcsJson.getString("des");
			// 出游指南
			pack.guide = pcsJson.getString("guide");
			// 出游图片
			PcsJsonElementList imgJson = pcsJson.getElementList("imgs");
			int length = imgJson.getCount();
			pack.imgs = new String[length];
			// The inner loop uses j so that it does not touch the outer index i.
			for (int j = 0; j < length; j++) {
				pack.imgs[j] = imgJson.getElement(j).getString("img");
			}
			// 当日天气情况
			PcsJsonElement ccJson = pcsJson.getElement("cc");
			pack.gdt = ccJson.getString("gdt");
			pack.wd = ccJson.getString("wd");
			pack.higt = ccJson.getString("higt");
			pack.lowt = ccJson.getString("lowt");
			pack.icon = ccJson.getString("wd_ico");
			// 获取气象台的更新时间
			pack.upt = ccJson.getString("upt");
			// Each destination is added only after its images and "cc" weather are read. A failure
			// in either part stops the whole list.
			arrPackTravel.add(pack);
		}
		return arrPackTravel;
	}

	/**
	 * 旅游气候7天天气
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackTravel> procTravelWeekWeatherList(
			PcsJsonElementList jsonList) throws JSONException {
		// Reads flat day entries with no "cc" nesting, description or images. Only the six weather
		// fields are filled.
		ArrayList<ZtqPackTravel> arrTravelWeekWeather = new ArrayList<ZtqPackTravel>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			PcsJsonElement json = jsonList.getElement(i);
			ZtqPackTravel packTravelWeekWeather = new ZtqPackTravel();
			// 获取格式化时间
			packTravelWeekWeather.gdt = json.getString("gdt");
			// 获取当前天气信息
			packTravelWeekWeather.wd = json.getString("wd");
			// 最高温
			packTravelWeekWeather.higt = json.getString("higt");
			// 最低温
			packTravelWeekWeather.lowt = json.getString("lowt");
			// 天气趋势图标ID
			packTravelWeekWeather.icon = json.getString("wd_ico");
			// 星期 ，例如：星期一
			packTravelWeekWeather.week = json.getString("week");
			arrTravelWeekWeather.add(packTravelWeekWeather);
		}
		return arrTravelWeekWeather;
	}

	/**
	 * 气象直播
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackWeatherChannel> procWeatherChannelList(
			PcsJsonElementList jsonList) throws JSONException {
		// Each element gives an id and a display name, kept in input order.
		ArrayList<ZtqPackWeatherChannel> arrWeatherChannel = new ArrayList<ZtqPackWeatherChannel>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			PcsJsonElement json = jsonList.getElement(i);
			ZtqPackWeatherChannel packWeatherChannel = new ZtqPackWeatherChannel();
			packWeatherChannel.id = json.getString("id");
			packWeatherChannel.name = json.getString("name");
			arrWeatherChannel.add(packWeatherChannel);
		}
		return arrWeatherChannel;
	}

	/**
	 * 活动天气预报
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackWeatherTitle> procWeatherTitleList(
			PcsJsonElementList jsonList) throws JSONException {
		// Copies six string fields per element. The order of the result follows the input list.
		ArrayList<ZtqPackWeatherTitle> arrWeatherTitle = new ArrayList<ZtqPackWeatherTitle>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			PcsJsonElement json = jsonList.getElement(i);
			ZtqPackWeatherTitle packWeatherTitle = new ZtqPackWeatherTitle();
			packWeatherTitle.title = json.getString("title");
			packWeatherTitle.desc = json.getString("desc");
			packWeatherTitle.pubt = json.getString("pubt");
			packWeatherTitle.icon = json.getString("ico");
			packWeatherTitle.tid = json.getString("tid");
			packWeatherTitle.type = json.getString("type");
			arrWeatherTitle.add(packWeatherTitle);
		}
		return arrWeatherTitle;
	}

	/**
	 * 找气象台
	 * 
	 * @param pcsJson
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackWeatherTxt procWeatherTxt(PcsJsonElement pcsJson)
			throws JSONException {
		// The url array is allocated from the "imgs" count before the text fields are read. The
		// loop then fills every slot from each entry's "src" key, so the array length always
		// equals the entry count.
		ZtqPackWeatherTxt pack = new ZtqPackWeatherTxt();
		PcsJsonElementList tempJson = pcsJson.getElementList("imgs");
		int length = tempJson.getCount();
		pack.urls = new String[length];
		pack.pubt = pcsJson.getString("pubt");
		pack.title = pcsJson.getString("title");
		pack.txt = pcsJson.getString("txt");
		// The loop re-reads getCount. The bound still matches length because the list is not
		// changed in between.
		for (int i = 0; i < tempJson.getCount(); i++) {
			pack.urls[i] = tempJson.getElement(i).getString("src");
		}
		return pack;
	}

	/**
	 * 关于我们
	 * 
	 * @param pcsJson
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackAboutUs procAboutUs(PcsJsonElement pcsJson)
			throws JSONException {
		// The whole text is taken from the single "value" key.
		ZtqPackAboutUs pack = new ZtqPackAboutUs();
		pack.content = pcsJson.getString("value");
		return pack;
	}

	/**
	 * 台风列表
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackTypoonList> procTypoonList(
			PcsJsonElementList jsonList) throws JSONException {
		// Builds one summary per typhoon with date, name and code. Each field fetches the element
		// again with getElement(i), and all three reads hit the same element.
		ArrayList<ZtqPackTypoonList> arrTypoonList = new ArrayList<ZtqPackTypoonList>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackTypoonList packTypoonList = new ZtqPackTypoonList();
			//日期
			packTypoonList.date = jsonList.getElement(i).getString("date");
			//台风名字
			packTypoonList.name = jsonList.getElement(i).getString("name");
			//台风代码
			packTypoonList.code = jsonList.getElement(i).getString("code");
			
			arrTypoonList.add(packTypoonList);
		}

		return arrTypoonList;
	}
	
	/**
	 * 台风信息
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackTypoonInfo procTypoonInfo(PcsJsonElement json) throws JSONException {
		// Only name and code are read here. The four point lists start empty and this method adds
		// nothing to them. procTypoonful_points and procTypoonDotted_points build point lists from
		// separate arrays.
		ZtqPackTypoonInfo pack = new ZtqPackTypoonInfo();
		pack.full_points = new ArrayList<ZtqPackTypoonPoint>();
		pack.dotted_points = new ArrayList<ZtqPackTypoonPoint>();
		pack.dotted_1_points = new ArrayList<ZtqPackTypoonPoint>();
		pack.dotted_2_points = new ArrayList<ZtqPackTypoonPoint>();
		
		//台风名字
		pack.name = json.getString("name");
		//台风代码
		pack.code = json.getString("code");
		return pack;
	}
	
	/**
	 * 台风
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackTypoonPoint> procTypoonful_points(
			PcsJsonElementList jsonList) throws JSONException {
		// Reads the full set of track point fields: radii, top wind speed, longitude, latitude,
		// pressure, time and tip. All are kept as strings, so numbers need converting where they
		// are used.
		ArrayList<ZtqPackTypoonPoint> arrTypoonPoint = new ArrayList<ZtqPackTypoonPoint>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackTypoonPoint packTypoonPoint = new ZtqPackTypoonPoint();
			//台风半径
			packTypoonPoint.fl = jsonList.getElement(i).getString("fl");
			packTypoonPoint.fl_10 = jsonList.getElement(i).getString("fl_10");
			packTypoonPoint.fl_7 = jsonList.getElement(i).getString("fl_7");
			//最大风速
			packTypoonPoint.fs_max = jsonList.getElement(i).getString("fs_max");
			//经度
			packTypoonPoint.jd = jsonList.getElement(i).getString("jd");
			//纬度
			packTypoonPoint.wd = jsonList.getElement(i).getString("wd");
			//气压
			packTypoonPoint.qy = jsonList.getElement(i).getString("qy");
			//时间
			packTypoonPoint.time = jsonList.getElement(i).getString("time");
			packTypoonPoint.tip = jsonList.getElement(i).getString("tip");
			
			arrTypoonPoint.add(packTypoonPoint);
		}

		return arrTypoonPoint;
	}
	
	/**
	 * 台风 经纬度
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackTypoonPoint> procTypoonDotted_points(
			PcsJsonElementList jsonList) throws JSONException {
		// Dotted points carry only longitude, latitude and tip. Radii, wind speed, pressure and
		// time stay at the ZtqPackTypoonPoint initial values.
		ArrayList<ZtqPackTypoonPoint> arrTypoonPoint = new ArrayList<ZtqPackTypoonPoint>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackTypoonPoint packTypoonPoint = new ZtqPackTypoonPoint();
			
			//经度
			packTypoonPoint.jd = jsonList.getElement(i).getString("jd");
			//纬度
			packTypoonPoint.wd = jsonList.getElement(i).getString("wd");
			packTypoonPoint.tip = jsonList.getElement(i).getString("tip");
			
			arrTypoonPoint.add(packTypoonPoint);
		}

		return arrTypoonPoint;
	}
	
	/**
	 * 雨量或温度预报(降雨预报，分钟级降水监测预报) 集合
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackRainOrTemperatureInfo> procRainOrTemperatureInfoList(
			PcsJsonElementList jsonList) throws JSONException {
		// One entry per channel with its flag, description, image and time, in input order.
		ArrayList<ZtqPackRainOrTemperatureInfo> arrRainChannelList = new ArrayList<ZtqPackRainOrTemperatureInfo>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackRainOrTemperatureInfo pack = new ZtqPackRainOrTemperatureInfo();
			//标识，1为降雨预报，0为分钟级降水监测预报
			pack.channel = jsonList.getElement(i).getString("channel");
			//频道描述
			pack.channel_des = jsonList.getElement(i).getString("channel_des");
			//降雨图片
			pack.img = jsonList.getElement(i).getString("img");
			//降雨时间
			pack.time = jsonList.getElement(i).getString("time");
			
			arrRainChannelList.add(pack);
		}
		return arrRainChannelList;
	}
	
	/**
	 * 降雨详单
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackRainInfo procRainInfo(PcsJsonElement json) throws JSONException {
		// Reads two text fields and then ten tables. Each table sits in its own nested object
		// named after the field, and procTabInfo parses it. If any one table cannot be read, the
		// exception stops the whole method.
		ZtqPackRainInfo pack = new ZtqPackRainInfo();
		//详单中区域版权信息
		pack.citys = json.getString("citys");
		//详单中城市半径
		pack.main_citys = json.getString("main_citys");
		
		
		//各地降雨量
		pack.jyl_tab = procTabInfo(json.getElement("jyl_tab"));
		//最大雨量
		pack.jylMax_tab = procTabInfo(json.getElement("jylMax_tab"));
		//瞬时风力
		pack.fkMax_tab = procTabInfo(json.getElement("fkMax_tab"));
		//最大风力区域
		pack.wdMaxArea_tab = procTabInfo(json.getElement("wdMaxArea_tab"));
		//风力
		pack.fk_tab = procTabInfo(json.getElement("fk_tab"));
		//最高温度
		pack.wdMax_tab = procTabInfo(json.getElement("wdMax_tab"));
		//最低温度
		pack.wdMin_tab = procTabInfo(json.getElement("wdMin_tab"));	
		//温度最低区域
		pack.wdMinArea_tab = procTabInfo(json.getElement("wdMinArea_tab"));
		//温度最高城市
		pack.wdMaxAreaRank_tab = procTabInfo(json.getElement("wdMaxAreaRank_tab"));
		//温度最低城市
		pack.wdMinAreaRank_tab = procTabInfo(json.getElement("wdMinAreaRank_tab"));
		
		return pack;
	}
	
	/**
	 * 降雨、气温等详单
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackTabInfo procTabInfo(PcsJsonElement json) throws JSONException {
		// Parses one table: a tab_name plus rows from the "tab" array. Each row keeps its "tds"
		// and "len" values as strings. For example, a "tab" of two rows gives two ZtqPackTabTdInfo
		// entries in the same order.
		ZtqPackTabInfo pack = new ZtqPackTabInfo();
		// tds is created before any read, so an empty "tab" array gives an empty list.
		pack.tds = new ArrayList<ZtqPackTabTdInfo>();
		//标识
		pack.tab_name = json.getString("tab_name");

		// Rows are not checked or filtered. Each row in the array becomes one entry.
		PcsJsonElementList jsonList = json.getElementList("tab");
		
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackTabTdInfo tabTdInfo = new ZtqPackTabTdInfo();
			//屏蔽温湿度累计标识、表前缀、表后缀
			tabTdInfo.tds = jsonList.getElement(i).getString("tds");
			//屏蔽温湿度累计标识、表前缀、表后缀
			tabTdInfo.len = jsonList.getElement(i).getString("len");
			
			pack.tds.add(tabTdInfo);
		}
		
		return pack;
	}
	
	/**
	 * 降雨详单趋势图坐标点
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackTendencyCoordinate> procTendencyCoordinate(
			PcsJsonElementList jsonList) throws JSONException {
		
		// The x and y values stay as strings. The chart code that reads these points has to
		// convert them.
		ArrayList<ZtqPackTendencyCoordinate> arrTendencyCoordinate = new ArrayList<ZtqPackTendencyCoordinate>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackTendencyCoordinate pack = new ZtqPackTendencyCoordinate();
			//x轴坐标
			pack.x = jsonList.getElement(i).getString("x");
			//y轴坐标
			pack.y = jsonList.getElement(i).getString("y");
			
			arrTendencyCoordinate.add(pack);
		}
		
		return arrTendencyCoordinate;
	}
	
	/**
	 * 获取卫星数据
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackSatellite> procSatelliteList(
			PcsJsonElementList jsonList) throws JSONException {
		
		// One entry per satellite image, holding its time and url in input order.
		ArrayList<ZtqPackSatellite> arrSatellite = new ArrayList<ZtqPackSatellite>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackSatellite pack = new ZtqPackSatellite();
			//卫星云图时间
			pack.time = jsonList.getElement(i).getString("time");
			//下载链接
			pack.url = jsonList.getElement(i).getString("url");
			
			arrSatellite.add(pack);
		}
		return arrSatellite;
	}
	
	/**
	 * 获取天气实况描述
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackWeatherDescribeInfo procWeatherDescribeInfo(PcsJsonElement json) throws JSONException {
		// Only the "txt" key is read.
		ZtqPackWeatherDescribeInfo pack = new ZtqPackWeatherDescribeInfo();
		//实况描述文字
		pack.txt = json.getString("txt");

		return pack;
	}
	
	/**
	 * 海洋天气
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackSeaWeatherContentInfo> procSeaWeatherContentList(
			PcsJsonElementList jsonList) throws JSONException {

		// Reads nine string fields per sea area, including position and wave height. The icon
		// comes from the "wd_ico" key, the same key the land forecasts use.
		ArrayList<ZtqPackSeaWeatherContentInfo> arrSeaWeatherContentList = new ArrayList<ZtqPackSeaWeatherContentInfo>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackSeaWeatherContentInfo pack = new ZtqPackSeaWeatherContentInfo();
			//水温
			pack.waterT = jsonList.getElement(i).getString("waterT");
			//风力风向
			pack.wind = jsonList.getElement(i).getString("wind");
			//海区名称
			pack.area = jsonList.getElement(i).getString("area");
			//更新时间
			pack.gdt = jsonList.getElement(i).getString("gdt");
			//浪高
			pack.waveHeight = jsonList.getElement(i).getString("waveHeight");
			//经度
			pack.longitude = jsonList.getElement(i).getString("longitude");
			//纬度
			pack.latitude = jsonList.getElement(i).getString("latitude");
			//天气情况
			pack.wd = jsonList.getElement(i).getString("wd");
			//天气情况图标
			pack.icon = jsonList.getElement(i).getString("wd_ico");
			
			
			arrSeaWeatherContentList.add(pack);
		}

		return arrSeaWeatherContentList;
	}
	
	/**
	 * 数值预报文字
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackNumForecastTitleInfo> procNumForecastTitleList(
			PcsJsonElementList jsonList) throws JSONException {
		
		// The lm key is stored in lmID. The other keys map to fields of the same name.
		ArrayList<ZtqPackNumForecastTitleInfo> arrNumForecastTitleList = new ArrayList<ZtqPackNumForecastTitleInfo>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackNumForecastTitleInfo pack = new ZtqPackNumForecastTitleInfo();
			//key标识符
			pack.id = jsonList.getElement(i).getString("id");
			//图片
			pack.img = jsonList.getElement(i).getString("img");
			//频道标识
			pack.lmID = jsonList.getElement(i).getString("lm");
			//时间
			pack.time = jsonList.getElement(i).getString("time");
			//标题
			pack.title = jsonList.getElement(i).getString("title");
			
			arrNumForecastTitleList.add(pack);
		}

		return arrNumForecastTitleList;
	}
	
	/**
	 * 数值预报两层结构
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackNumForecastLmInfo>  procNumForecastLmList(
			PcsJsonElementList jsonList) throws JSONException {
		
		// Each entry keeps its pName link to a parent as plain text. This method does not build
		// any tree; the nesting is left to the caller.
		ArrayList<ZtqPackNumForecastLmInfo>  arrNumForecastLmList = new ArrayList<ZtqPackNumForecastLmInfo>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackNumForecastLmInfo pack = new ZtqPackNumForecastLmInfo();
			//key标识符
			pack.id = jsonList.getElement(i).getString("id");
			//名称
			pack.name = jsonList.getElement(i).getString("name");
			//父标识
			pack.pName = jsonList.getElement(i).getString("pName");
			//内容类型，1是文字 2是图片 3是标题
			pack.content_type = jsonList.getElement(i).getString("content_type");
			
			arrNumForecastLmList.add(pack);
		}
		return arrNumForecastLmList;
	}
	
	/**
	 * 雷达站名
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackRadarStationNameInfo>  procRadarStationList(
			PcsJsonElementList jsonList) throws JSONException {
		
		// Maps each station to its id and name, in input order.
		ArrayList<ZtqPackRadarStationNameInfo>  arrRadarStationList = new ArrayList<ZtqPackRadarStationNameInfo>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackRadarStationNameInfo pack = new ZtqPackRadarStationNameInfo();
			//雷达站ID
			pack.station_id = jsonList.getElement(i).getString("station_id");
			//雷达站名称
			pack.station_name = jsonList.getElement(i).getString("station_name");
			
			arrRadarStationList.add(pack);
		}
		return arrRadarStationList;
	}
	
	/**
	 * 某雷达站点图片列表
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackRadarImgInfo>  procRadarStationImgList(
			PcsJsonElementList jsonList) throws JSONException {
		
		// One time and url pair per radar image, in input order.
		ArrayList<ZtqPackRadarImgInfo>  arrRadarStationImgList = new ArrayList<ZtqPackRadarImgInfo>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackRadarImgInfo pack = new ZtqPackRadarImgInfo();
			//时间
			pack.time = jsonList.getElement(i).getString("time");
			//下载链接
			pack.url = jsonList.getElement(i).getString("url");
			
			arrRadarStationImgList.add(pack);
		}
		return arrRadarStationImgList;
	}
	
	/**
	 * 总的风站名
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackWindStationInfo>  procWindStationList(
			PcsJsonElementList jsonList) throws JSONException {
		
		// All seven values are kept as strings. The latitude and longitude ranges in the comments
		// are not checked here.
		ArrayList<ZtqPackWindStationInfo>  arrWindStationList = new ArrayList<ZtqPackWindStationInfo>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackWindStationInfo pack = new ZtqPackWindStationInfo();
			//时间
			pack.time = jsonList.getElement(i).getString("time");
			//风站列表-纬度，范围：-90至90度
			pack.latitude = jsonList.getElement(i).getString("latitude");
			//风站列表-经度，范围：0至360度
			pack.longitude = jsonList.getElement(i).getString("longitude");
			//风站列表-风站名称
			pack.area_name = jsonList.getElement(i).getString("area_name");
			//风站列表-风向
			pack.winddirection = jsonList.getElement(i).getString("winddirection");
			//风力
			pack.windpower = jsonList.getElement(i).getString("windpower");
			//风级
			pack.windscale = jsonList.getElement(i).getString("windscale");
			
			arrWindStationList.add(pack);
		}
		return arrWindStationList;
	}
	
	/**
	 * 降雨对比详单
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackRainCompareInfo procRainCompareInfo(PcsJsonElement json) throws JSONException {
		// Two tables, both parsed by procTabInfo from nested objects.
		ZtqPackRainCompareInfo pack = new ZtqPackRainCompareInfo();
		//月雨量比较
		pack.jyl_month_tab = procTabInfo(json.getElement("jyl_month_tab"));
		//时间点比较
		pack.jyl_time_tab = procTabInfo(json.getElement("jyl_time_tab"));
		
		return pack;
	}
	
	/**
	 * 各地降雨统计
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackRainfallStatisticInfo procRainfallStatisticInfo(PcsJsonElement json) throws JSONException {
		// An image and title from the top level, plus one table parsed by procTabInfo.
		ZtqPackRainfallStatisticInfo pack = new ZtqPackRainfallStatisticInfo();
		//各地降雨统计
		pack.img = json.getString("img");
		//各地降雨统计标题
		pack.title = json.getString("title");
		//各地降雨统计
		pack.jyl_tab = procTabInfo(json.getElement("jyl_tab"));
		
		return pack;
	}

	/**
	 * 特殊预报，例如“台风大水”
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackSpecialForecastListInfo>  procSpecialForecastList(
			PcsJsonElementList jsonList) throws JSONException {
		
		// Copies six string fields per forecast, keeping input order.
		ArrayList<ZtqPackSpecialForecastListInfo>  arrSpecialForecastList = new ArrayList<ZtqPackSpecialForecastListInfo>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackSpecialForecastListInfo pack = new ZtqPackSpecialForecastListInfo();
			//气象台的图标
			pack.ico = jsonList.getElement(i).getString("ico");
			//标题
			pack.title = jsonList.getElement(i).getString("title");
			//详情
			pack.desc = jsonList.getElement(i).getString("desc");
			//标识号用于获取详情数据
			pack.tid = jsonList.getElement(i).getString("tid");
			//气象台标识
			pack.type = jsonList.getElement(i).getString("type");
			//时间
			pack.pubt = jsonList.getElement(i).getString("pubt");
			
			arrSpecialForecastList.add(pack);
		}
		return arrSpecialForecastList;
	}
	
	/**
	 * 特殊预报详情
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackSpecialForecastInfo procSpecialForecastInfo(PcsJsonElement json) throws JSONException {
		// Reads four text fields, then an optional list of image sources.
		ZtqPackSpecialForecastInfo pack = new ZtqPackSpecialForecastInfo();
		//标识号
		pack.tid = json.getString("tid");
		//标题
		pack.title = json.getString("title");
		//时间
		pack.pubt = json.getString("pubt");
		//天气描述
		pack.txt = json.getString("txt");
		
		// The null check covers a missing "icos" list. In that case pack.icos is never assigned
		// and keeps its initial value.
		PcsJsonElementList jsonList = json.getElementList("icos");
		if (jsonList != null) {
			int length = jsonList.getCount();
			// When the list exists, the array is sized to its count and each slot takes that
			// entry's "src".
			pack.icos = new String[length];
			for (int i = 0; i < jsonList.getCount(); i++) {
				pack.icos[i] = jsonList.getElement(i).getString("src");
			}
		}
		
		return pack;
	}
	
	/**
	 * 版本信息
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackVersionInfo procVersionInfo(PcsJsonElement json) throws JSONException {
		
		// Reads the version details as plain strings. No version comparison is done here.
		ZtqPackVersionInfo pack = new ZtqPackVersionInfo();
		//离线包文件标记
		pack.des = json.getString("des");
		//文件名称
		pack.file = json.getString("file");
		// fileName comes from the "sv" key, while the "file" key goes into the separate file
		// field.
		pack.fileName = json.getString("sv");
		//版本号
		pack.nv = json.getString("nv");
		//文件大小
		pack.size = json.getString("size");
		
		return pack;
	}
	
	/**
	 * 省份列表
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackProvincePlugInfo>  procProvinceList(
			PcsJsonElementList jsonList) throws JSONException {
		
		// Copies ten string fields per province plugin, in input order.
		ArrayList<ZtqPackProvincePlugInfo>  arrPackProvincePlugInfo = new ArrayList<ZtqPackProvincePlugInfo>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackProvincePlugInfo pack = new ZtqPackProvincePlugInfo();
			//描述
			pack.des = jsonList.getElement(i).getString("des");
			//文件名
			pack.file = jsonList.getElement(i).getString("file");
			//文件大小
			pack.file_size = jsonList.getElement(i).getString("file_size");
			//省份图标
			pack.ico = jsonList.getElement(i).getString("ico");
			//省份标识
			pack.id = jsonList.getElement(i).getString("id");
			// log is copied as-is with no extra handling.
			pack.log = jsonList.getElement(i).getString("log");
			//名称
			pack.name = jsonList.getElement(i).getString("name");
			//标题
			pack.title = jsonList.getElement(i).getString("title");
			//标题2
			pack.title2 = jsonList.getElement(i).getString("title2");
			//版本号
			pack.version = jsonList.getElement(i).getString("version");
			
			arrPackProvincePlugInfo.add(pack);
		}
		return arrPackProvincePlugInfo;
	}
	
	/**
	 * 解析字符串，以";"拆分为String数组
	 * @param cityNames
	 * @return
	 */
	public String[] procWarnCityList(String cityNames) {
		// split treats ";" as a regex, which matches only the semicolon, and it drops trailing
		// empty strings. For example, "A;B;" gives two items, ";A" gives "" and "A", and "" gives
		// a single empty string. A null argument throws NullPointerException.
		return cityNames.split(";");
	}
	
	/**
	 * 预警列表，附带每条预警的类型和链接
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackWarn procWarnSH(PcsJsonElement json) throws JSONException {
		// procWarnList builds the base records first. This method then walks the same "dws" array
		// a second time to add the fields procWarnRecord does not read.
		ZtqPackWarn pack = procWarnList(json);
		PcsJsonElementList jsonList = json.getElementList("dws");
		for (int i = 0; i < jsonList.getCount(); i++) {
			PcsJsonElement tempJson = jsonList.getElement(i);
			// Element i is paired with arrWarnList.get(i). This works because procWarnList added
			// exactly one record per "dws" element, in the same order. type is read as an int and
			// url as a string.
			pack.arrWarnList.get(i).type = tempJson.getInt("type");
			pack.arrWarnList.get(i).url = tempJson.getString("url");
		}
		return pack;
	}
	
	/**
	 * Returns the first element whose "type" is "1", mapped by procWarnRecord. Elements without
	 * "type" fall back to "0" and are skipped. If the list is empty or nothing matches, the result
	 * is null.
	 */
	public ZtqWarnRecord procWarnTip(PcsJsonElementList jsonList)
			throws JSONException {
		ZtqWarnRecord record = null;
		for (int i = 0; i < jsonList.getCount(); i++) {
			PcsJsonElement json = jsonList.getElement(i);
			if (json.getString("type", "0").equals("1")) {
				record = procWarnRecord(json);
				// break stops at the first match, so later type-"1" elements are ignored.
				break;
			}
		}
		return record;
	}
	
	/**
	 * Same test as procWarnTip, but collects every element whose type is "1", in order. If nothing
	 * matches, the result is an empty list, not null.
	 */
	public ArrayList<ZtqWarnRecord> procYdqxzWarnTip(PcsJsonElementList jsonList)
			throws JSONException {
		ArrayList<ZtqWarnRecord> arrPack = new ArrayList<ZtqWarnRecord>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			PcsJsonElement json = jsonList.getElement(i);
			if (json.getString("type", "0").equals("1")) {
				arrPack.add(procWarnRecord(json));
			}
		}
		return arrPack;
	}
	
	/**
	 * 生成用于语音播报的字符串
	 * @param cityName
	 * @param pack
	 * @param type
	 * @return
	 * @throws JSONException
	 */
	public String procSpeechStr(String cityName, ZtqPackWeather pack, int type) throws JSONException {	

		// 逗号用于播报时的停顿
		StringBuffer speech = new StringBuffer();
		// Twelve full-width commas open the string, so the speech starts after a pause. This block
		// adds no content.
		speech.append("，");
		speech.append("，");
		speech.append("，");
		speech.append("，");
		speech.append("，");
		speech.append("，");
		speech.append("，");
		speech.append("，");
		speech.append("，");
		speech.append("，");
		speech.append("，");
		speech.append("，");
		
		// Only type 0 adds the spoken introduction. Any other value goes straight to the city
		// name.
		if (type==0) {
			speech.append("知天气为您播报最新天气预报");
		}
		speech.append("，");
		speech.append(cityName);
		speech.append("，");

		// Replacements make the text readable aloud. A "-" in a temperature becomes "零下", so "-3"
		// reads as "零下3". In a weather range it becomes "到", so "阴-阴" becomes "阴到阴". lowTemp,
		// highTemp, dayInfo, nightInfo, wind and currTemp must all be non-null, because replace is
		// called on each.
		String minTemp = pack.lowTemp.replace("-", "零下");
		String maxTemp = pack.highTemp.replace("-", "零下");
		String dayWd = pack.dayInfo.replace("-", "到");//阴-阴
		String nightWd = pack.nightInfo.replace("-", "到");
		
		// There are three orders. When isNighttime is false, it reads today's day and then
		// tonight. When it is night and not early, it reads tonight and then tomorrow's day. When
		// it is night and early, it reads tonight and then today's day. In all three cases dayWd
		// and maxTemp fill the day part.
		if (!pack.isNighttime) { // 是白天
			speech.append("今天白天");
			speech.append("，");
			speech.append(dayWd);
			speech.append("，");
			speech.append("最高温度");
			speech.append(maxTemp);
			speech.append("摄氏度");
			speech.append("，");
			// The double comma makes a longer pause between the two halves of the forecast.
			speech.append("，");
			speech.append("今天夜间");
			speech.append("，");
			speech.append(nightWd);
			speech.append("，");
			speech.append("最低温度");
			speech.append(minTemp);
			speech.append("摄氏度");
		} else {
			// The night and not-early case calls the day part "明天白天".
			if (!pack.is_early) { // 不是凌晨,播报今天夜间和明天白天
				speech.append("今天夜间");
				speech.append("，");
				speech.append(nightWd);
				speech.append("，");
				speech.append("最低温度");
				speech.append(minTemp);
				speech.append("摄氏度");
				speech.append("，");
				speech.append("，");
				speech.append("明天白天");
				speech.append("，");
				speech.append(dayWd);
				speech.append("，");
				speech.append("最高温度");
				speech.append(maxTemp);
				speech.append("摄氏度");
			} else { // 凌晨,播报今天夜间和今天白天
				// The early case uses the same text as the branch above, but calls the day part
				// "今天白天".
				speech.append("今天夜间");
				speech.append("，");
				speech.append(nightWd);
				speech.append("，");
				speech.append("最低温度");
				speech.append(minTemp);
				speech.append("摄氏度");
				speech.append("，");
				speech.append("，");
				speech.append("今天白天");
				speech.append("，");
				speech.append(dayWd);
				speech.append("，");
				speech.append("最高温度");
				speech.append(maxTemp);
				speech.append("摄氏度");
			}
		}
		speech.append("，");
		// In wind, "-" becomes "至", so "南风1-2级" becomes "南风1至2级".
		String wind = pack.wind.replace("-", "至");
		speech.append(wind);
		speech.append("，");
		// The decimal point is replaced first and then the minus sign. For example, "-2.5" becomes
		// "零下2点5". The order of the two replacements does not change the result.
		String nStr = pack.currTemp.replace(".", "点");
		nStr = nStr.replace("-", "零下");
		speech.append("现在温度" + nStr);
		speech.append("摄氏度");
		// Four trailing commas add a pause after the last sentence.
		speech.append("，");
		speech.append("，");
		speech.append("，");
		speech.append("，");
		// Nothing here reads JSON, even though the method declares JSONException.
		return speech.toString();
	}
	
	/**
	 * 获取语音包数据
	 * @param tempJson
	 * @return
	 * @throws JSONException 
	 */
	public ZtqYuyinPackInfo procYuyinInfo(PcsJsonElement tempJson) throws JSONException {
		ZtqYuyinPackInfo pack = new ZtqYuyinPackInfo();
		// Every field comes from the nested "yuyin" object, not from tempJson itself.
		PcsJsonElement yuyinjson = tempJson.getElement("yuyin");
		
		pack.setFile_name(yuyinjson.getString("file_name"));
		// file_size is read as an int. The other four values stay strings.
		pack.setFile_size(yuyinjson.getInt("file_size"));
		pack.setType(yuyinjson.getString("type"));
		pack.setUrl(yuyinjson.getString("url"));
		pack.setVersion(yuyinjson.getString("version"));
		
		return pack;
	}

	/**
	 * 获取周边农业气象信息,例如“周口周边农气播报”
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackAgricultureWeatherInfo>  procAgricultureWeatherList(PcsJsonElementList jsonList) throws JSONException {
		
		// Maps each channel to its id, name, url and text, in input order.
		ArrayList<ZtqPackAgricultureWeatherInfo>  arrPack = new ArrayList<ZtqPackAgricultureWeatherInfo>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackAgricultureWeatherInfo pack = new ZtqPackAgricultureWeatherInfo();
			//频道ID
			pack.channel_id = jsonList.getElement(i).getString("channel_id");
			//频道名称
			pack.channel_name = jsonList.getElement(i).getString("channel_name");
			//频道url
			pack.channel_url = jsonList.getElement(i).getString("channel_url");
			//频道描述
			pack.txt = jsonList.getElement(i).getString("txt");
			
			arrPack.add(pack);
		}
		return arrPack;
	}
	
	/**
	 * 获取降雨详单内部的降雨量和体感温度
	 * 
	 * @param tempJson
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackRainSumInfo procRainSumInfo(PcsJsonElement tempJson) throws JSONException {
		// Reads two strings from the top level. Nothing is nested.
		ZtqPackRainSumInfo pack = new ZtqPackRainSumInfo();
		//降雨量
		pack.jyzl = tempJson.getString("jyzl");
		//体感温度
		pack.tjsd = tempJson.getString("tjsd");
		
		return pack;
	}

	
	
	/**
	 * 获取子插件的选择列表
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackChildrenPlugInfo>  procChildPlugList(PcsJsonElementList jsonList) throws JSONException {
		// One plugin per element. Each plugin also carries its own channel list, which is parsed
		// by proPlugChannelList.
		ArrayList<ZtqPackChildrenPlugInfo>  arrPack = new ArrayList<ZtqPackChildrenPlugInfo>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackChildrenPlugInfo pack = new ZtqPackChildrenPlugInfo();
			// The nested "channels" list is fetched before the other fields. A failure there stops
			// the method before the element's other fields are read.
			PcsJsonElementList channelLsit = jsonList.getElement(i).getElementList("channels");
			//插件id
			pack.id = jsonList.getElement(i).getString("id");
			//插件描述
			pack.des = jsonList.getElement(i).getString("des");
			//是否默认，1是默认，0不是
			pack.is_used = jsonList.getElement(i).getString("is_used");
			//文件大小
			pack.file_size = jsonList.getElement(i).getString("file_size");
			//文件名
			pack.file = jsonList.getElement(i).getString("file");
			//插件名称
			pack.name = jsonList.getElement(i).getString("name");
			//插件频道
			pack.channels = proPlugChannelList(channelLsit);
			//封面图标
			pack.ico = jsonList.getElement(i).getString("ico");
			//版本号
			pack.version = jsonList.getElement(i).getString("version");
			
			// An empty "channels" array gives that plugin an empty channel list. The plugin itself
			// is still added.
			arrPack.add(pack);
		}
		return arrPack;
	}

	/**
	 * 获取自动站实况数据
	 * @param tempJson
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackAutoStation procAutoStationInfo(PcsJsonElement tempJson) throws JSONException {
		ZtqPackAutoStation pack = new ZtqPackAutoStation();

		// title and img come from the outer object. tab_name and the rows come from the nested
		// "jyl_tab" object and its "tab" array.
		PcsJsonElement json = tempJson.getElement("jyl_tab");
		PcsJsonElementList jsonList = json.getElementList("tab");
		int length = jsonList.getCount();
		// len and tds are parallel arrays of the same length. Index i in both comes from row i.
		// For example, three rows fill len[0..2] and tds[0..2] together.
		pack.len = new String[length];
		pack.tds = new String[length];
		pack.title = tempJson.getString("title");
		pack.img = tempJson.getString("img");
		pack.tab_name = json.getString("tab_name");
		
		for (int i = 0; i < length; i++) {
			pack.len[i] = jsonList.getElement(i).getString("len");
			pack.tds[i] = jsonList.getElement(i).getString("tds");

		}
		return pack;
	}
	
	/**
	 * 获取插件频道数据
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	private ArrayList<ZtqPackPlugChannelInfo>  proPlugChannelList(PcsJsonElementList jsonList) throws JSONException {
		// Used only by procChildPlugList. It maps each channel's id, icon, url and name, in input
		// order.
		ArrayList<ZtqPackPlugChannelInfo>  arrPack = new ArrayList<ZtqPackPlugChannelInfo>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackPlugChannelInfo pack = new ZtqPackPlugChannelInfo();
			//频道ID
			pack.id = jsonList.getElement(i).getString("id");
			//频道图标
			pack.ico = jsonList.getElement(i).getString("ico");
			//频道链接
			pack.url = jsonList.getElement(i).getString("url");
			//频道名称
			pack.name = jsonList.getElement(i).getString("name");
			
			arrPack.add(pack);
		}
		return arrPack;
	}
	
	/**
	 * 获取键值信息
	 * @param tempJson
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackStationMsgInfo procStationMsgInfo(PcsJsonElement tempJson) throws JSONException {
		ZtqPackStationMsgInfo pack = new ZtqPackStationMsgInfo();
		
		// Reads one key and value pair as strings.
		pack.value = tempJson.getString("value");
		pack.key = tempJson.getString("key");
		
		return pack;
	}
	
	/**
	 * 获取推送列表
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackPushInfo>  procPushList(PcsJsonElementList jsonList) throws JSONException {
		// Copies eight string fields per push entry. type stays a string and is not checked
		// against the codes listed.
		ArrayList<ZtqPackPushInfo>  arrPack = new ArrayList<ZtqPackPushInfo>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackPushInfo pack = new ZtqPackPushInfo();
			//描述
			pack.desc = jsonList.getElement(i).getString("desc");
			//详情
			pack.info = jsonList.getElement(i).getString("info");
			//图标
			pack.ico = jsonList.getElement(i).getString("ico");
			//背景颜色
			pack.color = jsonList.getElement(i).getString("color");
			//链接
			pack.url = jsonList.getElement(i).getString("url");
			//时间
			pack.pt = jsonList.getElement(i).getString("pt");
			//有效时间
			pack.et = jsonList.getElement(i).getString("et");
			//类型  1用户个人推送 2城市预警推送 3城市联动推送 4定点推送
			pack.type = jsonList.getElement(i).getString("type");
			
			arrPack.add(pack);
		}
		return arrPack;
	}
	
	/**
	 * 获取文件信息
	 * @param tempJson
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackCheckInfo procCheckInfo(PcsJsonElement tempJson) throws JSONException {
		// Reads three strings: file, file_name and size.
		ZtqPackCheckInfo pack = new ZtqPackCheckInfo();

		pack.file = tempJson.getString("file");
		pack.file_name = tempJson.getString("file_name");
		pack.size = tempJson.getString("size");
		
		return pack;
	}
	
	/**
	 * 获取Pm2.5
	 * @param tempJson
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackPM25Info procPM25Info(PcsJsonElement tempJson) throws JSONException {
		// Copies five PM2.5 fields as strings.
		ZtqPackPM25Info pack = new ZtqPackPM25Info();

		pack.air_quality = tempJson.getString("air_quality");
		pack.city = tempJson.getString("city");
		pack.health_advice = tempJson.getString("health_advice");
		pack.pm25 = tempJson.getString("pm25");
		pack.pub_time =tempJson.getString("pub_time");
		
		return pack;
	}
	
	/**
	 * 获取空气质量指数详情
	 * 
	 * @param tempJson
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackAirIndexInfo procAirIndexInfo(PcsJsonElement tempJson) throws JSONException {
		// Copies fourteen air-quality fields from the top level. All are strings, and no field is
		// parsed as a number.
		ZtqPackAirIndexInfo pack = new ZtqPackAirIndexInfo();

		pack.aqi = tempJson.getString("aqi");
		pack.area = tempJson.getString("area");
		pack.co = tempJson.getString("co");
		pack.health_advice = tempJson.getString("health_advice");
		pack.impact = tempJson.getString("impact");
		pack.no2 = tempJson.getString("no2");
		pack.o3 = tempJson.getString("o3");
		pack.o3_8h = tempJson.getString("o3_8h");
		pack.pm10 = tempJson.getString("pm10");
		pack.pm2_5 =tempJson.getString("pm2_5");
		pack.quality =tempJson.getString("quality");
		pack.ranking =tempJson.getString("ranking");
		pack.so2 =tempJson.getString("so2");
		pack.updateTime =tempJson.getString("updateTime");
		
		return pack;
	}
	

	/**
	 * 获取空气排行榜，对比榜
	 * 
	 * @param tempJson
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackAirRankInfo procAirRankInfo(PcsJsonElement tempJson) throws JSONException {
		// Builds three separate lists from "rankList", "dicList" and "areaList", and reads the
		// top-level rankType. The lists are not linked to each other by index.
		ZtqPackAirRankInfo pack = new ZtqPackAirRankInfo();
		ArrayList<ZtqPackRankListInfo> rankList = new ArrayList<ZtqPackRankListInfo>();
		ArrayList<ZtqPackDicListInfo> dicList = new ArrayList<ZtqPackDicListInfo>();
		ArrayList<ZtqPackAreaListInfo> areaList = new ArrayList<ZtqPackAreaListInfo>();
		
		// All three arrays are fetched before any loop, so a missing array fails before any entry
		// is parsed.
		PcsJsonElementList rankJsonList = tempJson.getElementList("rankList");
		PcsJsonElementList dicJsonList = tempJson.getElementList("dicList");
		PcsJsonElementList areaJsonList = tempJson.getElementList("areaList");
		pack.rankType = tempJson.getString("rankType");
		
		for (int i = 0; i < rankJsonList.getCount(); i++) {
			ZtqPackRankListInfo packRank = new ZtqPackRankListInfo();
			
			//城市名
			packRank.city= rankJsonList.getElement(i).getString("city");
			//数值
			packRank.num = rankJsonList.getElement(i).getString("num");
			//省份名
			packRank.province = rankJsonList.getElement(i).getString("province");
			
			//排行榜集合
			rankList.add(packRank);
		}
		
		for (int i = 0; i < dicJsonList.getCount(); i++) {
			ZtqPackDicListInfo packDic = new ZtqPackDicListInfo();
			
			//描述
			packDic.des= dicJsonList.getElement(i).getString("des");
			//单位
			packDic.name= dicJsonList.getElement(i).getString("name");
			// questions and sx are copied as-is.
			packDic.questions = dicJsonList.getElement(i).getString("questions");
			//排行榜类别编码 0空气质量1全国省会PM10排行榜2全国省会PM2.5排行榜3全国版PM10排行榜4全国版PM25排行榜5全国省会二氧化硫排行榜6全国省会二氧化氮排行榜
			packDic.rankType = dicJsonList.getElement(i).getString("rankType");
			packDic.sx = dicJsonList.getElement(i).getString("sx");
			dicList.add(packDic);
		}

		for (int i = 0; i < areaJsonList.getCount(); i++) {
			ZtqPackAreaListInfo packArea = new ZtqPackAreaListInfo();
			
			//城市名
			packArea.city= areaJsonList.getElement(i).getString("city");
			//省份名
			packArea.province= areaJsonList.getElement(i).getString("province");
			
			//排行榜名称集合
			areaList.add(packArea);
		}
		
		// The lists are attached only after all three loops finish, so the pack never holds a list
		// that is only half built.
		pack.rankList = rankList;
		pack.dicList = dicList;
		pack.areaList = areaList;
		
		return pack;
	}
	
	/**
	 * 获取城市空气指数
	 * 
	 * @param tempJson
	 * @return
	 * @throws JSONException
	 */
	public ZtqPackAirInfo procAirInfo(PcsJsonElement tempJson) throws JSONException {
		// Reads the city's pollutant values from the top level, then two lists: hourly AQI entries
		// and monitoring stations.
		ZtqPackAirInfo pack = new ZtqPackAirInfo();
		ArrayList<ZtqPackAQIListInfo> AQIList = new ArrayList<ZtqPackAQIListInfo>();
		ArrayList<ZtqPackPositionListInfo> positionList = new ArrayList<ZtqPackPositionListInfo>();
		
		PcsJsonElementList rankJsonPosition = tempJson.getElementList("positionList");
		PcsJsonElementList dicJsonAQI = tempJson.getElementList("AQIList");
		pack.aqi = tempJson.getString("aqi");
		pack.area = tempJson.getString("area");
		pack.co = tempJson.getString("co");
		pack.no2 = tempJson.getString("no2");
		pack.o3 = tempJson.getString("o3");
		pack.o3_8h = tempJson.getString("o3_8h");
		pack.pm10 = tempJson.getString("pm10");
		pack.pm2_5 = tempJson.getString("pm2_5");
		pack.quality = tempJson.getString("quality");
		pack.so2 = tempJson.getString("so2");
		pack.updateTime = tempJson.getString("updateTime");
		
		// One ZtqPackAQIListInfo per "AQIList" element, holding aqi, city and hour, in input
		// order.
		for (int i = 0; i < dicJsonAQI.getCount(); i++) {
			ZtqPackAQIListInfo packAQI = new ZtqPackAQIListInfo();
			
			//空气质量指数
			packAQI.aqi= dicJsonAQI.getElement(i).getString("aqi");
			//城市名
			packAQI.city= dicJsonAQI.getElement(i).getString("city");
			//时间
			packAQI.time_hour = dicJsonAQI.getElement(i).getString("time_hour");
			AQIList.add(packAQI);
		}
		
		// Stations come from "positionList", holding the name and station code.
		for (int i = 0; i < rankJsonPosition.getCount(); i++) {
			ZtqPackPositionListInfo packPosition = new ZtqPackPositionListInfo();
			
			//监测点名称
			packPosition.posName= rankJsonPosition.getElement(i).getString("posName");
			//监测点编码
			packPosition.station_code = rankJsonPosition.getElement(i).getString("station_code");
			
			positionList.add(packPosition);
		}

		pack.positionList = positionList;
		pack.AQIList = AQIList;
		
		return pack;
	}
	
	/**
	 * 获取6小时精细预报
	 * @param tempJson
	 * @return
	 * @throws JSONException 
	 */
	public ZtqPackSixHourFineForecastInfo procSixHourFineForecastInfo(PcsJsonElement tempJson) throws JSONException {
		// Reads pub_str, then one ZtqPackDataListInfo per "dataList" element, in order.
		ZtqPackSixHourFineForecastInfo pack = new ZtqPackSixHourFineForecastInfo();
		ArrayList<ZtqPackDataListInfo> dataList = new ArrayList<ZtqPackDataListInfo>();
		
		PcsJsonElementList dataJsonList = tempJson.getElementList("dataList");
		pack.pub_str = tempJson.getString("pub_str");
		
		for (int i = 0; i < dataJsonList.getCount(); i++) {
			ZtqPackDataListInfo packData = new ZtqPackDataListInfo();
			
			//图标
			packData.icon= dataJsonList.getElement(i).getString("icon");
			//天气描述
			packData.wt= dataJsonList.getElement(i).getString("wt");
			//时间描述
			packData.time_str = dataJsonList.getElement(i).getString("time_str");
			//体感低温度
			packData.minWD = dataJsonList.getElement(i).getString("minWD");
			//体感高温度
			packData.maxWD = dataJsonList.getElement(i).getString("maxWD");
			//简易降水的几小时内降水量,有这个字段表示简易降水
			if (dataJsonList.getElement(i).getString("rainfall") != null) {
				// rain_fall is set only when the read of "rainfall" is not null. Otherwise it
				// keeps its initial value, which is how simple-precipitation entries can be told
				// apart.
				packData.rain_fall = dataJsonList.getElement(i).getString("rainfall");
			}
			dataList.add(packData);
		}
		
		// The data list is attached after the loop, so an empty "dataList" gives an empty list.
		pack.dataList = dataList;
		
		return pack;
	}
	
	/**
	 * 应用列表
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackAppListInfo> procAppList(PcsJsonElementList jsonList) throws JSONException {
		
		// Copies four strings per app. The download key keeps its spelling "downLosd_url" in both
		// the JSON and the field.
		ArrayList<ZtqPackAppListInfo>  arrPack = new ArrayList<ZtqPackAppListInfo>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackAppListInfo pack = new ZtqPackAppListInfo();
			//图标
			pack.ico = jsonList.getElement(i).getString("ico");
			//简介
			pack.des = jsonList.getElement(i).getString("des");
			//app名字
			pack.name = jsonList.getElement(i).getString("name");
			//app下载地址
			pack.downLosd_url = jsonList.getElement(i).getString("downLosd_url");
			
			arrPack.add(pack);
		}
		return arrPack;
	}
	
	/**
	 * 生活指数
	 * 
	 * @param jsonList
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<ZtqPackLiveIndexInfo>  procLiveIndexList(PcsJsonElementList jsonList) throws JSONException {
		// Like procLiveList, but every value here is a string, lv included. It also adds publish
		// time, type and icon.
		ArrayList<ZtqPackLiveIndexInfo>  arrPack = new ArrayList<ZtqPackLiveIndexInfo>();
		for (int i = 0; i < jsonList.getCount(); i++) {
			ZtqPackLiveIndexInfo pack = new ZtqPackLiveIndexInfo();
			//级别
			pack.lv = jsonList.getElement(i).getString("lv");
			//描述
			pack.desc = jsonList.getElement(i).getString("desc");
			//详情信息
			pack.info= jsonList.getElement(i).getString("info");
			//名称
			pack.nm = jsonList.getElement(i).getString("nm");
			//发布时间
			pack.pub_time = jsonList.getElement(i).getString("pub_time");
			//类型
			pack.type = jsonList.getElement(i).getString("type");
			//封面图标
			pack.ico = jsonList.getElement(i).getString("ico");
			
			arrPack.add(pack);
		}
		return arrPack;
	}
}
