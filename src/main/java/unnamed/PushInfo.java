package unnamed;

import java.io.Serializable;

/**
 * 推送弹窗的内容（intent 的 "pushInfo"）。PushDialogActivity 用前五项，ForecastActivity 用
 * imageUrl、type 和预报各项。
 */
public class PushInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 推送正文 */
	public String content = "";
	/** 图标地址，空串表示用本地图标 */
	public String imageUrl = "";
	/** 推送类型，"4"、"7" 为预警 */
	public String type = "";
	/** 有图标时的标题 */
	public String imageTitle = "";
	/** 预警的标题 */
	public String title = "";
	/** 预报正文 */
	public String forecastText = "";
	/** 最低/最高气温 */
	public String temperatureText = "";
	/** 日期，与天气现象连在一起显示 */
	public String dateText = "";
	/** 天气现象 */
	public String weatherText = "";
	/** 明天的天气，显示在"明天"之后 */
	public String tomorrowText = "";
}
