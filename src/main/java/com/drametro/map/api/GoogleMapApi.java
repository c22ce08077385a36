/*
 * Turns the device's public IP address into a cached location, then refines its city and province
 * through a reverse-geocoding request, handing each result to the caller's Handler as the Message
 * obj. getLocation looks up latitude, longitude, province and city for the IP and stores them in
 * the shared static geoLocation, so later calls reuse that cache without any request.
 * getLocationDetailInfo takes such a location and fills the request template with its coordinates
 * and URL-encoded names. It then overwrites the city and province with the geocoder's short names
 * and also makes the object the shared cache. Both methods block the calling thread while their
 * HTTP request runs.
 */
package com.drametro.map.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.io.Serializable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用Google提供的一些Web API接口来对获取到的经纬度坐标进行加工。比如，获取用户当前所在城市以及详细的所在的街道等 地址
 * 
 */
public abstract class GoogleMapApi {

	/**
	 * 这里主要是通过IP地址找到经纬度坐标
	 */
	private static final String GOOGLE_FIND_IP_URL = "http://freegeoip.net/json/";
	/**
	 * 根据经纬度坐标反向获取详细的地址信息
	 */
	private static final String LOCATION_MY_PLAYCE = "http://maps.googleapis.com/maps/api/geocode/json?latlng=#Lat#,#Lng#&address=#Province#+#City#&sensor=false&language=zh-CN";
	
	/**
	 * 由IP获取到的地理位置信息
	 */
	private static GoogleGeoLocation geoLocation = null;

	/**
	 * When a cached location exists or an IP address is found, one message is posted: obj is the
	 * location on success, or null after any HTTP, status, empty-body or JSON failure, because the
	 * finally block always sends it. If the IP lookup returns null, nothing is posted to the
	 * handler.
	 */
	public static void getLocation(Handler handler) {
		Message msg = handler.obtainMessage();

		if (geoLocation == null) {
			msg.obj = null;
			// 获取到设备的IP地址
			String ipAddString = ClientIpAddress.getIpAddress();
			if (ipAddString != null) {
				// 在URL后面加上需要查询的IP，返回该IP所在地的JSON格式结果
				String url = GOOGLE_FIND_IP_URL + ipAddString;
				HttpGet request = new HttpGet(url);
				DefaultHttpClient httpClient = new DefaultHttpClient();
				try {
					HttpResponse response = httpClient.execute(request);
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						// Only a 200 response body is parsed; any other status leaves obj null.
						int STATUE_CODE = response.getStatusLine().getStatusCode();
						if (STATUE_CODE == HttpStatus.SC_OK) {
							String jsonResult = EntityUtils.toString(entity);
							System.out
									.println("=====>>> JSON输出：" + jsonResult);
							if (!TextUtils.isEmpty(jsonResult)) {
								JSONObject json = new JSONObject(jsonResult);
								// 分别获取到经度，纬度，所在省，所在市
								String longitude = json.optString("longitude",
										"116.4075260");
								// Missing longitude or latitude keys fall back to fixed default
								// strings, while region_name and city fall back to empty strings
								// through optString.
								String latitude = json.optString("latitude",
										"39.904030");
								String province = json.optString("region_name");
								String cityName = json.optString("city");

								// 将经度，纬度，所在省，所在市等信息都保存到类成员变量中。
								geoLocation = new GoogleGeoLocation();
								geoLocation.latitude = Double
										.parseDouble(latitude);
								geoLocation.longitude = Double
										.parseDouble(longitude);
								geoLocation.province = province;
								geoLocation.currentCity = cityName;

								msg.obj = geoLocation;
							}
						}
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					handler.sendMessage(msg);
				}
			}
		} else {
			// Cached result from an earlier lookup, which getLocationDetailInfo may have refined;
			// no request is made.
			msg.obj = geoLocation;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 根据经伟度坐标获取到详细的地址信息
	 */
	public static void getLocationDetailInfo(Handler handler,
			GoogleGeoLocation geoLocation) {
		// Each call posts exactly one message: the refined location on success, otherwise null.
		Message outMsg = handler.obtainMessage();
		outMsg.obj = null;

		if (geoLocation != null) {
			// Example: latitude 30.5 and longitude 114.3 give latlng=30.5,114.3, and province and
			// city go through Uri.encode so non-ASCII names stay valid in the query.
			String url = LOCATION_MY_PLAYCE.replace("#Lat#",
					String.valueOf(geoLocation.latitude));
			url = url.replace("#Lng#", String.valueOf(geoLocation.longitude));
			url = url.replace("#Province#", Uri.encode(geoLocation.province));
			url = url.replace("#City#", Uri.encode(geoLocation.currentCity));
			System.out.println("====>>>> 替换完成后的URL是:" + url);

			HttpGet request = new HttpGet(url);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				HttpResponse response = httpClient.execute(request);
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					int STATUE_CODE = response.getStatusLine().getStatusCode();
					if (STATUE_CODE == HttpStatus.SC_OK) {
						String jsonResult = EntityUtils.toString(entity);
						System.out.println("====>>>>json结果输出:" + jsonResult);
						if (!TextUtils.isEmpty(jsonResult)) {
							JSONObject json = new JSONObject(jsonResult);
							// getString throws JSONException when status is absent; that is caught
							// below and leaves obj null.
							String status = json.getString("status");
							if (status.equalsIgnoreCase("OK")) {

								JSONArray list = json.getJSONArray("results");
								if (list.length() > 0) {
									// Only the first result is used.
									JSONObject cityInfo = list.getJSONObject(0);
									JSONArray cityInfoList = cityInfo
											.getJSONArray("address_components");
									// Refinement happens only when the first result has exactly
									// three address components; component 0 is read as the city
									// and component 1 as the province. For any other count the
									// message carries null and the input object is left unchanged.
									if (cityInfoList.length() == 3) {
										JSONObject cityJson = cityInfoList
												.getJSONObject(0);
										JSONObject provinceJson = cityInfoList
												.getJSONObject(1);

										// The caller's object is changed in place and then becomes
										// the shared cache, so later getLocation calls return
										// these refined names.
										geoLocation.currentCity = cityJson
												.optString("short_name");
										geoLocation.province = provinceJson
												.optString("short_name");
										outMsg.obj = geoLocation;
										GoogleMapApi.geoLocation = geoLocation;
									}
								}
							}
						}
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				handler.sendMessage(outMsg);
			}
		} else {
			handler.sendMessage(outMsg);
		}
	}

	/**
	 * 根据IP获取到的地理位置对象
	 */
	public static final class GoogleGeoLocation implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Coordinates as parsed from the geo-IP response; province and currentCity start as that
		 * service's names and may be replaced with short names by getLocationDetailInfo.
		 */
		public double longitude;
		public double latitude;
		public String province;
		public String currentCity;
	}

}
