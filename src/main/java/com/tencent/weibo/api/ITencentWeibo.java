package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;

/**
 * 腾讯微博分享接口
 * 
 */
public interface ITencentWeibo {
	/**
	 * 发送新的腾讯微博
	 * 
	 * @param oauth
	 *            授权信息
	 * @param content
	 *            微博内容
	 * @return 发送结果，msg的值为ok时表示微博发送成功，否则为null
	 * 
	 */
	public String sendNewWeibo(OAuth oauth, String content);

	/**
	 * 发送带图片的腾讯微博
	 * 
	 * @param oauth
	 * @param content
	 *            微博内容
	 * @param picPath
	 *            图片路径
	 */
	public String sendNewWeibo(OAuth oauth, String content, String picPath);

	/**
	 * 发送新腾讯微博（带经纬度信息）
	 * 
	 * @param oauth
	 *            授权信息
	 * @param content
	 *            微博内容
	 * @param longitude
	 *            当前位置经度
	 * @param latitude
	 *            当前位置纬度
	 */
	public String sendNewWeibo(OAuth oauth, String content, String longitude,
			String latitude);

	/**
	 * 带有图片和经纬度参数
	 * 
	 * @param oauth
	 * @param content
	 * @param picPath
	 * @param longitude
	 * @param latitude
	 */
	public String sendNewWeibo(OAuth oauth, String content, String picPath,
			String longitude, String latitude);

}
