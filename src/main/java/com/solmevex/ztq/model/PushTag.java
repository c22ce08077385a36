/*
 * Stores push-notification settings in the private SharedPreferences file push_tag, keyed by the
 * string constants declared here. Two pairs of methods save and read boolean and string values.
 * Reads return false or an empty string for keys never saved, and saves use commit, so the write
 * finishes before the method returns. Every method takes the Context to use, so the instance holds
 * nothing but the file name.
 */
package com.solmevex.ztq.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 个推推送标签
 * 
 */
public class PushTag {

	/**
	 * Created when the class loads, so getInstance normally just returns it.
	 */
	private static PushTag instance = new PushTag();
	/**
	 * Name of the preferences file used by every method; all keys below are stored in it.
	 */
	private String PUHS_XML = "push_tag";

	public static PushTag getInstance() {
		if (instance == null) {
			instance = new PushTag();
		}
		return instance;
	}
	
	/**标签：标签城市的Id*/
	public static final String PUSHTAG_CITY_ID = "yjxx_city";
	/**标签：标签城市的名称*/
	public static final String PUSHTAG_CITY_NAME = "yjxx_city_name";
	/**标签：预警信息红色*/
	public static final String PUSHTAG_YJXX_R = "yjxx_r";
	/**标签：预警信息橙色*/
	public static final String PUSHTAG_YJXX_O = "yjxx_o";
	/**标签：预警信息黄色*/
	public static final String PUSHTAG_YJXX_Y = "yjxx_y";
	/**标签：预警信息蓝色*/
	public static final String PUSHTAG_YJXX_B = "yjxx_b";
	/**标签：预警信息全部*/
	public static final String PUSHTAG_YJXX_FJ = "yjxx_fj";
	/**标签：指数预报特殊天气预报*/
	public static final String PUSHTAG_TIPS_SPECIAL = "tips_special";
	/**标签：指数预报模型结果预告*/
	public static final String PUSHTAG_TIPS_MODEL = "tips_model";
	/**标签：指数预报公告消息*/
	public static final String PUSHTAG_TIPS_NOTICE = "tips_notice";
	/**标签：指数预报活动消息*/
	public static final String PUSHTAG_TIPS_ACTIVITY = "tips_activity";
	/**标签：指数预报节气消息*/
	public static final String PUSHTAG_TIPS_JIEQI = "tips_jieqi";
	/**标签：指数预报节假日消息*/
	public static final String PUSHTAG_TIPS_HOLIDAY = "tips_holiday";
	/**接收推送标识符*/
	public static final String PUSHTOKEN = "push_token";
	/**不接收推送的开始时间*/
	public static final String NOT_PUSH_BEG_TIME = "not_push_beg_time";
	/**不接收推送的结束时间*/
	public static final String NOT_PUSH_END_TIME = "not_push_end_time";

	/**接收推送开关*/
	public static final String PUSH_REV = "push_rev";
	/**高温*/
	public static final String VALUE_HIGH_TEMPERATURE = "temp_h";
	/**高温开关*/
	public static final String VALUE_HIGH_TEMPERATURE_SWITCH = "temp_h_switch";
	/**低温*/
	public static final String VALUE_LOW_TEMPERATURE = "temp_l";
	/**低温开关*/
	public static final String VALUE_LOW_TEMPERATURE_SWITCH = "temp_l_switch";
	/**低湿*/
	public static final String VALUE_LOW_HUMIDITY = "hum_l";
	/**低湿开关*/
	public static final String VALUE_LOW_HUMIDITY_SWITCH = "hum_l_switch";
	/**低能见度*/
	public static final String VALUE_VISIBILITY = "vis_l";
	/**低能见度开关*/
	public static final String VALUE_VISIBILITY_SWITCH = "vis_l_switch";
	
	/**三级页面，预警*/
	public static final String PUSHTAG_WARNLIVE_MODEL = "warnlive_model";
	
	/**预警信息模块*/
	public static final String PUSHTAG_YJXX_MODEL = "yjxx_model";
	
	/**
	 * 保存推送标签boolean
	 * 
	 * @param context
	 * @param tagType
	 * @param pushOpen
	 */
	public void savePushTagBoolean(Context context,String tagType, boolean pushOpen) {
		// Opens the file on each call; keys not written here are left unchanged.
		SharedPreferences.Editor sharedata = context
				.getSharedPreferences(PUHS_XML, Context.MODE_PRIVATE).edit();
		sharedata.putBoolean(tagType, pushOpen);
		// commit writes to disk before returning, unlike apply.
		sharedata.commit();
	}

	/**
	 * 获取推送标签boolean
	 * 
	 * @param context
	 * @param tagType
	 * @return
	 */
	public boolean getPushTagBoolean(Context context,String tagType) {
		// Restore preferences
		SharedPreferences settings = context
				.getSharedPreferences(PUHS_XML, Context.MODE_PRIVATE);
		// Missing keys read as false, so every switch is off until it is saved as on; reading a
		// key that was stored as a string this way throws ClassCastException.
		return settings.getBoolean(tagType, false);
	}

	/**
	 * 保存推送标签string
	 * 
	 * @param context
	 * @param tagType
	 * @param tagLevel
	 */
	public void savePushTagString(Context context, String tagType,
			String tagLevel) {
		SharedPreferences.Editor sharedata = context
				.getSharedPreferences(PUHS_XML, Context.MODE_PRIVATE).edit();
		// In SharedPreferences a null tagLevel acts as removal of the key.
		sharedata.putString(tagType, tagLevel);
		sharedata.commit();
	}

	/**
	 * 获取推送标签string
	 * @param context
	 * @param tagType
	 * @return
	 */
	public String getPushTagString(Context context,String tagType) {
		// Restore preferences
		SharedPreferences settings = context
				.getSharedPreferences(PUHS_XML, Context.MODE_PRIVATE);
		// Missing keys read as an empty string rather than null.
		return settings.getString(tagType, "");
	}
}
