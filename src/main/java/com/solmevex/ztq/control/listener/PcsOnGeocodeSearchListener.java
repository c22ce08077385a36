package com.solmevex.ztq.control.listener;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * 地理编码查询的监听，默认什么都不做，子类覆盖需要的回调
 */
public class PcsOnGeocodeSearchListener implements GeocodeSearch.OnGeocodeSearchListener {

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
	}
}
