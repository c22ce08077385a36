// Stand-in for the AMap search SDK (com.amap.api.services), whose lookups need AMap's servers.
// A reverse lookup (getFromLocationAsyn) asks the server stand-in's geocoding service instead
// (system property "ztq.geocode.url", by default http://127.0.0.1:8787/geocode/json): the nearest
// place gives the province, and province, city and district make the formatted address. With no
// place or no answer the address is null. It answers on the caller's looper with code 0 (the old
// SDK's success).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class GeocodeSearch {

	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		final OnGeocodeSearchListener l = listener;
		final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final RegeocodeAddress address = lookUp(query.getPoint());
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (l != null) {
							l.onRegeocodeSearched(new RegeocodeResult(address), 0);
						}
					}
				});
			}
		}).start();
	}

	private static RegeocodeAddress lookUp(LatLonPoint point) {
		String url = System.getProperty("ztq.geocode.url", "http://127.0.0.1:8787/geocode/json")
				+ "?latlng=" + point.getLatitude() + "," + point.getLongitude();
		try (InputStream in = new URL(url).openStream()) {
			JSONArray results = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("results");
			if (results.length() == 0) {
				return null;
			}
			JSONArray components = results.getJSONObject(0).getJSONArray("address_components");
			String province = "";
			String city = "";
			String district = "";
			for (int i = 0; i < components.length(); i++) {
				JSONObject c = components.getJSONObject(i);
				String types = c.getJSONArray("types").toString();
				if (types.contains("\"administrative_area_level_1\"")) {
					province = c.getString("long_name");
				} else if (types.contains("\"locality\"")) {
					city = c.getString("long_name");
				} else if (types.contains("\"sublocality\"")) {
					district = c.getString("long_name");
				}
			}
			return new RegeocodeAddress(province + city + district, province);
		} catch (Exception e) {
			return null;
		}
	}
}
