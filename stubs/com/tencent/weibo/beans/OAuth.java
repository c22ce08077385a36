// Stand-in for the Tencent Weibo Android SDK v2, which is not served (the service is closed):
// the sign-in data sent with each API call.
package com.tencent.weibo.beans;

/**
 * 授权信息
 */
public class OAuth {

	private String accessToken = "";
	private String openid = "";
	private String openkey = "";

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getOpenkey() {
		return openkey;
	}

	public void setOpenkey(String openkey) {
		this.openkey = openkey;
	}

	public void setClientIP(String clientIP) {
	}
}
