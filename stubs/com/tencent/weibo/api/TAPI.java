// Stand-in for the Tencent Weibo Android SDK v2, which is not served (the service is closed):
// posts go to the server named by the system property "ztq.weibo.url" instead, as a
// multipart/form-data POST with the fields format, content, clientip, longitude, latitude,
// syncflag, pic and the sign-in fields access_token, openid, openkey, oauth_consumer_key.
package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.beans.OAuthV2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * 微博相关接口，同步执行，返回服务器的响应内容
 */
public class TAPI {

	/**
	 * 发表一条微博
	 */
	public String add(OAuth oAuth, String format, String content, String clientip)
			throws IOException {
		return add(oAuth, format, content, clientip, "", "", "0");
	}

	/**
	 * 发表一条带经纬度的微博
	 */
	public String add(OAuth oAuth, String format, String content, String clientip,
			String longitude, String latitude, String syncflag) throws IOException {
		return post(oAuth, format, content, clientip, longitude, latitude, syncflag, null);
	}

	/**
	 * 发表一条带图片的微博，失败时返回null
	 */
	public String shareWithPic(OAuth oAuth, String format, String content,
			String clientip, String longitude, String latitude, String syncflag,
			File pic) {
		try {
			return post(oAuth, format, content, clientip, longitude, latitude, syncflag, pic);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private String post(OAuth oAuth, String format, String content, String clientip,
			String longitude, String latitude, String syncflag, File pic)
			throws IOException {
		String url = System.getProperty("ztq.weibo.url");
		if (url == null) {
			throw new IOException("ztq.weibo.url is not set");
		}
		ContentType text = ContentType.create("text/plain", Consts.UTF_8);
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.addTextBody("format", format, text);
		builder.addTextBody("content", content, text);
		builder.addTextBody("clientip", clientip == null ? "" : clientip, text);
		builder.addTextBody("longitude", longitude == null ? "" : longitude, text);
		builder.addTextBody("latitude", latitude == null ? "" : latitude, text);
		builder.addTextBody("syncflag", syncflag, text);
		builder.addTextBody("access_token", oAuth.getAccessToken(), text);
		builder.addTextBody("openid", oAuth.getOpenid(), text);
		builder.addTextBody("openkey", oAuth.getOpenkey(), text);
		if (oAuth instanceof OAuthV2) {
			builder.addTextBody("oauth_consumer_key", ((OAuthV2) oAuth).getClientId(), text);
		}
		if (pic != null) {
			builder.addBinaryBody("pic", pic);
		}
		HttpEntity entity = builder.build();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
		OutputStream out = conn.getOutputStream();
		entity.writeTo(out);
		out.close();
		InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
		}
		conn.disconnect();
		return body.toString("UTF-8");
	}
}
