/*
 * Defines the callback contract that network requests in this library report to, plus shared
 * helper types. A caller passes an implementation to requests such as ZtqNetManager.reqImage and
 * reqFile. The request then ends in exactly one kind of callback: text, error or downloaded file.
 * CustomParams carries a request ID, listener and city name along with a request. ErrCode exposes
 * the base error codes under this interface, and ReqID lists the numeric request identifiers used
 * to tell the results apart in the callbacks.
 */
package com.solmevex.lib.lib_ztq.net;

import com.solmevex.lib.lib_pcs.net.main.PcsNetListener;
import com.solmevex.lib.lib_pcs.pack.PcsNetCustomParams;

public interface ZtqNetListener {

	/** 文本结果通知接口 */
	void norResult(int reqId, CustomParams customParams);

	/** 错误结果通知接口，error为 PcsNetListener.ErrCode 中的定义 */
	void errResult(int reqId, int error);

	/**
	 * 文件结果通知接口
	 *
	 * @param returnFullPath
	 *            最终文件所在完整路径
	 */
	void fileResult(int reqId, String returnFullPath);

	/** 通用自定义参数 */
	static class CustomParams extends PcsNetCustomParams {
		/**
		 * -1 means no request ID has been assigned; real IDs from ReqID are all 10001 or higher.
		 */
		int reqID = -1;

		/**
		 * Stays null until a request fills it in; the fields are package-private, so only classes
		 * in this package can set them.
		 */
		ZtqNetListener listener = null;

		/**
		 * Only cityName has a getter, so code outside the package can read the city but not the ID
		 * or listener.
		 */
		String cityName;

		public String getCityName() {
			return cityName;
		}
	}

	/** 通用错误码 */
	static class ErrCode extends PcsNetListener.ErrCode {
	}

