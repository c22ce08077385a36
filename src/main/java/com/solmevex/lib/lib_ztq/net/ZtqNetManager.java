/*
 * Singleton hub for the app's JSON requests. Each public req method builds a PcsJsonUpPacket, tags
 * it with a CustomParams that holds the caller's listener and a fixed reqID, passes it to
 * PcsNetMng and records it in PcsNetReqList. Request sets from getPcsNetSets send every reply to
 * the shared pcsListener, which removes the packet from PcsNetReqList and switches on reqID to a
 * Result method. Each Result method calls a Save method that parses the reply into private fields
 * read by the getters, replacing earlier data. Cache methods rebuild a request packet to find
 * stored JSON and reuse the same Save methods.
 */
package com.solmevex.lib.lib_ztq.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs.net.dispose.PcsDispose;
import com.solmevex.lib.lib_pcs.net.main.PcsNetCache;
import com.solmevex.lib.lib_pcs.net.main.PcsNetListener;
import com.solmevex.lib.lib_pcs.net.main.PcsNetMng;
import com.solmevex.lib.lib_pcs.net.main.PcsNetReqList;
import com.solmevex.lib.lib_pcs.net.main.PcsProgressListener;
import com.solmevex.lib.lib_pcs.pack.PcsJsonElement;
import com.solmevex.lib.lib_pcs.pack.PcsJsonElementList;
import com.solmevex.lib.lib_pcs.pack.PcsJsonUpPacket;
import com.solmevex.lib.lib_pcs.pack.PcsNetCustomParams;
import com.solmevex.lib.lib_pcs.pack.PcsNetSets;
import com.solmevex.lib.lib_pcs.tools.PcsClientInfo;
import com.solmevex.lib.lib_pcs.ui.PcsActMng;
import com.solmevex.lib.lib_ztq.R;
import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener.CustomParams;
import com.solmevex.lib.lib_ztq.net.dispose.AuthDispose;
import com.solmevex.lib.lib_ztq.net.dispose.ClientErrorManager;
import com.solmevex.lib.lib_ztq.net.dispose.DataErrorManager;
import com.solmevex.lib.lib_ztq.net.dispose.ExecuteErrorManager;
import com.solmevex.lib.lib_ztq.net.dispose.ForceUpdateDispose;
import com.solmevex.lib.lib_ztq.net.dispose.NoFoundActionManager;
import com.solmevex.lib.lib_ztq.net.dispose.UnAuthDispose;
import com.solmevex.lib.lib_ztq.net.dispose.UnKownErrorManager;
import com.solmevex.lib.lib_ztq.net.dispose.UnLoginDispose;
import com.solmevex.lib.lib_ztq.pack.ZtqNetSets;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAboutUs;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAgricultureWeatherInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAirIndexInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAirInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAirRankInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAppListInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAutoStation;
import com.solmevex.lib.lib_ztq.pack.ZtqPackCheckInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackChildrenPlugInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackLive;
import com.solmevex.lib.lib_ztq.pack.ZtqPackLiveIndexInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackNumForecastInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackPM25Info;
import com.solmevex.lib.lib_ztq.pack.ZtqPackProvincePlugInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackPushInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRadarImgInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRadarStationNameInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRainCompareInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRainInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRainOrTemperatureInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRainSumInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRainfallStatisticInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRelative;
import com.solmevex.lib.lib_ztq.pack.ZtqPackSatellite;
import com.solmevex.lib.lib_ztq.pack.ZtqPackSeaWeatherInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackSixHourFineForecastInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackSpecialForecastInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackSpecialForecastListInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackStationMsgInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackTendencyInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackTravel;
import com.solmevex.lib.lib_ztq.pack.ZtqPackTypoonInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackTypoonList;
import com.solmevex.lib.lib_ztq.pack.ZtqPackVersionInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWarn;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeather;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeatherChannel;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeatherDescribeInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeatherTitleList;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeatherTxt;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWindStationInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqWarnRecord;
import com.solmevex.lib.lib_ztq.pack.ZtqYuyinPackInfo;
import com.solmevex.lib.lib_ztq.tools.AppInfoUtil;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.lib.lib_ztq.tools.ZtqInit;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * 网络请求管理
 * 
 */
public class ZtqNetManager {

	/**
	 * Created lazily by getInstance and never reset by this class. The first call runs the
	 * constructor, and the constructor registers the error-code handlers, so that registration
	 * happens at the moment some code first asks for the manager.
	 */
	private static ZtqNetManager instance = null;

	private ZtqNetListener ztqNetListener;

	// 天气信息数据
	private ZtqPackWeather packCurrWeather = null;
	private ArrayList<ZtqPackWeather> arrWeekWeather = null;
	private ArrayList<ZtqPackLive> arrLiveInfo = null;
	/**
	 * Parsed with Integer.valueOf from the "has_yj" string of the latest weather reply or cached
	 * weather row. A missing key falls back to "0". A non-numeric string raises
	 * NumberFormatException, which is unchecked and is not one of the exception types caught
	 * around the weather parsers.
	 */
	private int has_yj = 0;

	// 预警
	private ZtqPackWarn packWarnSH = null;
	private ZtqPackWarn packWarnProvince = null;
	private ZtqPackWarn packWarnCity = null;
	/**
	 * Filled only by the single-city warning reply under reqID 10003. ClearWarnlist and the full
	 * warn-list parser both leave it alone, so it keeps its value across list refreshes.
	 */
	private ZtqPackWarn packWarnOneCity = null;
	/**
	 * One tip record from the standard weather payload, written by weatherInfoSave and
	 * getWeatherCache. The cloud-index weather path writes arrWarnTip instead, so each of the two
	 * fields shows only what its own path last parsed.
	 */
	private ZtqWarnRecord packWarnTip = null;
	private ArrayList<ZtqWarnRecord> arrWarnTip = null;
	/**
	 * County or city names that procWarnCityList produces from the single "citys" string of a
	 * warn-list reply. The field is set to null when a reply lacks that key.
	 */
	private String[] arrWarnCityList = null;

	/**
	 * Broadcast text that procSpeechStr builds from the current weather. Every weather parse
	 * overwrites it. It is also written to the WeatherInfo preference store, so
	 * getSpeechStr(cityName) can read it back without this field.
	 */
	private String strSpeech = null;

	// 亲亲出行
	private ZtqPackRelative packRelative = null;

	// 旅游数据
	private ArrayList<ZtqPackTravel> arrTravelList = null;
	/**
	 * Detail for one travel spot, parsed from the first "cts" entry of an "lx" reply with its week
	 * forecast attached. packTravel_DZ holds the same shape from "and_lx" replies, so the two
	 * detail views stay independent.
	 */
	private ZtqPackTravel packTravel = null;

	// 大字旅游数据
	private ZtqPackTravel packTravel_DZ = null;

	// 天气频道
	private ArrayList<ZtqPackWeatherChannel> arrWeatherChannel = null;

	// 天气列表
	private ZtqPackWeatherTitleList packWeatherTitleList = null;

	// 天气文章
	private ZtqPackWeatherTxt packWeatherTxt = null;

	// 关于我们
	private ZtqPackAboutUs packAboutUS = null;

	// 意见反馈
	private String packFeedback = null;
	// 台风路径
	private ArrayList<ZtqPackTypoonList> arrTypoonList = null;
	/**
	 * Typhoon track for the last code requested. travelInfo-style chaining applies here:
	 * procTypoonInfo builds the base object, then the solid point list and three dotted point
	 * lists are attached to it one after another.
	 */
	private ZtqPackTypoonInfo packTypoon = null;
	// 雨情
	private ArrayList<ZtqPackRainOrTemperatureInfo> arrRainOrTemperatureInfo = null;
	/**
	 * Replaced only when a rain reply contains a "yqwd" section. Otherwise the previous object
	 * stays.
	 */
	private ZtqPackRainInfo packRainInfo = null;
	// 趋势预报
	private ZtqPackTendencyInfo packTendencyInfo = null;
	// 卫星云图图片路径
	private ArrayList<ZtqPackSatellite> arrSatelliteUrlList = null;

	// 天气描述
	private ZtqPackWeatherDescribeInfo packWeatherDescribeInfo = null;
	// 数值预报
	private ZtqPackNumForecastInfo packNumForecastInfo = null;
	// 海洋天气
	private ZtqPackSeaWeatherInfo packSeaWeatherInfo = null;
	// 雷达测站列表
	private ArrayList<ZtqPackRadarStationNameInfo> arrRadarStationList = null;
	// 雷达测站详细信息列表
	private ArrayList<ZtqPackRadarImgInfo> arrRadarStationImgList = null;
	// 风云测站列表
	private ArrayList<ZtqPackWindStationInfo> arrWindStationList = null;
	// 降雨预报
	private ZtqPackNumForecastInfo packRainfallImgInfo = null;
	// 今昨两日实况
	private ZtqPackRainCompareInfo packRainCompareInfo = null;
	// 自动回传
	private ZtqPackRainfallStatisticInfo packRainfallStatisticInfo = null;
	// 专题预报
	private ArrayList<ZtqPackSpecialForecastListInfo> arrSpecialForecastList = null;
	/**
	 * Content of one forecast topic chosen by id, parsed from the "ztyb_content" section.
	 */
	private ZtqPackSpecialForecastInfo packSpecialForecastInfo = null;
	/**
	 * Filled from a "static_info" reply under reqID 10032. The about-us reply under 10010 reads
	 * the same section name into packAboutUS with a different parser, so the two fields never
	 * overwrite each other.
	 */
	private ZtqPackStationMsgInfo statonMsgInfo = null;
	/**
	 * Parsed from the "version" section of reqVersionManagerInfo replies.
	 */
	private ZtqPackVersionInfo packVersionInfo = null;
	/**
	 * Built from the whole "b" object of the voice-data reply, not from a named child section.
	 */
	private ZtqYuyinPackInfo yuyininfo = null;
	/**
	 * Province channel list parsed from b.plug.provincePlugs. The farm-weather list below comes
	 * from b.nyqx.nyqx_list.
	 */
	private ArrayList<ZtqPackProvincePlugInfo> arrPackProvincePlugInfo = null;
	private ArrayList<ZtqPackAgricultureWeatherInfo> arrPackAgricultureWeather = null;
	// 本地站点数据
	private ZtqPackAutoStation packAutoStationInfo = null;
	/**
	 * Rain totals for the city and time window of the last reqRainSumInfo call, read from
	 * b.rainSum.
	 */
	private ZtqPackRainSumInfo packRainSumInfo = null;
	// 加载动画图片
	private String loadImgUrl = null;
	// 获取子频道信息
	private ArrayList<ZtqPackChildrenPlugInfo> arrPackChildrenPlug = null;
	// 获取推送状态信息
	private String pushStatus = null;
	// 设置默认城市结果
	private String setDefaultCity = null;
	// 推送列表信息
	private ArrayList<ZtqPackPushInfo> arrPackPush = null;
	// 升级信息
	private ZtqPackCheckInfo packCheckInfo = null;
	// PM2.5
	private ZtqPackPM25Info packPM25Info = null;
	// 空气污染指数
	private ZtqPackAirIndexInfo packAirIndexInfo = null;

	/**
	 * Ranking parsed from the "airRank" section for the rank type last requested.
	 */
	private ZtqPackAirRankInfo packAirRankInfo = null;

	/**
	 * Parsed from replies to reqAirInfo under reqID 10047. reqPM25Info sends the same "airInfo"
	 * action name, but its reply is routed by reqID 10044 into packPM25Info.
	 */
	private ZtqPackAirInfo packAirInfo = null;
	// 精细预报
	private ZtqPackSixHourFineForecastInfo packSixHourFineForecastInfo = null;
	// app列表
	private ArrayList<ZtqPackAppListInfo> arrPackAppList = null;
	// 生活指数列表
	private ArrayList<ZtqPackLiveIndexInfo> arrPackLiveIndexList = null;
	// 云端指数图片
	private String ydIndexImgUrl = null;
	// 天气中心 预警尝试
	private boolean getWarnCache = true;
	/**
	 * URL from the "index_img" reply. ydIndexImgUrl keeps the separate "ydIndex_img" URL.
	 */
	private String indexImgUrl =null;

	/**
	 * Returns the one shared manager and builds it on the first call. setCheck runs at that
	 * moment, so the context that PcsActMng reports then is the one the force-update handler is
	 * built with.
	 */
	public static ZtqNetManager getInstance() {
		if (instance == null) {
			instance = new ZtqNetManager();
		}
		return instance;
	}

