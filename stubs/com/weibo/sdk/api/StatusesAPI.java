// Stand-in for the Sina Weibo Android SDK 2.x, which is not served (the weibo service is closed):
// posts go to the server named by the system property "ztq.weibo.url" instead, as a
// multipart/form-data POST with the fields access_token, status, lat, long and pic.
package com.weibo.sdk.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.SinaWeiboException;
import com.weibo.sdk.android.net.RequestListener;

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
 * 微博接口：发布文字微博、发布图片微博。请求在新线程中执行，结果交给RequestListener
 */
public class StatusesAPI {

	private Oauth2AccessToken mAccessToken;

	public StatusesAPI(Oauth2AccessToken accessToken) {
		mAccessToken = accessToken;
	}

	/**
	 * 发布一条文字微博
	 */
	public void update(String content, String lat, String lon, RequestListener listener) {
		request(content, null, lat, lon, listener);
	}

	/**
	 * 发布一条带图片的微博
	 * 
	 * @param file
	 *            图片路径
	 */
	public void upload(String content, String file, String lat, String lon,
			RequestListener listener) {
		request(content, file, lat, lon, listener);
	}

	private void request(final String content, final String file, final String lat,
			final String lon, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				String url = System.getProperty("ztq.weibo.url");
				if (url == null) {
					listener.onIOException(new IOException("ztq.weibo.url is not set"));
					return;
				}
				ContentType text = ContentType.create("text/plain", Consts.UTF_8);
				MultipartEntityBuilder builder = MultipartEntityBuilder.create();
				builder.addTextBody("access_token", mAccessToken == null ? "" : mAccessToken.getToken(), text);
				builder.addTextBody("status", content, text);
				if (lat != null) {
					builder.addTextBody("lat", lat, text);
				}
				if (lon != null) {
					builder.addTextBody("long", lon, text);
				}
				if (file != null) {
					builder.addBinaryBody("pic", new File(file));
				}
				try {
					HttpEntity entity = builder.build();
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
					OutputStream out = conn.getOutputStream();
					entity.writeTo(out);
					out.close();
					int code = conn.getResponseCode();
					InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					if (in != null) {
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) > 0;) {
							body.write(buf, 0, n);
						}
						in.close();
					}
					conn.disconnect();
					String response = body.toString("UTF-8");
					if (code >= 300) {
						listener.onError(new SinaWeiboException(response, code));
					} else {
						listener.onComplete(response);
					}
				} catch (IOException e) {
					listener.onIOException(e);
				}
			}
		}.start();
	}
}