	/**
	 * 请求ID
	 */
	static class ReqID {
		/** 城市天气预报信息 */
		public static final int WEATHER_INFO = 10001;
		/** 最新预警信息列表 */
		public static final int WARN_LIST = 10002;
		/** 单个城市预警 */
		public static final int WARN_ONE_CITY = 10003;
		/** 相关资讯列表 */
		public static final int RELATIVE_INFO = 10004;
		/** 生活指数列表 */
		public static final int TRAVEL_LIST = 10005;
		/** 生活指数周报信息 */
		public static final int TRAVEL_INFO = 10006;
		/** 获取天气通道脚本信息 */
		public static final int WEATHER_CHANNEL = 10007;
		/** 响应天气通道的响铃 */
		public static final int WEATHER_TITLE = 10008;
		/** 图文反馈 */
		public static final int WEATHER_TXT = 10009;
		/** 关于我们URL */
		public static final int ABOUT_US = 10010;
		/** 意见反馈 */
		public static final int FEED_BACK = 10011;
		/** 台风列表信息（支持季) */
		public static final int TYPHOON_LIST = 10012;
		/** 台风信息 */
		public static final int TYPHOON_INFO = 10013;
		/** 获取逐3小时天气预报或雷达前19的逐小时降水信息 */
		public static final int RAIN_OR_TEMPERATURE_LIST = 10014;
		/** 获取降水分布趋图PNG */
		public static final int TENDENCY_CONTENT = 10015;
		/** 获取卫星云图URL列表 */
		public static final int SATELLITE_URL = 10016;
		/** 天气概述信息 */
		public static final int WEATHER_DESCRIBE = 10017;
		/** 数值预测信息 */
		public static final int NUM_FORECASTE = 10018;
		/** 下载文件 */
		public static final int DOWN_FILE = 10019;
		/** 海浪图URL列表 */
		public static final int SEA_WEATHER = 10020;
		/** 雷达图站点列表 */
		public static final int RADAR_STATION_LIST = 10021;
		/**
		 * 进来时的参数
		 *
		 * @param String
		 *            mobileOS 操作系统(0:android,1:ios)
		 * @param String
		 *            clientType 应用程序(如txt\pic\vedio\sound):1
		 * @param String
		 *            pushKey 推送key
		 * @param String
		 *            sMobile 手机号
		 * @param String
		 *            sSubcribe 订阅ID
		 */
		public static final int INIT_APP = 10022;
		/**
		 * 雷达组合图站点信息
		 */
		public static final int RADAR_STATION_INFO = 10023;
		/**
		 * 自动气象站降雨分布
		 */
		public static final int RAIN_IFNO = 10024;
		/**
		 * 风场分布信息
		 */
		public static final int WIND_STATION_LIST = 10025;
		/**
		 * 降水实况分布相关图影
		 */
		public static final int RAINFALL_IMG = 10026;
		/**
		 * 降雨实况对比
		 */
		public static final int RAIN_COMPARE = 10027;
		/**
		 * 降雨实况统计分布
		 */
		public static final int RAINFALL_STATISTIC = 10028;
		/**
		 * 特殊天气提醒图片列表
		 */
		public static final int SPECIAL_FORECAST_LIST = 10029;
		/**
		 * 特殊天气提醒图片信息
		 */
		public static final int SPECIAL_FORECAST_INFO = 10030;
		/**
		 * 推送开关设置接口
		 */
		public static final int PUSH_STATUS_SET = 10031;
		/**
		 * 站点列表 海浪站点 农气 自动气象站
		 */
		public static final int STATION_MSG_INFO = 10032;
		/**
		 * 版本管理
		 */
		public static final int VERSION_MANAGER = 10033;
		/**
		 * 排行信息-总排行，热排行，栏目排行
		 */
		public static final int PROVINCE_LIST = 10034;
		/**
		 * 获取语音信息
		 */
		public static final int YUYIN_INFO = 10035;
		/**
		 * 自然灾害预警列表
		 */
		public static final int AGRICULTURE_WEATHER_LIST = 10036;
		/**
		 * 自动站实况
		 */
		public static final int AUTO_STATION_INFO = 10037;
		/**
		 * 中国地图24小时降雨量信息
		 */
		public static final int RAIN_SUM_INFO = 10038;
		/**
		 * 加载图片信息
		 */
		public static final int LOAD_IMG_INFO = 10039;
		/**
		 * 获取旁站列表
		 */
		public static final int CHILDREN_PLUG_LIST = 10040;
		/**
		 * 设置默认城市
		 */
		public static final int SET_DEFAULT_CITY = 10041;
		/**
		 * 读取推送消息列表
		 */
		public static final int PUSH_MSG_LIST = 10042;
		/**
		 * 查询关键字
		 */
		public static final int CHECK_MSG_INFO = 10043;
		/**
		 * PM2.5数据
		 */
		public static final int PM25_INFO = 10044;
		/**
		 * PM2.5 图片数据
		 */
		public static final int AIR_INDEX = 10045;
		/**
		 * 空气质量排行数据
		 */
		public static final int AIR_RANK = 10046;
		/**
		 * 空气质量信息
		 */
		public static final int AIR_INFO = 10047;
		/**
		 * 空气质量，6小时信息
		 */
		public static final int SIX_HOUR_FINE_FORECAST = 10048;
		/**
		 * 获取应用列表
		 */
		public static final int APP_LIST = 10049;
		/**
		 * 获取生活指数列表
		 */
		public static final int LIVE_INDEX_LIST = 10050;
		/**
		 * 云端指数
		 */
		public static final int YD_INDEX_IMG = 10051;
		/**
		 * 云端线形天气
		 */
		public static final int WEATHER_INFO_YDQXZ = 10052;
		/**
		 * 动态指数列表数据
		 */
		public static final int INDEX_IMG = 10053;
		/**
		 * 动态指数
		 */
		public static final int TRAVEL_INFO_DZ = 10054;



	}
}
