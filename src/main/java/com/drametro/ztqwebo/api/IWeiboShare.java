package com.drametro.ztqwebo.api;

/**
 * 微博分享
 * 
 */
public interface IWeiboShare {

	/**
	 * 关于授权过期信息的一些设置
	 */
	public boolean autoShareSetting();

	/**
	 * 自动分享
	 */
	public boolean doAutoShare(String weiboContent);

	/**
	 * 判断是否需要重新登录授权了
	 */
	public boolean isAuthorizeExpired();

	/**
	 * 分享微博，只含有字符形式的微博内容
	 * 
	 * @param weiboContent
	 */
	public void share(String weiboContent);

	/**
	 * 分享带字符内容的图片
	 * 
	 * @param weiboContent
	 *            微博中内容
	 * @param picture
	 *            加图片
	 */
	public <T> void share(String weiboContent, T picture);

	/**
	 * 分享带字符内容的图片
	 * 
	 * @param weiboContent
	 *            微博中内容
	 * @param picture
	 *            加图片
	 */
	public void share(String weiboContent, byte[] picture);

	/**
	 * 清楚登录授权记录信息
	 * 
	 * @param type
	 */
	public boolean clearToken(WeiboType type);

	/**
	 * 获取认证过后KEY
	 */
	public String getToken();

	/**
	 * 过期时间
	 */
	public String getExpireTime();

	/**
	 * 前往授权
	 */
	public void goAuthorize();
}
