// Stand-in for the old AMap (com.amap.mapapi.location) location SDK, which is not served.
// Only the members LocationMrg calls. Location is a device service here: the fix comes from
// the setting "lat,lon[,...]" given by setLocation(...) or, if that is unset, by the system
// property "ztq.location" (more fields after lat,lon are for the newer SDK's stand-in). With
// neither set no fix is reported.
package com.amap.mapapi.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocationManagerProxy {

	public static final String PROPERTY_LOCATION = "ztq.location";

	private static volatile String location = null;

	private static LocationManagerProxy instance = null;

	private final Map<LocationListener, Handler> listeners = new ConcurrentHashMap<LocationListener, Handler>();

	private LocationManagerProxy() {
	}

	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (instance == null) {
			instance = new LocationManagerProxy();
		}
		return instance;
	}

	/**
	 * Sets the location as "lat,lon[,...]"; null falls back to the system property.
	 */
	public static void setLocation(String latLon) {
		location = latLon;
	}

	public String getBestProvider(Criteria criteria, boolean enabledOnly) {
		return LocationManager.NETWORK_PROVIDER;
	}

	/**
	 * Reports the set location to the listener on the caller's looper, then again every
	 * minTime ms (at least 1 s) while the listener stays registered. When no location is set,
	 * it keeps checking at that interval.
	 */
	public void requestLocationUpdates(final String provider, long minTime,
			float minDistance, final LocationListener listener) {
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
				Location fix = currentLocation(provider);
				if (fix != null) {
					listener.onLocationChanged(fix);
				}
				if (listeners.get(listener) == handler) {
					handler.postDelayed(this, interval);
				}
			}
		});
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
	}

	private static Location currentLocation(String provider) {
		String value = location != null ? location : System.getProperty(PROPERTY_LOCATION);
		if (value == null) {
			return null;
		}
		String[] parts = value.split(",");
		if (parts.length < 2) {
			return null;
		}
		try {
			Location fix = new Location(provider);
			fix.setLatitude(Double.parseDouble(parts[0].trim()));
			fix.setLongitude(Double.parseDouble(parts[1].trim()));
			fix.setTime(System.currentTimeMillis());
			return fix;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
