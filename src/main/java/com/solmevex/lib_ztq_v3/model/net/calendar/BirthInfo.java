package com.solmevex.lib_ztq_v3.model.net.calendar;

/** 生日信息 */
public class BirthInfo {

	/** 生日（格式:YYYY-MM-DD） */
	public String birthday = "";
	/** 天气描述 */
	public String weather_desc = "";
	/** 生活指数图标ID */
	public String ico = "";
	/** 降雨概率 */
	public String rain = "";
	/** 市名称 */
	public String city_name = "";
	/** 生日宜忌 */
	public String birth_book = "";
	/** 今日名人 */
	public String birth_cellelibrity = "";
	/** 星座 */
	public Constellation constellation = new Constellation();
	/** 提示内容 */
	public String wt_tip = "";
	/** 提示内容 */
	public String user_tip = "";
	/** 服务动态 */
	public String service_tip = "";

}
