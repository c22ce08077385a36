/*
 * Holds int request codes meant to be told apart, such as the requestCode passed to
 * onActivityResult. The values fall in two ranges, 1000–1004 and 101–115, with no duplicates, so a
 * new code must avoid all of them.
 */
package com.solmevex.ztq.control.tool;

public class RequestCodePublic {
	// 为表示需要登录后操作时跳转,对于多页面的这里编入公共
	public static final int GOTOLOGIN = 1000;
	public static final int RESULT_WARN_LIVE = 1001;// 生活指数消息查询
	public static final int REQUEST_CITY_HOT = 1002;//生活指数城市选择
	public static final int REQUEST_CITY_SEARCH = 1003;// 生活指数城市查询选择定义
	public static final int REQUEST_LIVE_INDEX_MANAGE = 1004;//生活指数城市管理

	/**
	 * Declaration order does not follow value: REQUEST_ALBUM is 101 and REQUEST_CAMERA is 102.
	 */
	public static final int REQUEST_CAMERA = 102;    // 拍照
	public static final int REQUEST_ALBUM = 101;     // 选取图片
	public static final int REQUEST_PHOTODETAIL = 103; // 图片的查看
	public static final int REQUEST_FAMILY_CUSTOM = 104;
	public static final int REQUEST_FAMILY_CONTACT = 105;
	public static final int REQUEST_FAMILY_CITY = 106;
	public static final int REQUEST_FAMILY_PAY = 107;
	public static final int REQUEST_WEIXIN_PAY = 108;
	public static final int REQUEST_CHANGESECRET = 109;
	public static final int REQUEST_SHITS = 110; // 交通
	public static final int REQUEST_FJ_CITY = 111; // 防灾减灾
	public static final int REQUEST_BIRTHDAY_PATH = 112; // 出生日期
	public static final int REQUEST_RAIN_LOGIN = 113; // 降雨推送登陆
	public static final int REQUEST_RAIN_PAY = 114; // 降雨推送支付
	public static final int REQUEST_RAIN_CITY = 115; // 降雨推送城市选择
}