	/**
	 * Single callback object that getPcsNetSets puts on every request set. Each method first
	 * removes the packet from PcsNetReqList, so the pending list shrinks whatever the outcome. It
	 * then recovers the CustomParams created by the req method that sent the packet.
	 */
	private PcsNetListener pcsListener = new PcsNetListener() {

		// File-download path. The saved file's path and the reqID go straight to the listener,
		// with no parsing and no switch.
		@Override
		public void fileResult(PcsNetCustomParams customParams,
				PcsJsonUpPacket upJson, String filePath) {
			// 删除缓存请求
			PcsNetReqList.getInstance().removeReq(upJson);

			// The cast holds because every request in this class passes a
			// ZtqNetListener.CustomParams. Any other PcsNetCustomParams arriving here would throw
			// ClassCastException.
			CustomParams params = (CustomParams) customParams;
			ZtqNetListener listener = params.listener;
			// A request sent with a null listener is still removed from the pending list, but no
			// callback is made for it.
			if (listener != null) {
				// 处理数据完毕，将返回的数据传回主界面
				int reqID = params.reqID;
				listenerFileResult(listener, reqID, filePath);
			}
		}

		// 请求正常响应时调用
		@Override
		public void norResult(PcsNetCustomParams customParams,
				PcsJsonUpPacket upJson, PcsJsonElement json) {
			// 删除缓存请求
			PcsNetReqList.getInstance().removeReq(upJson);

			CustomParams params = (CustomParams) customParams;
			ZtqNetListener listener = params.listener;
			if (listener != null) {
				// 处理数据完毕，将返回的数据传回主界面
				int reqID = params.reqID;
				// Each reqID is set by one family of req methods; for example, 10001 comes from
				// reqWeatherInfo, and 10012 comes from both reqTypoonList and reqLatestTypoonList.
				// The switch therefore picks the parser for that reply's section of "b". IDs
				// without a case, such as 10019 set by reqFile and reqImage, hit default, and no
				// callback comes from this method.
				switch (reqID) {
				case 10001:
					weatherInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10002:
					warnListResult(listener, reqID, upJson, json, params);
					break;
				case 10003:
					warnOneCityResult(listener, reqID, upJson, json, params);
					break;
				case 10004:
					relativeInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10005:
					travelListResult(listener, reqID, upJson, json, params);
					break;
				case 10006:
					travelInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10007:
					weatherChannelResult(listener, reqID, upJson, json, params);
					break;
				case 10008:
					weatherTitleResult(listener, reqID, upJson, json, params);
					break;
				case 10009:
					weatherTxtResult(listener, reqID, upJson, json, params);
					break;
				case 10010:
					aboutUsResult(listener, reqID, upJson, json, params);
					break;
				case 10011:
					feebackResult(listener, reqID, upJson, json, params);
					break;
				case 10012:
					typoonListResult(listener, reqID, upJson, json, params);
					break;
				case 10013:
					typoonInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10014:
					rainOrTemperatureListResult(listener, reqID, upJson, json,
							params);
					break;
				case 10015:
					tendencyContentResult(listener, reqID, upJson, json, params);
					break;
				case 10016:
					satelliteUrlListResult(listener, reqID, upJson, json, params);
					break;
				case 10017:
					weatherDescribeInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10018:
					numForecastInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10020:
					seaWeatherInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10021:
					radarStationListResult(listener, reqID, upJson, json, params);
					break;
				case 10022:
					InitAppInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10023:
					radarStationImgListResult(listener, reqID, upJson, json, params);
					break;
				case 10024:
					rainInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10025:
					windStationListResult(listener, reqID, upJson, json, params);
					break;
				case 10026:
					rainfallImgInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10027:
					rainCompareInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10028:
					rainfallStatisticInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10029:
					specialForecastListResult(listener, reqID, upJson, json, params);
					break;
				case 10030:
					specialForecastInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10031:
					pushStatusResult(listener, reqID, upJson, json, params);
					break;
				case 10032:
					stationMsgResult(listener, reqID, upJson, json, params);
					break;
				case 10033:
					versionManagerInfoResult(listener, reqID, upJson, json,params);
					break;
				case 10035:
					yuyinInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10034:
					provinceListResult(listener, reqID, upJson, json, params);
					break;
				case 10036:
					agricultureWeatherResult(listener, reqID, upJson, json, params);
					break;
				case 10037:
					autoStationResult(listener, reqID, upJson, json, params);
					break;
				case 10038:
					rainSumResult(listener, reqID, upJson, json, params);
					break;
				case 10039:
					loadImgResult(listener, reqID, upJson, json, params);
					break;
				case 10040:
					childPlugResult(listener, reqID, upJson, json, params);
					break;
				case 10041:
					setDefaultCityResult(listener, reqID, upJson, json, params);
					break;
				case 10042:
					pushResult(listener, reqID, upJson, json, params);
					break;
				case 10043:
					checkInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10044:
					pm25InfoResult(listener, reqID, upJson, json, params);
					break;
				case 10045:
					airIndexInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10046:
					airRankInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10047:
					airInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10048:
					sixHourFineForecastInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10049:
					appListInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10050:
					liveIndexListResult(listener, reqID, upJson, json, params);
					break;
				case 10051:
					ydIndexImgInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10052:
					ydqxzweatherInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10053:
					indexImgInfoResult(listener, reqID, upJson, json, params);
					break;
				case 10054:
					travelInfoResult_DZ(listener, reqID, upJson, json, params);
					break;
				default:
					break;
				}
			}
		}

		// Failure path. errCode comes from the network layer and goes to the listener unchanged.
		// No Save method runs, so the fields keep whatever the last successful reply or cache load
		// left there.
		@Override
		public void errResult(PcsNetCustomParams customParams,
				PcsJsonUpPacket upJson, int errCode) {
			// 删除缓存请求
			PcsNetReqList.getInstance().removeReq(upJson);

			CustomParams params = (CustomParams) customParams;
			ZtqNetListener listener = params.listener;
			if (listener != null) {
				int reqID = params.reqID;
				// 读取缓存数据（结果未使用）
				try {
					// A JSONException thrown by this cache read is printed and does not stop the
					// error callback that follows.
					PcsNetCache.getInstance().getData(upJson, false, -1L);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The listener receives the network layer's code here, not the local code 1003
				// that the parse steps use, so callers can tell transport failures from parse
				// failures.
				listenerErrResult(listener, reqID, errCode);
			}
		}
	};

	/**
	 * Registers one handler per server status code on the PcsDispose singleton, plus a fallback
	 * listener that shows a short toast. It then installs that dispatcher on PcsNetMng, which
	 * hands it the status codes of replies. It is called only from the private constructor, so
	 * registration happens once per instance.
	 */
	private void setCheck() {

		// 初始化请求回来之后的通用处理
		PcsDispose testDispose = PcsDispose.getInstance();
		// 临时错误处理
		testDispose.setErrorListener(new PcsDispose.ErrorListener() {
			@Override
			public void error() {
				// The toast uses the context stored in ZtqInit, not the current activity.
				Toast.makeText(ZtqInit.getInstance().getContext(), "请求错误！",
						Toast.LENGTH_SHORT).show();
			}
		});
		// 错误码-201未登陆
		UnLoginDispose unLoginDispose = new UnLoginDispose();
		testDispose.add(-201, unLoginDispose);
		// 错误码-202登陆失败
		AuthDispose authDispose = new AuthDispose();
		testDispose.add(-202, authDispose);
		// 错误码-801未授权
		UnAuthDispose unAutherDispose = new UnAuthDispose(ZtqInit.getInstance().getContext());
		// UnAuthDispose receives ZtqInit's context, while the force-update handler below receives
		// PcsActMng.getCurrContext(). Both contexts are taken once, here, when the handlers are
		// built.
		testDispose.add(-801, unAutherDispose);
		// 强制升级
		ForceUpdateDispose forceUpdateDispose = new ForceUpdateDispose(PcsActMng.getCurrContext());
		testDispose.add(-200, forceUpdateDispose);
		// -1未知错误
		UnKownErrorManager eror1= new UnKownErrorManager();
		testDispose.add(-1, eror1);
		// -100数据格式错误
		DataErrorManager eror2= new DataErrorManager();
		testDispose.add(-100, eror2);
		// -101执行失败
		ExecuteErrorManager eror3= new ExecuteErrorManager();
		testDispose.add(-101, eror3);
		// -103客户端错误
		ClientErrorManager eror4= new ClientErrorManager();
		testDispose.add(-103, eror4);
		// -102动作不存在
		NoFoundActionManager eror5 = new NoFoundActionManager();
		testDispose.add(-102, eror5);

		// 错误码处理
		PcsNetMng.getInstance().setDisposeHandler(testDispose);
	}

	/**
	 * Private, so getInstance is the only entry point. Building the object wires the error
	 * handlers before any request can be sent through this manager's instance methods.
	 */
	private ZtqNetManager() {
		setCheck();
	}

	// 清除所有配置文件用xml文件
	@SuppressLint("SdCardPath")
	private void delAllPreference(Context context) {
		// path对应的是 shared_prefs 目录的路径
		File file = new File("/data/data/"
				+ context.getPackageName().toString() + "/shared_prefs/");

		// The path is assembled from the hard-coded /data/data/<package>/shared_prefs/ location.
		// listFiles returns null when the directory is missing or unreadable, and then nothing is
		// deleted.
		File[] files = file.listFiles();
		if (files != null) {
			for (File obj : files) {
				System.out.println("删除--->" + obj.getName());
				// The boolean result of delete is not checked, so a file that cannot be removed is
				// skipped without notice and the loop goes on to the next one.
				obj.delete();
			}
		}
	}

	/** 用户初始化解析 */
	private void InitAppInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		// A JSONException or ParseException from the save step is reported as error 1003. That is
		// the code this class uses for every local parse failure.
		try {
			InitAppInfoSave(upJson, json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			e.printStackTrace();
			listenerErrResult(listener, reqID, 1003);
		} catch (ParseException e) {
			e.printStackTrace();
			listenerErrResult(listener, reqID, 1003);
		}
	}

	/** 保存初始化数据 */
	private void InitAppInfoSave(PcsJsonUpPacket upJson, PcsJsonElement json)
			throws JSONException, ParseException {
		// The unique id sits at b.init.p in the reply. A missing level throws JSONException before
		// anything is stored.
		String uniqueId = json.getElement("b").getElement("init")
				.getString("p");
		PcsClientInfo clientInfo = PcsClientInfo.getInstance();
		// The id is stored through PcsClientInfo with the app context first. Only after that call
		// returns is the current version code recorded under setting_table/firstluanch.
		clientInfo.setUniqueID(ZtqInit.getInstance().getContext(), uniqueId);
		AppInfoUtil infoUtil = AppInfoUtil.getInstance();
		Util.SetValue(ZtqInit.getInstance().getContext(), "setting_table", "firstluanch",infoUtil.getVersionCode());
	}

	/** 保存天气数据 */
	private void weatherInfoSave(PcsJsonUpPacket upJson, PcsJsonElement json)
			throws JSONException, ParseException {
		// The city key is read back from the request packet's "area" body field, not from the
		// reply. This makes the DB row and the preference key match exactly what reqWeatherInfo
		// sent.
		String cityName = upJson.getBody("area");

		// Only the first entry of b.index.cts is used. Any missing level or missing entry throws
		// JSONException, and weatherInfoResult turns that into error 1003.
		String tempStr = json.getJSONObject("b").getJSONObject("index")
				.getJSONArray("cts").get(0).toString();
		// The entry is re-wrapped as a PcsJsonElement so the typed getters and element-list
		// readers below can be used on it.
		PcsJsonElement tempJson = new PcsJsonElement(tempStr);
		// 保存天气数据
		ZtqDBMng.getInstance().getWeatherDB()
				.insertCityInfo(cityName, tempJson.toString());
		// The raw entry is already in the weather DB at this point, so getWeatherCache can rebuild
		// these fields later even if a step below throws.
		has_yj = Integer.valueOf(tempJson.getString("has_yj", "0"));
		// procCurrWeather builds the current-conditions object from "cc". pm25 is then copied from
		// the entry's top level onto that object, so the object must be non-null for the next
		// line.
		packCurrWeather = ZtqDataProc.getInstance().procCurrWeather(
				tempJson.getElement("cc"));
		packCurrWeather.pm25 = tempJson.getString("pm25");
		// The forecast list from "fc", the life-index list from "idx" and the warning tip from
		// "tip" replace the previous city's values in the shared fields.
		arrWeekWeather = ZtqDataProc.getInstance().procWeekWeather(
				tempJson.getElementList("fc"));
		arrLiveInfo = ZtqDataProc.getInstance().procLiveList(
				tempJson.getElementList("idx"));
		packWarnTip = ZtqDataProc.getInstance().procWarnTip(
				tempJson.getElementList("tip"));

		// Mode 0 is passed here and by getWeatherCache. The cloud-index path and its cache loader
		// pass 1.
		strSpeech = ZtqDataProc.getInstance().procSpeechStr(cityName,
				packCurrWeather, 0);
		// The text is saved twice: under "SpeechStr" as the latest broadcast, and under the city
		// name so that getSpeechStr(cityName) can find it per city.
		Util.SetValue(ZtqInit.getInstance().getContext(), "WeatherInfo", "SpeechStr", strSpeech);
		Util.SetValue(ZtqInit.getInstance().getContext(), "WeatherInfo", cityName, strSpeech);
	}

	/** 天气数据解析 */
	private void weatherInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		// The save step finishes before success is reported, so the listener can read the getters
		// directly inside its norResult callback.
		try {
			weatherInfoSave(upJson, json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			e.printStackTrace();
			listenerErrResult(listener, reqID, 1003);
		} catch (ParseException e) {
			e.printStackTrace();
			listenerErrResult(listener, reqID, 1003);
		}
	}

	/** 保存云端指数只取天气的数据 */
	private void ydqxzweatherInfoSave(PcsJsonUpPacket upJson, PcsJsonElement json)
			throws JSONException, ParseException {
		String cityName = upJson.getBody("area");

		// Same layout as the standard weather reply but under b.index_yd. It is inserted into the
		// same DB row keyed by city name, so whichever of the two replies for a city arrived last
		// is what both cache loaders read back.
		String tempStr = json.getJSONObject("b").getJSONObject("index_yd")
				.getJSONArray("cts").get(0).toString();
		PcsJsonElement tempJson = new PcsJsonElement(tempStr);
		// 保存天气数据
		ZtqDBMng.getInstance().getWeatherDB()
				.insertCityInfo(cityName, tempJson.toString());
		has_yj = Integer.valueOf(tempJson.getString("has_yj", "0"));
		packCurrWeather = ZtqDataProc.getInstance().procCurrWeather(
				tempJson.getElement("cc"));
		packCurrWeather.pm25 = tempJson.getString("pm25");
		arrWeekWeather = ZtqDataProc.getInstance().procWeekWeather(
				tempJson.getElementList("fc"));
		// This path fills arrWarnTip through procYdqxzWarnTip and leaves arrLiveInfo and
		// packWarnTip as they were.
		arrWarnTip = ZtqDataProc.getInstance().procYdqxzWarnTip(
				tempJson.getElementList("tip"));

		strSpeech = ZtqDataProc.getInstance().procSpeechStr(cityName,
				packCurrWeather, 1);
		// Only the per-city speech key is written here. The shared "SpeechStr" entry keeps its
		// earlier value.
		Util.SetValue(ZtqInit.getInstance().getContext(), "WeatherInfo", cityName, strSpeech);
	}

	/** 云端天气数据解析 */
	private void ydqxzweatherInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		// Reached under reqID 10052, which only reqWeatherInfoforydqxz sets. Its error handling
		// matches weatherInfoResult, including code 1003 for both exception types.
		try {
			ydqxzweatherInfoSave(upJson, json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			e.printStackTrace();
			listenerErrResult(listener, reqID, 1003);
		} catch (ParseException e) {
			e.printStackTrace();
			listenerErrResult(listener, reqID, 1003);
		}
	}

	/** 预警列表 */
	public void ClearWarnlist() {
		packWarnSH = null;
		packWarnProvince = null;
		packWarnCity = null;
		arrWarnCityList = null;
	}

	/** 保存预警列表数据 */
	private void warnListSave(PcsJsonElement json) throws JSONException {
		// b.yjxx must exist; if that level is missing, the method throws before any field changes.
		// Below it, each of the four sections is parsed in its own try, so a missing section sets
		// only its own field to null and the others still load from the same reply.
		PcsJsonElement tempJson = json.getElement("b").getElement("yjxx");
		// 台风
		try {
			// The typhoon warning section dws_sh has its own parser, procWarnSH. The province and
			// city sections share procWarnList.
			packWarnSH = ZtqDataProc.getInstance().procWarnSH(
					tempJson.getElement("dws_sh"));
		} catch (JSONException e) {
			// 无该数据
			packWarnSH = null;
		}
		// 全省
		try {
			packWarnProvince = ZtqDataProc.getInstance().procWarnList(
					tempJson.getElement("dws_province"));
		} catch (JSONException e) {
			// 无该数据
			packWarnProvince = null;
		}
		// 列表
		try {
			packWarnCity = ZtqDataProc.getInstance().procWarnList(
					tempJson.getElement("dws_city"));
		} catch (JSONException e) {
			// 无该数据
			packWarnCity = null;
		}
		// 县市列表
		try {
			// The county list arrives as one string under "citys", and procWarnCityList splits it
			// into the array.
			arrWarnCityList = ZtqDataProc.getInstance().procWarnCityList(
					tempJson.getString("citys"));
		} catch (JSONException e) {
			// 无该数据
			arrWarnCityList = null;
		}
	}

	/** 预警列表数据解析 */
	private void warnListResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			// getWarnListCache calls warnListSave directly too, so cached and live warning data go
			// through the same field updates.
			warnListSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 保存预警单市数据 */
	private void warnOneCitySave(PcsJsonElement json) throws JSONException {
		// Reads only dws_city. Unlike the list parser, a missing section here throws, surfaces as
		// error 1003, and leaves packWarnOneCity unchanged.
		PcsJsonElement tempJson = json.getElement("b").getElement("yjxx");
		packWarnOneCity = ZtqDataProc.getInstance().procWarnList(
				tempJson.getElement("dws_city"));
	}

	/** 预警单市数据解析 */
	private void warnOneCityResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			warnOneCitySave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 保存亲亲出行数据 */
	private void relativeInfoSave(PcsJsonElement json) throws JSONException {
		// Takes the first city entry of qqcs.cts and builds the base object from it. It then reads
		// that same entry again to attach the week list from its "fc" array.
		PcsJsonElement tempJson = json.getElement("b").getElement("qqcs");
		packRelative = ZtqDataProc.getInstance().procRelative(
				tempJson.getElementList("cts").getElement(0));
		// The object is assigned to packRelative before this list is attached. If "fc" is missing,
		// packRelative still holds the new object, without its week list.
		packRelative.arrWeekList = ZtqDataProc
				.getInstance()
				.procRelativeWeekWeatherList(
						tempJson.getElementList("cts").getElement(0)
								.getElementList("fc"));
	}

	/** 亲亲出行数据解析 */
	private void relativeInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			relativeInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 保存旅游列表数据 */
	private void travelListSave(PcsJsonElement json) throws JSONException {
		// Passes the whole lx.cts list to procTravelList. reqTravelListCache and
		// reqTravelInfoCache look up the same cache key for a given name; this method reads that
		// data as a list.
		PcsJsonElementList tempJson = json.getElement("b")
				.getElement("lx").getElementList("cts");
		arrTravelList = ZtqDataProc.getInstance().procTravelList(tempJson);
	}

	/** 旅游列表数据解析 */
	private void travelListResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			travelListSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 保存旅游详细信息数据 */
	private void travelInfoSave(PcsJsonElement json) throws JSONException {
		// Detail uses only the first cts entry, whose "fc" array supplies the week forecast
		// attached after the base object is built.
		PcsJsonElement tempJson = json.getElement("b")
				.getElement("lx").getElementList("cts").getElement(0);
		packTravel = ZtqDataProc.getInstance().procTravel(tempJson);
		packTravel.arrWeekList = ZtqDataProc
				.getInstance()
				.procTravelWeekWeatherList(tempJson.getElementList("fc"));
	}

	/** 保存旅游详细信息数据（带参数） */
	private void travelInfoSave_DZ(PcsJsonElement json) throws JSONException {
		// Same steps as travelInfoSave, but it reads the "and_lx" section and writes
		// packTravel_DZ, so the two detail views never overwrite each other.
		PcsJsonElement tempJson = json.getElement("b")
				.getElement("and_lx").getElementList("cts").getElement(0);
		packTravel_DZ = ZtqDataProc.getInstance().procTravel(tempJson);
		packTravel_DZ.arrWeekList = ZtqDataProc
				.getInstance()
				.procTravelWeekWeatherList(tempJson.getElementList("fc"));
	}

	/** 旅游详细信息数据解析 */
	private void travelInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			travelInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 旅游详细信息数据解析（带参数） */
	private void travelInfoResult_DZ(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			travelInfoSave_DZ(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 保存天气频道数据 */
	private void weatherChannelInfoSave(PcsJsonElement json)
			throws JSONException {
		// The channel menu comes from b.art_channel.channels. The list replaces the previous one
		// as a whole.
		PcsJsonElement tempJson = json.getElement("b").getElement(
				"art_channel");
		arrWeatherChannel = ZtqDataProc.getInstance().procWeatherChannelList(
				tempJson.getElementList("channels"));
	}

	/** 天气频道数据解析 */
	private void weatherChannelResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			weatherChannelInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 保存天气列表数据 */
	private void weatherTitleListSave(PcsJsonElement json) throws JSONException {
		// A fresh title-list object is built on every call. "channel" must be present, "page"
		// falls back to "1" when absent, and the titles list is parsed last.
		PcsJsonElement tempJson = json.getElement("b").getElement("art_title");
		packWeatherTitleList = new ZtqPackWeatherTitleList();
		packWeatherTitleList.channel = tempJson.getString("channel");
		packWeatherTitleList.page = tempJson.getString("page","1");
		packWeatherTitleList.arrPackWeatherTitle = ZtqDataProc.getInstance().procWeatherTitleList(tempJson.getElementList("titles"));
	}

	/** 天气列表数据解析 */
	private void weatherTitleResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			weatherTitleListSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 保存天气文章数据 */
	private void weatherTxtListSave(PcsJsonElement json) throws JSONException {
		// The article body is read from b.art_txt and replaces the previous article.
		PcsJsonElement tempJson = json.getElement("b").getElement("art_txt");
		packWeatherTxt = ZtqDataProc.getInstance().procWeatherTxt(tempJson);
	}

	/** 天气文章数据解析 */
	private void weatherTxtResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			weatherTxtListSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 关于我们内容保存 */
	private void aboutUsContentSave(PcsJsonElement json) throws JSONException {
		// Parsed with procAboutUs. stationMsgSave reads the same "static_info" section with a
		// different parser.
		PcsJsonElement tempJson = json.getElement("b").getElement("static_info");
		packAboutUS = ZtqDataProc.getInstance().procAboutUs(tempJson);
	}

	/** 关于我们数据解析 */
	private void aboutUsResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			aboutUsContentSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 反馈数据保存 */
	private void feedBackSave(PcsJsonElement json) throws JSONException {
		// The reply is only probed. getElement("sugg") throws when b.sugg is missing, which turns
		// the reply into error 1003. When the section is present its content is not read, and
		// packFeedback is set to an empty string.
		json.getElement("b").getElement("sugg");
		packFeedback = "";
	}

	/** 反馈解析 */
	private void feebackResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			feedBackSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 保存台风列表数据 */
	private void typoonListSave(PcsJsonElement json) throws JSONException {
		// Without a "tf_list" section nothing is assigned, so arrTypoonList keeps the previous
		// list, and the caller still gets a success callback.
		PcsJsonElement tempJson = json.getElement("b");
		if (tempJson.has("tf_list")) {
			PcsJsonElementList listJson = tempJson.getElement("tf_list")
					.getElementList("typhoons");
			arrTypoonList = ZtqDataProc.getInstance()
					.procTypoonList(listJson);
		}
	}

	/** 台风列表数据解析 */
	private void typoonListResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			typoonListSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 保存台风实况及预报数据 */
	private void typoonInfoSave(PcsJsonElement json) throws JSONException {
		// Reads b.tf_points.typhoon and builds the base object. It then attaches "ful_points"
		// through procTypoonful_points and three dotted lists through procTypoonDotted_points.
		// Because packTypoon is assigned first, a missing list stops the chain and leaves the new
		// object without the lists that follow.
		PcsJsonElement tempJson = json.getElement("b").getElement("tf_points")
				.getElement("typhoon");
		packTypoon = ZtqDataProc.getInstance().procTypoonInfo(tempJson);
		packTypoon.full_points = ZtqDataProc
				.getInstance()
				.procTypoonful_points(tempJson.getElementList("ful_points"));
		packTypoon.dotted_points = ZtqDataProc
				.getInstance()
				.procTypoonDotted_points(
						tempJson.getElementList("dotted_points"));
		packTypoon.dotted_1_points = ZtqDataProc
				.getInstance()
				.procTypoonDotted_points(
						tempJson.getElementList("dotted_1_points"));
		packTypoon.dotted_2_points = ZtqDataProc
				.getInstance()
				.procTypoonDotted_points(
						tempJson.getElementList("dotted_2_points"));
	}

	/** 台风实况及预报解析 */
	private void typoonInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			typoonInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 保存雨情列表数据 */
	private void rainOrTemperatureListSave(PcsJsonElement json)
			throws JSONException {
		// The rain or temperature image list sits at b.yqwd_img.yqwd_list and replaces the
		// previous list as a whole.
		PcsJsonElementList tempJson = json.getElement("b")
				.getElement("yqwd_img").getElementList("yqwd_list");
		arrRainOrTemperatureInfo = ZtqDataProc.getInstance()
				.procRainOrTemperatureInfoList(tempJson);
	}

	/** 雨情列表数据解析 */
	private void rainOrTemperatureListResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			rainOrTemperatureListSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 保存雨情数据 */
	private void rainInfoSave(PcsJsonElement json) throws JSONException {
		PcsJsonElement tempJson = json.getElement("b");
		// A reply without "yqwd" changes nothing and is still reported as success, so getRainInfo
		// may return data from an earlier city.
		if (tempJson.has("yqwd")) {
			PcsJsonElement mJson = tempJson.getElement("yqwd");
			packRainInfo = ZtqDataProc.getInstance().procRainInfo(mJson);
		}
	}

	/** 雨情数据解析 */
	private void rainInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			rainInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 保存趋势预报数据 */
	private void tendencyContentSave(PcsJsonElement json) throws JSONException {
		// A new holder is created, then four coordinate series are filled in fixed order (ct,
		// humidity, rainfall, windpower) with the same procTendencyCoordinate converter. Since the
		// holder is assigned first, a missing later series leaves the earlier ones set on the new
		// object.
		PcsJsonElement tempJson = json.getElement("b").getElement("qst");
		packTendencyInfo = new ZtqPackTendencyInfo();
		packTendencyInfo.ctTendencyCoordinate = ZtqDataProc
				.getInstance()
				.procTendencyCoordinate(tempJson.getElementList("ct"));
		packTendencyInfo.humidityTendencyCoordinate = ZtqDataProc
				.getInstance().procTendencyCoordinate(
						tempJson.getElementList("humidity"));
		packTendencyInfo.rainfallTendencyCoordinate = ZtqDataProc
				.getInstance().procTendencyCoordinate(
						tempJson.getElementList("rainfall"));
		packTendencyInfo.windpowerTendencyCoordinate = ZtqDataProc
				.getInstance().procTendencyCoordinate(
						tempJson.getElementList("windpower"));
	}

	/** 趋势预报解析 */
	private void tendencyContentResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			tendencyContentSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 获取卫星云图图片的路径列表数据 */
	private void satelliteUrlListSave(PcsJsonElement json, String key) throws JSONException {
		// The section name is a parameter because reqSatelliteUrlList accepts any action key. The
		// image list sits under <key>.imgList.
		PcsJsonElementList tempJson = json.getElement("b").getElement(key)
				.getElementList("imgList");
		arrSatelliteUrlList = ZtqDataProc.getInstance().procSatelliteList(
				tempJson);
	}

	/** 获取卫星云图图片的路径列表解析 */
	private void satelliteUrlListResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			// The section name comes from the sent packet's "pt" header instead of being fixed.
			// This lets one handler serve whatever action key the request used.
			satelliteUrlListSave(json, upJson.getHeader("pt"));
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 天气描述获取数据的保存 */
	private void weatherDescribeInfoSave(PcsJsonElement json)
			throws JSONException {
		// The description lives two levels down, at b.qs.qsyb.
		PcsJsonElement tempJson = json.getElement("b").getElement("qs")
				.getElement("qsyb");
		packWeatherDescribeInfo = ZtqDataProc.getInstance()
				.procWeatherDescribeInfo(tempJson);
	}

	/** 天气描述解析 */
	private void weatherDescribeInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			weatherDescribeInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 保存数字预报数据 */
	private void numForecastInfoSave(PcsJsonElement json) throws JSONException {
		// titleArr is a list of lists, and only its first inner list is used for titles; lmArr is
		// used whole. Both go into a fresh ZtqPackNumForecastInfo that replaces the previous one.
		PcsJsonElement tempJson = json.getElement("b").getElement("szyb");
		PcsJsonElementList titleList = tempJson.getElementList("titleArr")
				.getElementList(0);
		PcsJsonElementList lmList = tempJson.getElementList("lmArr");
		packNumForecastInfo = new ZtqPackNumForecastInfo();
		packNumForecastInfo.arrTitle = ZtqDataProc.getInstance()
				.procNumForecastTitleList(titleList);
		packNumForecastInfo.arrLm = ZtqDataProc.getInstance()
				.procNumForecastLmList(lmList);
	}

	/** 数字预报数据解析 */
	private void numForecastInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			numForecastInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 海图数据保存 */
	private void seaWeatherInfoSave(PcsJsonElement json) throws JSONException {
		PcsJsonElement tempJson = json.getElement("b");
		// Only a reply that contains "hy" creates a new object. The fishing and seas lists are
		// both parsed with procSeaWeatherContentList.
		if (tempJson.has("hy")) {
			PcsJsonElement mJson = tempJson.getElement("hy");
			packSeaWeatherInfo = new ZtqPackSeaWeatherInfo();
			// 渔业海图内容
			packSeaWeatherInfo.arrFishing = ZtqDataProc.getInstance()
					.procSeaWeatherContentList(mJson.getElementList("fishing"));
			// 等值海图内容
			packSeaWeatherInfo.arrSeas = ZtqDataProc.getInstance()
					.procSeaWeatherContentList(mJson.getElementList("seas"));

		}
	}

	/** 海图数据解析 */
	private void seaWeatherInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			seaWeatherInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 雷达测站列表信息保存 */
	private void radarStationListSave(PcsJsonElement json) throws JSONException {
		PcsJsonElement tempJson = json.getElement("b");
		// Without "leida_station" the previous station list stays. This also applies when
		// reqRadarStationListCache feeds cached data through this method.
		if (tempJson.has("leida_station")) {
			PcsJsonElementList mJson = tempJson.getElement("leida_station")
					.getElementList("stations");
			arrRadarStationList = ZtqDataProc.getInstance()
					.procRadarStationList(mJson);
		}
	}

	/** 雷达测站列表信息解析 */
	private void radarStationListResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			radarStationListSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	// 雷达测站详细信息
	private void radarStationImgListSave(PcsJsonElement json)
			throws JSONException {
		// The image list for one radar station sits at b.leida.imgList. The station id and count
		// were sent in the request body.
		PcsJsonElement tempJson = json.getElement("b").getElement("leida");
		arrRadarStationImgList = ZtqDataProc.getInstance()
				.procRadarStationImgList(tempJson.getElementList("imgList"));
	}

	/** 雷达测站详细信息解析 */
	private void radarStationImgListResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			radarStationImgListSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 风云测站列表信息保存 */
	private void windStationListSave(PcsJsonElement json) throws JSONException {
		// Wind stations sit at b.fk.stations and replace the previous list.
		PcsJsonElement tempJson = json.getElement("b").getElement("fk");
		arrWindStationList = ZtqDataProc.getInstance().procWindStationList(
				tempJson.getElementList("stations"));
	}

	/** 风云测站列表信息解析 */
	private void windStationListResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			windStationListSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 降雨预报信息保存 */
	private void rainfallImgInfoSave(PcsJsonElement json) throws JSONException {
		// Rain-forecast images use the same layout and holder type as the numeric forecast,
		// including the first-inner-list rule for titleArr. They are written to their own field,
		// so the two screens do not overwrite each other.
		PcsJsonElement tempJson = json.getElement("b").getElement("ylfb_img");
		PcsJsonElementList titleList = tempJson.getElementList("titleArr")
				.getElementList(0);
		PcsJsonElementList lmList = tempJson.getElementList("lmArr");
		packRainfallImgInfo = new ZtqPackNumForecastInfo();
		packRainfallImgInfo.arrTitle = ZtqDataProc.getInstance()
				.procNumForecastTitleList(titleList);
		packRainfallImgInfo.arrLm = ZtqDataProc.getInstance()
				.procNumForecastLmList(lmList);
	}

	/** 降雨预报信息解析 */
	private void rainfallImgInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			rainfallImgInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 今昨两日实况信息保存 */
	private void rainCompareInfoSave(PcsJsonElement json) throws JSONException {
		// The two-day comparison is read from b.jsl.
		PcsJsonElement tempJson = json.getElement("b").getElement("jsl");
		packRainCompareInfo = ZtqDataProc.getInstance().procRainCompareInfo(
				tempJson);
	}

	/** 今昨两日实况信息解析 */
	private void rainCompareInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			rainCompareInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 自动回传信息保存 */
	private void rainfallStatisticInfoSave(PcsJsonElement json)
			throws JSONException {
		// Reads the "yltj_station" section, the same one autoStationSave reads for reqID 10037.
		// The two replies differ only in which parser and which field receive them.
		PcsJsonElement tempJson = json.getElement("b").getElement(
				"yltj_station");
		packRainfallStatisticInfo = ZtqDataProc.getInstance()
				.procRainfallStatisticInfo(tempJson);
	}

	/** 自动回传信息解析 */
	private void rainfallStatisticInfoResult(ZtqNetListener listener,
			int reqID, PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			rainfallStatisticInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 专题预报数据列表保存 */
	private void specialForecastListSave(PcsJsonElement json)
			throws JSONException {
		// Topic titles come from b.ztyb_title.titles.
		PcsJsonElement tempJson = json.getElement("b").getElement("ztyb_title");
		arrSpecialForecastList = ZtqDataProc.getInstance()
				.procSpecialForecastList(tempJson.getElementList("titles"));
	}

	/** 专题预报数据列表解析 */
	private void specialForecastListResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			specialForecastListSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 专题预报信息保存 */
	private void specialForecastInfoSave(PcsJsonElement json)
			throws JSONException {
		PcsJsonElement tempJson = json.getElement("b").getElement("ztyb_content");
		packSpecialForecastInfo = ZtqDataProc.getInstance()
				.procSpecialForecastInfo(tempJson);
	}

	/** 专题预报信息解析 */
	private void specialForecastInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			specialForecastInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 关于我们,及界面文字信息保存 */
	private void stationMsgSave(PcsJsonElement json) throws JSONException {
		// Same "static_info" section as the about-us reply, but parsed by procStationMsgInfo into
		// statonMsgInfo.
		PcsJsonElement tempJson = json.getElement("b").getElement(
				"static_info");
		statonMsgInfo = ZtqDataProc.getInstance().procStationMsgInfo(
				tempJson);
	}

	/** 关于我们,及界面文字信息解析 */
	private void stationMsgResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			stationMsgSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 获取版本升级信息 */
	private void versionManagerInfoSave(PcsJsonElement json)
			throws JSONException {
		// Version data comes from b.version.
		PcsJsonElement tempJson = json.getElement("b").getElement("version");
		packVersionInfo = ZtqDataProc.getInstance()
				.procVersionInfo(tempJson);
	}

	/** 获取版本升级信息 */
	private void versionManagerInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json, CustomParams params) {
		try {
			versionManagerInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 省列表保存 */
	private void provinceListSave(PcsJsonElement json) throws JSONException {
		// The province list comes from b.plug.provincePlugs.
		PcsJsonElement tempJson = json.getElement("b").getElement("plug");
		arrPackProvincePlugInfo = ZtqDataProc.getInstance().procProvinceList(
				tempJson.getElementList("provincePlugs"));
	}

	/** 省列表解析 */
	private void provinceListResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			provinceListSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 获取语音数据解析 */
	private void yuyinInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			yuyinInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 获取语音数据信息 */
	private void yuyinInfoSave(PcsJsonElement json) throws JSONException {
		// The whole "b" object is handed over, so procYuyinInfo decides which keys it reads.
		PcsJsonElement tempJson = json.getElement("b");
		yuyininfo = ZtqDataProc.getInstance().procYuyinInfo(tempJson);
	}

	/** 农气解析 */
	private void agricultureWeatherResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			agricultureWeatherSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/**
	 * Parses b.nyqx.nyqx_list into the farm-weather list. A missing level throws, and
	 * agricultureWeatherResult reports it as 1003.
	 */
	private void agricultureWeatherSave(PcsJsonElement json)
			throws JSONException {
		PcsJsonElement tempJson = json.getElement("b").getElement(
				"nyqx");
		arrPackAgricultureWeather = ZtqDataProc.getInstance()
				.procAgricultureWeatherList(
						tempJson.getElementList("nyqx_list"));
	}

	/** 自动回传站点列表解析 */
	private void autoStationResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			autoStationSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 保存自动回传站点列表 */
	private void autoStationSave(PcsJsonElement json) throws JSONException {
		PcsJsonElement tempJson = json.getElement("b")
				.getElement("yltj_station");
		// Reads the same yltj_station section as rainfallStatisticInfoSave, but with
		// procAutoStationInfo.
		packAutoStationInfo = ZtqDataProc.getInstance().procAutoStationInfo(
				tempJson);
	}

	/** 区域内站点降雨量解析 */
	private void rainSumResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			rainSumSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 保存区域内站点降雨量 */
	private void rainSumSave(PcsJsonElement json) throws JSONException {
		// The rain total is read from b.rainSum.
		PcsJsonElement tempJson = json.getElement("b").getElement("rainSum");
		packRainSumInfo = ZtqDataProc.getInstance().procRainSumInfo(tempJson);
	}

	/** 加载页图片URL */
	private void loadImgResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			loadImgSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 加载页图片URL */
	private void loadImgSave(PcsJsonElement json) throws JSONException {
		// Keeps only the img string of b.load_img. A missing key throws and the previous URL
		// stays.
		loadImgUrl = json.getElement("b").getElement("load_img")
				.getString("img");
	}

	/** 获取子频道信息 */
	private void childPlugResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			childPlugSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 保存子频道信息 */
	private void childPlugSave(PcsJsonElement json) throws JSONException {
		PcsJsonElement tempJson = json.getElement("b")
				.getElement("plug_children");
		// Child channels come from b.plug_children.plug_list.
		arrPackChildrenPlug = ZtqDataProc.getInstance().procChildPlugList(
				tempJson.getElementList("plug_list"));
	}

	/** 获取推送状态信息解析 */
	private void pushStatusResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json, CustomParams params) {
		try {
			pushStatusSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 保存获取推送状态信息 */
	private void pushStatusSave(PcsJsonElement json) throws JSONException {
		// The raw "rs" string of b.pushStatus is stored without being interpreted; the caller
		// reads it through getPushStatus.
		pushStatus = json.getElement("b").getElement("pushStatus")
				.getString("rs");
	}

	/** 设置默认城市信息状态解析 */
	private void setDefaultCityResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json, CustomParams params) {
		try {
			setDefaultCitySave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	/** 保存设置默认城市信息状态 */
	private void setDefaultCitySave(PcsJsonElement json) throws JSONException {
		// The raw "rs" string of b.setCity is stored as the result of the default-city request.
		setDefaultCity = json.getElement("b").getElement("setCity")
				.getString("rs");
	}

	// 推送列表解析
	private void pushResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json, CustomParams params) {
		try {
			pushSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	// 保存推送列表
	private void pushSave(PcsJsonElement json) throws JSONException {
		PcsJsonElement tempJson = json.getElement("b").getElement("push");
		// Push messages come from b.push.push_list.
		arrPackPush = ZtqDataProc.getInstance().procPushList(
				tempJson.getElementList("push_list"));
	}

	// 升级
	private void checkInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			checkInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	private void checkInfoSave(PcsJsonElement json) throws JSONException {
		// The upgrade data sits at b.checkInfo.load.
		PcsJsonElement tempJson = json.getElement("b").getElement("checkInfo")
				.getElement("load");
		packCheckInfo = ZtqDataProc.getInstance().procCheckInfo(tempJson);
	}

	// pm2.5
	private void pm25InfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			pm25InfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	private void pm25InfoSave(PcsJsonElement json) throws JSONException {
		// PM2.5 data sits at b.pm25_info.pm25, even though the request's action name is "airInfo".
		PcsJsonElement tempJson = json.getElement("b").getElement("pm25_info")
				.getElement("pm25");
		packPM25Info = ZtqDataProc.getInstance().procPM25Info(tempJson);
	}

	// 空气污染指数
	private void airIndexInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			airIndexInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	private void airIndexInfoSave(PcsJsonElement json) throws JSONException {
		// The air index is parsed from b.airIndex.
		PcsJsonElement tempJson = json.getElement("b").getElement("airIndex");
		packAirIndexInfo = ZtqDataProc.getInstance().procAirIndexInfo(tempJson);
	}

	// 空气污染指数排名
	private void airRankInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			airRankInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	private void airRankInfoSave(PcsJsonElement json) throws JSONException {
		// The ranking is parsed from b.airRank.
		PcsJsonElement tempJson = json.getElement("b").getElement("airRank");
		packAirRankInfo = ZtqDataProc.getInstance().procAirRankInfo(tempJson);
	}

	// 空气污染指数实况及预报
	private void airInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			airInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	private void airInfoSave(PcsJsonElement json) throws JSONException {
		// Live and forecast air data are parsed from b.airInfo.
		PcsJsonElement tempJson = json.getElement("b").getElement("airInfo");
		packAirInfo = ZtqDataProc.getInstance().procAirInfo(tempJson);
	}

	// 精细预报
	private void sixHourFineForecastInfoResult(ZtqNetListener listener,
			int reqID, PcsJsonUpPacket upJson, PcsJsonElement json,
			CustomParams params) {
		try {
			sixHourFineForecastInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	private void sixHourFineForecastInfoSave(PcsJsonElement json)
			throws JSONException {
		// The fine forecast is parsed from b.sixhyb.
		PcsJsonElement tempJson = json.getElement("b").getElement("sixhyb");
		packSixHourFineForecastInfo = ZtqDataProc.getInstance()
				.procSixHourFineForecastInfo(tempJson);
	}

	// app列表解析
	private void appListInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json, CustomParams params) {
		try {
			appListInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	private void appListInfoSave(PcsJsonElement json) throws JSONException {
		// App entries come from b.app_list.list. getAppListCache feeds cached data through this
		// same method.
		PcsJsonElementList tempJson = json.getElement("b")
				.getElement("app_list").getElementList("list");
		arrPackAppList = ZtqDataProc.getInstance().procAppList(tempJson);
	}

	// 当地生活指数解析
	private void liveIndexListResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json, CustomParams params) {
		try {
			liveIndexListSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}

	private void liveIndexListSave(PcsJsonElement json) throws JSONException {
		// Life indices come from b.shzs.idx. reqLiveIndexListCache reuses this method for cached
		// data.
		PcsJsonElementList tempJson = json.getElement("b")
				.getElement("shzs").getElementList("idx");
		arrPackLiveIndexList = ZtqDataProc.getInstance()
				.procLiveIndexList(tempJson);
	}

	// 云端指数图片解析
	private void ydIndexImgInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json, CustomParams params) {
		try {
			ydIndexImgInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}
	
	// 指数图片解析
	private void indexImgInfoResult(ZtqNetListener listener, int reqID,
			PcsJsonUpPacket upJson, PcsJsonElement json, CustomParams params) {
		try {
			indexImgInfoSave(json);
			listenerNorResult(listener, reqID, params);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
	}
	

	/** 云端指数图片保存 */
	private void ydIndexImgInfoSave(PcsJsonElement json) throws JSONException {
		// Only the "url" string of b.ydIndex_img is kept.
		ydIndexImgUrl = json.getElement("b").getElement("ydIndex_img")
				.getString("url");
	}
	
	/** 指数图片保存 */
	private void indexImgInfoSave(PcsJsonElement json) throws JSONException {
		// Only the "url" string of b.index_img is kept, in a field separate from the cloud-index
		// URL.
		indexImgUrl = json.getElement("b").getElement("index_img")
				.getString("url");
	}

	/** 数据请求封装 */
	public PcsNetSets getPcsNetSets(ZtqNetSets ztqNetSets) {
		// Every set built here shares pcsListener, which is how replies reach the reqID switch.
		// urlType 0, 1 and 2 pick the real, dev and test URL; any other value leaves url as new
		// PcsNetSets() set it. The timeout is copied unchanged.
		PcsNetSets pcsNetSets = new PcsNetSets();
		pcsNetSets.lisPcsNetResult = pcsListener;

		switch (ztqNetSets.urlType) {
		case 0:
			pcsNetSets.url = ztqNetSets.urlReal;
			break;
		case 1:
			pcsNetSets.url = ztqNetSets.urlDev;
			break;
		case 2:
			pcsNetSets.url = ztqNetSets.urlTest;
			break;
		default:
			break;
		}

		pcsNetSets.overTime = ztqNetSets.overTime;

		return pcsNetSets;
	}

	@SuppressLint("ShowToast")
	public void setUrlType(Context context, int urlModel) {
		// Every preference file is wiped first. The new url_type is then written with commit,
		// which writes synchronously, so the value is stored before the process is killed. The
		// mode is read again only on the next launch.
		delAllPreference(context);
		context.getSharedPreferences("url_type",
				Context.MODE_PRIVATE).edit()
				.putInt("url_type", urlModel).commit();
		Toast.makeText(context, "切换成功，请重新打开！", Toast.LENGTH_SHORT).show();
		// 退出程序
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** 处理正常数据结果 */
	public void listenerNorResult(ZtqNetListener listener, int reqID,
			ZtqNetListener.CustomParams params) {
		// Thin forwarders used by every Result method and by the catch blocks of the request
		// builders. pcsListener checks the listener for null before it reaches them.
		listener.norResult(reqID, params);
	}
	
	public void listenerFileResult(ZtqNetListener listener, int reqID,
			String filePath) {
		listener.fileResult(reqID, filePath);
	}

	/** 出错提示 */
	public void listenerErrResult(ZtqNetListener listener, int reqID,
			int errCode) {
		listener.errResult(reqID, errCode);
	}

	/** 用户初始化信息 */
	public PcsJsonUpPacket reqInitApp(ZtqNetListener listener) {
		// Sends device and build details under the "init" action. The reply is routed by reqID
		// 10022 to InitAppInfoResult, which stores the unique id. If building the packet throws,
		// the listener gets 1003 before the method returns, and the returned packet may be null or
		// partly filled.
		PcsJsonUpPacket upJson = null;
		int reqID = 10022;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;

		try {
			AppInfoUtil util = AppInfoUtil.getInstance();
			upJson = new PcsJsonUpPacket("init");
			upJson.putBody("app",
					ZtqInit.getInstance().getContext().getString(R.string.app_code));
			// IMEI, version code, model, OS version and IMSI come from AppInfoUtil. The app code
			// and channel come from string resources.
			upJson.putBody("hw", util.getIMEI());
			upJson.putBody("sv", util.getVersionCode());
			upJson.putBody("xh", util.getMobileInfo());
			upJson.putBody("sys", util.getMobileVersionInfo());
			upJson.putBody("sim", util.getIMSI());
			upJson.putBody("channel",
					ZtqInit.getInstance().getContext().getString(R.string.app_channel));

			// -1L is passed here in place of a configured cache time. The packet is added to
			// PcsNetReqList after download is started, and pcsListener removes it again when a
			// result arrives.
			PcsNetMng.getInstance().download(params, upJson, -1L);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/**
	 * 取得文件
	 * 
	 * @param listener
	 * @param absFilePath
	 * @param fileName
	 * @param proListener 
	 * @return
	 */
	public PcsJsonUpPacket reqFile(ZtqNetListener listener,
			String absFilePath, String fileName,long filesize, String url, PcsProgressListener proListener) {
		// Marks an "index" packet as an FTP transfer, names the file in the body, and downloads to
		// absFilePath, reporting progress through proListener. norResult has no case for reqID
		// 10019. This method does not add the packet to PcsNetReqList.
		PcsJsonUpPacket upJson = null;
		int reqID = 10019;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;

		try {
			upJson = new PcsJsonUpPacket("index");
			upJson.setBeFtp(true);
			System.out.println(fileName);
			upJson.putBody("file", fileName);
			PcsNetMng.getInstance().downloadFile(params, upJson, absFilePath, filesize, url, proListener);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}
	
	/**
	 * 取得图片
	 * 
	 * @param listener
	 * @param absFilePath
	 * @param fileName
	 * @param proListener 
	 * @return
	 */
	public PcsJsonUpPacket reqImage(ZtqNetListener listener,
			String absFilePath, String fileName,long filesize, String url, PcsProgressListener proListener) {
		// Same packet as reqFile, but it uses downloadImage with the configured image cache time
		// and adds the packet to PcsNetReqList, so pcsListener can remove it when the result comes
		// back.
		PcsJsonUpPacket upJson = null;
		int reqID = 10019;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;

		try {
			upJson = new PcsJsonUpPacket("index");
			upJson.setBeFtp(true);
			upJson.putBody("file", fileName);
			PcsNetMng.getInstance().downloadImage(params, upJson, absFilePath, filesize, url, proListener, ZtqInit.getInstance().getZtqCahceTime().imageCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 取得天气信息缓存 */
	public boolean getWeatherCache(String cityName)
			throws JSONException, ParseException {
		// Rebuilds the standard weather fields from the DB row that either weather parser stored
		// for this city. It returns false and changes nothing when there is no row, and JSON or
		// parse errors propagate to the caller. Only the "SpeechStr" preference is written, not
		// the per-city key.
		boolean result = false;
		// 保存天气数据
		String tempStr = ZtqDBMng.getInstance().getWeatherDB()
				.getCityInfo(cityName);
		if (tempStr != null) {
			PcsJsonElement tempJson = new PcsJsonElement(tempStr);
			has_yj = Integer.valueOf(tempJson.getString("has_yj", "0"));
			packCurrWeather = ZtqDataProc.getInstance().procCurrWeather(
					tempJson.getElement("cc"));
			// As in weatherInfoSave, pm25 is copied from the row's top level onto the object that
			// procCurrWeather just built.
			packCurrWeather.pm25 = tempJson.getString("pm25");
			arrWeekWeather = ZtqDataProc.getInstance().procWeekWeather(
					tempJson.getElementList("fc"));
			arrLiveInfo = ZtqDataProc.getInstance().procLiveList(
					tempJson.getElementList("idx"));
			packWarnTip = ZtqDataProc.getInstance().procWarnTip(
					tempJson.getElementList("tip"));

			strSpeech = ZtqDataProc.getInstance().procSpeechStr(cityName,
					packCurrWeather, 0);
			Util.SetValue(ZtqInit.getInstance().getContext(),
					"WeatherInfo",
					"SpeechStr", strSpeech);
			result = true;
		}
		return result;
	}
	
	/** 取得天气信息(云端指数图片只有天气数据-无指数内容)缓存 */
	public boolean getydqxzWeatherCache(String cityName)
			throws JSONException, ParseException {
		// Starts at true and flips to false only when the DB has no row. On a hit it fills the
		// cloud-index subset (current weather, week list, tip list) and writes the per-city speech
		// key. arrLiveInfo and packWarnTip are left untouched.
		boolean result = true;
		// 保存天气数据
		String tempStr = ZtqDBMng.getInstance().getWeatherDB()
				.getCityInfo(cityName);
		if (tempStr != null) {
			PcsJsonElement tempJson = new PcsJsonElement(tempStr);
			has_yj = Integer.valueOf(tempJson.getString("has_yj", "0"));
			packCurrWeather = ZtqDataProc.getInstance().procCurrWeather(
					tempJson.getElement("cc"));
			packCurrWeather.pm25 = tempJson.getString("pm25");
			arrWeekWeather = ZtqDataProc.getInstance().procWeekWeather(
					tempJson.getElementList("fc"));
			arrWarnTip = ZtqDataProc.getInstance().procYdqxzWarnTip(
					tempJson.getElementList("tip"));

			strSpeech = ZtqDataProc.getInstance().procSpeechStr(cityName,
					packCurrWeather, 1);
			Util.SetValue(ZtqInit.getInstance().getContext(),
					"WeatherInfo", cityName,
					strSpeech);
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 取得天气信息
	 * 
	 * @param listener
	 * @param cityName
	 */
	public PcsJsonUpPacket reqWeatherInfo(ZtqNetListener listener,
			String cityName, boolean getcache) {

		// 预警尝试 下载缓存 动作
		setGetWarnCache(getcache);

		// setGetWarnCache runs first, so a reqWarnList issued after this call follows the same
		// cache choice. With getcache true the weatherInfoCache time is passed, otherwise -1L. The
		// city goes into both params.cityName and the body "area", which weatherInfoSave reads
		// back from the packet.
		PcsJsonUpPacket upJson = null;
		int reqID = 10001;
		CustomParams params = new CustomParams();
		params.cityName = cityName;
		params.nonet_getcache = getcache;
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("index");
			upJson.putBody("area", cityName);
			// 取得数据内容
			if (getcache) {
				PcsNetMng.getInstance().download(params, upJson,
						ZtqInit.getInstance().getZtqCahceTime().weatherInfoCache);
			} else {
				PcsNetMng.getInstance().download(params, upJson, -1L);
			}
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/**
	 * 取得天气信息(云端指数图片只有天气数据-无指数内容)
	 * 
	 * @param listener
	 * @param cityName
	 */
	public PcsJsonUpPacket reqWeatherInfoforydqxz(final ZtqNetListener listener,
			final String cityName, boolean getcache) {

		// 预警尝试 下载缓存 动作
		setGetWarnCache(getcache);

		// Same flow as reqWeatherInfo, under the "index_yd" action and reqID 10052.
		// params.cityName is left unset here; ydqxzweatherInfoSave reads the city from the
		// packet's "area" field.
		PcsJsonUpPacket upJson = null;
		int reqID = 10052;
		CustomParams params = new CustomParams();
		params.nonet_getcache = getcache;
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("index_yd");
			upJson.putBody("area", cityName);
			// 取得数据内容
			if (getcache) {
				PcsNetMng.getInstance().download(params, upJson,
						ZtqInit.getInstance().getZtqCahceTime().weatherInfoCache);
			} else {
				PcsNetMng.getInstance().download(params, upJson, -1L);
			}
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 取得预警信息-预警列表缓存 */
	public void getWarnListCache(String CurProvinceName, String CurCity) {
		// Rebuilds the packet that reqWarnList sends for "province-city"; its string form plus
		// "_data" is the data_cache key. A hit is parsed through warnListSave, and a miss changes
		// nothing. reqWarnOneCity adds "onlyCity", so its packets give a different key.
		try {
			PcsJsonUpPacket upJson = new PcsJsonUpPacket("yjxx");
			upJson.putBody("area", CurProvinceName + "-" + CurCity);
			String data = Util.GetValue(ZtqInit.getInstance().getContext(),
					"data_cache",
					upJson.getString() + "_data");

			if (data != null) {
				PcsJsonElement tempJson = new PcsJsonElement(data);
				warnListSave(tempJson);
			}
		} catch (JSONException e) {
			// 无该缓存
		}
	}

	/** 取得预警信息-预警列表 */
	public PcsJsonUpPacket reqWarnList(ZtqNetListener listener,
			String provinceName, String cityName) {
		PcsJsonUpPacket upJson = null;
		int reqID = 10002;
		CustomParams params = new CustomParams();
		// nonet_getcache and the cache time both follow the shared flag that reqWeatherInfo or
		// reqWeatherInfoforydqxz last set. The flag starts as true.
		params.nonet_getcache = isGetWarnCache();
		params.listener = listener;
		params.cityName = cityName;
		params.reqID = reqID;

		try {
			upJson = new PcsJsonUpPacket("yjxx");
			// The area is "province-city", for example "A-B" for province A and city B.
			// getWarnListCache must build the same string to hit this request's cache key.
			upJson.putBody("area", provinceName + "-" + cityName);
			System.out.println("area>>>>>>>>>>>>>>>>>>>>>>>>>>>" + provinceName
					+ "-" + cityName);
			if (isGetWarnCache()) {
				PcsNetMng.getInstance().download(params, upJson,
						ZtqInit.getInstance().getZtqCahceTime().warnListCache);
			} else {
				PcsNetMng.getInstance().download(params, upJson, -1L);
			}

			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}

		return upJson;
	}

	/** 取得预警信息-预警单市 */
	public PcsJsonUpPacket reqWarnOneCity(ZtqNetListener listener,
			String provinceName, String cityName) {
		// Always uses the warnListCache time, whatever the shared flag says. "onlyCity" set to "1"
		// makes this packet differ from reqWarnList's, and the reply goes to warnOneCityResult
		// through reqID 10003.
		PcsJsonUpPacket upJson = null;
		int reqID = 10003;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("yjxx");
			upJson.putBody("area", provinceName + "-" + cityName);
			upJson.putBody("onlyCity", "1");
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().warnListCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/**
	 * 取得亲亲出行信息
	 * 
	 * @param listener
	 * @param cityName
	 */
	public PcsJsonUpPacket reqRelativeInfo(ZtqNetListener listener,
			String cityName) {
		// Sends the "qqcs" action with the city as "area". The reply goes through reqID 10004 to
		// relativeInfoSave, which keeps only the first city entry.
		PcsJsonUpPacket upJson = null;
		int reqID = 10004;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("qqcs");
			upJson.putBody("area", cityName);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().relativeInfoCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 取得亲亲出行缓存 */
	public boolean getRelativeCache(String cityName) {
		// Builds the same "qqcs" packet as reqRelativeInfo, so the data_cache key matches. It
		// returns true only when a stored string exists and parses fully. On a JSONException it
		// prints the error and returns false, but fields assigned before the failure stay changed.
		boolean result = false;
		try {
			PcsJsonUpPacket upJson = new PcsJsonUpPacket("qqcs");
			upJson.putBody("area", cityName);
			String data = Util.GetValue(ZtqInit.getInstance().getContext(),
					"data_cache",
					upJson.getString() + "_data");
			if (data != null) {
				PcsJsonElement tempJson = new PcsJsonElement(data);
				relativeInfoSave(tempJson);
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 取得旅游列表信息
	 * 
	 * @param listener
	 * @param name
	 */
	public PcsJsonUpPacket reqTravelList(ZtqNetListener listener, String name) {
		// Sends "lx" with the place name as "area". It shares action and body with reqTravelInfo
		// and differs only in reqID 10005 and the travelListCache time.
		PcsJsonUpPacket upJson = null;
		int reqID = 10005;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("lx");
			upJson.putBody("area", name);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().travelListCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 取得旅游列表缓存 */
	public boolean reqTravelListCache(String name) {
		// The key matches the one reqTravelInfoCache builds for the same name; here the stored
		// data is read as a list through travelListSave.
		boolean result = false;
		try {
			PcsJsonUpPacket upJson = new PcsJsonUpPacket("lx");
			upJson.putBody("area", name);
			String data = Util.GetValue(ZtqInit.getInstance().getContext(),
					"data_cache",
					upJson.getString() + "_data");
			if (data != null) {
				PcsJsonElement tempJson = new PcsJsonElement(data);
				travelListSave(tempJson);
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 取得旅游详细信息
	 * 
	 * @param listener
	 * @param name
	 */
	public PcsJsonUpPacket reqTravelInfo(ZtqNetListener listener, String name) {
		// Sends the same "lx" packet as reqTravelList, so the two requests differ only in reqID
		// 10006 and cache time. The reply is parsed as one spot's detail.
		PcsJsonUpPacket upJson = null;
		int reqID = 10006;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("lx");
			upJson.putBody("area", name);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().travelInfoCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/**
	 * 取得旅游详细信息(带参数)
	 * 
	 * @param listener
	 * @param name
	 */
	public PcsJsonUpPacket reqTravelInfo(ZtqNetListener listener,
			String name, String type) {
		// The overload with a type sends "and_lx" with both "area" and "type", is routed by reqID
		// 10054, and fills packTravel_DZ. It reuses the travelInfoCache time.
		PcsJsonUpPacket upJson = null;
		int reqID = 10054;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("and_lx");
			upJson.putBody("area", name);
			upJson.putBody("type", type);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().travelInfoCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 取得旅游详细信息缓存 */
	public boolean reqTravelInfoCache(String name) {
		// Uses the same "lx" key as reqTravelListCache for a given name, but parses the data as
		// detail from its first cts entry.
		boolean result = false;
		try {
			PcsJsonUpPacket upJson = new PcsJsonUpPacket("lx");
			upJson.putBody("area", name);
			String data = Util.GetValue(ZtqInit.getInstance().getContext(),
					"data_cache",
					upJson.getString() + "_data");
			if (data != null) {
				PcsJsonElement tempJson = new PcsJsonElement(data);
				travelInfoSave(tempJson);
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/** 取得旅游详细信息缓存 */
	public boolean reqTravelInfoCache_DZ(String name, String type) {
		// Must include "type" exactly as the three-argument reqTravelInfo does for the key to
		// match. Empty stored strings are treated as misses, in addition to null.
		boolean result = false;
		try {
			PcsJsonUpPacket upJson = new PcsJsonUpPacket("and_lx");
			upJson.putBody("area", name);
			upJson.putBody("type", type);
			String data = Util.GetValue(ZtqInit.getInstance().getContext(),
					"data_cache",
					upJson.getString() + "_data");
			if (data != null && !"".equals(data)) {
				PcsJsonElement tempJson = new PcsJsonElement(data);
				travelInfoSave_DZ(tempJson);
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 取得天气频道信息
	 * 
	 * @param listener
	 */
	public PcsJsonUpPacket reqWeatherChannel(ZtqNetListener listener) {
		// The channel request has an "art_channel" action and no body fields, so every call shares
		// one packet form and one cache key.
		PcsJsonUpPacket upJson = null;
		int reqID = 10007;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("art_channel");
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().weatherChannelCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/**
	 * 取得天气列表信息
	 * 
	 * @param listener
	 * @param key
	 */
	public PcsJsonUpPacket reqWeatherTitle(ZtqNetListener listener,
			String key, String count, String page) {
		// An empty page string leaves "page" out of the body. A call with "" and a call with "1"
		// therefore produce different packets and cache keys, even though the parser defaults a
		// missing page to "1".
		PcsJsonUpPacket upJson = null;
		int reqID = 10008;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("art_title");
			upJson.putBody("channel", key);
			upJson.putBody("count", count);
			if(!"".equals(page)){
				upJson.putBody("page", page);
			}
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().weatherTitleCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/**
	 * 取得天气列表缓存
	 * 
	 * @param key
	 * @param page 
	 */
	public boolean reqWeatherTitleCache(String key, String count, String page) {
		// Must build the body exactly as reqWeatherTitle does, including the empty-page rule, for
		// the key to match. Empty stored strings count as misses.
		boolean result = false;
		try {
			PcsJsonUpPacket upJson = new PcsJsonUpPacket("art_title");
			upJson.putBody("channel", key);
			upJson.putBody("count", count);
			if(!"".equals(page)){
				upJson.putBody("page", page);
			}
			String data = Util.GetValue(ZtqInit.getInstance().getContext(),
					"data_cache",
					upJson.getString() + "_data");
			if (data != null && !data.equals("")) {
				PcsJsonElement tempJson = new PcsJsonElement(data);
				weatherTitleListSave(tempJson);
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 取得天气文章信息
	 * 
	 * @param listener
	 * @param key
	 */
	public PcsJsonUpPacket reqWeatherTxt(ZtqNetListener listener, String key) {
		// The article id travels as "tid" under the "art_txt" action, and the reply is routed by
		// reqID 10009.
		PcsJsonUpPacket upJson = null;
		int reqID = 10009;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("art_txt");
			upJson.putBody("tid", key);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().weatherTxtCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 取得关于我们信息 */
	public PcsJsonUpPacket reqAboutUs(ZtqNetListener listener) {
		// The "key" body field is fixed to "ztq_about", so this request always asks for the same
		// static page. reqStationMsgInfo sends a caller-chosen key instead.
		PcsJsonUpPacket upJson = null;
		int reqID = 10010;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("static_info");
			upJson.putBody("key", "ztq_about");
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().aboutUsCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 提交反馈信息 */
	public PcsJsonUpPacket reqFeedback(ZtqNetListener listener, String msg,
			String cway, String sugg) {
		// Sends the message, contact and suggestion under "sugg". The reply only confirms that a
		// b.sugg section exists before packFeedback is set.
		PcsJsonUpPacket upJson = null;
		int reqID = 10011;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("sugg");
			upJson.putBody("msg", msg);
			upJson.putBody("cway", cway);
			upJson.putBody("sugg", sugg);
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().feedbackCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/**
	 * 取得台风列表信息
	 * 
	 * @param listener
	 */
	public PcsJsonUpPacket reqTypoonList(ZtqNetListener listener) {
		// Uses the typoonListCache time. reqLatestTypoonList sends the same packet and reqID with
		// -1L instead.
		PcsJsonUpPacket upJson = null;
		int reqID = 10012;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("tf_list");
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().typoonListCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/**
	 * 取得最新台风列表信息
	 * 
	 * @param listener
	 */
	public PcsJsonUpPacket reqLatestTypoonList(ZtqNetListener listener) {
		// Same packet and reqID 10012 as reqTypoonList, so the reply lands in arrTypoonList
		// through the same parser. Only the cache time differs.
		PcsJsonUpPacket upJson = null;
		int reqID = 10012;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("tf_list");
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson, -1L);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/**
	 * 取得台风实况及预报信息
	 * 
	 * @param listener
	 */
	public PcsJsonUpPacket reqTypoonInfo(ZtqNetListener listener, String code) {
		// The typhoon code goes in the body, and the reply under reqID 10013 fills packTypoon with
		// its point lists.
		PcsJsonUpPacket upJson = null;
		int reqID = 10013;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("tf_points");
			upJson.putBody("code", code);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().typoonCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;

	}

	/**
	 * 取得雨情列表信息
	 * 
	 * @param listener
	 */
	public PcsJsonUpPacket reqRainOrTemperatureList(ZtqNetListener listener,
			String plug, String type) {
		// "plug" goes in the header and "type" in the body. The reply fills the image list under
		// reqID 10014.
		PcsJsonUpPacket upJson = null;
		int reqID = 10014;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("yqwd_img");
			upJson.putHeader("plug", plug);
			upJson.putBody("type", type);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().rainInfoOrTemperatureCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;

	}

	/**
	 * 取得雨情详细信息
	 * 
	 * @param listener
	 */
	public PcsJsonUpPacket reqRainInfo(ZtqNetListener listener, String plug,
			String city) {
		// "plug" goes in the header and the area in "areaName". The reply under reqID 10024 only
		// replaces packRainInfo when it has a "yqwd" section.
		PcsJsonUpPacket upJson = null;
		int reqID = 10024;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("yqwd");
			upJson.putHeader("plug", plug);
			upJson.putBody("areaName", city);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().rainInfoCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;

	}

	/** 取得最新雨情详细信息 */
	public PcsJsonUpPacket reqLatestRainInfo(ZtqNetListener listener,
			String plug, String city) {
		// Same packet and reqID as reqRainInfo, but it passes -1L in place of rainInfoCache.
		PcsJsonUpPacket upJson = null;
		int reqID = 10024;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("yqwd");
			upJson.putHeader("plug", plug);
			upJson.putBody("areaName", city);
			// 下载最新数据
			PcsNetMng.getInstance().download(params, upJson, -1L);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/**
	 * 取得趋势预报详细信息
	 * 
	 * @param listener
	 */
	public PcsJsonUpPacket reqTendencyContent(ZtqNetListener listener,
			String plug, String city) {
		// Asks for the four tendency series of one area. The reply under reqID 10015 builds a new
		// ZtqPackTendencyInfo.
		PcsJsonUpPacket upJson = null;
		int reqID = 10015;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("qst");
			upJson.putHeader("plug", plug);
			upJson.putBody("areaName", city);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().tendencyInfoCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;

	}

	/**
	 * 取得卫星云图img列表信息
	 * 
	 * @param listener
	 */
	public PcsJsonUpPacket reqSatelliteUrlList(ZtqNetListener listener,
			String key, String count, String plug) {
		// The caller's key becomes the action name. satelliteUrlListResult reads the reply section
		// with the same name through the packet's "pt" header.
		PcsJsonUpPacket upJson = null;
		int reqID = 10016;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket(key);
			upJson.putHeader("plug", plug);
			upJson.putBody("count", count);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().satelliteUrlListCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/**
	 * 取得天气描述详细信息
	 * 
	 * @param listener
	 */
	public PcsJsonUpPacket reqWeatherDescribeInfo(ZtqNetListener listener,
			String plug) {
		// Sends only the plug header under "qs". The reply's description sits at b.qs.qsyb.
		PcsJsonUpPacket upJson = null;
		int reqID = 10017;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("qs");
			upJson.putHeader("plug", plug);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().weatherDescribeInfoCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;

	}

	/**
	 * 取得数字预报
	 * 
	 * @param listener
	 */
	public PcsJsonUpPacket reqNumForecastInfo(ZtqNetListener listener,
			String link, String plug) {
		// The chosen column "link" goes in the body as "lm". The reply under reqID 10018 replaces
		// packNumForecastInfo.
		PcsJsonUpPacket upJson = null;
		int reqID = 10018;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("szyb");
			upJson.putHeader("plug", plug);
			upJson.putBody("lm", link);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().numForecastInfoCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;

	}

	/**
	 * 取得海图详细信息
	 * 
	 * @param listener
	 */
	public PcsJsonUpPacket reqSeaWeatherInfo(ZtqNetListener listener,
			String plug) {

		// Uses seaWeatherInfoCache. reqLatestSeaWeatherInfo sends the same packet and reqID with
		// -1L.
		PcsJsonUpPacket upJson = null;
		int reqID = 10020;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("hy");
			upJson.putHeader("plug", plug);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().seaWeatherInfoCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;

	}

	/**
	 * 取得海图详细信息
	 * 
	 * @param listener
	 */
	public PcsJsonUpPacket reqLatestSeaWeatherInfo(ZtqNetListener listener,
			String plug) {

		// Identical to reqSeaWeatherInfo apart from the -1L cache argument, so both replies go
		// through seaWeatherInfoSave.
		PcsJsonUpPacket upJson = null;
		int reqID = 10020;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("hy");
			upJson.putHeader("plug", plug);
			// 下载最新数据
			PcsNetMng.getInstance().download(params, upJson, -1L);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;

	}

	/**
	 * 取得雷达实况测站列表信息
	 * 
	 * @param listener
	 */
	public PcsJsonUpPacket reqRadarStationList(ZtqNetListener listener,
			String plug) {
		// Uses radarStationListCache. reqLatestRadarStationList sends the same packet with -1L,
		// and reqRadarStationListCache rebuilds it to read the stored copy.
		PcsJsonUpPacket upJson = null;
		int reqID = 10021;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("leida_station");
			upJson.putHeader("plug", plug);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().radarStationListCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;

	}

	/** 取得雷达实况测站列表信息(最新数据) */
	public PcsJsonUpPacket reqLatestRadarStationList(ZtqNetListener listener,
			String plug) {
		// Same "leida_station" packet and reqID 10021 as reqRadarStationList, with -1L as the
		// cache argument.
		PcsJsonUpPacket upJson = null;
		int reqID = 10021;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("leida_station");
			upJson.putHeader("plug", plug);
			PcsNetMng.getInstance().download(params, upJson, -1L);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 取得雷达实况测站列表缓存 */
	public boolean reqRadarStationListCache(String plug) {
		// Rebuilds the packet with the same plug header so the data_cache key matches, then parses
		// a hit through radarStationListSave. A hit without "leida_station" still returns true and
		// leaves the previous list.
		boolean result = false;
		try {
			PcsJsonUpPacket upJson = new PcsJsonUpPacket("leida_station");
			upJson.putHeader("plug", plug);
			// 取得缓存
			String data = Util.GetValue(ZtqInit.getInstance().getContext(),
					"data_cache",
					upJson.getString() + "_data");
			if (data != null) {
				PcsJsonElement tempJson = new PcsJsonElement(data);
				radarStationListSave(tempJson);
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;

	}

	/** 删除雷达测站列表缓存 */
	public void deleteRadarCache(String plug) {
		// Builds the same "leida_station" packet and passes it to PcsNetCache.removeData. This is
		// a different call from the Util data_cache lookup that reqRadarStationListCache uses.
		try {
			PcsJsonUpPacket upJson = new PcsJsonUpPacket("leida_station");
			upJson.putHeader("plug", plug);
			PcsNetCache.getInstance().removeData(upJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取得雷达站信息列表信息
	 * 
	 * @param listener
	 */
	public PcsJsonUpPacket reqRadarStationImgList(ZtqNetListener listener,
			String station_id, String count, String plug) {
		// Station id and image count go in the body and the plug in the header. The reply under
		// reqID 10023 replaces the station image list.
		PcsJsonUpPacket upJson = null;
		int reqID = 10023;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("leida");
			upJson.putHeader("plug", plug);
			upJson.putBody("station_id", station_id);
			upJson.putBody("count", count);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().radarStationInfoCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;

	}

	/** 取得雷达站信息列表缓存 */
	public boolean reqRadarStationImgListCache(String station_id,
			String count, String plug) {
		// Must send the same header and both body fields as reqRadarStationImgList for the key to
		// match. Only a null stored string counts as a miss.
		boolean result = false;
		try {
			PcsJsonUpPacket upJson = new PcsJsonUpPacket("leida");
			upJson.putHeader("plug", plug);
			upJson.putBody("station_id", station_id);
			upJson.putBody("count", count);
			// 取得缓存
			String data = Util.GetValue(ZtqInit.getInstance().getContext(),
					"data_cache",
					upJson.getString() + "_data");
			if (data != null) {
				PcsJsonElement tempJson = new PcsJsonElement(data);
				radarStationImgListSave(tempJson);
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 取得风云测站列表信息
	 * 
	 * @param listener
	 */
	public PcsJsonUpPacket reqWindStationList(ZtqNetListener listener,
			String plug) {
		// Sends the plug header under "fk". The reply under reqID 10025 replaces the wind station
		// list.
		PcsJsonUpPacket upJson = null;
		int reqID = 10025;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("fk");
			upJson.putHeader("plug", plug);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().windStationListCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;

	}

	/**
	 * 取得降雨预报信息
	 * 
	 * @param listener
	 */
	public PcsJsonUpPacket reqRainfallImgInfo(ZtqNetListener listener,
			String plug) {
		// The reply under reqID 10026 is parsed with the numeric-forecast converters but kept in
		// packRainfallImgInfo.
		PcsJsonUpPacket upJson = null;
		int reqID = 10026;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("ylfb_img");
			upJson.putHeader("plug", plug);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().rainfallImgCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 取得今昨两日实况 */
	public PcsJsonUpPacket reqRainCompareInfo(ZtqNetListener listener,
			String city, String plug) {
		// Sends plug and city under "jsl". The two-day comparison under reqID 10027 replaces
		// packRainCompareInfo.
		PcsJsonUpPacket upJson = null;
		int reqID = 10027;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("jsl");
			upJson.putHeader("plug", plug);
			upJson.putBody("area", city);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().rainCompareCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 取得自动回传信息 */
	public PcsJsonUpPacket reqRainfallStatisticInfo(ZtqNetListener listener,
			String city, String plug) {
		// Sends "yltj_station" with both a plug header and an area. reqAutoStationInfo sends the
		// same action with area only, so the two packets and cache keys differ.
		PcsJsonUpPacket upJson = null;
		int reqID = 10028;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("yltj_station");
			upJson.putHeader("plug", plug);
			upJson.putBody("area", city);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().rainfallStatisticCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 取得专题预报数据列表 */
	public PcsJsonUpPacket reqSpecialForecastList(ZtqNetListener listener,
			String plug) {
		// Sends only the plug header. Topic titles come back under reqID 10029.
		PcsJsonUpPacket upJson = null;
		int reqID = 10029;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("ztyb_title");
			upJson.putHeader("plug", plug);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().specialForecastListCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 取得专题预报数据 */
	public PcsJsonUpPacket reqSpecialForecastInfo(ZtqNetListener listener,
			String plug, String id) {
		// The topic id goes in as "tid". The reply under reqID 10030 replaces the single topic
		// content.
		PcsJsonUpPacket upJson = null;
		int reqID = 10030;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("ztyb_content");
			upJson.putHeader("plug", plug);
			upJson.putBody("tid", id);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().specialForecastInfoCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 取得关于我们信息 */
	public PcsJsonUpPacket reqStationMsgInfo(ZtqNetListener listener,
			String plug, String key) {
		// Uses the "static_info" action with a caller-chosen key and the aboutUsCache time. The
		// reply is routed by reqID 10032 to stationMsgSave, not to the about-us parser.
		PcsJsonUpPacket upJson = null;
		int reqID = 10032;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("static_info");
			upJson.putHeader("plug", plug);
			upJson.putBody("key", key);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().aboutUsCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 取得版本升级信息 */
	public PcsJsonUpPacket reqVersionManagerInfo(ZtqNetListener listener) {
		// Has no body fields, so every call shares one packet form. The reply under reqID 10033
		// replaces packVersionInfo.
		PcsJsonUpPacket upJson = null;
		int reqID = 10033;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("version");
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().versionManagerCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 取得省列表数据 */
	public PcsJsonUpPacket reqProvinceList(ZtqNetListener listener) {
		// Sends the bare "plug" action. The province list comes back under reqID 10034.
		PcsJsonUpPacket upJson = null;
		int reqID = 10034;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("plug");
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().provinceListCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			listenerErrResult(listener, reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 下载语音数据 */
	public PcsJsonUpPacket reqYuyinDownload(ZtqNetListener listener) {
		// The body "type" is fixed to "1002". The reply under reqID 10035 is handed whole to
		// procYuyinInfo.
		PcsJsonUpPacket upJson = null;
		int reqID = 10035;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("yuyin");
			upJson.putBody("type", "1002");
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().yuyinInfoCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			ztqNetListener.errResult(reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 取得农气列表信息 */
	public PcsJsonUpPacket reqAgricultureWeatherList(ZtqNetListener listener,
			String id) {
		// The channel id goes in as "channel_id". The farm-weather list comes back under reqID
		// 10036.
		PcsJsonUpPacket upJson = null;
		int reqID = 10036;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("nyqx");
			upJson.putBody("channel_id", id);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().agricultureWeatherListCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			ztqNetListener.errResult(reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 取得自动回传站点列表 */
	public PcsJsonUpPacket reqAutoStationInfo(ZtqNetListener listener,
			String city) {
		// Sends "yltj_station" with only the area. The reply under reqID 10037 fills
		// packAutoStationInfo.
		PcsJsonUpPacket upJson = null;
		int reqID = 10037;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("yltj_station");
			upJson.putBody("area", city);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().autoStationCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			ztqNetListener.errResult(reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 取得区域内站点降雨量 */
	public PcsJsonUpPacket reqRainSumInfo(ZtqNetListener listener,
			String city, String begTime, String endTime) {
		// City, begin time and end time are passed through as strings without checking. The reply
		// under reqID 10038 replaces packRainSumInfo.
		PcsJsonUpPacket upJson = null;
		int reqID = 10038;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("rainSum");
			upJson.putBody("city", city);
			upJson.putBody("begTime", begTime);
			upJson.putBody("endTime", endTime);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().rainSumCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			ztqNetListener.errResult(reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 取得加载页图片URL */
	public PcsJsonUpPacket reqLoadImgInfo(ZtqNetListener listener, String city) {
		// The city goes in as "area" under "load_img". Only the image URL of the reply is kept.
		PcsJsonUpPacket upJson = null;
		int reqID = 10039;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("load_img");
			upJson.putBody("area", city);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().loadImgCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			ztqNetListener.errResult(reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	// 获取子频道信息
	public PcsJsonUpPacket reqChildrenPlugList(ZtqNetListener listener,
			String plug) {
		// Sends the plug header under "plug_children". The child channel list comes back under
		// reqID 10040.
		PcsJsonUpPacket upJson = null;
		int reqID = 10040;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("plug_children");
			upJson.putHeader("plug", plug);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().childrenPlugListCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			ztqNetListener.errResult(reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 获取推送状态信息 */
	public PcsJsonUpPacket reqPushStatus(ZtqNetListener listener, String plug,
			String push_url, String token, String status) {
		// Push URL, token and status go in the body with the plug header. The reply's raw "rs"
		// string is kept as pushStatus.
		PcsJsonUpPacket upJson = null;
		int reqID = 10031;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("pushStatus");
			upJson.putHeader("plug", plug);
			upJson.putBody("push_url", push_url);
			upJson.putBody("token", token);
			upJson.putBody("status", status);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().pushStatusCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			ztqNetListener.errResult(reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 设置默认城市 */
	public PcsJsonUpPacket reqSetDefaultCity(ZtqNetListener listener,
			String area) {
		// The area goes in under "setCity". The reply's raw "rs" string becomes setDefaultCity.
		PcsJsonUpPacket upJson = null;
		int reqID = 10041;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("setCity");
			upJson.putBody("area", area);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().setDefaultCityCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			ztqNetListener.errResult(reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 推送列表 */
	public PcsJsonUpPacket reqPushMsgList(ZtqNetListener listener,
			String type, String area) {
		// Type and area go in the body. The push list comes back under reqID 10042.
		PcsJsonUpPacket upJson = null;
		int reqID = 10042;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("push");
			upJson.putBody("type", type);
			upJson.putBody("area", area);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().pushMsgListCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			ztqNetListener.errResult(reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 升级检查 */
	public PcsJsonUpPacket reqCheckInfo(ZtqNetListener listener, String area,
			String px) {
		// Area and "px" go in the body under "checkInfo". The reply's b.checkInfo.load fills
		// packCheckInfo.
		PcsJsonUpPacket upJson = null;
		int reqID = 10043;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("checkInfo");
			upJson.putBody("area", area);
			upJson.putBody("px", px);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().checkMsgInfoCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			ztqNetListener.errResult(reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 获取pm2.5最新数据 */
	public PcsJsonUpPacket reqPM25Info(ZtqNetListener listener, String city) {
		// This is the only request here that goes through download_cache instead of download. It
		// uses the "airInfo" action with just a city, and reqID 10044 sends the reply to
		// pm25InfoSave.
		PcsJsonUpPacket upJson = null;
		int reqID = 10044;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("airInfo");
			upJson.putBody("city", city);
			// 取得数据内容
			PcsNetMng.getInstance().download_cache(params,upJson,
					ZtqInit.getInstance().getZtqCahceTime().pm25InfoCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			ztqNetListener.errResult(reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 空气污染指数 */
	public PcsJsonUpPacket reqAirIndexInfo(ZtqNetListener listener, String city) {
		// The city goes in under "airIndex", and the reply under reqID 10045 replaces
		// packAirIndexInfo.
		PcsJsonUpPacket upJson = null;
		int reqID = 10045;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("airIndex");
			upJson.putBody("city", city);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().airIndexCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			ztqNetListener.errResult(reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 空气污染指数排名 */
	public PcsJsonUpPacket reqAirRankInfo(ZtqNetListener listener,
			String rankType) {
		// The rank type selects the ranking. The reply under reqID 10046 replaces packAirRankInfo.
		PcsJsonUpPacket upJson = null;
		int reqID = 10046;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("airRank");
			upJson.putBody("rankType", rankType);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().airRankCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			ztqNetListener.errResult(reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 空气污染指数实况及预报 */
	public PcsJsonUpPacket reqAirInfo(ZtqNetListener listener, String city,
			String type) {
		// Sends type and city under "airInfo". The added "type" field makes this packet differ
		// from the PM2.5 request for the same city.
		PcsJsonUpPacket upJson = null;
		int reqID = 10047;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("airInfo");
			upJson.putBody("type", type);
			upJson.putBody("city", city);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().airInfoCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			ztqNetListener.errResult(reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 精细预报 */
	public PcsJsonUpPacket reqSixHourFineForecastInfo(ZtqNetListener listener,
			String city) {
		// The city goes in under "sixhyb", and the reply under reqID 10048 replaces the fine
		// forecast.
		PcsJsonUpPacket upJson = null;
		int reqID = 10048;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("sixhyb");
			upJson.putBody("city", city);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().sixHourFineForecastCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			ztqNetListener.errResult(reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	public boolean getAppListCache() {
		// Rebuilds the "app_list" packet with platform_id "1", as reqAppListInfo sends it, so the
		// key matches. Only a null stored string counts as a miss.
		boolean result = false;
		try {
			PcsJsonUpPacket upJson = new PcsJsonUpPacket("app_list");
			upJson.putBody("platform_id", "1");
			String data = Util.GetValue(ZtqInit.getInstance().getContext(),
					"data_cache",
					upJson.getString() + "_data");
			if (data != null) {
				PcsJsonElement tempJson = new PcsJsonElement(data);
				appListInfoSave(tempJson);
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	// app列表
	public PcsJsonUpPacket reqAppListInfo(ZtqNetListener listener) {
		// platform_id is fixed to "1", which getAppListCache repeats for its key. The reply under
		// reqID 10049 replaces arrPackAppList.
		PcsJsonUpPacket upJson = null;
		int reqID = 10049;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("app_list");
			upJson.putBody("platform_id", "1");
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().appListCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			ztqNetListener.errResult(reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}

	/** 获取当地生活指数 */
	public PcsJsonUpPacket reqLiveIndexList(ZtqNetListener listener,
			String city) {
		// The city goes in as "areaName" under "shzs". The reply under reqID 10050 replaces the
		// life-index list.
		PcsJsonUpPacket upJson = null;
		int reqID = 10050;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("shzs");
			upJson.putBody("areaName", city);
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().liveIndexListCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			ztqNetListener.errResult(reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}
	
	/** 获取当地生活指数缓存 */
	public boolean reqLiveIndexListCache(String city) {
		// Must send "areaName" exactly as reqLiveIndexList does. Empty stored strings count as
		// misses, in addition to null.
		boolean result = false;
		try {
			PcsJsonUpPacket upJson = new PcsJsonUpPacket("shzs");
			upJson.putBody("areaName", city);
			String data = Util.GetValue(ZtqInit.getInstance().getContext(),
					"data_cache",
					upJson.getString() + "_data");
			if (data != null && !"".equals(data)) {
				PcsJsonElement tempJson = new PcsJsonElement(data);
				liveIndexListSave(tempJson);
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	// 获取云端指数图片
	public PcsJsonUpPacket reqYdIndexImgInfo(ZtqNetListener listener) {
		// Has no body fields, so every call shares one packet. The reply under reqID 10051 sets
		// ydIndexImgUrl.
		PcsJsonUpPacket upJson = null;
		int reqID = 10051;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("ydIndex_img");
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().ydIndexImgCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			ztqNetListener.errResult(reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}
	
	// 获取指数图片
	public PcsJsonUpPacket reqIndexImgInfo(ZtqNetListener listener) {
		// Has no body fields and uses the IndexImgCache time. The reply under reqID 10053 sets
		// indexImgUrl.
		PcsJsonUpPacket upJson = null;
		int reqID = 10053;
		CustomParams params = new CustomParams();
		params.listener = listener;
		params.reqID = reqID;
		try {
			upJson = new PcsJsonUpPacket("index_img");
			// 取得数据内容
			PcsNetMng.getInstance().download(params, upJson,
					ZtqInit.getInstance().getZtqCahceTime().IndexImgCache);
			PcsNetReqList.getInstance().addReq(upJson);
		} catch (JSONException e) {
			ztqNetListener.errResult(reqID, 1003);
			e.printStackTrace();
		}
		return upJson;
	}
	

	/** 取得当前天气 */
	public final ZtqPackWeather getCurrWeather() {
		// Most getters from here down return the field itself, not a copy, so callers share the
		// object that the next reply will replace. Reference fields stay null until their reply or
		// cache load has run.
		return packCurrWeather;
	}

	/** 取得一周天气列表 */
	public final ArrayList<ZtqPackWeather> getWeekWeather() {
		return arrWeekWeather;
	}

	/** 取得生活指数列表 */
	public final ArrayList<ZtqPackLive> getLiveInfo() {
		return arrLiveInfo;
	}

	/** 取得预警-台风 */
	public final ZtqPackWarn getWarnSH() {
		// Null when the last warn-list reply had no dws_sh section, or after ClearWarnlist.
		return packWarnSH;
	}

	/** 取得预警-全省 */
	public final ZtqPackWarn getWarnProvince() {
		return packWarnProvince;
	}

	/** 取得预警-县市列表 */
	public final ZtqPackWarn getWarnCity() {
		return packWarnCity;
	}

	/** 取得预警-单县市 */
	public final ZtqPackWarn getWarnOneCity() {
		// Only the reqWarnOneCity reply changes this field; ClearWarnlist does not reset it.
		return packWarnOneCity;
	}

	/** 取得预警-县市列表 */
	public final String[] getWarnCityList() {
		// Null when the last warn-list reply lacked "citys", or after ClearWarnlist.
		return arrWarnCityList;
	}

	/** 取得亲亲出行数据 */
	public final ZtqPackRelative getRelativeInfo() {
		return packRelative;
	}

	/** 取得亲亲出行一周天气 */
	public final ArrayList<ZtqPackRelative> getRelativeWeekWeathe() {
		// Dereferences packRelative, so it throws NullPointerException until reqRelativeInfo's
		// reply or getRelativeCache has filled that field.
		return packRelative.arrWeekList;
	}

	/** 取得旅游列表 */
	public final ArrayList<ZtqPackTravel> getTravelList() {
		return arrTravelList;
	}

	/** 取得旅游详细信息 */
	public final ZtqPackTravel getTravelInfo() {
		// Shares its cache key with the travel list. getTravelInfo reflects whichever detail load
		// ran last.
		return packTravel;
	}
	/** 取得旅游详细信息-大字（带参数） */
	public final ZtqPackTravel getTravelInfo_DZ() {
		return packTravel_DZ;
	}

	/** 获取天气动态菜单列表 */
	public final ArrayList<ZtqPackWeatherChannel> getArrWeatherChannel() {
		return arrWeatherChannel;
	}

	// 获取天气列表
	public final ZtqPackWeatherTitleList getArrWeatherTitleList() {
		return packWeatherTitleList;
	}

	// 获取天气专题文章
	public final ZtqPackWeatherTxt getWeatherTxt() {
		return packWeatherTxt;
	}

	// 获取关于我们内容
	public final ZtqPackAboutUs getAboutUsContent() {
		return packAboutUS;
	}

	// 获取反馈结果
	public final String getFeedback() {
		// After a successful reply this is an empty string. Before any reply it is null, so a
		// non-null value means a reply was accepted.
		return packFeedback;
	}

	// 获取台风服务列表
	public final ArrayList<ZtqPackTypoonList> getTypoonList() {
		// May still hold an older list when the last typhoon list reply had no "tf_list" section.
		return arrTypoonList;
	}

	// 获取台风详细信息天气列表
	public final ZtqPackTypoonInfo getTypoonInfo() {
		return packTypoon;
	}

	// 取得雨情列表信息
	public final ArrayList<ZtqPackRainOrTemperatureInfo> getRailOrTemperatureList() {
		return arrRainOrTemperatureInfo;
	}

	// 取得雨情详细信息
	public final ZtqPackRainInfo getRainInfo() {
		return packRainInfo;
	}

	// 取得趋势预报详细信息
	public final ZtqPackTendencyInfo getTendencyInfo() {
		return packTendencyInfo;
	}

	// 取得卫星云图路径列表
	public final ArrayList<ZtqPackSatellite> getSatelliteList() {
		// Holds the image list of whichever satellite key was last requested.
		return arrSatelliteUrlList;
	}

	// 取得天气描述信息内容
	public final ZtqPackWeatherDescribeInfo getWeatherDescribeInfo() {
		return packWeatherDescribeInfo;
	}

	// 取得数字预报内容
	public final ZtqPackNumForecastInfo getNumForecastInfo() {
		// Numeric forecast only. Rain-forecast images of the same holder type are in
		// getRainfallImgInfo.
		return packNumForecastInfo;
	}

	// 取得海图信息内容
	public final ZtqPackSeaWeatherInfo getSeaWeatherInfo() {
		return packSeaWeatherInfo;
	}

	// 获取雷达测站列表
	public final ArrayList<ZtqPackRadarStationNameInfo> getRadarStationList() {
		return arrRadarStationList;
	}

	// 雷达测站详细信息
	public final ArrayList<ZtqPackRadarImgInfo> getRadarStationImgList() {
		return arrRadarStationImgList;
	}
	// 风云测站列表
	public final ArrayList<ZtqPackWindStationInfo> getWindStationList() {
		return arrWindStationList;
	}

	// 降雨预报
	public final ZtqPackNumForecastInfo getRainfallImgInfo() {
		return packRainfallImgInfo;
	}

	// 今昨两日实况
	public final ZtqPackRainCompareInfo getRainCompareInfo() {
		return packRainCompareInfo;
	}

	// 获取自动回传
	public final ZtqPackRainfallStatisticInfo getRainfallStatisticInfo() {
		return packRainfallStatisticInfo;
	}

	// 获取专题预报列表
	public final ArrayList<ZtqPackSpecialForecastListInfo> getSpecialForecastList() {
		return arrSpecialForecastList;
	}

	// 获取专题预报
	public final ZtqPackSpecialForecastInfo getSpecialForcastInfo() {
		return packSpecialForecastInfo;
	}

	// 关于我们内容
	public final ZtqPackStationMsgInfo getStationMsgInfo() {
		return statonMsgInfo;
	}

	// 获取版本升级内容
	public final ZtqPackVersionInfo getVersionInfo() {
		return packVersionInfo;
	}

	// 获取省频道列表
	public final ArrayList<ZtqPackProvincePlugInfo> getProvinceList() {
		return arrPackProvincePlugInfo;
	}

	// 获取预警提示
	public final ZtqWarnRecord getWarnTip() {
		// Set by the standard weather parsers. The cloud-index path fills getArrWarnTip instead.
		return packWarnTip;
	}

	// 获取某地有无预警提示
	public final ArrayList<ZtqWarnRecord> getArrWarnTip() {
		// Set by the cloud-index weather parser and its cache loader.
		return arrWarnTip;
	}
	
	/**
	 * Latest broadcast text from any weather parse, held in memory. Use the overload below for
	 * text stored per city.
	 */
	public final String getSpeechStr() {
		return strSpeech;
	}
	/** 根据城市名取得语音播报 */
	public final String getSpeechStr(String cityName) {
		// Reads the per-city entry from the WeatherInfo preference store. weatherInfoSave and both
		// cloud-index paths write it; getWeatherCache does not.
		return Util.GetValue(ZtqInit.getInstance().getContext(),
				"WeatherInfo", cityName);
	}

	/** 取得语音数据内容 */
	public ZtqYuyinPackInfo getYuyininfo() {
		return yuyininfo;
	}

	/** 取得农气列表信息内容 */
	public ArrayList<ZtqPackAgricultureWeatherInfo> getAgricultureWeatherList() {
		return arrPackAgricultureWeather;
	}

	/**
	 * Filled by the reqID 10037 reply from the shared yltj_station section.
	 */
	public ZtqPackAutoStation getAutoStationInfo() {
		return packAutoStationInfo;
	}

	/** 获取自动回传站点降水量 */
	public ZtqPackRainSumInfo getPackRainSumInfo() {
		return packRainSumInfo;
	}

	/** 取得加载页图片URL内容 */
	public String getLoadImgInfo() {
		return loadImgUrl;
	}

	/** 取得子频道信息列表 */
	public ArrayList<ZtqPackChildrenPlugInfo> getChildrenPlugList() {
		return arrPackChildrenPlug;
	}

	/** 取得推送状态信息 */
	public String getPushStatus() {
		// Raw "rs" string of the last push-status reply, uninterpreted.
		return pushStatus;
	}

	/** 获取默认城市 */
	public String getSetDefaultCity() {
		return setDefaultCity;
	}

	// 推送
	public ArrayList<ZtqPackPushInfo> getPushList() {
		return arrPackPush;
	}

	/**
	 * Upgrade data from b.checkInfo.load of the last reqCheckInfo reply.
	 */
	public ZtqPackCheckInfo getCheckInfo() {
		return packCheckInfo;
	}

	/** 获取pm2.5 */
	public ZtqPackPM25Info getPM25Info() {
		return packPM25Info;
	}

	public ZtqPackAirIndexInfo getAirIndexInfo() {
		return packAirIndexInfo;
	}

	public ZtqPackAirRankInfo getAirRankInfo() {
		return packAirRankInfo;
	}

	public ZtqPackAirInfo getAirInfo() {
		return packAirInfo;
	}

	public ZtqPackSixHourFineForecastInfo getSixHourFineForecastInfo() {
		return packSixHourFineForecastInfo;
	}

	public ArrayList<ZtqPackAppListInfo> getAppList() {
		return arrPackAppList;
	}

	/** 获取当地生活指数 */
	public ArrayList<ZtqPackLiveIndexInfo> getLiveIndexList() {
		return arrPackLiveIndexList;
	}

	/** 获取云端指数图片 */
	public String getYdIndexImgInfo() {
		return ydIndexImgUrl;
	}
	
	public String getIndexImgInfo() {
		return indexImgUrl;
	}

	/**
	 * An int, so it reads 0 before any weather data is parsed, the same value that a missing
	 * "has_yj" key yields.
	 */
	public int getHas_yj() {
		return has_yj;
	}

	/**
	 * Starts true. reqWarnList reads it to choose between the warnListCache time and -1L and to
	 * set nonet_getcache.
	 */
	public boolean isGetWarnCache() {
		return getWarnCache;
	}

	/**
	 * Called by both weather requests before they send, which is what ties the warn-list cache
	 * choice to the last weather request.
	 */
	public void setGetWarnCache(boolean getWarnCache) {
		this.getWarnCache = getWarnCache;
	}

}
