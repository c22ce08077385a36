// Stand-in for the Tencent Weibo Android SDK v2, which is not served: the OAuth2 access token,
// the same token shape as the Sina stand-in's.
package com.tencent.weibo.api;

/**
 * 腾讯微博的令牌：token和过期时刻(毫秒，0表示不过期)
 */
public class Oauth2AccessToken extends com.weibo.sdk.android.Oauth2AccessToken {

	public Oauth2AccessToken() {
	}

	/**
	 * @param expiresIn
	 *            从现在起的有效秒数
	 */
	public Oauth2AccessToken(String accessToken, String expiresIn) {
		super(accessToken, expiresIn);
	}
}
