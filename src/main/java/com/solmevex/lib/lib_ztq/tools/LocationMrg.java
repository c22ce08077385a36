/*
 * Gets the device's coarse position and turns it into province and city names, reporting the
 * outcome once through a CallBack. tryGetLoactionInfo stores the callback and posts
 * getLocationInfo to mHandler, which registers a one-shot listener with the AMap location proxy.
 * The first fix goes to updateLocation; it writes the coordinates into the shared info field and
 * then either reports null when there is no network or starts a worker thread. That thread runs
 * getAddrs, which sends a reverse-geocode HTTP request and fills in the same info object, and then
 * posts the result or null back through mHandler. The singleton has only one callBack field, so a
 * second request replaces the callback of one still in flight.
 */
package com.solmevex.lib.lib_ztq.tools;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;

import com.amap.mapapi.location.LocationManagerProxy;
import com.solmevex.lib.lib_ztq.R;
import com.solmevex.lib.lib_pcs.net.http.PcsHttpSyn;
import com.solmevex.lib.lib_pcs.net.main.PcsNetMng;

import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于获取省份等地址信息
 * 
 * 
 */
public class LocationMrg {

	private static LocationMrg loc = null;
	private LoacationInfo info = null;
	private CallBack callBack = null;
	/**
	 * new Handler() binds to the Looper of the thread that first calls getInstance, so that thread
	 * must have a Looper, and every callback posted here runs on it.
	 */
	final Handler mHandler = new Handler();

	public interface CallBack {
		public void callBack(LoacationInfo info);
	}

	public class LoacationInfo {
		// 纬度
		public String latitude;
		// 经度
		public String longitude;
		// 省份
		public String province;
		public String locality;
		public String sublocality;
	}

	private LocationMrg() {
	}

	public static LocationMrg getInstance() {
		if (loc == null) {
			loc = new LocationMrg();
		}
		return loc;
	}

	/**
	 * 此函数回调回来
	 * @param location
	 * @param mContext
	 */
	private void updateLocation(Location location, final Context mContext) {
		final String latitude = Double.toString(location.getLatitude());
		final String longitude = Double.toString(location.getLongitude());
		info = new LoacationInfo();
		info.latitude = latitude;
		info.longitude = longitude;
		// When offline, the callback runs at once with null on the listener's thread, while info
		// still keeps the new coordinates.
		if (!PcsNetMng.getInstance().isNetWorkStatus()) {
			callBack.callBack(null);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// getAddrs reads and fills the shared info field, so it depends on
					// updateLocation having set info first, and it returns that same object.
					final LoacationInfo info = getAddrs(mContext);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.callBack(info);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.callBack(null);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 获取经度和纬度
	 * 
	 * @param mContext
	 */
	private void getLocationInfo(final Context mContext) {
		final LocationManagerProxy loc = LocationManagerProxy.getInstance(mContext);
		Criteria cri = new Criteria();
		cri.setAccuracy(Criteria.ACCURACY_COARSE);
		cri.setAltitudeRequired(false);
		cri.setBearingRequired(false);
		cri.setCostAllowed(false);
		// getBestProvider with true considers only enabled providers; updates are asked for every
		// 1000 ms with no minimum distance.
		loc.requestLocationUpdates(loc.getBestProvider(cri, true), 1000, 0,
				new LocationListener() {
					@Override
					public void onStatusChanged(String provider, int status,
							Bundle extras) {

					}

					@Override
					public void onProviderEnabled(String provider) {

					}

					@Override
					public void onProviderDisabled(String provider) {

					}

					@Override
					public void onLocationChanged(Location location) {
						updateLocation(location, mContext);
						// Unregisters after the first fix, so one request hands only one location
						// to updateLocation.
						loc.removeUpdates(this);
					}
				});
	}

	public LoacationInfo getAddrs(Context context) throws HttpHostConnectException,
			ConnectTimeoutException, UnknownHostException, Exception {
		// Builds, for example, geocode_url + "?latlng=26.08,119.3&sensor=false&language=zh" from
		// the stored coordinates.
		String url = context.getString(R.string.geocode_url) + "?latlng="
				+ info.latitude + "," + info.longitude + "&sensor=false"
				+ "&language=zh";
		System.out.println("location url--->" + url);
		PcsHttpSyn network = new PcsHttpSyn();
		network.setUrl(url);
		byte[] b = network.doGetMethod();
		String result = new String(b, "utf-8");
		// Only the first result is used; an empty "results" array throws, and the worker thread
		// reports null.
		JSONArray array = new JSONObject(result).getJSONArray("results")
				.getJSONObject(0).getJSONArray("address_components");

		int count = array.length();
		for (int i = 0; i < count; i++) {
			// "types" is a JSON array read as its text, so matching the quoted token keeps
			// ["sublocality","political"] from matching "\"locality\"", because the text there has
			// "sub" before locality instead of a quote.
			String type = array.getJSONObject(i).getString("types");
			if (type.contains("\"locality\"")) {
				info.locality = array.getJSONObject(i)
						.getString("short_name");
			} else if (type.contains("\"sublocality\"")) {
				info.sublocality = array.getJSONObject(i).getString(
						"short_name");
			} else if (type.contains("administrative_area")) {
				info.province = array.getJSONObject(i).getString("short_name");
			}
		}
		System.out.println(result);
		return info;
	}

	public void tryGetLoactionInfo(Context context, CallBack r) {
		callBack = r;
		final Context c = context;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					getLocationInfo(c);
				} catch (Exception e) {
					e.printStackTrace();
					// Catches failures thrown while registering the listener, such as no usable
					// provider, and reports null at once.
					callBack.callBack(null);
				}
			}
		});
	}

}
