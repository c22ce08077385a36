/*
 * Posts microblog entries through the inherited add and shareWithPic calls, with four variants:
 * plain text, with location, with a picture, and with both. Each one looks up the client IP
 * through getIpAddress, sends the request and parses the JSON reply. It returns the reply only
 * when its msg field equals ok, ignoring case, and otherwise returns null. The plain and located
 * variants fill a missing access token from TencentWeiboDb, while the picture-only variant always
 * overwrites the token and open id from it. The located variants fall back to their non-located
 * counterparts when both coordinates are empty.
 */
package com.tencent.weibo.api;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.weibo.beans.OAuth;
import com.drametro.ztqwebo.util.ChkNetWork;
import com.drametro.ztqwebo.util.TencentWeiboDb;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯微博发送接口
 * 
 */
public final class TencentApi extends TAPI implements ITencentWeibo {

	/**
	 * The format argument passed to every add and shareWithPic call, which is why each reply is
	 * parsed as JSON.
	 */
	protected static final String result_format = "json";
	/**
	 * Used for the connectivity check and for the cached token and open id lookups.
	 */
	private Context mContext;

	public TencentApi(Context ctx) {
		mContext = ctx;
	}

	/**
	 * 获取当前用户IP地址
	 * 
	 * @return
	 */
	private final String getIpAddress() {
		// Stays null if the request throws or reports no available bytes; it becomes the empty
		// string only when there is no network connection.
		String ip = null;
		if (!ChkNetWork.isConnected(mContext)) {
			ip = "";
		} else {
			URL url;
			try {
				String head = "http://";
				String domain = "iframe.ip138.com";
				String path = "/ic.asp";
				url = new URL(head + domain + path);

				URLConnection urlConn = url.openConnection();
				urlConn.setRequestProperty("User-Agent",
						"Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1; GTB5; .NET CLR 2.0.50727; CIBA)");

				BufferedInputStream in = new BufferedInputStream(
						urlConn.getInputStream());
				// available() gives the number of bytes readable without blocking, and the reply
				// is read in one call of that size.
				int SIZE = in.available();
				if (SIZE > 0) {
					try {
						byte[] bts = new byte[SIZE];
						in.read(bts);
						String htmlStr = new String(bts);

						// "[" 和"]"的索引值
						int begin = htmlStr.indexOf("[");
						int end = htmlStr.indexOf("]");
						ip = htmlStr.substring(begin + 1, end);

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						in.close();
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ip;
	}

	/**
	 * 发表新的腾讯微博
	 */
	@Override
	public String sendNewWeibo(OAuth oauth, String content) {
		String result = null;
		// Empty content returns null before any network work is done.
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		String ip = getIpAddress();
		try {
			// A missing token is filled from the cache, and a token already set on the OAuth
			// object is kept.
			if (TextUtils.isEmpty(oauth.getAccessToken())) {
				// 设置缓存的AccessToken
				oauth.setAccessToken(TencentWeiboDb.getAccessToken(mContext));
			}
			result = super.add(oauth, result_format, content, ip);
			// A reply that is not JSON or has no msg key throws, is caught below, and leads to
			// null.
			JSONObject backObject = new JSONObject(result);

			String msg = backObject.getString("msg");
			if (msg.equalsIgnoreCase("ok")) {
				return result;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("=====>>>sendNewWeibo失败:" + e.getMessage());
		}
		return null;
	}

	/**
	 * 发送带地理位置的微博
	 * 
	 * @param strContent
	 *            微博内容
	 * @param jingDu
	 *            经度 String
	 * @param weidu
	 *            纬度 String
	 */
	@Override
	public String sendNewWeibo(OAuth oauth, String strContent, String jingDu,
			String weidu) {
		String result = null;
		// Falls back only when both coordinates are empty; if just one is given, the request is
		// still sent with the other one empty.
		if (TextUtils.isEmpty(jingDu) && TextUtils.isEmpty(weidu)) {
			// 本地位置为空，则调用普通的微博发送接口
			return sendNewWeibo(oauth, strContent);
		}
		String ip = getIpAddress();
		System.out.println("====>>>> 用户IP地址是：" + ip);
		try {
			// Unlike the plain variant, this also stores the looked-up IP on the OAuth object.
			oauth.setClientIP(ip);
			if (TextUtils.isEmpty(oauth.getAccessToken())) {
				// 设置缓存的AccessToken
				oauth.setAccessToken(TencentWeiboDb.getAccessToken(mContext));
			}
			result = super.add(oauth, result_format, strContent, ip, jingDu,
					weidu, "0");
			System.out.println("======>>>> 腾讯微博发送完成，结果是：" + result);
			JSONObject backObject = new JSONObject(result);

			String msg = backObject.getString("msg");
			if (msg.equalsIgnoreCase("ok")) {
				return result;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("=====>>>sendNewWeiboWidthLocations失败:"
					+ e.getMessage());
		}
		return null;
	}

	/**
	 * 发送一条微博内容，并且带图片分享
	 */
	@Override
	public String sendNewWeibo(OAuth oauth, String strContent, String picPath) {
		String result = null;
		// An empty picture path returns null rather than falling back to a text-only post.
		if (TextUtils.isEmpty(picPath)) {
			// 图片路径为空，则不分享
			return null;
		}
		String ip = getIpAddress();

		File file = new File(picPath);
		System.out.println("-=====>>>开始分享图片微博。图片路径：" + file.getPath());
		
		// 获取OAuth对象中的OPEN_ID
		String oidTemp = oauth.getOpenid();
		System.out.println("========>>>>>腾讯微博OPEN_ID是：" + oidTemp);

		// The cached open id and token replace whatever the caller's OAuth object held, even
		// values that are not empty.
		oauth.setOpenid(TencentWeiboDb.getOpenId(mContext));
		oauth.setAccessToken(TencentWeiboDb.getAccessToken(mContext));

		result = super.shareWithPic(oauth, result_format, strContent, ip, "",
				"", "0", file);
		System.out.println("====>>>>图片微博分享结果是：" + result);
		// Skips parsing for an empty reply or the literal text null; a JSON error here also ends
		// in null.
		if (!TextUtils.isEmpty(result) && !result.equalsIgnoreCase("null")) {
			String msg;
			try {
				JSONObject backObject = new JSONObject(result);
				msg = backObject.getString("msg");
				if (msg.equalsIgnoreCase("ok")) {
					return result;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * 发送带图片和定位信息的微博
	 */
	@Override
	public String sendNewWeibo(OAuth oauth, String strContent, String picPath,
			String jingDu, String weiDu) {
		String result = null;
		// With no coordinates, this defers to the picture variant, which fills the credentials
		// from the cache.
		if (TextUtils.isEmpty(jingDu) && TextUtils.isEmpty(weiDu)) {
			// 本地位置为空，则调用带图片的普通的微博发送接口
			return sendNewWeibo(oauth, strContent, picPath);
		}

		String ip = getIpAddress();
		try {
			// Here the OAuth object is passed exactly as given, with no cached token or open id
			// filled in.
			File file = new File(picPath);
			result = super.shareWithPic(oauth, result_format, strContent, ip,
					jingDu, weiDu, "0", file);
			JSONObject backObject = new JSONObject(result);

			String msg = backObject.getString("msg");
			if (msg.equalsIgnoreCase("ok")) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out
					.println("==>>>>分享腾讯微博失败原因:" + e.getMessage());
		}
		return null;
	}

}
