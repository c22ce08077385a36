package unnamed;

import android.content.Context;
import android.location.LocationListener;

import com.amap.mapapi.location.LocationManagerProxy;

/**
 * 定位，交给 LocationManagerProxy（见 stubs 中的替身）
 */
public class LocationService {

	private static LocationService instance = null;
	private LocationManagerProxy proxy;

	private LocationService(Context context) {
		proxy = LocationManagerProxy.getInstance(context);
	}

	public static synchronized LocationService getInstance(Context context) {
		if (instance == null) {
			instance = new LocationService(context);
		}
		return instance;
	}

	public void requestLocationUpdates(String provider, long minTime,
			float minDistance, LocationListener listener) {
		proxy.requestLocationUpdates(provider, minTime, minDistance, listener);
	}

	public void removeUpdates(LocationListener listener) {
		proxy.removeUpdates(listener);
	}
}
