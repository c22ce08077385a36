/*
 * Wraps AMap location updates in one shared object. beginLocation registers myListener with a
 * LocationManagerProxy; each fix with a city is cached and passed to every PcsLocationListener in
 * mListenerMap; stopLocation unregisters and releases the proxy. getLocation returns the cached
 * fix, null until the first such fix arrives and still kept after stopLocation.
 */
package com.solmevex.ztq.control.tool;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 定位工具类
 */
public class ToolZtqLocation {

	private static ToolZtqLocation instance = null;

	/**
	 * 定位时间5分钟
	 */
	private final long LOCATION_TIME = 300000;

	/**
	 * 定位距离间隔15米
	 */
	private final float LOCATION_DINSTANCE = 15;

	/**
	 * 定位对象
	 */
	private AMapLocation mAMapLocation = null;

	/**
	 * 启动定位的对象
	 */
	private LocationManagerProxy mLocationManagerProxy = null;

	/**
	 * 监听器集合
	 */
	private Map<Integer, PcsLocationListener> mListenerMap = new HashMap<Integer, ToolZtqLocation.PcsLocationListener>();

	private ToolZtqLocation() {

	}

	// 声明定位回调监听器
	private AMapLocationListener myListener = new AMapLocationListener() {
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onLocationChanged(Location location) {
			
		}

		// A fix that is null or whose getCity() is null is neither cached nor forwarded.
		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			// 定位的结果
			if (null != aMapLocation && null != aMapLocation.getCity()) {
				// 保存为可用定位
				mAMapLocation = aMapLocation;
				// 返回到各个监听器
				Iterator<Integer> iterator = mListenerMap.keySet().iterator();
				while (iterator.hasNext()) {
					int key = iterator.next();
					PcsLocationListener listener = mListenerMap.get(key);
					if (null != listener)
						listener.onLocationChanged(aMapLocation);
				}
			}
		}
	};

	public static ToolZtqLocation getInstance() {
		if (null == instance)
			instance = new ToolZtqLocation();
		return instance;
	}

	/**
	 * 开始定位
	 * 
	 * @param mContext
	 *            上下文
	 */
	public void beginLocation(Context mContext) {
		// 启动定位
		mLocationManagerProxy = LocationManagerProxy.getInstance(mContext);
		// Uses the "lbs" provider with LOCATION_TIME and LOCATION_DINSTANCE as the time and
		// distance intervals; the proxy is stored so stopLocation can unregister myListener from
		// it.
		mLocationManagerProxy.requestLocationUpdates(
				"lbs", LOCATION_TIME,
				LOCATION_DINSTANCE, myListener);
	}

	/**
	 * 停止定位
	 */
	public void stopLocation() {
		// The null check lets this run before beginLocation or twice in a row; the field is
		// cleared either way.
		if (null != mLocationManagerProxy) {
			mLocationManagerProxy.removeUpdates(myListener);
			mLocationManagerProxy.destory();
		}
		mLocationManagerProxy = null;
	}

	/**
	 * 获取最后一次的可用定位
	 */
	public final AMapLocation getLocation() {
		return mAMapLocation;
	}

	/**
	 * 添加定位监听器
	 */
	public void addListener(PcsLocationListener listener) {
		// Keyed by hashCode: adding the same listener twice keeps one entry, and two listeners
		// with equal hash codes overwrite each other.
		mListenerMap.put(listener.hashCode(), listener);
	}

	/**
	 * 删除定位监听器
	 */
	public void removeListener(PcsLocationListener listener) {
		// Removal also goes by hash code, so it drops whichever listener holds that code.
		mListenerMap.remove(listener.hashCode());
	}

	/**
	 * 定位监听器
	 */
	public interface PcsLocationListener {
		public void onLocationChanged(AMapLocation aMapLocation);
	}
}
