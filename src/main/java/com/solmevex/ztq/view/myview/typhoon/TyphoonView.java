/*
 * Draws and removes a whole typhoon on an AMap. It does this by driving the observed point views
 * and three forecast track lists. show first draws every observed point with its line, then draws
 * wind circles only for the last observed point, then draws the forecasts. It records the marker
 * ids of the observed points, keyed to this typhoon's code, for later lookup. hide walks all four
 * lists and removes whatever each view added.
 */
package com.solmevex.ztq.view.myview.typhoon;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 台风显示类
 */
public class TyphoonView {

	public String code;
	public String name;
	public String simpleName;

	public List<TyphoonTrueView> trueList;
	public List<TyphoonForecastView> forecast1List;
	public List<TyphoonForecastView> forecast2List;
	public List<TyphoonForecastView> forecast3List;
	
	/** 实况台风点de markerId 作为 key,台风CODE作为 value */
	private Map<String,String> markerIdMap = new HashMap<String,String>();

	public void show(AMap aMap) {
		if (aMap != null) {
			// This replaces the map on every show. It becomes null when trueList is null or empty.
			markerIdMap = showTrue(aMap);
			showForecast(aMap);
		}
	}

	public void hide() {
		if (trueList != null)
			for (TyphoonTrueView true1 : trueList) {
				if (true1 != null)
					true1.hide();
			}
		if (forecast1List != null)
			for (TyphoonForecastView forecast : forecast1List) {
				if (forecast != null)
					forecast.hide();
			}
		if (forecast2List != null)
			for (TyphoonForecastView forecast : forecast2List) {
				if (forecast != null)
					forecast.hide();
			}
		if (forecast3List != null)
			for (TyphoonForecastView forecast : forecast3List) {
				if (forecast != null)
					forecast.hide();
			}
	}

	private Map<String, String> showTrue(AMap aMap) {
		if (trueList == null || trueList.size() <= 0 || aMap == null)
			return null;
		Map<String, String> true_idMap = new HashMap<String, String>();
		TyphoonTrueView lastPoint = null;
		for (int i = 0; i < trueList.size(); i++) {
			lastPoint = trueList.get(i);
			if (lastPoint != null) {
				// Every value is the same code. An observed view with no truePoint returns an
				// empty string, so all such entries share one empty key.
				String markerId = lastPoint.showPoint(aMap);
				true_idMap.put(markerId, code);
			}
		}
		// lastPoint ends as the final list element, even if that element is null. For example,
		// with points [A, B, C] only C gets wind circles, and with [A, B, null] none do.
		if (lastPoint != null) {
			lastPoint.showWind(aMap);
		}
		return true_idMap;
	}

	public void showForecast(AMap aMap) {
		if (aMap != null) {
			showForecast(aMap, forecast1List);
			showForecast(aMap, forecast2List);
			showForecast(aMap, forecast3List);
		}
	}

	private void showForecast(AMap aMap, List<TyphoonForecastView> list) {
		if (list == null)
			return;
		for (int i = 0; i < list.size(); i++) {
			TyphoonForecastView forcast = list.get(i);
			forcast.showLine(aMap);
			// The element at index 0 gets only its line. From index 1 on, each element also gets
			// its time marker, so a list of 3 draws 3 lines and 2 time markers.
			if (i > 0) {
				forcast.showTime(aMap);
			}
		}
	}

	/** 获取最后一个实况台风点 */
	public TyphoonTrueView getLastTrueView() {
		TyphoonTrueView view = null;
		if (trueList != null && trueList.size() > 0) {
			view = trueList.get(trueList.size() - 1);
		}
		return view;
	}
	
	/** 获取所有实况点的经纬度 */
	public List<LatLng> getTrueLatLngList(){
		// The result is null when trueList is null and empty when trueList is empty. Points
		// without a truePoint are skipped, so the result can be shorter than trueList.
		List<LatLng> list = null;
		if (trueList == null)
			return list;
		list = new ArrayList<LatLng>();
		for (TyphoonTrueView trueView : trueList) {
			if (trueView != null && trueView.truePoint != null) {
				LatLng latlng = trueView.truePoint.getPosition();
				list.add(latlng);
			}
		}
		return list;
	}
	
	public Map<String, String> getMarkerIdMap() {
		return markerIdMap;
	}
}
