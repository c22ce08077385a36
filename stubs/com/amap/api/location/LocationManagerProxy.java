// Stand-in for the AMap location SDK (com.amap.api.location), which is not served. Location is
// a device service here: the fix comes from "lat,lon[,province,city,district]" given by
// setLocation(...) or, if that is unset, by the system property "ztq.location". With neither
// set no fix is reported.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocationManagerProxy {

	public static final String PROPERTY_LOCATION = "ztq.location";

	private static volatile String location = null;

	private static LocationManagerProxy instance = null;

	private final Map<AMapLocationListener, Handler> listeners = new ConcurrentHashMap<AMapLocationListener, Handler>();

	private LocationManagerProxy() {
	}

	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (instance == null) {
			instance = new LocationManagerProxy();
		}
		return instance;
	}

	/**
	 * Sets the location as "lat,lon[,province,city,district]"; null falls back to the system
	 * property.
	 */
	public static void setLocation(String value) {
		location = value;
	}

	/**
	 * Reports the set location to the listener on the caller's looper, then again every
	 * minTime ms (at least 1 s) while the listener stays registered. When no location is set,
	 * it keeps checking at that interval.
	 */
	public void requestLocationUpdates(final String provider, long minTime,
			float minDistance, final AMapLocationListener listener) {
		Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
		final Handler handler = new Handler(looper);
		final long interval = Math.max(minTime, 1000L);
		listeners.put(listener, handler);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listeners.get(listener) != handler) {
					return;
				}
				AMapLocation fix = currentLocation(provider);
				if (fix != null) {
					listener.onLocationChanged(fix);
				}
				if (listeners.get(listener) == handler) {
					handler.postDelayed(this, interval);
				}
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}

	public void destory() {
		listeners.clear();
	}

	private static AMapLocation currentLocation(String provider) {
		String value = location != null ? location : System.getProperty(PROPERTY_LOCATION);
		if (value == null) {
			return null;
		}
		String[] parts = value.split(",");
		if (parts.length < 2) {
			return null;
		}
		try {
			AMapLocation fix = new AMapLocation(provider);
			fix.setLatitude(Double.parseDouble(parts[0].trim()));
			fix.setLongitude(Double.parseDouble(parts[1].trim()));
			fix.setTime(System.currentTimeMillis());
			if (parts.length > 2) {
				fix.setProvince(parts[2].trim());
			}
			if (parts.length > 3) {
				fix.setCity(parts[3].trim());
			}
			if (parts.length > 4) {
				fix.setDistrict(parts[4].trim());
			}
			return fix;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
