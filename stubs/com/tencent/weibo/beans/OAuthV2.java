// Stand-in for the Tencent Weibo Android SDK v2, which is not served: OAuth 2 sign-in data.
package com.tencent.weibo.beans;

/**
 * OAuth2授权信息，多了应用的client_id
 */
public class OAuthV2 extends OAuth {

	private String clientId = "";

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
}
